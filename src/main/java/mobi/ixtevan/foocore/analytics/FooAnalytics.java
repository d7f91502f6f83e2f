/*
 * Base class for analytics back ends: each public send method checks isTracked and then hands off
 * to an underscore method of AnalyticsInterface. The underscore methods implemented here turn
 * crashes, clicks and actions into sendEvent calls with fixed categories. isTracked is copied from
 * CrashGuardSpace in init, so before init every send is dropped. startTiming and the
 * three-argument sendTiming pair up through the timers map to report how long an event took.
 */
package mobi.ixtevan.foocore.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mobi.ixtevan.crashguard.apps.CrashGuardSpace;
import mobi.ixtevan.foolib.rest.Timer;

@SuppressLint("UseSparseArrays")
public abstract class FooAnalytics implements AnalyticsInterface{

	
	@Override
	public void _sendCrash(final Exception e){
		// Sends the full stack trace as the label under category PROBLEMS, action Crash; sendEvent
		// checks isTracked again.
		sendEvent("PROBLEMS","Crash",Log.getStackTraceString(e),1);
	}
	@Override
	public void _sendAction(final String action, final String label){
		sendEvent("UX",action+"/Action",label,1);
	}
	@Override
	public void _sendClick(String action,String label){
		sendEvent("UX",action+"/Click",label,1);
	}
	@Override
	public void _sendScreenClick(String label){
		// Uses the screen name at call time, so with no earlier setActiveScreen or
		// startTrackingScreen the action is just "/Click".
		sendEvent("UX",activeScreenName+"/Click",label,1);
	}
	@Override
	public void _sendScreenAction(String label){
		sendEvent("UX",activeScreenName+"/Action",label,1);
	}
	
	public String trackingID = "";
	public Boolean isTracked=false;
	
	public String activeScreenName = "";
	
	public void init(final Context context,String ID){
		this.isTracked=CrashGuardSpace.isAnalyticsTracked();
		_init(context, ID);
	}
	
	public void sendAction(final String action, final String label){
		if(isTracked)
			_sendAction(action,label);
	}
	
	public void sendClick(String action,String label) {
		if(isTracked)
			_sendClick(action,label);
	}
	
	
	public void sendCrash(final String msg) {
		if(isTracked){
			// Both the String overload of _sendCrash and a PROBLEMS/CRASH event are sent, so one
			// call can yield two reports.
			_sendCrash(msg);
			sendEvent("PROBLEMS","CRASH",msg,1);
		}
	}
	public void sendCrash(final Exception e){
		if(isTracked)
			_sendCrash(e);
	}
	public void sendEvent(final String category,final String action, final String label, final long value){
		if(isTracked)
			_sendEvent(category,action,label,value);
	}
	
	public void sendException(final Exception e){
		if(isTracked){
			_sendException(e);
			sendEvent("PROBLEMS","EXCEPTION",Log.getStackTraceString(e),1);
		}
	}
	
	public void sendScreen(String screeName){
		if(isTracked)
		   _sendScreen(screeName);
	}
	
	public void sendScreenAction(String label) {
		if(isTracked){
			_sendScreenAction(label);
		}
	}

	public void sendScreenClick(String label) {
		if(isTracked){
			_sendScreenClick(label);
		}
	}
	
	public void sendTiming(String category, String subTab, String name, long time) {
		if(isTracked){
			_sendTiming(category, subTab, name, time);
		}
		
	}

	public String getActiveScreenName(){
		return activeScreenName;
	};
	
	public void setActiveScreen(String name){
		activeScreenName=name;
	};
	
	
	/**
	 * Running timers are keyed by TrackingEvent.hashCode, not by the event itself, so two
	 * different triples with equal hashes share one slot.
	 */
	HashMap<Integer,Timer> timers=new HashMap<Integer,Timer>();
	
	public void sendTiming(String event,String category,String label){
		
		TrackingEvent ev=new TrackingEvent();
		ev.event=event;
		ev.category=category;
		ev.label=label;
		
		final int id=ev.hashCode();
		if(timers.containsKey(id)){
			Timer timer=timers.get(id);
			// Arguments are reordered for the four-argument overload: event goes in as subTab and
			// label as name. The timer is removed so each start reports at most once, and without
			// a matching start nothing is sent.
			sendTiming(category, event, label, timer.getTime());
			timers.remove(id);
		}
		
	}
	
	public void startTiming(String event,String category,String label){
		
        TrackingEvent ev=new TrackingEvent();
		
		ev.event=event;
		ev.category=category;
		ev.label=label;
		
		final int id=ev.hashCode();
		// A second start for the same key is ignored and the first start time is kept.
		if(!timers.containsKey(id)){
			Timer timer=new Timer();
			timer.startMeasuring();
			timers.put(id, timer);
		}
		
	}
	
	public void startTrackingScreen(String screenName) {
		
		setActiveScreen(screenName);
		sendScreen(screenName);
		
	}
	
}

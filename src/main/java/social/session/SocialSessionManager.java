/*
 * Wraps one FacebookLogin session behind a process-wide singleton and keeps its token in private
 * SharedPreferences. The constructor restores token, expiry and last update from those
 * preferences. authorize and refreshToken write them back through saveSession on success, and
 * logoutAsync removes the token. Logout, refresh and feed posting each run on a new plain Thread
 * and report through listener callbacks on that thread.
 */
package social.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

import app.json.JsonException;
import app.json.JsonObject;
import social.listener.ErrorInfo;
import social.listener.LoginListener;

public class SocialSessionManager {
		FacebookLogin session;
		static SocialSessionManager instance;
		SharedPreferences preferences;
	
		
		protected SocialSessionManager(Context context,String appid){
			
			session= new FacebookLogin(appid);
			// The preferences file is named by the runtime class string, "class
			// social.session.SocialSessionManager" for this class, so a subclass reads and writes
			// a separate file.
			preferences= context.getSharedPreferences(this.getClass().toString(),Context.MODE_PRIVATE);
			// With nothing stored yet, the token is null and expiry and last update are zero.
			session.setAccessToken(preferences.getString("oauth_token", null));
			session.setExpiresIn(preferences.getLong("expires_in",0));
			session.setLastUpdate(preferences.getLong("lastupdate", 0));
			
		}
	
		/**
		 * If an "error" object is present, type "OAuthException" calls onSessionInvalid and any other
		 * type calls onError(null). With no error, onComplete(null) is called. Any exception,
		 * including a missing "type", calls onError(null).
		 */
		private void parseResponse(String response,LoginListener listener){
			try{
			JsonObject jsonres=new JsonObject(response);
			JsonObject error=null;
			try{
			   // A missing "error" key throws here and leaves error null, so the response counts
			   // as success.
			   error=jsonres.getJsonObject("error");
			}catch(JsonException e){}
			
			if(error!=null){
				
				if(error.getString("type").equals("OAuthException")){
		     		listener.onSessionInvalid();
				}else{
					listener.onError(null);
				}
			}else{
				listener.onComplete(null);
			}
			
			}catch(Exception e){
				listener.onError(null);
			}
		}
		
		private void clearSession(Context context) throws MalformedURLException, IOException{
			// Logout runs first, so if it throws the stored token is left in place. Only the token
			// is removed; expires_in and lastupdate stay.
			session.logout(context);
			SharedPreferences.Editor editor=preferences.edit();
			editor.remove("oauth_token");
			editor.commit();
		}
		/**
		 * The first call's context and appid build the instance; later calls return it and ignore
		 * their arguments.
		 */
		public static SocialSessionManager getInstance(Context context,String appid){
			if(instance==null){
				instance=new SocialSessionManager(context,appid);
			}
			return instance;
		}
	
		private String buildFeedPost(String message, String link,String name,String caption,String description,String picture) throws JsonException, MalformedURLException, IOException, Exception{
			  Bundle params = new Bundle();
			  // Null arguments are left out of the request rather than sent empty.
			  if(message!=null){
			    params.putString("message", message);
			  }
			  if(link!=null){
			    params.putString("link", link);
			  }
			  if(name!=null){
			    params.putString("name", name);
			  }
			  if(caption!=null){
			    params.putString("caption", caption);
			  }
			  if(description!=null){
			    params.putString("description", description);
			  }
			  if(picture!=null){
			    params.putString("picture", picture);
			  }
			 // Returns the raw response string, which postToFeedAsync passes to parseResponse.
			 return session.request("me/feed", params, "POST");
			  
			  
			}
		
		private void saveSession(){
		  SharedPreferences.Editor editor=preferences.edit();
		  editor.putString("oauth_token", session.getAccessToken());
		  editor.putLong("expires_in",session.getExpiresIn());
		  // Last update is the device clock at save time, not a value read from the session.
		  editor.putLong("lastupdate",System.currentTimeMillis());
		  editor.commit();
		}
		
		
	
			
		/**
		 * Callbacks run on a new background thread. If the session is not valid, only onStart and
		 * onFinish fire. onFinish always fires last.
		 */
		public void logoutAsync(final Context context,final LoginListener listener){
			  new Thread() {
				    @Override
				    public void run() {
				       
				      listener.onStart();
				      if(isSessionValid()){
				      try {
				        clearSession(context);
				        listener.onComplete(null);
						} catch (MalformedURLException e) {
						  listener.onError(null);
						} catch (IOException e) {
							listener.onError(null);
						}
				      }
				      listener.onFinish();
				    }
				  }.start();
		  }
		
	
	public void refreshToken(final Context context){
		new Thread() {
		    @Override
		    public void run() {
		    try{			          
		          // Only success is persisted: the error callbacks are empty and any exception is
		          // swallowed, so a failed refresh leaves the stored session unchanged with no
		          // signal to the caller.
		          SocialSessionManager.this.session.extendAccessToken(context, new FacebookLogin.RefreshListener() {
					@Override
					public void onComplete(Bundle bundle) {
						saveSession();
						
					}
					@Override
					public void onError(Error error) {}
					@Override
					public void onFacebookError(FacebookError failure) {}
		          });
		      }catch(Exception e){}
		        
		    }
		 }.start();
	}
	
	
	
	
	public boolean isSessionValid(){
		 return SocialSessionManager.this.session.isSessionValid();
	  }
	  
	
	public void authorize(final Activity activity,final FacebookLogin.AuthListener listener){
		String[] permissions = { "email", "publish_stream","publish_actions" };
		// A valid session returns onComplete with an empty Bundle and no authorization request.
		if(!isSessionValid()){
		  session.authorize(activity, permissions, new FacebookLogin.AuthListener() {
				@Override
				public void onComplete(Bundle bundle) {
					// Saved before forwarding, so the listener already sees the new token in
					// preferences.
					saveSession();
					listener.onComplete(bundle);
				}

				@Override
				public void onError(ErrorInfo error) {
					listener.onError(error);
				}

				@Override
				public void onFacebookError(FacebookError failure) {
					listener.onFacebookError(failure);
					
				}

				@Override
				public void onCancel() {
					listener.onCancel();
				}
			});
		}else{
			listener.onComplete(new Bundle());
		}
	}
	
	
	/**
	 * Every exception becomes onError(null). onFinish follows in either case, on the background
	 * thread.
	 */
	public void postToFeedAsync(final String message, final String link,final String name,final String caption,final String description,final String picture,final LoginListener listener){
		
	      new Thread() {
			    @Override
			    public void run() {
			    	listener.onStart();
			        try{
				    	  // parseResponse catches its own exceptions, so the handlers below only
				    	  // see failures from building or sending the request.
				    	  String response=buildFeedPost(message, link,name,caption,description,picture);
				          parseResponse(response,listener);
			        }catch(IOException exception){
			        	 listener.onError(null);	
			        }catch(JsonException exception){
			        	 listener.onError(null);	
			        }catch (Exception e) {
						listener.onError(null);
						
					}
			        listener.onFinish();
			    }
			}.start();
		
	}
	
}

package app.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import mobi.ixtevan.touch.MCSMSNotificationActivity;
import mobi.ixtevan.touch.R;

public class WidgetProvider extends AppWidgetProvider {
	RemoteViews views;

	protected PendingIntent getActionIntent(Context context, String action) {
        // Explicit intent back to this provider, so only this receiver gets the action.
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);

        // Request code 0 and a fixed action mean every widget shares one PendingIntent per action.
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        return(PendingIntent.getBroadcast(context,0, intent, PendingIntent.FLAG_IMMUTABLE));
    }
	
	@SuppressLint("NewApi")
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		final int N = appWidgetIds.length;

		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		for (int i = 0; i < N; i++) {

			// Intent that binds the list to the widget service
			Intent i2 = new Intent(context, WidgetService.class);
			i2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
			// Intents that differ only in extras compare equal. The data URI built from the intent
			// itself makes each widget id distinct, so each widget gets its own factory.
			i2.setData(Uri.parse(i2.toUri(Intent.URI_INTENT_SCHEME)));

			// Get the layout for the App Widget and attach an on-click listener
			// to the button
			views = new RemoteViews(context.getPackageName(), R.layout.widgetlayout);
			views.setRemoteAdapter(R.id.list, i2);
			
			if (PrefsHelper.getMcsms(context).size()==0 || PrefsHelper.getMcsms(context)==null)
				views.setViewVisibility(R.id.emptyViewHolder, View.VISIBLE);
			else
				views.setViewVisibility(R.id.emptyViewHolder, View.GONE);

			views.setOnClickPendingIntent(R.id.clearButton,getActionIntent(context, "mobi.ixtevan.touch.CLEAR_MC"));

			// Empty template with request code 0. FLAG_UPDATE_CURRENT keeps the one shared slot,
			// as onReceive does, so earlier widgets keep working. It stays mutable (and may stay
			// implicit), so that each row's call or SMS fill-in sets its action and number.
			PendingIntent pi = PendingIntent.getActivity(context, 0,
                    new Intent(),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT);
			views.setPendingIntentTemplate(R.id.list, pi);
			
			// Tell the AppWidgetManager to perform an update on the current
			// app widget
			appWidgetManager.updateAppWidget(appWidgetIds[i], views);
		}

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Called first so the standard widget broadcasts still reach onUpdate.
		super.onReceive(context, intent);

		if (intent.getAction().equals("mobi.ixtevan.touch.CLEAR_MC")) {
			// if widget clicked
			new RemoteViews(context.getPackageName(), R.layout.widgetlayout);

            Intent nintent = new Intent(context,MCSMSNotificationActivity.class);
            nintent.setAction("mobi.ixtevan.touch.CLEAR_MC");
            // Started from a receiver context, which has no task of its own, so NEW_TASK is
            // required.
            nintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(nintent);
			
		} else if (intent.getAction().equals("mobi.ixtevan.touch.UPDATE_WIDGET")) {
			// Rebuilds every widget of this provider the same way onUpdate does, and has their
			// lists reload.
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName thisAppWidget = new ComponentName(context.getPackageName(),
					WidgetProvider.class.getName());
			
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
			if (appWidgetIds != null && appWidgetIds.length > 0) {
				for (int i = 0; i < appWidgetIds.length; i++) {
					Intent serviceIntent = new Intent(context, WidgetService.class);
					serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
					serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
					
					views = new RemoteViews(context.getPackageName(),R.layout.widgetlayout);
					
					views.setRemoteAdapter(R.id.list,serviceIntent);
					views.setViewVisibility(R.id.emptyViewHolder, PrefsHelper.getMcsms(context).isEmpty() ? View.VISIBLE : View.GONE);
	
					views.setOnClickPendingIntent(R.id.clearButton,getActionIntent(context, "mobi.ixtevan.touch.CLEAR_MC"));
					PendingIntent pi = PendingIntent.getActivity(context, 0,
		                    new Intent(),
		                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT);
				
					views.setPendingIntentTemplate(R.id.list, pi);			
					appWidgetManager.updateAppWidget(appWidgetIds[i], views);
				}
				appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.list);
			}
		}
		 
	}
}

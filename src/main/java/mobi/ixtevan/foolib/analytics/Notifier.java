/*
 * Shows user feedback on Android: alert dialogs, toasts, status-bar notifications and one progress
 * dialog kept in a static field. Each show-progress method first dismisses the tracked dialog if
 * it is still showing, then stores the new one, so at most one is tracked at a time.
 * dismissCurrentProgressDialog acts on that stored dialog. Both triggerNotification methods post
 * under the fixed id 55652 with extraKey as the tag, so a later notification with the same tag
 * replaces the earlier one. registerReceptor stores an activity in a static field that
 * InActivity.unRegisterReceptor clears.
 */
package mobi.ixtevan.foolib.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

public class Notifier {
	static ProgressDialog dialog;
	static Activity activeActivity;

	/**
	 * This nested class has its own static fields, separate from the outer ones. Its
	 * unRegisterReceptor clears both this class's activeActivity and the one set by
	 * registerReceptor.
	 */
	public static class InActivity {
		static ProgressDialog dialog;
		static Activity activeActivity;

		/**
		 * Unlike the outer triggerNotification, this one uses a fixed title and always builds a
		 * content intent from cls, so tapping the notification opens that activity.
		 */
		public static void triggerNotification(Context context, String message,
				Boolean gotExtra, String extraKey, String extraId,
				Class<?> cls, int icon) {
			// ------------ NOTIFICATION ------------//

			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(ns);

			Notification notification = new Notification();
			notification.flags = Notification.FLAG_AUTO_CANCEL
					| Notification.FLAG_SHOW_LIGHTS;
			notification.tickerText = message;
			notification.defaults = Notification.DEFAULT_ALL;

			notification.icon = icon;
			notification.when = System.currentTimeMillis();

			Intent notificationIntent = new Intent(context, cls);
			if (gotExtra) {
				notificationIntent.putExtra(extraKey, extraId);
			}
			// Request code 0 is used on every call. When a matching PendingIntent already exists,
			// Android returns it as it is, because extras do not count in the match and
			// FLAG_UPDATE_CURRENT is not set.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_IMMUTABLE);

			notification.setLatestEventInfo(context, "Lawen Ray7in", message,
					contentIntent);

			mNotificationManager.notify(extraKey, 55652, notification);
		}

		public static void unRegisterReceptor() {
			activeActivity = null;
			Notifier.activeActivity = null;
		}
	}

	public static void dismissCurrentProgressDialog() {
		if (dialog != null) {
			// The listener is cleared first, so a dismissal made here does not run the
			// OnDismissListener set by showCancellableProgressDialog.
			dialog.setOnDismissListener(null);
			dialog.dismiss();
		}
	}

	public static void registerReceptor(Activity ctx) {
		activeActivity = ctx;
	}

	public static void showAlertDialog(Context ctx, String title, String message) {
		// This overload returns without showing anything when ctx is null.
		if (ctx != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(title);
			// The dialog is not cancelable, so back does not close it; only Ok does. With a null
			// listener, Ok just closes it.
			builder.setMessage(message).setCancelable(false)
					.setPositiveButton("Ok", null);
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	public static void showAlertDialog(Context ctx, String title,
			String message, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", listener);
		AlertDialog alert = builder.create();
		alert.show();
	}

	public static void showToast(Context ctx, Object object) {
		// String.valueOf turns any object into text; a null object shows as the word null.
		Toast.makeText(ctx, String.valueOf(object), Toast.LENGTH_SHORT).show();
	}

	public static void triggerNotification(Context context, String title, String message,
			Boolean gotExtra, String extraKey, String extraId, Class<?> cls,
			int icon) {
		String notification_service = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(notification_service);

		// ------------ NOTIFICATION ------------//

		Notification notification = new Notification();

		notification.flags = Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_SHOW_LIGHTS;

		notification.tickerText = message;
		notification.defaults = Notification.DEFAULT_ALL;
		notification.icon = icon;
		notification.when = System.currentTimeMillis();

		// With no target class, no content intent is attached, so tapping the notification opens
		// no activity.
		if (cls == null) {
			notification.setLatestEventInfo(context, title, message, null);
		} else {
			Intent notificationIntent = new Intent(context, cls);
			if (gotExtra) {
				notificationIntent.putExtra(extraKey, extraId);
			}
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_IMMUTABLE);

			notification.setLatestEventInfo(context, title, message,
					contentIntent);
		}

		mNotificationManager.notify(extraKey, 55652, notification);
	}

	public static void showProgressDialog(Context ctx, String title,
			String message) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The dialog is indeterminate and not cancelable, so the user cannot close it with back;
		// it stays until it is dismissed in code.
		dialog = ProgressDialog.show(ctx, title, message, true, false);
	}

	public static void showProgressDialog(Context ctx, String title,
			String message, boolean isIndeterminate, boolean isCancelable) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = ProgressDialog
				.show(ctx, title, message, isIndeterminate, isCancelable);
	}

	public static void showCancellableProgressDialog(Context ctx, String title,
			String message, DialogInterface.OnDismissListener listener) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The dialog is cancelable, so back cancels it; that dismisses it and runs the listener.
		dialog = ProgressDialog.show(ctx, title, message, true, true);
		dialog.setOnDismissListener(listener);
	}
}

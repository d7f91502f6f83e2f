/*
 * Posts push messages through one process-wide instance on a single channel. Each call takes a
 * fresh number from a counter, which serves both as the tap intent's request code and as the
 * notification id, so a new message never replaces an earlier one. show sets up the channel, then
 * the tap PendingIntent, then the notification.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import mobi.ixtevan.touch.R;

/**
 * Shows a push message in the status bar. Tapping it fires the given intent, carrying the
 * message's data as extras. Each message gets its own notification.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "push";
    /**
     * Created lazily by getInstance; later calls ignore the context they pass.
     */
    private static NotificationHelper instance;

    private final Context context;
    /**
     * Starts at 1 and goes up by one for each show. It is not saved, so after the process
     * restarts, ids begin again at 1.
     */
    private int nextId = 1;

    private NotificationHelper(Context context) {
        // Only the application context is kept, so the shared instance holds on to no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * With sound set, the notification plays the default sound. largeIcon may be null.
     */
    public synchronized void show(String message, boolean sound, Context context, Bitmap largeIcon, Bundle extras, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists is allowed; Android leaves an existing
            // channel's importance as it is and only updates its name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        intent.putExtras(extras);
        int id = this.nextId++;
        // Because each request code is different, FLAG_UPDATE_CURRENT never overwrites the extras
        // of an earlier notification's intent. FLAG_IMMUTABLE is the flag that targets from
        // Android 12 on require.
        PendingIntent tap = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setLargeIcon(largeIcon)
                .setContentIntent(tap)
                .setAutoCancel(true);
        if (sound) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        // show is synchronized, so two threads never take the same id.
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}

package mobi.ixtevan.touch;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's widgets as a device's host keeps them: an update sent to a provider reaches
 * each of its widgets, and a partial update is applied over what a widget shows (the host's own
 * shadow takes only full updates by widget id, and applies those over the shown views too).
 */
@Implements(AppWidgetManager.class)
public class ProviderUpdatesShadow extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        updateAppWidget(appWidgetIds, views);
    }
}

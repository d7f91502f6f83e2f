/*
 * Remote-views service that answers each factory request with a WidgetViewsFactory built from the
 * application context and that request's intent.
 */
package mobi.ixtevan.touch.util;

import app.widget.WidgetViewsFactory;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class BalanceWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetViewsFactory(this.getApplicationContext(), intent);
    }
}

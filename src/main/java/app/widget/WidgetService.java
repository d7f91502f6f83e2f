package app.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

//GetViewFactory для RemoteViewService - нужен для получения нужных представлений

public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // A new factory is built for every bind and receives the bind intent unchanged.
        return new CallLogWidgetFactory(getApplicationContext(), intent);
    }
}

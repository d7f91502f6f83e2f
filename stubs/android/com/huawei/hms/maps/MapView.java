/*
 * Stand-in for Huawei Mobile Services' MapView (HMS map kit; not served by any registry here).
 * There is no map to draw on this host: the view holds one HuaweiMap, which keeps its markers and
 * camera, and hands it to each getMapAsync callback once the main looper runs, as the real view
 * does when its map is ready. The lifecycle calls have nothing to start, save or release.
 */
package com.huawei.hms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final HuaweiMap map = new HuaweiMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}

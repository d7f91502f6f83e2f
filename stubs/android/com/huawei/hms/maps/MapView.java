/*
 * Stand-in for Huawei Mobile Services' MapView (HMS map kit; not served by any registry here). With
 * no HMS core on this host there is no map to draw: the view stays empty and getMapAsync never
 * calls back.
 */
package com.huawei.hms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
    }
}

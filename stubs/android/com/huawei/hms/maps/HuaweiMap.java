/*
 * Stand-in for Huawei Mobile Services' HuaweiMap (HMS map kit; not served by any registry here).
 * MapView never hands one out on this host; it keeps its markers and listeners and draws nothing.
 */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class HuaweiMap {

    private final List<Marker> markers = new ArrayList<Marker>();
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;

    HuaweiMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }
}

/*
 * Stand-in for Huawei Mobile Services' HuaweiMap (HMS map kit; not served by any registry here).
 * It draws nothing: it keeps the markers placed on it, in order, with its listeners, and where its
 * camera looks (a bounds update looks at the bounds' centre).
 */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class HuaweiMap {

    private final List<Marker> markers = new ArrayList<Marker>();
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private CameraPosition camera;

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

    /** The markers on the map, in the order they were placed. */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position != null ? update.position
                : new CameraPosition(update.bounds.getCenter(), camera == null ? 0 : camera.zoom);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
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

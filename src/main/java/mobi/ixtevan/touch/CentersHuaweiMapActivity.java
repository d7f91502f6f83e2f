/*
 * Shows either a list of items or one item from the launching intent as markers on a Huawei map,
 * adds a marker for the device's own position, and opens a directions link from that position to a
 * chosen item. onCreate reads the extras and starts the asynchronous map load. Once location
 * permission is held, it runs initLocationClients, which asks the fused client for the last known
 * location and otherwise checks settings and requests a one-shot update. Both the map callback and
 * each location fix call addMarkers, which rebuilds every marker and reframes the camera, so they
 * may arrive in either order. A coordinate of -1 stands for an unknown position throughout, and
 * the directions actions do nothing while either coordinate is -1.
 */
package mobi.ixtevan.touch;

import app.widget.AppUtils;
import app.base.HomeActivity;
import app.model.Item;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.location.LocationSettingsRequest;
import com.huawei.hms.location.LocationSettingsResponse;
import com.huawei.hms.location.LocationSettingsStatusCodes;
import com.huawei.hms.location.SettingsClient;
import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CentersHuaweiMapActivity extends HomeActivity
        implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener,
        OnMapReadyCallback, HuaweiMap.OnInfoWindowClickListener, HuaweiMap.OnMarkerClickListener {
    /**
     * Set only in onMapReady. addMarkers returns early while it is null, and markerIndices stays
     * null until then, which keeps fitCameraToMarkers from touching the map too early.
     */
    private HuaweiMap map;
    /**
     * Maps each item marker to its position in centers, so an info-window click can find the item;
     * in single-item mode the one marker maps to 0. The own-position marker is never a key.
     * Replaced by every addMarkers call.
     */
    private HashMap<Marker, Integer> markerIndices;
    /**
     * Keyed by LatLng.toString() of the marker position, so focusOnPosition can find the marker
     * for a coordinate pair; two items at the same spot leave only the last marker here.
     */
    private HashMap<String, Marker> markersByPosition;
    private MapView mapView;
    private TextView directionsButton;
    /**
     * Marker for the device position, replaced on each addMarkers while a location is known;
     * fitCameraToMarkers sorts by distance from it.
     */
    private Marker myMarker;
    boolean listMode = false;
    /**
     * True when one item came in the extras; it widens the camera padding to a quarter of the
     * screen width.
     */
    boolean singleCenterMode = false;
    private ArrayList<Item> centers;
    private Item center;
    /**
     * Second entry of the distance-sorted marker list, read by the list-mode directions button.
     */
    Marker nearestMarker;

    /**
     * Request code for the system location settings screen opened from the no-permission dialog;
     * its result reaches onActivityResult.
     */
    final int settingsRequestCode = 54;
    /**
     * Matched by the literal 111 in onRequestPermissionsResult, so both must change together.
     */
    private final int permissionRequestCode = 111;
    int coarsePermissionResult;
    int finePermissionResult;
    boolean needsPermission;
    /**
     * Latest fix, from getLastLocation or from the first update; null means no fix yet.
     */
    Location lastLocation;
    LocationCallback locationCallback;
    FusedLocationProviderClient locationClient;
    LocationRequest locationRequest;
    SettingsClient settingsClient;
    /**
     * -1 in either coordinate means no known position; addMarkers, fitCameraToMarkers and the
     * click handlers all test for it.
     */
    private double myLongitude = -1;
    private double myLatitude = -1;

    /**
     * First step of the location flow. A cached fix goes straight to updateLocation, while a null
     * fix or a failed task falls back to createLocationRequest, which asks for a fresh fix.
     */
    private void checkLastLocation() throws SecurityException {
        this.locationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                lastLocation = location;
                if (lastLocation != null) updateLocation();
                else createLocationRequest();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                createLocationRequest();
            }
        });
    }

    /**
     * Copies the fix into myLatitude and myLongitude and rebuilds the markers so the own-position
     * marker appears. With no fix it resets both coordinates to -1, which disables the directions
     * actions, and only reframes the camera.
     */
    private void updateLocation() {
        if (lastLocation != null) {
            myLatitude = lastLocation.getLatitude();
            myLongitude = lastLocation.getLongitude();
            addMarkers();
        } else {
            myLatitude = -1;
            myLongitude = -1;
        }
        fitCameraToMarkers();
    }

    private void showLocationSettingsDialog() {
        // Handler on the calling thread's looper, which is the main thread when reached from
        // onRequestPermissionsResult; the dialog appears 1500 ms after the call.
        final Handler handler = new Handler();
        Runnable r = new Runnable() {
           public void run() {
              AlertDialog.Builder messageBox = new AlertDialog.Builder(context);
              messageBox.setMessage(R.string.str_nolocationsettings);
              messageBox.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // Request code 54 sends the settings result to onActivityResult, which
                      // restarts the location flow whether or not anything was changed.
                      startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), settingsRequestCode);
                  }
              });
              messageBox.setNegativeButton(R.string.common_no, null);
              messageBox.show();
              // Clearing the position before refitting frames only the item markers, since
              // fitCameraToMarkers skips the own marker while either coordinate is -1.
              myLongitude = -1;
              myLatitude = -1;
              fitCameraToMarkers();
           }
        };
        handler.postDelayed(r, 1500);
    }

    /**
     * Rebuilds all markers from scratch: map.clear removes the old ones, then both lookup maps are
     * replaced so they never hold removed markers. Items come from centers when present, otherwise
     * from center. The own-position marker is added last when a location is known, and then the
     * camera is reframed.
     */
    private void addMarkers() {
        if (map == null)
            return;

        map.clear();

        markerIndices = new HashMap<Marker, Integer>();
        markersByPosition = new HashMap<String, Marker>();

        if (centers != null) {
            int index = 0;
            for (Item center : centers) {
                // getMaxValue holds the latitude and getMinValue the longitude, here and in every
                // other use in this class.
                double latitude = center.getMaxValue();
                double longitude = center.getMinValue();
                if (latitude != -1.0 && longitude != -1.0) { // skip centers without coordinates
                    addCenterMarker(index, center);
                }
                // index advances for skipped items too, so it always matches the item's position
                // in centers.
                index++;
            }
        }
        else {
            if (center != null) {
                addSingleCenterMarker(center);
            }
        }

        if (myLatitude != -1 && myLongitude != -1) {
            // Hue 240 sets this marker apart from the round item icons; title and snippet use the
            // same string.
            myMarker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(myLatitude, myLongitude))
                    .icon(BitmapDescriptorFactory.defaultMarker(240.0F))
                    .title(getString(R.string.Common_Iam))
                    .snippet(getString(R.string.Common_Iam)));
        }

        fitCameraToMarkers();
    }

    private void refreshLocation() {
        checkLastLocation();
    }

    /**
     * Stops the updates started in checkLocationSettings, both after the first fix and on destroy.
     * The outer catch also absorbs the case where locationClient was never created, for example
     * when permission was refused.
     */
    private void removeLocationUpdates() {
        try {
            this.locationClient.removeLocationUpdates(locationCallback).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Orders markers by great-circle distance from origin, nearest first. The difference is
     * truncated to whole metres, so markers less than a metre apart in distance compare as equal.
     */
    public class DistanceComparator implements Comparator<Marker> {
        LatLng origin;

        public DistanceComparator(LatLng origin) {
            this.origin = origin;
        }

        @Override
        public int compare(Marker a, Marker b) {
            double lat1 = a.getPosition().latitude;
            double lon1 = a.getPosition().longitude;
            double lat2 = b.getPosition().latitude;
            double lon2 = b.getPosition().longitude;

            return (int) (haversineDistance(origin.latitude, origin.longitude, lat1, lon1) - haversineDistance(origin.latitude, origin.longitude, lat2, lon2));
        }

        /**
         * Haversine formula on a sphere. For example, one degree of latitude at equal longitude
         * gives dLat = 0.01745 rad, a = sin²(0.008727), and the result is R × 0.01745 ≈ 111,319 m.
         */
        public double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
            double R = 6378137; // earth radius in metres
            double dLat = Math.toRadians(lat2 - lat1);
            double dLon = Math.toRadians(lon2 - lon1);
            double a = Math.pow(Math.sin(dLat / 2), 2) +
                    Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                            Math.pow(Math.sin(dLon / 2), 2);
            return 2 * R * Math.asin(Math.sqrt(a));
        }
    }

    /**
     * Frames the camera on up to 100 markers. With a known position, the own marker joins the list
     * and everything is sorted by distance from it. It sorts first at distance 0, so index 1 is
     * the nearest item. For 250 items plus the own marker, the bounds cover the own position and
     * the 99 nearest items. Without a position the keys come in HashMap order, so which 100 are
     * framed is not fixed.
     */
    private void fitCameraToMarkers() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The bounds are fitted into the full display width and the display height less 75 dp.
        int height = displayMetrics.heightPixels - AppUtils.dpToPx(context, 75.0F);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        ArrayList<Marker> markers = new ArrayList<>();

        // Stays null until addMarkers has run with a map, so this guard also keeps map from being
        // used before onMapReady.
        if (markerIndices != null) {
            for (Marker marker : markerIndices.keySet()) {
                markers.add(marker);
            }

            if (myLongitude != -1 && myLatitude != -1) {
                if (myMarker != null) {
                    markers.add(myMarker);
                    Collections.sort(markers, new DistanceComparator(myMarker.getPosition()));
                }
            }

            int newSize = 100;
            if (markers.size() < 100)
                newSize = markers.size();

            if (!markers.isEmpty()) {
                for (int i = 0; i < newSize; i++) {
                    builder.include(markers.get(i).getPosition());
                }

                // With a single marker there is no second entry, so nearestMarker keeps its
                // previous value.
                if (markers.size() > 1)
                    nearestMarker = markers.get(1);

                // Padding is 200 px, or a quarter of the display width in single-item mode.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, singleCenterMode ? displayMetrics.widthPixels / 4 : 200);
                map.moveCamera(cu);
            }
        }
    }

    /**
     * Called on marker tap. It first animates to the marker at zoom 13, then to a target raised by
     * 150 / 2^17 ≈ 0.00114 degrees of latitude at zoom 17. Finally it opens the info window of the
     * marker stored under this position.
     */
    private void focusOnPosition(double lat, double lng) {
        CameraUpdate cameraUpdate1 = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 13);
        map.animateCamera(cameraUpdate1);

        // shift the target north so the info window stays visible
        int style_res = 17;
        double new_lat_inv_zoom = (lat + (150d / Math.pow(2, (style_res))));
        CameraPosition pos = new CameraPosition.Builder()
                .target(new LatLng(new_lat_inv_zoom, lng))
                .zoom(17)
                .build();
        CameraUpdate cameraUpdate2 = CameraUpdateFactory.newCameraPosition(pos);
        map.animateCamera(cameraUpdate2);

        // Uses the same string key built when the marker was added; a position with no entry opens
        // no info window.
        Marker mMarker = markersByPosition.get((new LatLng(lat, lng)).toString());
        if (mMarker != null)
            mMarker.showInfoWindow();
    }

    /**
     * Builds a high-accuracy request every 10 s and a callback that takes the first location of
     * the first non-empty result. That location updates the map, and then the updates are removed,
     * so only one fix is used. Settings are checked before updates are requested.
     */
    protected synchronized void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult != null) {
                    List<Location> locations = locationResult.getLocations();
                    if (!locations.isEmpty()) {
                        lastLocation = locations.get(0);
                        updateLocation();
                        removeLocationUpdates();
                    }
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                if (locationAvailability != null) {
                    boolean flag = locationAvailability.isLocationAvailable();
                    Log.i("TAG", "onLocationAvailability isLocationAvailable:" + flag);
                }
            }
        };
        checkLocationSettings();
    }

    /**
     * Creates the location and settings clients once, then restarts the flow from the cached
     * location; later calls reuse the same clients.
     */
    protected void initLocationClients() {
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            settingsClient = LocationServices.getSettingsClient(this);
        }
        refreshLocation();
    }

    /**
     * Asks whether the device settings satisfy locationRequest; on success, updates are requested
     * and delivered to locationCallback on the main looper. Failures are only logged, apart from
     * the resolution case below.
     */
    private void checkLocationSettings() {
        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            LocationSettingsRequest locationSettingsRequest = builder.build();

            settingsClient.checkLocationSettings(locationSettingsRequest).addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                    Log.i("TAG", "check location settings success");
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    Log.i("TAG", "requestLocationUpdatesWithCallback onSuccess");
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.e("TAG", "requestLocationUpdatesWithCallback onFailure:" + e.getMessage());
                                }
                            });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.e("TAG", "checkLocationSetting onFailure:" + e.getMessage());
                    // Only RESOLUTION_REQUIRED gets handling; any other status code leaves the
                    // flow stopped after logging.
                    ApiException apiException = (ApiException) e;
                    switch (apiException.getStatusCode()) {
                        // Shows the system dialog for changing location settings, with request
                        // code 0. Its result comes back through onActivityResult, which starts the
                        // location flow again unless the user declined.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) e;
                                resolvable.startResolutionForResult(CentersHuaweiMapActivity.this, 0);
                            } catch (IntentSender.SendIntentException sie) {
                                Log.e("TAG", "PendingIntent unable to execute request.");
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown while building or submitting the check, such as a null settingsClient,
            // are only logged, so no location arrives.
            Log.e("TAG", "requestLocationUpdatesWithCallback exception:" + e.getMessage());
        }
    }

    /**
     * Adds one item marker with the round icon, titled with unit, title and code, each replaced by
     * the no-info string when null or empty. The marker is registered in both lookup maps. An
     * index of -1 keeps it out of markerIndices, and so out of camera framing and info-window
     * lookup.
     */
    public void addCenterMarker(int index, Item center) {
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_round);

        double latitude = center.getMaxValue();
        double longitude = center.getMinValue();

        // The empty check runs first; "".equals(null) is false, so a null value still reaches the
        // null test and gets the fallback.
        String unit = (!"".equals(center.getUnit()) && center.getUnit() != null) ? center.getUnit() : getString(R.string.common_noinfo);
        String title = (!"".equals(center.getTitle()) && center.getTitle() != null) ? center.getTitle() : getString(R.string.common_noinfo);
        String code = (!"".equals(center.getCode()) && center.getCode() != null) ? center.getCode() : getString(R.string.common_noinfo);

        Marker marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(markerIcon)
                .title(unit + " " + title + " " + code));
        if (index != -1)
            markerIndices.put(marker, index);

        markersByPosition.put((new LatLng(latitude, longitude)).toString(), marker);
    }

    /**
     * Same marker as addCenterMarker, for single-item mode. Index 0 is stored so
     * fitCameraToMarkers includes it; onInfoWindowClick reads center directly rather than this
     * index.
     */
    public void addSingleCenterMarker(Item center) {
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_round);

        double latitude = center.getMaxValue();
        double longitude = center.getMinValue();

        String unit = (!"".equals(center.getUnit()) && center.getUnit() != null) ? center.getUnit() : getString(R.string.common_noinfo);
        String title = (!"".equals(center.getTitle()) && center.getTitle() != null) ? center.getTitle() : getString(R.string.common_noinfo);
        String code = (!"".equals(center.getCode()) && center.getCode() != null) ? center.getCode() : getString(R.string.common_noinfo);

        Marker marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(markerIcon)
                .title(unit + " " + title + " " + code));

        markersByPosition.put((new LatLng(latitude, longitude)).toString(), marker);
        markerIndices.put(marker, 0);
    }

    /**
     * Reached for the settings screen (54), the resolution dialog (0) and any other request,
     * whatever the result code. Every case restarts the location flow, except a declined
     * resolution dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode != RESULT_OK)
            return;
        initLocationClients();
    }

    @Override
    public void onConnected() {
        // Re-reads the last location whenever the client reports a connection.
        refreshLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection restarts the location flow through initLocationClients.
        initLocationClients();
    }

    @Override
    public void onMapReady(HuaweiMap h_map) {
        // Markers are built now in case a location already arrived; marker and info-window clicks
        // then come to this class.
        this.map = h_map;
        addMarkers();
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rosettacenters_map_h);

        mapView = (MapView)findViewById(R.id.rosettacenters_h_map);
        Bundle mapBundle = null;
        if (savedInstanceState != null) {
            // Restores the MapView state saved under the same key in onSaveInstanceState.
            mapBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mapView.onCreate(mapBundle);

        directionsButton = (TextView)findViewById(R.id.caf_h_directionsButton);

        // The extras must be present; "centers" takes precedence over "center" when both are
        // given.
        Bundle vals = getIntent().getExtras();
        logSelectItem("touch_map");

        if (vals.containsKey("centers")) {
            centers = vals.getParcelableArrayList("centers");
            int mapmode = vals.getInt("mapmode");
            // Only mapmode 124 shows the directions button in list mode; other values show the
            // list without it.
            if (mapmode == 124) {
                listMode = true;
                directionsButton.setVisibility(View.VISIBLE);
                directionsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Directions go from the device position to nearestMarker, the item
                            // closest to it as of the last camera fit.
                            if (nearestMarker == null || myLatitude == -1 || myLongitude == -1)
                                return;

                            if (nearestMarker != null && myLatitude != -1 && myLongitude != -1) {
                                Intent intent = new Intent(
                                        android.content.Intent.ACTION_VIEW,
                                        Uri.parse(
                                                "http://maps.google.com/maps?saddr="
                                                        + myLatitude
                                                        + ","
                                                        + myLongitude
                                                        + "&daddr="
                                                        + nearestMarker.getPosition().latitude + ","
                                                        + nearestMarker.getPosition().longitude));
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
        else if (vals.containsKey("center")) {
            center = vals.getParcelable("center");
            singleCenterMode = true;
            directionsButton.setVisibility(View.VISIBLE);
            directionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Here the destination is the single item's coordinates read directly, so
                        // it works even before any camera fit.
                        if (center == null || myLatitude == -1 || myLongitude == -1)
                            return;

                        if (center != null && myLatitude != -1 && myLongitude != -1) {
                            Intent intent = new Intent(
                                    android.content.Intent.ACTION_VIEW,
                                    Uri.parse(
                                            "http://maps.google.com/maps?saddr="
                                                    + myLatitude
                                                    + ","
                                                    + myLongitude
                                                    + "&daddr="
                                                    + center.getMaxValue()
                                                    + ","
                                                    + center.getMinValue()));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        // The map loads asynchronously; onMapReady may run before or after the first location fix.
        mapView.getMapAsync(this);

        coarsePermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        finePermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // The request is skipped only when both permissions are granted. If either is missing,
        // both are asked for, and the answer comes to onRequestPermissionsResult.
        needsPermission = coarsePermissionResult != PackageManager.PERMISSION_GRANTED || finePermissionResult != PackageManager.PERMISSION_GRANTED;
        if (needsPermission) {
            this.requestPermissions(
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    permissionRequestCode);
        } else {
            initLocationClients();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // MapView needs each lifecycle call forwarded: start, resume and low-memory follow super,
        // while pause, stop and destroy precede it.
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops any pending location updates before the map view is torn down.
        removeLocationUpdates();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reuses an existing bundle under the key read in onCreate, or adds a fresh one, and the
        // map view writes its state into it.
        Bundle mapBundle = outState.getBundle("MapViewBundleKey");
        if (mapBundle == null) {
            mapBundle = new Bundle();
            outState.putBundle("MapViewBundleKey", mapBundle);
        }
        mapView.onSaveInstanceState(mapBundle);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Opens directions from the device position to the item behind the tapped info window. In
        // list mode the item is found through markerIndices. The own marker has no entry, so
        // unboxing null throws, and the empty catch ends the click with nothing opened.
        try {
            Item ctr = null;
            if (centers != null) {
                int index = markerIndices.get(marker);
                ctr = centers.get(index);
            }
            else {
                if (center == null)
                    return;
                ctr = center;
            }

            if (ctr == null || myLatitude == -1 || myLongitude == -1)
                return;

            if (ctr != null && myLatitude != -1 && myLongitude != -1) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                                "http://maps.google.com/maps?saddr="
                                        + myLatitude
                                        + ","
                                        + myLongitude
                                        + "&daddr="
                                        + ctr.getMaxValue()
                                        + ","
                                        + ctr.getMinValue()));
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap, so the default camera move and info window are replaced
        // by focusOnPosition.
        focusOnPosition(marker.getPosition().latitude, marker.getPosition().longitude);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111:
                // Only the first grant result, coarse location, decides: a refusal or an empty
                // result shows the settings dialog, and a grant starts the location flow.
                if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showLocationSettingsDialog();
                } else {
                    initLocationClients();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

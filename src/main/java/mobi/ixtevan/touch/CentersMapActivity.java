/*
 * Shows centers on a Google map with the user's position and opens directions to a center in an
 * external maps view. Extras choose between a list of centers and a single center. onCreate asks
 * for location permission, then startLocationFlow gets a fix through Google Play services or sets
 * up Huawei location clients. Each fix is stored in latitude and longitude, and applyLocation then
 * calls refreshMarkers, which redraws every marker, rebuilds both marker maps and refits the
 * camera. Directions from the button or an info window open only once a fix is stored.
 */
package mobi.ixtevan.touch;

import app.base.HomeActivity;
import app.model.Item;
import app.widget.AppUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationSettingsRequest;
import com.huawei.hms.location.LocationSettingsResponse;
import com.huawei.hms.location.LocationSettingsStatusCodes;
import com.huawei.hms.location.SettingsClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import mobi.ixtevan.touch.util.WorkAroundMapFragment;

/**
 * The activity is its own map, marker, Play services connection and location listener, so every
 * callback reads and writes the same fields.
 */
public class CentersMapActivity extends HomeActivity implements
		OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
	/**
	 * Centers from the "centers" extra. When this is non-null, refreshMarkers draws the list and
	 * onInfoWindowClick looks centers up by index.
	 */
	private ArrayList<Item> centers;
	private GoogleApiClient googleApiClient;
    private Location lastLocation;
	private GoogleMap googleMap;
    private Marker currentMarker;
	/**
	 * Maps each center marker to its index in centers, or 0 for the single center. The user's
	 * marker is never a key. The map is rebuilt on each refresh, and its keys are the markers
	 * fitCameraToMarkers frames.
	 */
	private HashMap<Marker, Integer> markerIndexMap;
	/**
	 * Keyed by LatLng.toString() of a center's position so focusOnPosition can find a marker from
	 * coordinates. If several centers share a position, only the last marker added is kept.
	 */
	private HashMap<String, Marker> markersByPosition;


	private WorkAroundMapFragment mapFragment;

    /**
     * Set when mapmode is 124; the directions button then routes to nearestMarker.
     */
    boolean listMode = false;
	boolean singleCenterMode = false;

    /**
     * A value of -1 in either coordinate means no fix yet, and every directions and marker check
     * tests for it.
     */
    private double latitude = -1d;
    private double longitude = -1d;
	Item center;
	/**
	 * The second marker after the distance sort in fitCameraToMarkers, which is the nearest center
	 * when the user's marker sorts first.
	 */
	Marker nearestMarker;
	TextView directionsButton;

	/**
	 * Request code for the system location settings screen; onActivityResult does not branch on
	 * it.
	 */
	final int locationSettingsRequestCode = 54;
	boolean needsPermission;
	int fineLocationPermission;
	int coarseLocationPermission;
	/**
	 * Matched in onRequestPermissionsResult; other codes go to the superclass.
	 */
	private final int permissionRequestCode = 111;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centers_map);
		mapFragment = (WorkAroundMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		directionsButton = (TextView) findViewById(R.id.directions_btn);

		Bundle extras = getIntent().getExtras();

		logSelectItem("touch_map");

		// A "centers" extra takes priority over "center". Without either, only the map and
		// location steps below run.
		if(extras.containsKey("centers")){
			centers = extras.getParcelableArrayList("centers");
			int mapmode = extras.getInt("mapmode");
			// Only mapmode 124 wires the directions button for a list; any other value leaves the
			// button as the layout sets it.
			if (mapmode == 124) {
				listMode = true;

				directionsButton.setVisibility(View.VISIBLE);

				directionsButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Opens directions from the stored fix to nearestMarker. The empty
							// catch drops failures such as no app handling the view intent.
							if(!(nearestMarker == null || latitude == -1d || longitude == -1d)) {
								if(nearestMarker != null && latitude != -1d && longitude != -1d){
									Intent mapIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + nearestMarker.getPosition().latitude + "," + nearestMarker.getPosition().longitude));
									startActivity(mapIntent);
								}
							}

						} catch (Exception e) {
						}
					}
				});
			}
		} else if (extras.containsKey("center")) {
			center = extras.getParcelable("center");
			singleCenterMode = true;

			directionsButton.setVisibility(View.VISIBLE);
			directionsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(!(center == null || latitude == -1d || longitude == -1d)) {
							if(center != null && latitude != -1d && longitude != -1d){
								// The destination is the center's max value as latitude and its
								// min value as longitude, the same pairing the markers use.
								Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
													"http://maps.google.com/maps?saddr="+latitude+","+longitude+"&daddr="+center.getMaxValue()+","+center.getMinValue()));
								startActivity(mapIntent);
							}
						}
					} catch (Exception e) {
					}
				}
			});
		}

		// The map loads while permission is requested. refreshMarkers returns early until
		// onMapReady sets googleMap.
		mapFragment.getMapAsync(this);

		coarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
		fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
		// The request is skipped only when both permissions are already granted.
		needsPermission = coarseLocationPermission != PackageManager.PERMISSION_GRANTED || fineLocationPermission != PackageManager.PERMISSION_GRANTED;

		if (needsPermission) {
			requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
		} else {
			startLocationFlow();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request code. That includes the location settings screen and the HMS
		// resolution request (code 0), so each return from either restarts the location flow
		// while a location permission is held.
		super.onActivityResult(requestCode, resultCode, data);

		// Either permission is enough here, unlike the check in onCreate, which wants both.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			startLocationFlow();
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

		try {
			Item centerMarker;
			if(centers != null){
				// The user's marker has no entry, so unboxing the null lookup throws and the empty
				// catch ends the click without action.
				int index = markerIndexMap.get(marker);
				centerMarker = centers.get(index);

			} else if (center != null) {
				centerMarker = center;
			} else {
				return;
			}

			if(centerMarker != null && latitude != -1d && longitude != -1d) {
				Intent mapIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + centerMarker.getMaxValue() + "," + centerMarker.getMinValue()));
				startActivity(mapIntent);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		// Draws whatever state already exists, including a fix stored before the map was ready.
		refreshMarkers();
		googleMap.setOnMarkerClickListener(this);
		googleMap.setOnInfoWindowClickListener(this);
	}

	/**
	 * Rebuilds the map from scratch: it clears all markers and recreates both maps, adds centers
	 * whose coordinates are not -1, adds the blue user marker when a fix exists, then refits the
	 * camera. It is called when the map is ready and on each new fix.
	 */
	private void refreshMarkers() {
		if(googleMap == null){
			return;
		}
		googleMap.clear();
		markerIndexMap = new HashMap<Marker, Integer>();
		markersByPosition = new HashMap<String, Marker>();

		if(centers != null) {
			for(int i = 0; i < centers.size(); i++) {
				Item cc = centers.get(i);
				double lati = cc.getMaxValue();
				double longi = cc.getMinValue();
				// Centers with -1 in either coordinate get no marker and no index entry.
				if(lati != -1d && longi != -1d){
					addCenterMarker(i, cc);
				}
			}
		} else if(center != null) {
			addSingleCenterMarker(center);
		}

		if(latitude != -1d && longitude != -1d){
			currentMarker = googleMap.addMarker(new MarkerOptions()
					.position(new LatLng(latitude, longitude))
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
					.title(getString(R.string.you))
			.snippet(getString(R.string.you)));
		}



		fitCameraToMarkers();
	}

	/**
	 * Titles the marker from unit, title and code, replacing each with the desconocido string when
	 * it is empty or null. For example, unit "A", an empty title and code "7" give "A", the
	 * desconocido text, then "7". An index of -1 keeps the marker out of markerIndexMap, so
	 * fitCameraToMarkers does not frame it and onInfoWindowClick cannot resolve it.
	 */
	public void addCenterMarker(int index, Item cc) {
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_icon);
		double lati = cc.getMaxValue();
		double longi = cc.getMinValue();
		String brand = "".equals(cc.getUnit()) || cc.getUnit() == null ? getString(R.string.desconocido) : cc.getUnit();
		String network = "".equals(cc.getTitle()) || cc.getTitle() == null ? getString(R.string.desconocido) : cc.getTitle();
		String name = "".equals(cc.getCode()) || cc.getCode() == null ? getString(R.string.desconocido) : cc.getCode();
		Marker marker = googleMap.addMarker(new MarkerOptions()
				.position(new LatLng(lati,longi))
				.icon(icon)
				.title(brand + " " + network + " " + name));
		if (index != -1) {
			markerIndexMap.put(marker, index);
		}

		markersByPosition.put((new LatLng(lati,longi)).toString(), marker);
	}

	/**
	 * Builds the same marker as addCenterMarker but always registers it under index 0, so
	 * fitCameraToMarkers still frames the single center.
	 */
	public void addSingleCenterMarker(Item cc) {
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_icon);
		double lati = cc.getMaxValue();
		double longi = cc.getMinValue();
		String brand = "".equals(cc.getUnit()) || cc.getUnit() == null ? getString(R.string.desconocido) : cc.getUnit();
		String network = "".equals(cc.getTitle()) || cc.getTitle() == null ? getString(R.string.desconocido) : cc.getTitle();
		String name = "".equals(cc.getCode()) || cc.getCode() == null ? getString(R.string.desconocido) : cc.getCode();
		Marker marker = googleMap.addMarker(new MarkerOptions()
				.position(new LatLng(lati,longi))
				.icon(icon)
				.title(brand + " " + network + " " + name));
		markersByPosition.put((new LatLng(lati,longi)).toString(), marker);
		markerIndexMap.put(marker, 0);
	}

	/**
	 * Returning true consumes the click, so the map's default handling is skipped and
	 * focusOnPosition moves the camera and opens the info window itself.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		focusOnPosition(marker.getPosition().latitude, marker.getPosition().longitude);
		return true;
	}

	private void focusOnPosition(double latitude, double longitude) {

		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 13 ));

		// Instantiates a new CameraPosition object.
		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(latitude + 150d/Math.pow(2, 17), longitude))
				.zoom(17)
				.build();



		// The zoom-17 target sits 150/2^17, about 0.00114 degrees, north of the marker, so the
		// marker shows below the view's center. This animation is issued right after the zoom-13
		// one.
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

		// Uses the same toString key that the add methods store. The coordinates come from the
		// marker itself, so the key matches exactly.
		Marker marker = markersByPosition.get((new LatLng(latitude,longitude)).toString());
		if(marker != null) {
			marker.showInfoWindow();
		}
	}

	/**
	 * Only creates the Huawei fused client, the settings client, a 10-second high-accuracy request
	 * and the callback. Updates are registered later, in checkLocationSettings, once the settings
	 * check passes.
	 */
	protected synchronized void initLocationClients() {
		fusedLocationClient = com.huawei.hms.location.LocationServices.getFusedLocationProviderClient(this);
		settingsClient = com.huawei.hms.location.LocationServices.getSettingsClient(this);

		locationRequest = new LocationRequest();
		locationRequest.setInterval(10000);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		locationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				// A null result triggers a settings check instead of a position update.
				if (locationResult != null) {
					handleLocationResult(locationResult);
				} else {
					checkLocationSettings();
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
	}

	/**
	 * Set by initLocationClients and read by checkLocationSettings, which needs them non-null.
	 */
	FusedLocationProviderClient fusedLocationClient;
	SettingsClient settingsClient;
	LocationRequest locationRequest;
	LocationCallback locationCallback;

	/**
	 * Prefers Google Play services: it builds the client once, then locates right away if already
	 * connected, or calls connect and waits for onConnected. Otherwise, when Huawei services are
	 * available, it only prepares the Huawei clients. With neither, nothing happens.
	 */
	protected void startLocationFlow() {
		if(AppUtils.isGooglePlayServicesAvailable2(context)){
			if (googleApiClient == null){
				buildApiClient();
			}

			if(googleApiClient.isConnected()) {
				startLocating();
			} else {
				googleApiClient.connect();
			}

		} else if (AppUtils.isHuaweiServicesAvailable(context)) {
			initLocationClients();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case permissionRequestCode: {
				// Only the first result decides, which is coarse location as requested in
				// onCreate. A denial or an empty result shows the settings dialog after its delay.
				if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					showLocationSettingsDialog();
				} else {
					startLocationFlow();
				}
				return;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Registers this activity for connection callbacks, so connect leads to onConnected or
	 * onConnectionFailed.
	 */
	protected synchronized void buildApiClient() {
		googleApiClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
	}

	/**
	 * Asks the settings client whether locationRequest can be met. On success it registers
	 * locationCallback on the main looper. When resolution is required it starts the system dialog
	 * with request code 0, whose return reaches onActivityResult and restarts the flow.
	 */
	private void checkLocationSettings() {
		try {
			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
			builder.addLocationRequest(locationRequest);
			LocationSettingsRequest locationSettingsRequest = builder.build();
			Task<LocationSettingsResponse> locationSettingsResponseTask =
					settingsClient.checkLocationSettings(locationSettingsRequest);
			locationSettingsResponseTask.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
				@Override
				public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
					Log.i("TAG", "check location settings success");
					Task<Void> locationUpdatesWithCallbackTask =
							fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
					locationUpdatesWithCallbackTask.addOnSuccessListener(new OnSuccessListener<Void>() {
						@Override
						public void onSuccess(Void aVoid) {
							Log.i("TAG", "requestLocationUpdatesWithCallback onSuccess");
						}
					}).addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							Log.e("TAG", "requestLocationUpdatesWithCallback onFailure:" + e.getMessage());
						}
					});
				} // onSuccess

			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					Log.e("TAG", "checkLocationSetting onFailure:" + e.getMessage());
					// The failure is cast to ApiException to read its status code. Only
					// RESOLUTION_REQUIRED is acted on; other codes are only logged.
					ApiException apiException = ((ApiException) e);

					switch (apiException.getStatusCode()) {
						case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
							// Location settings are not satisfied. Attempt to present a
							// user-facing dialog to the user to change the settings.

							try {
								ResolvableApiException rae = (ResolvableApiException) apiException;
								rae.startResolutionForResult(CentersMapActivity.this, 0);

							} catch (IntentSender.SendIntentException sie) {
								// Ignore the error.
								Log.e("TAG", "PendingIntent unable to execute request.");
							}
							break;
					}
				}
			});
		} catch (Exception e) {
			// Failures thrown while building or sending the request are only logged.
			Log.e("TAG", "requestLocationUpdatesWithCallback exception:" + e.getMessage());
		}
	}

	/**
	 * Uses only the last location of the batch. A null one shows the delayed dialog and runs the
	 * settings check again.
	 */
	private void handleLocationResult(LocationResult locationResult) throws SecurityException {
		lastLocation = locationResult.getLastLocation();
		if (lastLocation != null) {
			applyLocation();
		} else {
			showLocationSettingsDialog();
			checkLocationSettings();
		}
	}

	/**
	 * Posts the dialog 1500 ms later on the current thread's looper. Accepting opens the system
	 * location settings with code 54, and the return goes through onActivityResult.
	 */
	private void showLocationSettingsDialog() {
		//wait some time before asking for location
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				alertDialogBuilder.setMessage(R.string.activate_location_services_dialog_msg);
				alertDialogBuilder.setPositiveButton(R.string.accept,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivityForResult(intent, locationSettingsRequestCode);
							}
						});
				alertDialogBuilder.setNegativeButton(R.string.cancel, null);
				alertDialogBuilder.show();

				// The fix is cleared only when the delayed dialog runs and no location has
				// arrived meanwhile. Until then, directions still use the previous coordinates.
				if (lastLocation == null) {
					latitude = -1d;
					longitude = -1d;
				}
			}
		}, 1500);
	}

	private void startLocating() {
		requestLocation();
	}

	/**
	 * Reads the cached last location first. Only when there is none does it show the dialog and
	 * request updates every 10 seconds, with this activity as the listener.
	 */
	private void requestLocation() throws SecurityException {
        FusedLocationProviderApi fusedLocationProvider = LocationServices.FusedLocationApi;
        lastLocation = fusedLocationProvider.getLastLocation(googleApiClient);
        if(lastLocation != null) {
            applyLocation();
        }else{
			showLocationSettingsDialog();
            //if location is reported to be null, request location update
            com.google.android.gms.location.LocationRequest locationRequest = com.google.android.gms.location.LocationRequest.create();
            locationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(10000);
            fusedLocationProvider.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    /**
     * Copies the fix into latitude and longitude and redraws the map; with no fix it resets both
     * to -1.
     */
    private void applyLocation() {
        if(lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();

            refreshMarkers();
        }else{
            latitude = -1d;
            longitude = -1d;
        }
    }

	/**
	 * Frames up to 100 markers taken from markerIndexMap, plus the user's marker. With a fix,
	 * markers are sorted by distance from the user, so the nearest are kept and the user's marker
	 * comes first at distance 0, which makes index 1 the nearest center. The view height leaves
	 * out 75 dp, and the padding is a quarter of the screen width for a single center, otherwise
	 * 200 px.
	 */
	private void fitCameraToMarkers() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels - AppUtils.dpToPx(context, 75f);
		LatLngBounds.Builder builder = new LatLngBounds.Builder();

		ArrayList<Marker> allMarkers = new ArrayList<Marker>();

		// There is nothing to frame before refreshMarkers has run once.
		if(markerIndexMap == null) {
			return;
		}
		Iterator<Marker> it = markerIndexMap.keySet().iterator();
		while(it.hasNext()){
			allMarkers.add(it.next());
		}

		if(longitude != -1d && latitude != -1d && currentMarker != null) {
			allMarkers.add(currentMarker);
			Collections.sort(allMarkers, new DistanceComparator(currentMarker.getPosition()));
		}

		// For example, 150 centers plus the user's marker make 151 markers, and only the first 100
		// after sorting are included.
		int total = allMarkers.size() < 100 ? allMarkers.size() : 100;

		// An empty list returns without moving the camera, because building bounds needs at least
		// one point.
		if (!allMarkers.isEmpty()) {
			for(int i = 0; i < total; i++) {
				LatLng coordinates = new LatLng(allMarkers.get(i).getPosition().latitude, allMarkers.get(i).getPosition().longitude);
				builder.include(coordinates);
				if(i == 1) {
					nearestMarker = allMarkers.get(i);
				}
			}

			CameraUpdate cu1 = CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, singleCenterMode ? displayMetrics.widthPixels / 4 : 200);
			googleMap.moveCamera(cu1);
		}
	}

	/**
	 * Orders markers by great-circle distance from origin, nearest first.
	 */
	public class DistanceComparator implements Comparator<Marker> {
		LatLng origin;
		public DistanceComparator(LatLng origin) {
			this.origin = origin;
		}

		@Override
		public int compare(Marker lhs, Marker rhs) {
			double lhsLa = lhs.getPosition().latitude;
			double lhsLo = lhs.getPosition().longitude;
			double rhsLa = rhs.getPosition().latitude;
			double rhsLo = rhs.getPosition().longitude;
			// Casting the difference in metres to int truncates toward zero. For example, 1500.7
			// minus 1200.2 gives 300, so rhs sorts first, while any difference under one metre
			// counts as equal.
			return (int) (distanceMeters(origin.latitude, origin.longitude, lhsLa, lhsLo) - distanceMeters(origin.latitude, origin.longitude,rhsLa, rhsLo));
		}

		// haversine distance; coordinates are given in degrees
		public double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
			double dLat = Math.toRadians(lat2 - lat1)/2;
			double dLon = Math.toRadians(lon2 - lon1)/2;

			double a = Math.pow(Math.sin(dLat),2) +
					Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon),2);
			double c = 2 * Math.asin(Math.sqrt(a));

			// 6378137 is the WGS84 equatorial radius in metres. One degree of latitude gives c =
			// π/180 ≈ 0.017453, which is about 111319 m.
			return 6378137 * c;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
        // Removes updates before applying the location, so this listener takes a single fix per
        // request.
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        lastLocation = location;
        applyLocation();
	}

	@Override
	public void onConnected(Bundle bundle) {
		// The connection is complete, so the last location can be read now.
		startLocating();
	}

	@Override
	public void onConnectionSuspended(int arg0) {
	}

	@Override
	public void onDestroy() {
		// Updates are removed only while connected; disconnect runs either way.
		if (googleApiClient != null) {
			if (googleApiClient.isConnected()) {
				LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
			}
			googleApiClient.disconnect();
		}
		super.onDestroy();
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		// googleApiClient already exists here, so startLocationFlow calls connect again on the
		// same client. It sets up Huawei clients instead if Play services are now reported
		// unavailable.
		startLocationFlow();
	}

	
}

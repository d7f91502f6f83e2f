package mobi.ixtevan.touch;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.List;

import app.base.HomeActivity;

/**
 * First step of a bad-coverage report (section "ReportNetworkQuality"), located through Google Play
 * services. It takes the device's last known position and the user's note, and hands them with the
 * signed-in user's name and e-mail to CoverageReportActivity, which asks for the address and the
 * connection type and sends the report. An unknown position goes as "0", which the report leaves
 * out; the town of a known one prefills the report's "area" field.
 */
public class CoverageActivity extends HomeActivity implements View.OnClickListener {

	private final int permissionRequestCode = 111;
	/**
	 * The device's position; null until a fix arrives.
	 */
	Location location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logSelectItem("touch_badcoverage");
		setContentView(R.layout.activity_coverage);
		((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.hyperlink_coverage_report));
		findViewById(R.id.coverage_next).setOnClickListener(this);

		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
		} else {
			requestLocation();
		}
	}

	/**
	 * Asks for the last known position; the answer, if any, lands in location.
	 */
	protected void requestLocation() throws SecurityException {
		LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
			@Override
			public void onSuccess(Location fix) {
				location = fix;
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			requestLocation();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, CoverageReportActivity.class);
		intent.putExtra("subject", getString(R.string.hyperlink_coverage_report));
		intent.putExtra("msg", ((EditText) findViewById(R.id.coverage_message)).getText().toString());
		intent.putExtra("firstname", userProfile.firstName);
		intent.putExtra("lastname", userProfile.lastName);
		intent.putExtra("email", userProfile.email);
		intent.putExtra("latitude", location != null ? String.valueOf(location.getLatitude()) : "0");
		intent.putExtra("longitude", location != null ? String.valueOf(location.getLongitude()) : "0");
		intent.putExtra("area", getArea());
		startActivity(intent);
	}

	/**
	 * The town of the position, from the platform's geocoder; null when either is unknown.
	 */
	private String getArea() {
		if (location == null) {
			return null;
		}
		try {
			List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				return addresses.get(0).getLocality();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}

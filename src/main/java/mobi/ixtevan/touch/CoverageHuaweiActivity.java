package mobi.ixtevan.touch;

import android.location.Location;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.location.LocationServices;

/**
 * The bad-coverage report's first step on devices with Huawei Mobile Services instead of Google
 * Play services: the same screen, with the position taken from HMS location.
 */
public class CoverageHuaweiActivity extends CoverageActivity {

	@Override
	protected void requestLocation() throws SecurityException {
		LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
			@Override
			public void onSuccess(Location fix) {
				location = fix;
			}
		});
	}
}

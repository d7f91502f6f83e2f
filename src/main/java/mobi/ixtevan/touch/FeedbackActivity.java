/*
 * Sends a feedback message with a subject picked from a fixed list. onCreate builds the subject
 * dropdown and reads a last known location once. The send button posts the subject, the message,
 * the profile's name and email, and the coordinates when a location was found. A granted location
 * request with code 109 reads the location again, and any reply from the server simply closes the
 * screen.
 */
package mobi.ixtevan.touch;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;
import app.content.SmsLimitParser;
import app.list.AreaAdapter;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    ListView subjectList;
    TextView subjectLabel;
    AreaAdapter subjectAdapter;

    /**
     * Null until a row is picked in the list; hasRequiredFields rejects null or empty.
     */
    String subject;
    /**
     * Read in onCreate and again after a location grant; it is null when no provider gave a fix,
     * and then no coordinates are sent.
     */
    Location lastLocation;

    private boolean hasRequiredFields() {
        if (((TextView) findViewById(R.id.message)).getText().toString().length() == 0)
            return false;
        if (subject == null)
            return false;
        if (subject.length() == 0)
            return false;
        return true;
    }

    private void showValidationError(int id) {
        showMessageDialog(getString(R.string.dialog_error_title), getString(id), false);
    }

    /**
     * Prefers the newer fix: with both present the larger getTime wins and ties go to network, so
     * GPS at 1000 ms and network at 2000 ms returns the network fix. If one is null the other is
     * returned, and if both are null it returns null.
     */
    private Location getBestLocation() {
        Location gpsLocation = getLocationFromProvider(LocationManager.GPS_PROVIDER);
        Location networkLocation = getLocationFromProvider(LocationManager.NETWORK_PROVIDER);
        if (gpsLocation == null)
            return networkLocation;
        if (networkLocation == null)
            return gpsLocation;

        if (gpsLocation.getTime() > networkLocation.getTime())
            return gpsLocation;
        else
            return networkLocation;
    }
    /**
     * Returns null when the provider is off, when neither location permission is held, or when the
     * provider name is unknown and IllegalArgumentException is thrown. Without permission it also
     * requests fine location with code 109, and the grant handler then retries.
     */
    private Location getLocationFromProvider(String provider) {
        Location lastKnownLocation = null;
        LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            if (lm.isProviderEnabled(provider)) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    lastKnownLocation = lm.getLastKnownLocation(provider);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 109);
                }
            }
        } catch (IllegalArgumentException ex) {

        }
        return lastKnownLocation;
    }


    @Override
    public void onResponse(ApiResponse response) {
        // Any reply closes the screen; the SmsLimitParser content is not read.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored without a complete profile, because the request takes the name and
        // email from it.
        if (userProfile == null || !userProfile.isComplete())
            return;

        if (v.getId() == R.id.send) {
                if (hasRequiredFields()) {
                    ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getFeedbackUrl(),
                            ApiEndpoints.getDefaultParams(context), this,
                            SmsLimitParser.class);
                    request.addParam(new BasicNameValuePair("subject", subject));
                    request.addParam(new BasicNameValuePair("msg",
                            ((EditText) findViewById(R.id.message)).getText().toString()));
                    request.addParam(new BasicNameValuePair("firstname", userProfile.firstName));
                    request.addParam(new BasicNameValuePair("lastname", userProfile.lastName));
                    request.addParam(new BasicNameValuePair("email", userProfile.email));
                    // Coordinates are optional; without a location the request goes out without
                    // them.
                    if (lastLocation != null){
                        request.addParam(new BasicNameValuePair("longitude", String.valueOf(lastLocation.getLongitude())));
                        request.addParam(new BasicNameValuePair("latitude", String.valueOf(lastLocation.getLatitude())));

                    }

                    userProfile.addRequestParams(request);

                    request.execute();
                } else {
                    showValidationError(R.string.validation_required);
                }
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        logSelectItem("touch_feedback");

        setContentView(R.layout.feedback);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.title_feedback));

        // The listitem row serves as the subject header, and its title view shows either the
        // current subject or the placeholder.
        subjectLabel = (TextView) findViewById(R.id.listitem).findViewById(R.id.title);
        subjectList = (ListView) findViewById(R.id.list);

        // Five fixed subjects; the chosen text itself, not its index, is sent as the subject.
        String[] results = {
                getString(R.string.feedback_0),
                getString(R.string.feedback_1),
                getString(R.string.feedback_2),
                getString(R.string.feedback_3),
                getString(R.string.feedback_4),

        };

        subjectAdapter = new AreaAdapter(context, results);
        subjectList.setAdapter(subjectAdapter);
        subjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a subject shows it in the header, stores it for sending and collapses
                // the list.
                String selected = subjectAdapter.getItem(position).toString();
                subjectLabel.setText(selected);
                subject = selected;
                subjectList.setVisibility(View.GONE);

            }

        });

        subjectLabel.setText(R.string.label_choose_message_subject);
        subjectLabel.setTextColor(getResources().getColor(R.color.gray_text));

        // Tapping the header opens or closes the list.
        findViewById(R.id.listitem).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (subjectList.getVisibility() == View.VISIBLE)
                    subjectList.setVisibility(View.GONE);
                else
                    subjectList.setVisibility(View.VISIBLE);
            }
        });
        // May trigger the permission request inside getLocationFromProvider; the user's answer
        // comes back in onRequestPermissionsResult.
        lastLocation = getBestLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 109 is the location request code. On a grant the location is read again; on a denial
        // lastLocation stays as it was.
        if (requestCode == 109){
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                lastLocation = getBestLocation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}

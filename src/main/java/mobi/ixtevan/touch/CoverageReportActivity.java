/*
 * Collects a coverage report from a form and posts it to the coverage feedback endpoint, then
 * closes the screen once a response arrives. Two image buttons act as voice and data checkboxes.
 * Their flags survive recreation through the saved-instance bundle and are repainted in onCreate.
 * submit requires three filled text fields and at least one ticked flag. It then builds form pairs
 * from the fields, the flags and optional launch-intent extras, adds a readable multi-line msg
 * summary, and runs an ApiRequestTask with this activity as listener.
 */
package mobi.ixtevan.touch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;

import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

import app.content.BaseResponseParser;

import app.result.ApiResult;

public class CoverageReportActivity extends BaseActivity {

    /**
     * Checkbox flags shown by the toggle buttons. Only toggleData and toggleVoice change them, and
     * onSaveInstanceState writes both so recreation keeps the user's choice.
     */
    private boolean voiceChecked = false;
    private boolean dataChecked = false;

    private ImageButton voiceButton = null;
    private ImageButton dataButton = null;

    /**
     * Any response delivered to this listener closes the form; the reply content is not inspected.
     */
    @Override
    public void onResponse(ApiResponse result) {
        finish();
    }

    /**
     * True when the EditText holds a character other than leading or trailing whitespace, so a
     * field of only spaces counts as empty.
     */
    private boolean isFilled(int id){
        return getText2(id).trim().length()>0;
    }

    private String getText2(int id){
        return ((EditText)findViewById(id)).getText().toString();
    }

    /**
     * Wraps an intent string extra as a form pair under the same key, or returns null when the
     * extra is absent so callers can skip it.
     */
    private NameValuePair getExtraPair(Intent intent, String key){
        String temp = intent.getStringExtra(key);
        if(temp!=null)
            return new BasicNameValuePair(key,temp);
        else
            return null;
    }

    private void submit() {
        // All three fields are required before the connection type is checked; below they are sent
        // as area, street and building.
        if(isFilled(R.id.usernameText) && isFilled(R.id.phoneText) && isFilled(R.id.textAddress)){
            // With neither connection type ticked, only a toast is shown and nothing is sent.
            if(!voiceChecked && !dataChecked){
                runOnUiThread(new Runnable() {
                    public void run() { Toast.makeText(context, R.string.bad_coverage_connection_type, Toast.LENGTH_SHORT).show(); }
                });
            }else{
                Intent intent = getIntent();
                // Without a launch intent nothing is sent and no message is shown.
                if(intent != null) {
                    List<NameValuePair> pairs = new LinkedList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("area",((TextView)findViewById(R.id.usernameText)).getText().toString()));
                    pairs.add(new BasicNameValuePair("street",((TextView)findViewById(R.id.textAddress)).getText().toString()));
                    pairs.add(new BasicNameValuePair("building",((TextView)findViewById(R.id.phoneText)).getText().toString()));
                    // Ticking only voice gives "voice", only data gives "data", and both gives
                    // "both".
                    pairs.add(new BasicNameValuePair("type",dataChecked && voiceChecked?"both":dataChecked?"data":voiceChecked?"voice":"unknown"));

                    NameValuePair temp = getExtraPair(intent, "subject");
                    if(temp!=null){ pairs.add(temp); }

                    temp = getExtraPair(intent, "firstname");
                    if(temp!=null){ pairs.add(temp); }

                    temp = getExtraPair(intent, "lastname");
                    if(temp!=null){ pairs.add(temp); }

                    temp = getExtraPair(intent, "email");
                    if(temp!=null){ pairs.add(temp); }

                    NameValuePair latPair = getExtraPair(intent, "latitude");
                    // A coordinate is sent only when present and not exactly the string "0"; "0.0"
                    // differs as a string and is still sent.
                    if(latPair !=null && !latPair.getValue().equals("0")){ pairs.add(latPair); }

                    NameValuePair lngPair = getExtraPair(intent, "longitude");
                    if(lngPair !=null && !lngPair.getValue().equals("0")){ pairs.add(lngPair); }

                    String extraMsg = intent.getStringExtra("msg");
                    // A missing msg extra becomes an empty string, so its summary line has nothing
                    // after the label.
                    if(extraMsg==null){extraMsg="";}
                    StringBuffer sb = new StringBuffer();
                    // The location line appends the pair objects themselves, so it shows Apache's
                    // name=value text such as latitude=33.9. It shows null when the extra was
                    // missing, and it still shows a 0 coordinate that was left out of the form
                    // pairs.
                    sb.append(getString(R.string.location)).append(": ").append(latPair).append(", ").append(lngPair).append("\n");
                    sb.append(getString(R.string.extra_message)).append(": ").append(extraMsg).append("\n");
                    sb.append(getString(R.string.town_city)).append(": ").append(getText2(R.id.usernameText)).append("\n");
                    sb.append(getString(R.string.street)).append(": ").append(getText2(R.id.textAddress)).append("\n");
                    sb.append(getString(R.string.building_number)).append(": ").append(getText2(R.id.phoneText)).append("\n");
                    sb.append(getString(R.string.connection_type)).append(": ");

                    // Mirrors the type pair but uses localized labels, joined with " & " when both
                    // are ticked.
                    if(voiceChecked && dataChecked){
                        sb.append(getString(R.string.voice)).append(" & ").append(getString(R.string.data));
                    }else if(voiceChecked){
                        sb.append(getString(R.string.voice));
                    }else if(dataChecked){
                        sb.append(getString(R.string.data));
                    }

                    String msg = sb.toString();
                    pairs.add(new BasicNameValuePair("msg",msg));

                    // Shared request parameters from ApiEndpoints are appended after the report
                    // fields.
                    pairs.addAll(ApiEndpoints.buildRequestParams(context, false));

                    ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getCoverageFeedbackUrl(), pairs, this, BaseResponseParser.class);
                    // The user profile adds its own parameters before the request is executed.
                    userProfile.addRequestParams(request);
                    request.execute();
                }
            }
        }else{
            // Shown when any of the three text fields is blank.
            runOnUiThread(new Runnable() { public void run() { Toast.makeText(context, 2131886390, Toast.LENGTH_SHORT).show(); } });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The flags are written before calling super; onCreate reads them back with false as the
        // default.
        if( outState!=null ){
            outState.putBoolean("voiceChecked",voiceChecked);
            outState.putBoolean("dataChecked",dataChecked);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart(ApiResult<String> apiResult) {
        super.onStart(apiResult);
    }

    /**
     * Routes clicks by view id; the toggles pass true so the flag flips and the image follows.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submitBtn) {
                submit();
        } else if (id == R.id.toggle_data) {
                toggleData(true);
        } else if (id == R.id.toggle_voice) {
                toggleVoice(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_badcoverage2");
        setContentView(R.layout.activity_coverage_report);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.hyperlink_coverage_report));
        TextView usernameTxt = (TextView)findViewById(R.id.usernameText);
        // Prefills the first field from the area extra of the launch intent.
        usernameTxt.setText(getIntent().getStringExtra("area"));

        // Flags are restored before the toggles below repaint the buttons.
        if(savedInstanceState!=null){
            voiceChecked = savedInstanceState.getBoolean("voiceChecked",false);
            dataChecked = savedInstanceState.getBoolean("dataChecked",false);
        }

        // Passing false repaints without flipping. A restored dataChecked of true keeps the on
        // image, and the first tap then turns it off.
        toggleData(false);
        toggleVoice(false);
    }

    private void toggleData(boolean toggle){
        // The button is looked up on first use and cached for later calls.
        if(dataButton==null) { dataButton = (ImageButton) findViewById(R.id.toggle_data); }
        dataChecked = toggle?!dataChecked:dataChecked;

        if(dataChecked){
            dataButton.setImageResource(R.drawable.checkbox_on_background);
        }else{
            dataButton.setImageResource(R.drawable.checkbox_off_background);
        }
    }

    private void toggleVoice(boolean toggle){
        if(voiceButton==null) { voiceButton = (ImageButton) findViewById(R.id.toggle_voice); }
        voiceChecked = toggle?!voiceChecked:voiceChecked;

        if(voiceChecked){
            voiceButton.setImageResource(R.drawable.checkbox_on_background);
        }else{
            voiceButton.setImageResource(R.drawable.checkbox_off_background);
        }
    }

}

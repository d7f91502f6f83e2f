/*
 * Shows how many days a candle has left and animates the candle frame by frame. On resume, the
 * state is fetched through an ApiRequestTask whose DaysLeftParser reply lands in onResponse. The
 * fetch is either the pay request after a donation or the state request for a complete profile.
 * onResponse shows the count, lowers the candle container in proportion to the days already gone,
 * and starts a drawable animation. playFrames reschedules itself on the shared Handler every 70 ms
 * and advances the shared frame counter. Button clicks open CandleDialog in one of three modes, or
 * fetch the donor list for it.
 */
package mobi.ixtevan.touch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;
import app.billing.ListResponse;
import app.content.DaysLeftParser;
import app.model.Option;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.ui2.CandleDialog;
import app.result.ApiResult;

public class CCCLActivity extends BaseActivity implements View.OnClickListener {
    TextView daysText;
    View donateButton, loadingView,contentView;
    CandleDialog donateDialog;
    View candleContainer;
    ImageView candleImage, extraImage;
    ArrayList<Option> donors;
    /**
     * Only startAnimation sets this, and this class never clears it, so the candle offset in
     * onResponse is applied at most once per instance.
     */
    boolean animating = false;
    /**
     * Index of the next frame to show; playFrames reads and advances it, and startAnimation resets
     * it.
     */
    int frame = 0;
    /**
     * Carries the animation's delayed runnables; removing all of its callbacks stops the
     * animation.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_cccl");
        setContentViewWithBackground(R.layout.cccl_screen, true);
        loadingView = findViewById(R.id.cccl_loading_layout);
        contentView = findViewById(R.id.cccl_content_layout);
        donateButton = findViewById(R.id.donateButton);

        daysText = (TextView) findViewById(R.id.left_days_text);
        candleContainer = findViewById(R.id.candleLayout);
        candleImage = (ImageView) findViewById(R.id.candleImage);
        extraImage = (ImageView) findViewById(R.id.cccl_flame);
    }

    /**
     * Clearing pending callbacks first keeps a single playFrames chain alive, so a second call
     * replaces the running animation rather than starting two chains that both advance frame.
     */
    private void startAnimation(String prefix, int start, int end) {
        handler.removeCallbacksAndMessages(null);
        animating = true;
        frame = start;
        playFrames(prefix, start, end);
    }

    /**
     * Asks the config endpoint for the light-candle list and shows it in CandleDialog mode 1, a
     * dialog the user cannot dismiss by cancelling; the list items are also kept in donors.
     */
    private void requestDonation() {
        List<NameValuePair> params = ApiEndpoints.buildRequestParams(this, true);
        params.add(new BasicNameValuePair("type", "light-candle"));
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getAppConfigUrl(), params, new TaskListener() {
            @Override
            public void onStart(ApiResult<String> result) {
                stopLoading();
            }

            @Override
            public void onFinish() {
                startLoading();
            }

            @Override
            public void onResult(ApiResponse response) {
                donors = new ArrayList<Option>();
                stopLoading();
                ListResponse donateResponse = (ListResponse) response;
                donors = donateResponse.getItems();
                donateDialog = CandleDialog.newInstance(1, donateResponse);
                donateDialog.setCancelable(false);
                donateDialog.show(getSupportFragmentManager(), "DONATE");
            }
        }, ListResponse.class);
        userProfile.addRequestParams(task);
        task.execute();
    }

    @Override
    @SuppressLint("NewApi")
    public void onResponse(ApiResponse response) {
        // The cast relies on the requests that report to this activity being parsed with
        // DaysLeftParser, as both requests built in onResume are.
        int daysLeft = ((DaysLeftParser) response).getDaysLeft();

        if (daysLeft > 0) {
            // The value event is logged only when both the donated flag and a positive "amount"
            // extra (the String CandleDialog puts) are present.
            String amount = getIntent().getStringExtra("amount");
            if (getIntent().getBooleanExtra("donated", false) && amount != null && Double.parseDouble(amount) > 0) {
                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                logger.logEvent(getString(R.string.value_event), Double.parseDouble(amount));
            }

            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            donateButton.setVisibility(View.VISIBLE);
            if (daysLeft == 1) {
                daysText.setText(daysLeft + " day");

            } else {
                daysText.setText(daysLeft + " days");
            }
            // The candle track is split into 30 equal steps, one per day gone. Example: daysLeft
            // 20 with the banner top at 900 px and the container top at 300 px gives space 600 /
            // 30 = 20 and day_diff 10, so the candle drops 200 px. Integer division drops any
            // remainder of the height.
            int day_diff = 30 - daysLeft;

            int space = (findViewById(R.id.bannerImage).getTop() - candleContainer.getTop()) / 30;

            if (!animating) {
                candleContainer.setY(candleContainer.getY() + (day_diff * space) );
                startAnimation("@drawable/c_", 0, 15);
            }
        } else if (daysLeft == 0) {
            // With no days left the s_ set loops over frames 0 to 62; a negative count changes
            // nothing on screen.
            startAnimation("@drawable/s_", 0, 62);
        }
    }

    /**
     * Schedules one frame 70 ms ahead, and from inside that runnable the next call, so the
     * animation runs until the handler's callbacks are removed. The drawable is looked up by name,
     * prefix plus frame number, and getIdentifier returns 0 when no such resource exists.
     */
    public void playFrames(final String nameSprefix, final int start, final int end) {

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String name = nameSprefix + frame;

                final int id = getResources().getIdentifier(name, null, getPackageName());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        candleImage.setImageResource(id);
                    }
                });
                ++frame;
                // Here frame has just passed end. Example: with start 0 and end 62, after frame 62
                // is shown frame becomes 63 and is reset to 0.
                if (frame == end + 1) {
                    // after the first 16 frames, keep looping over frames 16 to 62
                    if (end == 15) {
                        // frame is already 16 here, so the new chain continues without skipping or
                        // repeating a frame, and after frame 62 it wraps back to 16 rather than 0.
                        playFrames(nameSprefix, 16, 62);
                        return;

                    } else
                        frame = start;
                }
                playFrames(nameSprefix, start, end);
            }
        }, 70);
    }

    @Override
    public void onStart(ApiResult<String> result) {
        super.onStart(result);

    }

    @Override
    protected void onDestroy() {
        // Removing the callbacks first stops the frame chain from posting again and touching
        // candleImage after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cccl_action_back) {
                openRemoteUrl();
        } else if (id == R.id.cccl_readmore) {
                logSelectItem("touch_cccl_information");
                // The number passed to newInstance selects what CandleDialog shows; modes 0 and 2
                // get an empty ListResponse, and only mode 1, from requestDonation, gets fetched
                // items.
                donateDialog = CandleDialog.newInstance(0, new ListResponse());
                donateDialog.setCancelable(false);
                donateDialog.show(getSupportFragmentManager(), "DONATE");
        } else if (id == R.id.donateButton) {
                donateDialog = CandleDialog.newInstance(2, new ListResponse());
                donateDialog.setCancelable(false);
                donateDialog.show(getSupportFragmentManager(), "DONATE");
        } else if (id == R.id.see_donors) {
                requestDonation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println(">>>>>>>>>>onResume>>>>>>>1isValid>>>>"+userProfile.isComplete());
        System.out.println(">>>>>>>>>>onResume>>>>>>>1show>>>>"+userProfile.showCccl);
        // A complete profile that is not flagged to show this screen closes it with result code
        // 106 for the caller.
        if (userProfile != null && userProfile.isComplete()) {
            if (!userProfile.showCccl) {
                setResult(106);
                finish();
            }

        }
        // After a donation, the pay request sends the "amount" extra as a string, once, and its
        // DaysLeftParser reply drives onResponse. Otherwise (and when the screen comes back) only a
        // complete profile fetches the current state.
        if (getIntent().getBooleanExtra("donated", false) && refreshPending) {
            List<NameValuePair> params = ApiEndpoints.getDefaultParams(context);
            params.add(new BasicNameValuePair("amount", "" + getIntent().getStringExtra("amount")));
            ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getPayCandleUrl(), params, this, DaysLeftParser.class);
            userProfile.addRequestParams(task);
            task.execute();
            refreshPending = false;
        } else if (userProfile != null && userProfile.isComplete()) {
            ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getCandleStateUrl(), ApiEndpoints.getDefaultParams(context), this, DaysLeftParser.class);
            userProfile.addRequestParams(task);
            task.execute();
            refreshPending = false;
        }
    }
}

/*
 * Shows a credit-card reward form: it loads monthly and gift options, lets the user pick one of
 * each from two collapsible lists, and submits the pair. Requests run with this activity as
 * listener, and the state field records which request was sent last. onResponse therefore either
 * fills the form from the options reply or closes the screen after a submit. Loading is started
 * from onResume and gated by shouldRefresh, which onCreate sets and onActivityResult resets from
 * the result code. The lists are plain child views of LinearLayouts, and back closes an open list
 * before leaving.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shush.android.util.ShushScroll;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;

import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

import app.content.RewardsParser;

import app.list.AreaAdapter;

public class CreditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Retry panel, hidden in onCreate and shown from onStart.
     */
    ShushScroll scroll;

    /**
     * Latest options reply; the list-item handlers index its months and rewards, and its card type
     * goes into the submit.
     */
    RewardsParser response;
    /**
     * Entries picked from the two lists; onClick sends nothing until both are non-null.
     */
    RewardsParser.RewardEntry selectedMonthly;
    RewardsParser.RewardEntry selectedGift;

    /**
     * state tells onResponse which request a reply belongs to. It is set just before each
     * request is sent.
     */
    private static final int CREDIT_OPTIONS = 0;
    private static final int SAL_TASK = 1;
    private int state = CREDIT_OPTIONS;

    @Override
    public void onResponse(ApiResponse result) {
        // The reply is read according to the request sent last; a submit reply only closes the
        // screen.
        switch(state){
            case SAL_TASK: {
                finish();
                break;
            }
            case CREDIT_OPTIONS: {
                // The options request is built with RewardsParser in loadData, so the cast matches
                // that parser.
                response = (RewardsParser) result;
                setTextOrHide(R.id.monthlyQuestion, response.getHeader1());

                // Previous rewards appear only when the reply asks for them; the holder is cleared
                // first so a reload does not duplicate rows.
                if(response.getShowExtra()){
                    (findViewById(R.id.monthlyInfo2)).setVisibility(View.VISIBLE);
                    setTextOrHide(R.id.monthlyQuestionExtra, response.getExtraText());
                    ArrayList<String> extras = response.getPreviousRewards();

                    LinearLayout holder = (LinearLayout) findViewById(R.id.previousmonthlyrewards);
                    holder.removeAllViews();
                    for(int i=0; i < extras.size(); ++i){
                        TextView tmp = (TextView) inflateAndStyle(R.layout.listgrid);
                        tmp.setText(extras.get(i));
                        holder.addView(tmp);
                    }
                }else{
                    (findViewById(R.id.monthlyInfo2)).setVisibility(View.GONE);
                }

                (findViewById(R.id.monthlyInfoExtra)).setVisibility(View.VISIBLE);
                setTextOrHide(R.id.rewardQuestion, response.getHeader2());
                setTextOrHide(R.id.monthlyTextNote, response.getMonthTag());
                setTextOrHide(R.id.monthlyTextFootNote, response.getMonthTagExtra());
                // Month names become the adapter's strings; each generated row is added straight
                // into listCons after the container is emptied.
                String[] arr = new String[response.getMonths().size()];
                for (int i = 0; i < response.getMonths().size(); i++) {
                    arr[i] = response.getMonths().get(i).getName();
                }

                ((LinearLayout) findViewById(R.id.listCons)).removeAllViews();
                AreaAdapter adp = new AreaAdapter(context, arr);
                for (int i = 0; i < adp.getCount(); i++) {
                    View view = adp.getView(i, null, null);
                    // The loop index is copied to a final local so each row's listener picks its
                    // own entry, read from the current response at click time.
                    final int index = i;
                    ((LinearLayout) findViewById(R.id.listCons)).addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedMonthly = response.getMonths().get(index);
                            ((TextView) findViewById(R.id.monthlyCons).findViewById(R.id.toolbar_title)).setText(selectedMonthly.getName());
                            findViewById(R.id.listCons).setVisibility(View.GONE);
                        }
                    });
                }

                (findViewById(R.id.monthlyCons)).setVisibility(View.VISIBLE);
                (findViewById(R.id.monthlyCons)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the month header first closes the gift list, then toggles the
                        // month list.
                        if (findViewById(R.id.listMonthly).getVisibility() == View.VISIBLE)
                            findViewById(R.id.listMonthly).setVisibility(View.GONE);
                        if (findViewById(R.id.listCons).getVisibility() == View.VISIBLE)
                            findViewById(R.id.listCons).setVisibility(View.GONE);
                        else
                            findViewById(R.id.listCons).setVisibility(View.VISIBLE);
                    }
                });

                setTextOrHide(R.id.rewardNote, response.getRewardTag());
                setTextOrHide(R.id.rewardTextFootNote, response.getRewardTagExtraText());
                // The same array variable is rebuilt, sized to the rewards list, for the gift
                // rows.
                arr = new String[response.getRewards().size()];
                for (int i = 0; i < response.getRewards().size(); i++) {
                    arr[i] = response.getRewards().get(i).getName();
                }

                ((LinearLayout) findViewById(R.id.listMonthly)).removeAllViews();
                adp = new AreaAdapter(context, arr);
                for (int i = 0; i < adp.getCount(); i++) {
                    View view = adp.getView(i, null, null);
                    final int index = i;
                    ((LinearLayout) findViewById(R.id.listMonthly)).addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedGift = response.getRewards().get(index);
                            ((TextView) findViewById(R.id.rewardMonthly).findViewById(R.id.toolbar_title)).setText(selectedGift.getName());
                            findViewById(R.id.listMonthly).setVisibility(View.GONE);
                        }
                    });
                }
                (findViewById(R.id.rewardMonthly)).setVisibility(View.VISIBLE);
                (findViewById(R.id.rewardMonthly)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the month list is open, this tap only closes it; a second tap is
                        // needed to open the gift list.
                        if (findViewById(R.id.listCons).getVisibility() == View.VISIBLE)
                            findViewById(R.id.listCons).setVisibility(View.GONE);
                        else if (findViewById(R.id.listMonthly).getVisibility() == View.VISIBLE)
                            findViewById(R.id.listMonthly).setVisibility(View.GONE);
                        else
                            findViewById(R.id.listMonthly).setVisibility(View.VISIBLE);
                    }
                });
                (findViewById(R.id.create)).setVisibility(View.VISIBLE);

                break;
            }
        }
    }

    /**
     * True when the next onResume should send the options request.
     */
    boolean shouldRefresh = true;

    protected void loadData() {
        // Reset before sending so the reply is handled as options data.
        state = CREDIT_OPTIONS;
        ApiRequestTask request = new ApiRequestTask(
                ApiEndpoints.getTouchCreditUrl(), ApiEndpoints.getDefaultParams(context), this, RewardsParser.class);
        userProfile.addRequestParams(request);
        request.execute();
    }

    @Override
    public void onStart(ApiResult<String> apiResult) {
        super.onStart(apiResult);

        // Whenever onStart is called, the popScroll panel appears with a retry button that hides
        // it and sends the options request again.
        scroll.setVisibility(View.VISIBLE);
        Button retry = (Button) scroll.findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                scroll.setVisibility(View.GONE);
                loadData();
            }
        });
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this before onResume, so RESULT_OK from the launched screen triggers a
        // reload on return and any other code suppresses it.
        shouldRefresh = resultCode == RESULT_OK;

    }

    @Override
    public void onBackPressed() {
        // Back first closes whichever list is open, and leaves the screen only when neither is
        // visible.
        if (findViewById(R.id.listCons).getVisibility() == View.VISIBLE)
            findViewById(R.id.listCons).setVisibility(View.GONE);
        else if (findViewById(R.id.listMonthly).getVisibility() == View.VISIBLE)
            findViewById(R.id.listMonthly).setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    private void setTextOrHide(int element, String textVal) {
        // A null text makes the view INVISIBLE, so it keeps its layout space; if the view is not a
        // TextView, the cast failure is only logged.
        if (textVal == null) {
            findViewById(element).setVisibility(View.INVISIBLE);
        } else {
            findViewById(element).setVisibility(View.VISIBLE);
            try {
                ((TextView) findViewById(element)).setText(textVal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent until both a month and a gift entry have been picked.
        if (selectedMonthly == null ||
                selectedGift == null)
            return;

        // Set before sending so onResponse finishes the activity when the submit reply arrives.
        state = SAL_TASK;
        ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getSubmitCreditUrl(), ApiEndpoints.getDefaultParams(context), this, RewardsParser.class);
        userProfile.addRequestParams(request);
        request.addParam(new BasicNameValuePair("monthlyname", selectedMonthly.getName()));
        request.addParam(new BasicNameValuePair("monthly", selectedMonthly.getValue()));
        request.addParam(new BasicNameValuePair("giftname", selectedGift.getName()));
        request.addParam(new BasicNameValuePair("gift", selectedGift.getValue()));
        // The card type comes from the options reply that filled the lists.
        request.addParam(new BasicNameValuePair("cardtype", response.getCardType()));
        request.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_creditcard");
        setContentView(R.layout.credit_activity);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.hyperlink_cc));
        scroll = (ShushScroll) findViewById(R.id.popScroll);
        scroll.setVisibility(View.GONE);

        // Makes the first onResume load the options.
        shouldRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!shouldRefresh)
            return;

        // With a complete profile, options load only when the card is shown, and shouldRefresh
        // then drops so later resumes skip reloading. A complete profile without the card closes
        // the screen. A missing or incomplete profile leaves shouldRefresh true, so the next
        // resume tries again.
        if (userProfile != null && userProfile.isComplete() && userProfile.isCardShown()) {
            loadData();
            shouldRefresh = false;
        } else if (userProfile != null && userProfile.isComplete() && !userProfile.isCardShown()) {
            finish();
        }
    }

}

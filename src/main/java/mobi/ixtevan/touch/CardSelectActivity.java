/*
 * Lets the user pick one of five voucher cards for a recharge target passed in the intent. On
 * proceed, it sends the target's number and the card's day count to the e-recharge endpoint, and
 * the URL in the UrlParser reply is opened with an ACTION_VIEW intent. The cards are inflated in
 * order into a LinearLayout, and the chosen card is tracked as its index in selectedIndex, which
 * survives recreation through the saved instance state. Proceeding also needs the number
 * visibility toggle switched on.
 */
package mobi.ixtevan.touch;

import app.widget.AppUtils;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;
import app.content.UrlParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

public class CardSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parallel to cardImages and to the card title, message and price string arrays: index i of
     * each describes the same card, so each resource array needs at least five entries.
     */
    private static final String[] voucherDays = {"10", "20", "30", "60", "90"};
    private static final int[] cardImages = {R.drawable.card_10_days, R.drawable.card_20_days, R.drawable.card_30_days, R.drawable.card_60_days, R.drawable.card_90_days};
    private LinearLayout cardList;
    /**
     * The recharge target read from the "details" intent extra; submitVoucher sends its number as
     * the receiver.
     */
    ERechargeActivity.RechargeTarget details;
    /**
     * Not saved with the instance state, so it starts false again after recreation, while
     * selectedIndex is restored.
     */
    private boolean numberVisible = false;

    /**
     * -1 means no card is chosen; otherwise it is the position of the chosen card, which is also
     * its child index in cardList.
     */
    private int selectedIndex = -1;

    private void showError(int string) {
        showMessageDialog(getString(R.string.netflix_recharge_header), getString(string), false);
    }

    private void initCardList() {
        cardList = (LinearLayout) findViewById(R.id.card_options);
    }

    /**
     * Only reached with a card selected, so selectedIndex is a valid index into voucherDays; for
     * example, index 3 sends voucherdays 60.
     */
    private void submitVoucher() {
        List<NameValuePair> params = ApiEndpoints.getDefaultParams(context);
        params.add(new BasicNameValuePair("receiver", details.getNumber()));
        params.add(new BasicNameValuePair("voucherdays", voucherDays[selectedIndex]));
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getErechargeV2Url(), params, this, UrlParser.class);
        userProfile.addRequestParams(task);
        task.execute();
    }

    private void toggleNumberVisibility() {
        ImageButton visibility = (ImageButton) findViewById(R.id.voucherGage);
        numberVisible = !numberVisible;
        if (numberVisible) {
            visibility.setImageResource(R.drawable.ic_main_visible);
        } else {
            visibility.setImageResource(R.drawable.ic_main_invisible);
        }
    }

    @Override
    public void onResponse(ApiResponse response) {
        String url = ((UrlParser) response).getUrl();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cardProceed) {
                // Both a chosen card and the visible-number state are needed; if either is
                // missing, the same select_card message is shown.
                if (selectedIndex == -1 || !numberVisible) {
                    showError(R.string.select_card);
                } else
                    submitVoucher();
        } else if (id == R.id.voucherGage) {
                toggleNumberVisibility();
        } else if (id == R.id.netflix_card_tc) {
                AppUtils.openCustomTab(context,ApiEndpoints.getErechargeTermsUrl());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the cards are built, so the loop below can mark the restored card as
        // selected.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("selected");
        }
        setContentView(R.layout.card_select_screen);
        ((TextView) findViewById(R.id.title_1)).setText(getString(R.string.lbl_select_voucher));
        initCardList();

        details = (ERechargeActivity.RechargeTarget) getIntent().getSerializableExtra("details");

        String[] cardTitles = getResources().getStringArray(R.array.erecharge_card_titles);
        String[] cardMessages = getResources().getStringArray(R.array.erecharge_card_messages);
        String[] cardPrices = getResources().getStringArray(R.array.erecharge_card_price);

        for (int i = 0; i < cardImages.length; i++) {
            View cardLayout = LayoutInflater.from(this).inflate(R.layout.card_item, cardList, false);
            ((TextView) cardLayout.findViewById(R.id.cardTitle)).setText(cardTitles[i]);
            ((TextView) cardLayout.findViewById(R.id.cardText)).setText(cardMessages[i]);
            ((TextView) cardLayout.findViewById(R.id.recharge_card_price)).setText(cardPrices[i]);
            ((ImageView) cardLayout.findViewById(R.id.cardImage)).setImageResource(cardImages[i]);
            // The tag carries the card's position, and cardList's children are later looked up by
            // that same number, so the position has to match the child index, which holds because
            // the cards are added in this order.
            cardLayout.setTag(Integer.valueOf(i));
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    // Tapping the chosen card again does nothing; otherwise the old card's
                    // selected state and radio mark are cleared before the new card's are set, so
                    // at most one card shows as selected.
                    if (index != selectedIndex) {
                        if (selectedIndex != -1) {
                            cardList.getChildAt(selectedIndex).setSelected(false);
                            cardList.getChildAt(selectedIndex).findViewById(R.id.radioImage).setVisibility(View.GONE);
                        }
                        selectedIndex = index;
                        cardList.getChildAt(selectedIndex).setSelected(true);
                        cardList.getChildAt(selectedIndex).findViewById(R.id.radioImage).setVisibility(View.VISIBLE);
                    }
                }
            });
            if (selectedIndex == i) {
                cardLayout.setSelected(true);
                cardLayout.findViewById(R.id.radioImage).setVisibility(View.VISIBLE);
            }

            cardList.addView(cardLayout);
        }

        TextView view = (TextView) findViewById(R.id.netflix_card_tc);
        Spannable text = (Spannable) view.getText();
        int index_0 = text.toString().indexOf(getString(R.string.netflix_tnc));
        int index_1 = getString(R.string.netflix_tnc).length() + index_0;
        text.setSpan(new UnderlineSpan(), index_0, index_1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An underline plus black text for both the normal and the link colour marks the terms
        // words; the size of -1 keeps the text size unchanged.
        TextAppearanceSpan highlightSpanText = new TextAppearanceSpan(
                null, Typeface.NORMAL, -1,
                getResources().getColorStateList(R.color.black),
                getResources().getColorStateList(R.color.black));
        text.setSpan(highlightSpanText, index_0, index_1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the chosen index, -1 when none, for onCreate to restore.
        outState.putInt("selected", selectedIndex);
        super.onSaveInstanceState(outState);
    }
}

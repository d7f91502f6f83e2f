/*
 * Builds the balance screen: a request for the account's balances, with an optional selected
 * subscriber, is answered in onResponse, which rebuilds a card for each Catalog through
 * createSubscriberCard. Each card gets a row for each CatalogEntry, filled by bindTextView and
 * given an icon by bindIcon, or by bindUsageProgress for "whatsapp" entries. The response also
 * decides which payment and invoice-history buttons show and, on the first load, sets up the
 * subscriber header as either a spinner or a single number. The initialLoad and selectedSubscriber
 * fields are shared between onResponse, the spinner listener and loadBalance, so a later spinner
 * choice reloads for that subscriber. onStart swaps in the error pane, whose retry button restores
 * the content pane and loads again.
 */
package mobi.ixtevan.touch;

import app.attr.BoldFirstAdapter;
import app.attr.NamedType;
import app.base.BaseActivity;
import app.billing.BalanceResponse;
import app.model.Catalog;
import app.model.CatalogEntry;
import app.model.Conditions;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.widget.PrefsHelper;
import app.widget.StyledText;
import app.sections.SectionManager;

import app.result.ApiResult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.shush.android.util.ShushScroll;

import org.apache.http.message.BasicNameValuePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import mobi.ixtevan.touch.util.PercentImageView;
import mobi.ixtevan.touch.util.ResizableTextView;

public class BalanceActivity extends BaseActivity implements View.OnClickListener {
    TextView labelView;
    TextView singleNumberView;
    TextView helperView;
    TextView amountView;
    /**
     * Maps an entry's type string to a bundled icon; the lookup is exact, so a type in another
     * letter case gets no mapped icon, even though the "data" and "whatsapp" checks ignore case.
     */
    private static HashMap<String, Integer> iconsByType = new HashMap<>();
    ShushScroll errorView;
    ShushScroll contentView;
    SwipeRefreshLayout refreshLayout;
    Spinner numberSpinner;
    /**
     * Stays true until the spinner's first selection callback or a single-subscriber response;
     * while true, onResponse builds the subscriber header and the spinner's first callback does
     * not reload.
     */
    boolean initialLoad = true;
    /**
     * Empty means no subscriber has been picked; then neither the request nor the usage intent
     * gets a "selected_subscriber" value.
     */
    String selectedSubscriber = "";

    static {
        // Keys are compared with entry.getType() in bindIcon; a type missing here leaves iconRes
        // null, and bindIcon then only shows a remote image if the entry has one.
        iconsByType.put("line", R.drawable.ic_line);
        iconsByType.put("voice", R.drawable.ic_voice_notifications);
        iconsByType.put("sms", R.drawable.ic_sms);
        iconsByType.put("data", R.drawable.ic_data_notification);
        iconsByType.put("friend", R.drawable.ic_connected_friend);
        iconsByType.put("advancedpayment", R.drawable.ic_advanced_payment);
        iconsByType.put("campus", R.drawable.ic_campus);
    }

    // Without text the view is hidden: GONE when setVisible is set, otherwise INVISIBLE.
    private boolean bindTextView(TextView targetView, StyledText text, boolean setVisible) {
        // A null StyledText, a null text and an empty text are all treated as nothing to show.
        if (text == null || text.getText() == null || text.getText().length() == 0) {
            if (setVisible) {
                targetView.setVisibility(View.GONE);
            } else {
                targetView.setVisibility(View.INVISIBLE);
            }
            return false;
        }
        targetView.setVisibility(View.VISIBLE);
        // The link colour is set on the StyledText itself before it is applied, so the passed
        // object is changed too.
        text.setLinkColor(getResources().getColor(R.color.theme_color));
        text.applyTo(targetView);
        return true;
    }

    private void loadBalance() {
        // The response is parsed as BalanceResponse and, with this activity as callback, reaches
        // onResponse.
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getBalancesUrl(), ApiEndpoints.buildRequestParams(context, true), this, BalanceResponse.class);
        // The subscriber parameter is added only once one has been picked in the spinner, so the
        // first load asks for the default view.
        if (selectedSubscriber != null && !selectedSubscriber.isEmpty()) {
            task.addParam(new BasicNameValuePair("selected_subscriber", selectedSubscriber));
        }
        // The profile adds its own parameters after the subscriber one, just before the task runs.
        userProfile.addRequestParams(task);
        task.execute();
        // The screen has asked for its content.
        refreshPending = false;
    }

    /**
     * Passes the same selected subscriber on, so the usage screen is for the number whose card was
     * tapped.
     */
    private void openUsage() {
        Intent i = new Intent(this, UsageActivity.class);
        if (selectedSubscriber != null && !selectedSubscriber.isEmpty()) {
            i.putExtra("selected_subscriber", selectedSubscriber);
        }
        startActivity(i);
    }

    @SuppressLint("NewApi")
    private View createSubscriberCard(Catalog catalog) {
        // Builds one card: a header from the catalog, then one inflated row per entry appended to
        // the card's content layout.
        LinearLayout subscriberCard = (LinearLayout) inflateAndStyle(R.layout.snippet_balance_card);
        LinearLayout contentLayout = (LinearLayout) subscriberCard.findViewById(R.id.content);
        TextView accountTitle = (TextView) subscriberCard.findViewById(R.id.title);
        // Only a named catalog shows the title icon and makes the whole card open the usage screen
        // when tapped.
        if (catalog.getName() != null) {
            subscriberCard.findViewById(R.id.title_icon).setVisibility(View.VISIBLE);
            subscriberCard.setClickable(true);
            subscriberCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUsage();
                }
            });
        }
        bindTextView(accountTitle, catalog.getPrimary(), true);
        // The chevron shows only when there is a secondary title; an empty secondary then hides
        // the subtitle (GONE).
        if (catalog.getSecondary() != null) {
            subscriberCard.findViewById(R.id.title_chevron).setVisibility(View.VISIBLE);
            bindTextView((TextView) subscriberCard.findViewById(R.id.subtitle), catalog.getSecondary(),
                    true);
        }
        // Without a primary title the content gets top padding in place of the header space.
        if (catalog.getPrimary() == null) {
            contentLayout.setPadding(0, (int) getResources().getDimension(R.dimen.balance_card_first_padding), 0, 0);
        }
        int padding = (int) getResources().getDimension(R.dimen.balance_card_second_padding);
        // The counter only tells the first row apart: every row after it gets top padding, so rows
        // are spaced but the first sits flush.
        int i = 0;
        for (final CatalogEntry entry : catalog.getItems()) {
            LinearLayout catalogEntryLayout = (LinearLayout) inflateAndStyle(R.layout.snippet_balance_list);

            if (i > 0) {
                catalogEntryLayout.setPadding(0, padding, 0, 0);
            }
            i++;

            View preferredNumberViewOne = catalogEntryLayout
                    .findViewById(R.id.view_preferred_number_single);
            TextView preferredNumberTextViewOne = (TextView) catalogEntryLayout
                    .findViewById(R.id.text_number_one);
            ImageView preferredNumberOneMoreImageView = (ImageView) catalogEntryLayout
                    .findViewById(R.id.img_more_one);
            View preferredNumberViewTwo = catalogEntryLayout
                    .findViewById(R.id.view_preferred_number_double);
            TextView preferredNumberTextViewTwo = (TextView) catalogEntryLayout
                    .findViewById(R.id.text_number_two);
            ImageView preferredNumberTwoMoreImageView = (ImageView) catalogEntryLayout
                    .findViewById(R.id.img_more_two);
            TextView preferredNumberTextSuffixOne = (TextView) catalogEntryLayout
                    .findViewById(R.id.text_number_one_name);
            TextView preferredNumberTextSuffixTwo = (TextView) catalogEntryLayout
                    .findViewById(R.id.text_number_two_name);

            final TextView balanceOneTitle = (TextView) catalogEntryLayout
                    .findViewById(R.id.balance_one_title);
            TextView balanceOneVal = (TextView) catalogEntryLayout
                    .findViewById(R.id.balance_one_val);
            TextView balanceTwoTitle = (TextView) catalogEntryLayout
                    .findViewById(R.id.balance_two_title);
            TextView balanceTwoVal = (TextView) catalogEntryLayout
                    .findViewById(R.id.balance_two_val);
            TextView balanceOneActualVal = (TextView) catalogEntryLayout
                    .findViewById(R.id.balance_one_subtitle);
            TextView balanceOneRenewVal = (TextView) catalogEntryLayout
                    .findViewById(R.id.balance_one_subtitle_two);
            TextView balanceTwoActualVal = (TextView) catalogEntryLayout
                    .findViewById(R.id.balance_two_subtitle);
            TextView balanceTwoRenewVal = (TextView) catalogEntryLayout
                    .findViewById(R.id.balance_two_subtitle_two);
            PercentImageView entryIconView = (PercentImageView) catalogEntryLayout
                    .findViewById(R.id.icon);
            View yellow = catalogEntryLayout
                    .findViewById(R.id.yellow_divider);
            View green = catalogEntryLayout
                    .findViewById(R.id.green_divider);
            // The four main texts use GONE when empty, so missing values take no room in the row.
            bindTextView(balanceOneTitle, entry.getTitle(), true);
            bindTextView(balanceOneVal, entry.getValue(), true);
            bindTextView(balanceTwoTitle, entry.getNote(), true);
            bindTextView(balanceTwoVal, entry.getValid(), true);
            // The condition texts use INVISIBLE when empty, keeping the row's layout in place;
            // both balance columns get the same primary and secondary texts.
            Conditions usage = entry.getStamp();
            if (usage != null) {
                bindTextView(balanceOneActualVal, usage.getPrimary(), false);
                bindTextView(balanceOneRenewVal, usage.getSecondary(), false);
                bindTextView(balanceTwoActualVal, usage.getPrimary(), false);
                bindTextView(balanceTwoRenewVal, usage.getSecondary(), false);
            }
            // Both dividers start hidden; only bindIcon reveals one, for a "data" entry with usage
            // conditions, so "whatsapp" rows never show either.
            yellow.setVisibility(View.INVISIBLE);
            green.setVisibility(View.INVISIBLE);
            // A manage object shows the first preferred-number slot: an empty code means the slot
            // is free and shows the name with an add icon, otherwise the code shows with a "more"
            // icon and a "name 1" label appears only when a description exists.
            if (entry.getManage() != null) {
                preferredNumberViewOne.setVisibility(View.VISIBLE);
                if (entry.getManage().getCode().equals("")) {
                    preferredNumberTextViewOne.setText(entry.getManage().getName());
                    preferredNumberOneMoreImageView
                            .setImageDrawable(getDrawable(R.drawable.ic_add_favourite));
                } else {
                    preferredNumberTextViewOne.setText(entry.getManage().getCode());
                    preferredNumberOneMoreImageView
                            .setImageDrawable(getDrawable(R.drawable.ic_more));
                    if (entry.getManage().getDescription() != null) {
                        preferredNumberTextSuffixOne.setVisibility(View.VISIBLE);
                        preferredNumberTextSuffixOne.setText(entry.getManage().getName() + " 1");
                    }
                }
                // Tapping opens ManagePreferredNumberActivity with the manage object and slot 1;
                // the result comes back under request code 106.
                preferredNumberOneMoreImageView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent change = new Intent(
                                        BalanceActivity.this,
                                        ManagePreferredNumberActivity.class);
                                change.putExtra("manage",
                                        (Serializable) entry.getManage());
                                change.putExtra("number_index", 1);
                                startActivityForResult(change, 106);
                            }
                        });
                // The second slot exists only when the description is non-null; an empty
                // description marks it free, like the empty code in slot one, and a filled one is
                // labelled "name 2" and opens slot 2 under the same request code.
                if (entry.getManage().getDescription() != null) {
                    preferredNumberViewTwo
                            .setVisibility(View.VISIBLE);
                    if (entry.getManage().getDescription().equals("")) {
                        preferredNumberTextViewTwo
                                .setText(entry.getManage().getName());
                        preferredNumberTwoMoreImageView
                                .setImageDrawable(getDrawable(R.drawable.ic_add_favourite));
                    } else {
                        preferredNumberTextViewTwo.setText(entry.getManage()
                                .getDescription());
                        preferredNumberTextSuffixTwo.setVisibility(View.VISIBLE);
                        preferredNumberTextSuffixTwo.setText(entry.getManage().getName() + " 2");
                        preferredNumberTwoMoreImageView
                                .setImageDrawable(getDrawable(R.drawable.ic_more));
                    }
                    preferredNumberTwoMoreImageView
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent change = new Intent(
                                            BalanceActivity.this,
                                            ManagePreferredNumberActivity.class);
                                    change.putExtra("manage",
                                            (Serializable) entry.getManage());
                                    change.putExtra("number_index",
                                            2);
                                    startActivityForResult(change, 106);
                                }
                            });
                }
            }
            // "whatsapp" entries show a progress graphic with the usage conditions instead of a
            // type icon, and get bottom padding on both the indicator and the icon.
            if (entry.getType().equalsIgnoreCase("whatsapp")) {
                ImageView progressIndicator = ((ImageView) catalogEntryLayout.findViewById(R.id.list_slash));
                progressIndicator.setVisibility(View.VISIBLE);
                bindUsageProgress(entryIconView, progressIndicator, entry, (RelativeLayout) catalogEntryLayout.findViewById(R.id.usage_conditions_layout));
                progressIndicator.setPadding(0,0,0,getResources().getDimensionPixelOffset(R.dimen.balance_card_first_padding));
                entryIconView.setPadding(0,0,0,getResources().getDimensionPixelOffset(R.dimen.balance_card_first_padding));
            } else {
                bindIcon(entryIconView, entry, yellow, green);
            }

            contentLayout.addView(catalogEntryLayout);

            // The title animations are set again for every row, so each reassignment replaces the
            // previous one; each row's own areas get their own slide-in.
            if (PrefsHelper.isAnimationEnabled(context)) {
                subscriberCard.findViewById(R.id.title).setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right_2));
                subscriberCard.findViewById(R.id.title_chevron).setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right_2));
                catalogEntryLayout.findViewById(R.id.list_area).setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right));
                catalogEntryLayout.findViewById(R.id.balance_area).setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right_2));
            }
        }
        return subscriberCard;
    }

    private void bindIcon(PercentImageView entryIconView, final CatalogEntry entry, View yellow, View green) {
        // Null when the type has no entry in iconsByType.
        final Integer iconRes = iconsByType.get(entry.getType());
        boolean iconSet = false;
        // A "data" entry with usage conditions takes the data icon with its percentage and one
        // divider: yellow when the condition type is "yellow" in any case, green for any other
        // type.
        if (entry.getType().equalsIgnoreCase("data")) {
            Conditions usage = entry.getStamp();
            if (usage != null) {
                iconSet = true;
                if (usage.getType().equalsIgnoreCase("yellow")) {
                    yellow.setVisibility(View.VISIBLE);
                } else {
                    green.setVisibility(View.VISIBLE);
                }
                entryIconView.setImageResource(R.drawable.ic_data_notification);
                // If the percentage can't be applied, the trace is printed and the icon stays
                // without it.
                try {
                    entryIconView.setPercentage(usage.getPercentage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Otherwise the remote image wins when there is one, the mapped icon is used when there
        // isn't, and with neither the view is left as inflated.
        if (!iconSet) {
            if (entry.getImage() != null) {
                // When the load fails, the bundled icon for the type replaces the remote image,
                // if one is mapped. The other callbacks leave the view alone.
                entryIconView.setListener(new ImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason loadedBitmap) {

                        if (iconRes != null) {
                            entryIconView.setImageResource(iconRes);
                        }
                    }

                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view,
                                  Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                // The load runs asynchronously; the listener above supplies the fallback icon if
                // it fails.
                entryIconView.loadImage(entry.getImage());
            } else if (iconRes != null) {
                entryIconView.setImageResource(iconRes);
            }
        }

    }

    private void bindUsageProgress(PercentImageView usageIcon, ImageView progressIndicator, CatalogEntry catalogEntry, RelativeLayout includeConditions) {
        // With no usage conditions nothing is changed, and the conditions layout keeps its
        // inflated visibility.
        if(catalogEntry.getStamp() == null) {
            return;
        }
        // At exactly 100 the indicator shows the full-usage image and the usage icon is left
        // untouched.
        if(catalogEntry.getStamp().getPercentage() == 100) {
            progressIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_calc));
        } else {
            // The cast relies on this drawable resource being a ClipDrawable.
            Drawable d = getResources().getDrawable(R.drawable.ic_data_progress);
            ClipDrawable clipDrawable = (ClipDrawable) d;
            // The clip level shrinks as the usage percentage grows
            int level = 10000 - (1240 + (int)(catalogEntry.getStamp().getPercentage()*75));
            // Example: percentage 40 gives 10000 - (1240 + 3000) = 5760; percentage 0 gives 8760
            // and 99 gives 1335, all inside ClipDrawable's 0 to 10000 level range.
            progressIndicator.setImageResource(R.drawable.ic_slash);
            usageIcon.setImageDrawable(clipDrawable);
            clipDrawable.setLevel(level);
        }
        // The conditions block shows whenever conditions exist; each of its two texts is filled
        // only when present.
        includeConditions.setVisibility(View.VISIBLE);
        Conditions conditions = catalogEntry.getStamp();
        if(conditions.getPrimary() != null) {
            ResizableTextView titleTextView = (ResizableTextView) includeConditions.findViewById(R.id.conditions_title);
            conditions.getPrimary().setLinkColor(getResources().getColor(R.color.theme_color));
            conditions.getPrimary().applyTo(titleTextView);
        }
        if(conditions.getSecondary() != null) {
            ResizableTextView descTextView = (ResizableTextView) includeConditions.findViewById(R.id.description);
            conditions.getSecondary().setLinkColor(getResources().getColor(R.color.theme_color));
            conditions.getSecondary().applyTo(descTextView);
        }
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Rebuilds the screen from the response; it runs for the first load, swipe refreshes,
        // retries and spinner changes alike.
        final BalanceResponse balance = (BalanceResponse) response;
        Catalog[] catalogData = balance.getBalances();
        LinearLayout subscribersLayout = (LinearLayout) findViewById(R.id.subscribers);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: cards fill the width and wrap their height.
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(-1, -2);
        // Old cards are removed first so a reload replaces the cards rather than appending to
        // them.
        subscribersLayout.removeAllViews();
        for (int i = 0; i < catalogData.length; i++) {
            View card = createSubscriberCard(catalogData[i]);
            if (card != null) {
                subscribersLayout.addView(card, rootParams);
            }
        }
        // Payment buttons change only when the profile doesn't hide payment; "advance" shows only
        // the advance button, "bill" only the bill button, "none" neither, and any other value
        // leaves both as they were.
        if (!userProfile.isPaymentHidden()) {
            if(balance.getPaymentUrl().equalsIgnoreCase("advance")) {
                findViewById(R.id.pay_bill_btn).setVisibility(View.GONE);
                findViewById(R.id.advance_payment_btn).setVisibility(View.VISIBLE);
            } else if(balance.getPaymentUrl().equalsIgnoreCase("bill")) {
                findViewById(R.id.pay_bill_btn).setVisibility(View.VISIBLE);
                findViewById(R.id.advance_payment_btn).setVisibility(View.GONE);
            } else if(balance.getPaymentUrl().equalsIgnoreCase("none")) {
                findViewById(R.id.advance_payment_btn).setVisibility(View.GONE);
                findViewById(R.id.pay_bill_btn).setVisibility(View.GONE);
            }
        }
        if (balance.isInvoiceHistory()) {
            findViewById(R.id.to_invoice_history_btn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.to_invoice_history_btn).setVisibility(View.GONE);
        }
        ArrayList<String> subscribers = balance.subscribers;
        // The subscriber header is built only while initialLoad is true, so reloads triggered from
        // the spinner keep the existing spinner and selection.
        if (subscribers != null && !subscribers.isEmpty() && initialLoad) {
            labelView.setVisibility(View.VISIBLE);
            helperView.setVisibility(View.VISIBLE);
            amountView.setVisibility(View.VISIBLE);
            amountView.setText(balance.getPukNumber());
            // Several subscribers get a spinner; its first selection callback, which comes after
            // the adapter is set, only clears initialLoad, and later picks store the subscriber
            // and reload.
            if (balance.subscribers.size() > 1) {
                numberSpinner.setVisibility(View.VISIBLE);
                numberSpinner.setAdapter(new BoldFirstAdapter(this, R.layout.list_adapter, balance.subscribers));
                numberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                        if (!initialLoad) {
                            selectedSubscriber = balance.subscribers.get(pos);
                            loadBalance();
                        }
                        initialLoad = false;
                        // The first item is shown bold in the closed spinner, matching the
                        // adapter's bold first entry.
                        if (pos == 0) {
                            ((TextView) numberSpinner.getSelectedView()).setTypeface(null, Typeface.BOLD);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            } else {
                // A single subscriber is shown as plain text, and the refresh layout is placed
                // below it so the number isn't covered.
                singleNumberView.setVisibility(View.VISIBLE);
                // Clearing the flag here keeps later responses from rebuilding the header or
                // adding the layout rule again.
                initialLoad = false;
                if (balance.subscribers.get(0) != null) {
                    singleNumberView.setText(balance.subscribers.get(0));
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, singleNumberView.getId());
                refreshLayout.setLayoutParams(lp);
            }
        }
        showContent();
    }

    @Override
    public void onStart(ApiResult<String> result) {
        super.onStart(result);
        this.contentView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        final Button tryAgain = (Button) this.errorView.findViewById(
                R.id.button_try_again);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                contentView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                loadBalance();
            }
        });
    }

    @Override
    public void onResult(ApiResponse response) {
        super.onResult(response);
        // Stops the swipe indicator that a pull to refresh started.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Routes the screen's buttons by id; any other id does nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_refill) {
                openRefill();
        } else if (id == R.id.advance_payment_btn) {
                startActivity(new Intent(this, AdvancePaymentActivity.class));
        } else if (id == R.id.pay_bill_btn) {
                startActivity(new Intent(this, PayBillActivity.class));
        } else if (id == R.id.to_invoice_history_btn) {
                startActivity(new Intent(this, BalanceInvoiceHistoryActivity.class));
        }
    }

    /**
     * The balances have arrived: the cards replace the error pane.
     */
    private void showContent() {
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the recharge screen that the section list gives this user's tariff.
     */
    private void openRefill() {
        // The first section whose name matches "Recharge" is opened; if none matches, nothing
        // happens.
        for (NamedType section : SectionManager.buildSectionList(this)) {
            if (section.matchesName("Recharge")) {
                startActivity(new Intent(this, section.getType()));
                return;
            }
        }
    }

    /**
     * Only wires up the views; the first load happens in onResume.
     */
    public void onCreate(Bundle b) {
        super.onCreate(b);
        logSelectItem("touch_balance");
        setContentView(R.layout.act_balance);
        this.errorView = (ShushScroll) findViewById(R.id.error);
        // The error pane starts hidden and only onStart shows it.
        this.errorView.setVisibility(View.GONE);
        this.contentView = (ShushScroll) findViewById(
                R.id.details1);
        ((TextView) findViewById(R.id.title)).setText(
                getString(R.string.balance));
        labelView = (TextView) findViewById(R.id.label);
        helperView = (TextView) findViewById(R.id.helper);
        amountView = (TextView) findViewById(R.id.amount);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        refreshLayout.setColorSchemeResources(R.color.refresh_color, R.color.red_refresh);
        // A pull reloads the balances; onResult or onStart stops the indicator.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadBalance();
            }
        });
        numberSpinner = findViewById(R.id.spinner1);
        singleNumberView = findViewById(R.id.number);
        // The single subscriber number is always shown bold.
        singleNumberView.setTypeface(null, Typeface.BOLD);
    }

    protected void onResume() {
        super.onResume();
        // Loads on opening and reloads on return, only with a complete profile. This picks up
        // changes made on screens opened from here.
        if (this.userProfile != null && this.userProfile.isComplete()) {
            loadBalance();
        }
    }

}

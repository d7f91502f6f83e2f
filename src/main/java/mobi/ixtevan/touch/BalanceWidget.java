/*
 * Runs a home-screen balance widget that shows one sub-balance at a time and pages through the
 * saved list with left and right arrows. onUpdate stores the context, clock format and session in
 * fields, resets the paging counter, wires every click intent and the row adapter, then shows
 * either the login prompt or the loading state and starts a balance request. The request reports
 * back through the TaskListener methods: onResult flattens the groups into entries, saves them
 * with PrefsHelper, refreshes the list and renders the first entry. Arrow clicks arrive as
 * broadcasts and read the saved entries and counter back from PrefsHelper. This is because the
 * fields are only filled by whichever onReceive or onUpdate ran on the same object. The request
 * callbacks and showLoginState use context, c and dateformat, so onUpdate has to run first on the
 * same instance.
 */
package mobi.ixtevan.touch;

import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.result.ApiResult;
import app.billing.BalanceResponse;
import app.model.Catalog;
import app.model.CatalogEntry;
import app.model.Conditions;
import app.widget.PrefsHelper;
import app.widget.StyledText;
import app.widget.UserProfile;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import mobi.ixtevan.touch.util.BalanceWidgetService;
import mobi.ixtevan.touch.util.PercentImageView;

/**
 * Acts both as the widget's broadcast receiver and as the listener for the balance request it
 * starts itself. Any state that must outlast one broadcast goes through PrefsHelper rather than
 * these fields.
 */
public class BalanceWidget extends AppWidgetProvider implements TaskListener {

    /**
     * Groups from the latest BalanceResponse, replaced on each onResult.
     */
    private Catalog[] accountGroups;
    /**
     * Rebuilt at the start of every onReceive and again for each id in onUpdate. After an update
     * pass it holds the views built for the last id, click intents included, and onFinish edits
     * and pushes exactly that object.
     */
    private RemoteViews remoteViews;
    /**
     * Id handled by the current onUpdate iteration; after the loop it is the last id in the array.
     */
    private int appWidgetId;
    /**
     * Set by onReceive and onUpdate. The request callbacks and showLoginState read it, so they
     * depend on one of those having run on this instance.
     */
    private Context context;
    /**
     * Loaded in onUpdate and may be null; fetchBalance is only reached once onUpdate has found it
     * non-null and complete.
     */
    private UserProfile session;

    /**
     * Flattened items from every group in onResult, or the list reloaded from PrefsHelper when an
     * arrow is clicked.
     */
    private ArrayList<CatalogEntry> entries = new ArrayList<CatalogEntry>();

    /**
     * Scratch copy of the saved paging counter; the value kept in PrefsHelper is the one that
     * matters between clicks.
     */
    int position = -1;

    /**
     * Captured once per onUpdate, so every cur_time text shows that moment rather than the time a
     * callback runs.
     */
    private Calendar c;
    /**
     * "HH:mm" or "hh:mm a", chosen by the device's 24-hour setting; 14:05 shows as 14:05 or as
     * 02:05 PM.
     */
    private SimpleDateFormat dateformat;

    /**
     * Fallback icon per entry type. Lookups are exact, case-sensitive map gets, so a type such as
     * "Voice" finds no icon, unlike the equalsIgnoreCase type checks in renderWidget.
     */
    private static HashMap<String, Integer> iconResIds = new HashMap<String, Integer>();

    static {
        iconResIds.put("line", R.drawable.ic_line);
        iconResIds.put("voice", R.drawable.ic_call);
        iconResIds.put("sms", R.drawable.ic_sms);
        iconResIds.put("data", R.drawable.ic_mb);
        iconResIds.put("friend", R.drawable.ic_mc);
        iconResIds.put("advancedpayment", R.drawable.ic_mobile);
    }

    /**
     * Requests the balances URL with the shared request params plus the session's own. The
     * response is parsed as BalanceResponse and comes back to this object's TaskListener methods.
     */
    private void fetchBalance(Context context) {
        String url = ApiEndpoints.getBalancesUrl();
        ApiRequestTask task = new ApiRequestTask(
                url,
                ApiEndpoints.buildRequestParams(context, true),
                this,
                BalanceResponse.class);
        // The session's params are added before execute so they go out with the request.
        session.addRequestParams(task);
        task.execute();
    }

    /**
     * Draws one entry into the widget. It builds a fresh root layout and inflates a single
     * balance_item for the entry. Each text slot is either filled with styled text or set GONE
     * when its field is null. A graphic is chosen by entry type, and the item is pushed to every
     * instance. onResult calls it with the first entry, and the arrow branches call it with the
     * paged one.
     */
    private void renderWidget(final Context context, final CatalogEntry entry) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.balance_widget);

        // Clearing first means widget_root holds only this entry's item instead of stacking it
        // after the one shown before.
        remoteViews.removeAllViews(R.id.widget_root);
        // Loaded state: content, spinner container and both arrows show, while the progress bar
        // and refresh button are hidden.
        remoteViews.setViewVisibility(R.id.widget_root, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.balance_spinner_container, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.login_error, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.progress_bar, View.INVISIBLE); 
        remoteViews.setViewVisibility(R.id.open_widget_right_arrow, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.open_widget_left_arrow, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.refresh_btn, View.INVISIBLE);

        // All entry fields go into this child view, which is added to widget_root only at the end.
        final RemoteViews subView = new RemoteViews(context.getPackageName(), R.layout.balance_item);

        //TITLE
        if (entry.getTitle() != null) {
            subView.setViewVisibility(R.id.title, View.VISIBLE);
            subView.setTextViewText(R.id.title, entry.getTitle().getText());
        } else {
            subView.setViewVisibility(R.id.title, View.GONE);
        }

        // Null when the type is missing from iconResIds; the branches below then leave the right
        // icon unset.
        final Integer iconResId = iconResIds.get(entry.getType());

        // The stamp carries the two lines of text and, for data and whatsapp entries, the
        // percentage drawn as a graphic.
        Conditions conditions = entry.getStamp();
        if (conditions != null) {

            if (conditions.getPrimary() != null) {
                StyledText line1Text = conditions.getPrimary();
                SpannableString line1Span = new SpannableString(line1Text.getText());
                // boldified bolds only spanStart..spanEnd; with text "5 GB left", a start of 0 and
                // an end of 4 make "5 GB" bold. If that range is out of bounds, setSpan throws and
                // the exception is swallowed, so the text still shows without the partial bold.
                if(line1Text.boldified) {

                    try {
                        line1Span.setSpan(
                                new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                                line1Text.spanStart, line1Text.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }catch (Exception e){

                    }


                }
                // bold adds a bold span over the whole text on top of any partial one. Otherwise
                // styleSet adds a NORMAL span over the whole text, and with neither flag no
                // whole-text span is added.
                if(line1Text.bold) {
                    line1Span.setSpan(
                            new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                            0, line1Text.getText().length(), 0);
                } else if(!line1Text.bold && line1Text.styleSet) {
                    line1Span.setSpan(
                            new android.text.style.StyleSpan(Typeface.NORMAL),
                            0, line1Text.getText().length(), 0);
                }
                subView.setTextViewText(R.id.line1, line1Span);
                // A color is applied only when colorSet is true; otherwise the view keeps the
                // layout's color.
                if (line1Text.colorSet) {
                    subView.setTextColor(R.id.line1, line1Text.color);
                }
                subView.setViewVisibility(R.id.line1, View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so an absent line takes no space in the item.
                subView.setViewVisibility(R.id.line1, View.GONE);
            }

            // Secondary text goes to line2 with the same styling rules as line1.
            if (conditions.getSecondary() != null) {

                StyledText line2Text = conditions.getSecondary();
                SpannableString line2Span = new SpannableString(line2Text.getText());

                if(line2Text.boldified) {

                    try {
                        line2Span.setSpan(
                                new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                                line2Text.spanStart, line2Text.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }catch (Exception e){

                    }


                }
                if(line2Text.bold) {
                    line2Span.setSpan(
                            new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                            0, line2Text.getText().length(), 0);
                }else if(!line2Text.bold && line2Text.styleSet) {
                    line2Span.setSpan(
                            new android.text.style.StyleSpan(Typeface.NORMAL),
                            0, line2Text.getText().length(), 0);
                }
                subView.setTextViewText(R.id.line2, line2Span);
                if (line2Text.colorSet) {
                    subView.setTextColor(R.id.line2, line2Text.color);
                }
                subView.setViewVisibility(R.id.line2, View.VISIBLE);

            } else {
                subView.setViewVisibility(R.id.line2, View.GONE);
            }
            
            // The primary text is written a second time into line1bold, from a fresh span built by
            // the same rules. It is visible exactly when line1 is.
            if (conditions.getPrimary() != null) {

                StyledText line1Text2 = conditions.getPrimary();
                SpannableString line1Span2 = new SpannableString(line1Text2.getText());

                if(line1Text2.boldified) {

                    try {
                        line1Span2.setSpan(
                                new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                                line1Text2.spanStart, line1Text2.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }catch (Exception e){

                    }


                }
                if(line1Text2.bold) {
                    line1Span2.setSpan(
                            new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                            0, line1Text2.getText().length(), 0);
                }else if(!line1Text2.bold && line1Text2.styleSet) {
                    line1Span2.setSpan(
                            new android.text.style.StyleSpan(Typeface.NORMAL),
                            0, line1Text2.getText().length(), 0);
                }
                subView.setTextViewText(R.id.line1bold, line1Span2);
                if (line1Text2.colorSet) {
                    subView.setTextColor(R.id.line1bold, line1Text2.color);
                }
                subView.setViewVisibility(R.id.line1bold, View.VISIBLE);
            } else {
                subView.setViewVisibility(R.id.line1bold, View.GONE);
            }

            // Likewise the secondary text is copied into line2bold, matching line2's visibility.
            if (conditions.getSecondary() != null) {

                StyledText line2Text2 = conditions.getSecondary();
                SpannableString line2Span2 = new SpannableString(line2Text2.getText());

                if(line2Text2.boldified) {
                    try {
                        line2Span2.setSpan(
                                new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                                line2Text2.spanStart, line2Text2.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }catch (Exception e){

                    }
                }
                if(line2Text2.bold) {
                    line2Span2.setSpan(
                            new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                            0, line2Text2.getText().length(), 0);
                }else if(!line2Text2.bold && line2Text2.styleSet) {
                    line2Span2.setSpan(
                            new android.text.style.StyleSpan(Typeface.NORMAL),
                            0, line2Text2.getText().length(), 0);
                }
                subView.setTextViewText(R.id.line2bold, line2Span2);
                if (line2Text2.colorSet) {
                    subView.setTextColor(R.id.line2bold, line2Text2.color);
                }
                subView.setViewVisibility(R.id.line2bold, View.VISIBLE);
            } else {
                subView.setViewVisibility(R.id.line2bold, View.GONE);
            }
        }

        //DATA WIDGET
         if(entry.getType().equalsIgnoreCase("data")){

            Conditions conditions88 = entry.getStamp();

            // With no stamp, the data branch sets neither graphic.
            if(conditions88 != null) {
                
                // getType() must not be null. Only "yellow" shows data_remaining, and any
                // other value shows data_nolmiit.
                if(conditions88.getType().equalsIgnoreCase("yellow")){
                    subView.setViewVisibility(R.id.data_remaining, View.VISIBLE);
                }else {
                    subView.setViewVisibility(R.id.data_nolmiit, View.VISIBLE);
                }
                // Data entries always show the fixed ic_mb resource on the right, whatever the
                // image field holds.
                subView.setImageViewResource(R.id.right_icon, R.drawable.ic_mb);

                try{

                    // The view is never attached to a window. It is measured and laid out at 100
                    // by 100 so its drawing cache has a size before being copied into left_icon as
                    // a bitmap.
                    PercentImageView img = new PercentImageView(context);
                    img.measure(100, 100);
                    img.layout(0, 0, 100, 100);
                    img.setDrawingCacheEnabled(true);
                    img.setPercentage(conditions88.getPercentage());
                    subView.setImageViewBitmap(R.id.left_icon, img.getDrawingCache());

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }else if(entry.getType().equalsIgnoreCase("whatsapp")){


            // A whatsapp entry with no stamp gets neither graphic nor text from this branch.
            if (entry.getStamp()!= null) {

                subView.setViewVisibility(R.id.img_bakiye, View.VISIBLE);

                // Exactly 100 shows the full icon and any other value draws the clip graph, clipped
                // by the percentage as the widget's list rows clip it.
                if(entry.getStamp().getPercentage() == 100){
                    subView.setImageViewResource(R.id.img_bakiye, R.drawable.ic_wp_full);
                }else {
                    // The clipping resource must inflate to a ClipDrawable or this cast throws.
                    ClipDrawable clipDrawable = (ClipDrawable) context.getResources().getDrawable(R.drawable.clipping);
                    subView.setImageViewResource(R.id.img_bakiye, R.drawable.ic_wp_graph_bg);
                    PercentImageView img = new PercentImageView(context);
                    img.measure(100, 100);
                    img.layout(0, 0, 100, 100);
                    img.setDrawingCacheEnabled(true);
                    img.setImageDrawable(clipDrawable);
                    // The level is 10000 minus (percentage times 75, cast to int, plus 1240), in
                    // ClipDrawable's 0..10000 range. A percentage of 40 gives 10000 - (3000 +
                    // 1240) = 5760, and 0 gives 8760. The clipped image goes to right_icon, while
                    // img_bakiye holds the graph background.
                    clipDrawable.setLevel(10000 - ((int) (entry.getStamp().getPercentage() * 75) + 1240));
                    subView.setImageViewBitmap(R.id.right_icon, img.getDrawingCache());
                }

                subView.setViewVisibility(R.id.whatsapp_layout, View.VISIBLE);

                // Same stamp as above. topString and bottomString are only written when present
                // and are not hidden when absent.
                Conditions conditions8 = entry.getStamp();
                if(conditions8.getPrimary() != null){
                    StyledText topString = conditions8.getPrimary();
                    SpannableString topStringSpan = new SpannableString(topString.getText());
                    if(topString.boldified) {

                        try {
                            topStringSpan.setSpan(
                                    new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                                    topString.spanStart, topString.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }catch (Exception e){

                        }


                    }
                    if(topString.bold) {
                        topStringSpan.setSpan(
                                new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                                0, topString.getText().length(), 0);
                    }else if(!topString.bold && topString.styleSet) {
                        topStringSpan.setSpan(
                                new android.text.style.StyleSpan(Typeface.NORMAL),
                                0, topString.getText().length(), 0);
                    }
                    subView.setTextViewText(R.id.topString, topStringSpan);
                    if (topString.colorSet) {
                        subView.setTextColor(R.id.topString, topString.color);
                    }
                }

                if(conditions8.getSecondary() != null){
                    StyledText bottomString = conditions8.getSecondary();
                    SpannableString bottomStringSpan = new SpannableString(bottomString.getText());
                    if(bottomString.boldified) {

                        try {
                            bottomStringSpan.setSpan(
                                    new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                                    bottomString.spanStart, bottomString.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }catch (Exception e){

                        }


                    }
                    if(bottomString.bold) {
                        bottomStringSpan.setSpan(
                                new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                                0, bottomString.getText().length(), 0);
                    }else if(!bottomString.bold && bottomString.styleSet) {
                        bottomStringSpan.setSpan(
                                new android.text.style.StyleSpan(Typeface.NORMAL),
                                0, bottomString.getText().length(), 0);
                    }
                    subView.setTextViewText(R.id.bottomString, bottomStringSpan);
                    if (bottomString.colorSet) {
                        subView.setTextColor(R.id.bottomString, bottomString.color);
                    }
                }
            }
        }else{

            // Other types draw through an off-screen PercentImageView sized like the data graph.
            // It shows the entry's image when one is given, or else the type's fallback icon.
            PercentImageView img = new PercentImageView(context);
            img.measure(100, 100);
            img.layout(0, 0, 100, 100);
            img.setDrawingCacheEnabled(true);
            if (entry.getImage() != null) {
                // These callbacks change subView and push remoteViews again, which already holds
                // subView as its child. That way a load that finishes after the first push still
                // reaches every instance.
                ImageLoadingListener _imageLoadListener = new ImageLoadingListener() {

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        // A failed load falls back to the type icon only when one is mapped;
                        // otherwise right_icon keeps the bitmap set right after loadImage.
                        if (iconResId != null) {

                            img.setImageResource(iconResId);
                            Bitmap bmp = img.getDrawingCache();
                            subView.setImageViewBitmap(R.id.right_icon, bmp);
                            partiallyUpdateWidgets(context, remoteViews);

                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Takes img's drawing cache again and re-pushes, so right_icon is
                        // refreshed by the completed load.
                        subView.setImageViewBitmap(R.id.right_icon, img.getDrawingCache());
                        partiallyUpdateWidgets(context, remoteViews);
                    }

                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }
                };

                img.setListener(_imageLoadListener);

                img.loadImage(entry.getImage());

                // Sets right_icon from the cache as it stands right after loadImage starts; the
                // listener above replaces it when loading ends.
                subView.setImageViewBitmap(R.id.right_icon, img.getDrawingCache());

            } else if (iconResId != null) {
                img.setImageResource(iconResId);
                subView.setImageViewBitmap(R.id.right_icon, img.getDrawingCache());
            }
        }

        // The value field fills sub_title with the same bold, partial-bold and color rules as the
        // stamp lines.
        if (entry.getValue() != null) {

            StyledText firstSpanned = entry.getValue();
            SpannableString topStringSpan = new SpannableString(entry.getValue().getText());

            if(firstSpanned.boldified) {

                try {
                    topStringSpan.setSpan(
                            new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                            firstSpanned.spanStart, firstSpanned.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }catch (Exception e){

                }
            }
            if(firstSpanned.bold) {
                topStringSpan.setSpan(
                        new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                        0, firstSpanned.getText().length(), 0);
            }else if(!firstSpanned.bold && firstSpanned.styleSet) {
                topStringSpan.setSpan(
                        new android.text.style.StyleSpan(Typeface.NORMAL),
                        0, firstSpanned.getText().length(), 0);
            }
            subView.setTextViewText(R.id.sub_title, topStringSpan);
            if (firstSpanned.colorSet) {
                subView.setTextColor(R.id.sub_title, firstSpanned.color);
            }
            
            subView.setViewVisibility(R.id.sub_title, View.VISIBLE);
        } else {
            subView.setViewVisibility(R.id.sub_title, View.GONE);
        }



        // The note field fills left_text, styled the same way.
        if (entry.getNote() != null) {

            StyledText left = entry.getNote();
            SpannableString lSpan = new SpannableString(entry.getNote().getText());

            if(left.boldified) {

                try {
                    lSpan.setSpan(
                            new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                            left.spanStart, left.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }catch (Exception e){

                }
            }
            if(left.bold) {
                lSpan.setSpan(
                        new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                        0, left.getText().length(), 0);
            }else if(!left.bold && left.styleSet) {
                lSpan.setSpan(
                        new android.text.style.StyleSpan(Typeface.NORMAL),
                        0, left.getText().length(), 0);
            }
            subView.setTextViewText(R.id.left_text, lSpan);
            if (left.colorSet) {
                subView.setTextColor(R.id.left_text, left.color);
            }
            
            
            subView.setViewVisibility(R.id.left_text, View.VISIBLE);
        } else {
            subView.setViewVisibility(R.id.left_text, View.GONE);
        }

        // The valid field fills right_text, styled the same way.
        if (entry.getValid() != null) {

            StyledText right = entry.getValid();
            SpannableString rSpan = new SpannableString(entry.getValid().getText());
            if(right.boldified) {

                try {
                    rSpan.setSpan(
                            new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                            right.spanStart, right.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }catch (Exception e){

                }
            }
            if(right.bold) {
                rSpan.setSpan(
                        new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                        0, right.getText().length(), 0);
            }else if(!right.bold && right.styleSet) {
                rSpan.setSpan(
                        new android.text.style.StyleSpan(Typeface.NORMAL),
                        0, right.getText().length(), 0);
            }
            subView.setTextViewText(R.id.right_text, rSpan);
            if (right.colorSet) {
                subView.setTextColor(R.id.right_text, right.color);
            }
            subView.setViewVisibility(R.id.right_text, View.VISIBLE);
        } else {
            subView.setViewVisibility(R.id.right_text, View.GONE);
        }


        // The entry's own primary text fills bottom_left; this is separate from the stamp's
        // primary line.
        if (entry.getPrimary() != null) {

            StyledText bottomLeftEntity = entry.getPrimary();
            SpannableString lSpanBottom = new SpannableString(entry.getPrimary().getText());
            if(bottomLeftEntity.boldified) {

                try {
                    lSpanBottom.setSpan(
                            new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                            bottomLeftEntity.spanStart, bottomLeftEntity.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }catch (Exception e){

                }
            }
            if(bottomLeftEntity.bold) {
                lSpanBottom.setSpan(
                        new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                        0, bottomLeftEntity.getText().length(), 0);
            }else if(!bottomLeftEntity.bold && bottomLeftEntity.styleSet) {
                lSpanBottom.setSpan(
                        new android.text.style.StyleSpan(Typeface.NORMAL),
                        0, bottomLeftEntity.getText().length(), 0);
            }
            subView.setTextViewText(R.id.bottom_left, lSpanBottom);
            if (bottomLeftEntity.colorSet) {
                subView.setTextColor(R.id.bottom_left, bottomLeftEntity.color);
            }
            subView.setViewVisibility(R.id.bottom_left, View.VISIBLE);
        } else {
            subView.setViewVisibility(R.id.bottom_left, View.GONE);
        }

        // The entry's own secondary text fills bottom_right.
        if (entry.getSecondary() != null) {

            StyledText bottomRightEntity = entry.getSecondary();
            SpannableString rSpanbottom = new SpannableString(entry.getSecondary().getText());

            if(bottomRightEntity.boldified) {

                try {
                    rSpanbottom.setSpan(
                            new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                            bottomRightEntity.spanStart, bottomRightEntity.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }catch (Exception e){

                }
            }
            if(bottomRightEntity.bold) {
                rSpanbottom.setSpan(
                        new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                        0, bottomRightEntity.getText().length(), 0);
            }else if(!bottomRightEntity.bold && bottomRightEntity.styleSet) {
                rSpanbottom.setSpan(
                        new android.text.style.StyleSpan(Typeface.NORMAL),
                        0, bottomRightEntity.getText().length(), 0);
            }
            subView.setTextViewText(R.id.bottom_right, rSpanbottom);
            if (bottomRightEntity.colorSet) {
                subView.setTextColor(R.id.bottom_right, bottomRightEntity.color);
            }

            subView.setViewVisibility(R.id.bottom_right, View.VISIBLE);
        } else {
            subView.setViewVisibility(R.id.bottom_right, View.GONE);
        }

        // The single item becomes widget_root's only child, since the root was cleared above.
        remoteViews.addView(R.id.widget_root, subView);

        // Partially updates every instance of this widget, not only appWidgetId, so the click
        // intents set in onUpdate are kept.
        partiallyUpdateWidgets(context, remoteViews);
    }

    /**
     * Merges the given view actions into every placed instance of this provider without replacing
     * their current views, so earlier click intents and values survive. With no placed ids,
     * nothing is pushed.
     */
    private void partiallyUpdateWidgets(Context context, RemoteViews views) {
        AppWidgetManager wm = AppWidgetManager.getInstance(context);
        wm.partiallyUpdateAppWidget(wm.getAppWidgetIds(new ComponentName(context, BalanceWidget.class)), views);
    }

    /**
     * Switches every instance to a refresh-only state, with content, spinner container, arrows,
     * progress bar and login prompt hidden and the refresh button shown. The result argument is
     * not read.
     */
    @Override
    public void onStart(ApiResult<String> result) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.balance_widget);
        remoteViews.removeAllViews(R.id.widget_root);
        remoteViews.setViewVisibility(R.id.balance_spinner_container, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.login_error, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.open_widget_right_arrow, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.open_widget_left_arrow, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.progress_bar, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.refresh_btn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_root, View.INVISIBLE);

        // Partial, so the refresh button keeps the click intent set in onUpdate.
        partiallyUpdateWidgets(context, remoteViews);

    }

    /**
     * Edits the remoteViews field instead of a fresh layout, so after an onUpdate pass it still
     * carries the click intents built for the last id. It then fully replaces every instance's
     * views with the content area, arrows and progress bar shown.
     */
    @Override
    public void onFinish() {

        remoteViews.removeAllViews(R.id.widget_root);
        remoteViews.setViewVisibility(R.id.balance_spinner_container, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.login_error, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.open_widget_right_arrow, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.open_widget_left_arrow, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.refresh_btn, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.progress_bar, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_root, View.VISIBLE);
        // The time shown is the one captured in c during onUpdate.
        remoteViews.setTextViewText(R.id.cur_time, dateformat.format(c.getTime()));

        AppWidgetManager wm = AppWidgetManager.getInstance(context);
        wm.updateAppWidget(new ComponentName(context, BalanceWidget.class), remoteViews);
    }

    /**
     * Casts to BalanceResponse, so any other ApiResponse throws here. Groups are flattened in
     * order; groups of 2 and 3 items give 5 entries, with the first group's items at indexes 0 and
     * 1.
     */
    @Override
    public void onResult(ApiResponse result) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.balance_widget);

        accountGroups = ((BalanceResponse) result).getBalances();
        // A new list each time, so a response with no groups saves an empty list and replaces the
        // previously saved entries.
        entries = new ArrayList<CatalogEntry>();

        if (accountGroups != null && accountGroups.length > 0) {

            for (int i = 0; i < accountGroups.length; i++)
                for (int j = 0; j < accountGroups[i].getItems().size(); j++) {
                    entries.add(accountGroups[i].getItems().get(j));
                }
            
            
        }

        PrefsHelper.setWidgetSubBalances(context, entries);
        // The list's rows are read again from what was just saved.
        AppWidgetManager wm = AppWidgetManager.getInstance(context);
        wm.notifyAppWidgetViewDataChanged(wm.getAppWidgetIds(new ComponentName(context, BalanceWidget.class)), R.id.list);

        // Only the first entry is drawn, which matches the counter of 0 set in onUpdate, so the
        // next right click shows index 1.
        if(entries != null && entries.size() > 0) {
            renderWidget(context, entries.get(0));
        }
    }

    /**
     * false shows the login prompt with everything else hidden. true shows only the spinner
     * container, clearing the content. Either way the views fully replace those of every instance
     * and stamp cur_time from c.
     */
    public void showLoginState(boolean loginState) {
        if (!loginState) {

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.balance_widget);
            remoteViews.removeAllViews(R.id.widget_root);
            remoteViews.setViewVisibility(R.id.balance_spinner_container, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.login_error, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.progress_bar, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.open_widget_left_arrow, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.refresh_btn, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.open_widget_right_arrow, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.widget_root, View.INVISIBLE);
            remoteViews.setTextViewText(R.id.cur_time, dateformat.format(c.getTime()));

            AppWidgetManager wm = AppWidgetManager.getInstance(context);
            wm.updateAppWidget(new ComponentName(context, BalanceWidget.class), remoteViews);

        } else {

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.balance_widget);
            remoteViews.removeAllViews(R.id.widget_root);
            remoteViews.setViewVisibility(R.id.balance_spinner_container, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.login_error, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.refresh_btn, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.open_widget_left_arrow, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.open_widget_right_arrow, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.balance_spinner_container, View.VISIBLE);
            remoteViews.setTextViewText(R.id.cur_time, dateformat.format(c.getTime()));

            AppWidgetManager wm = AppWidgetManager.getInstance(context);
            wm.updateAppWidget(new ComponentName(context, BalanceWidget.class), remoteViews);
        }
    }

    /**
     * Builds an explicit broadcast back to this class carrying the given action. All use request
     * code 0 but differ in action, so each click target gets its own PendingIntent.
     */
    protected PendingIntent createActionIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Every broadcast to the widget passes through here. The four custom click actions are handled
     * first, and then super dispatches the standard widget actions such as an update to onUpdate.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // context and remoteViews are set before any branch, because renderWidget and the
        // callbacks read the field.
        this.context = context;
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.balance_widget);
        // Tapping the login prompt opens BalanceActivity; NEW_TASK is needed because a receiver's
        // context is not an Activity.
        if ("please.login".equals(intent.getAction())) {
            final Intent activity = new Intent(context, BalanceActivity.class);
            activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activity);
        } else if ("right.arrow.clicked".equals(intent.getAction())) {
            
            // Reads back the entries onResult last saved; if none are saved, the click does
            // nothing.
            entries = PrefsHelper.getWidgetSubBalances(context);
            
            if (entries != null && entries.size() != 0) {

                position = PrefsHelper.getWidgetBalancesCounter(context);
                PrefsHelper.setWidgetBalancesCounter(context, ++position);                
                // The counter is saved incremented and read back, and the remainder is shifted by
                // the size so the index stays within 0..size-1 even when left clicks have driven it
                // negative. For example, a counter of -4 with 3 entries gives -4 % 3 = -1, so index 2.
                renderWidget(context, entries.get(((PrefsHelper.getWidgetBalancesCounter(context) % entries.size()) + entries.size()) % entries.size()));
            }
        } else if ("refresh.clicked".equals(intent.getAction())) { 
            // Re-broadcast as a widget update so onUpdate reloads the balances
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            
            // onUpdate loops over whatever ids arrive, so it runs one pass and starts one balance
            // fetch for each placed widget.
            int appWidgetIds[] = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, BalanceWidget.class));
            // The ids of every placed instance go in the extra, since onUpdate works only on the
            // ids it receives.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            context.sendBroadcast(intent);
        } else if ("left.arrow.clicked".equals(intent.getAction())) {
            
            entries = PrefsHelper.getWidgetSubBalances(context);
            
            if (entries != null && entries.size() != 0) {
                
                position = PrefsHelper.getWidgetBalancesCounter(context);
                PrefsHelper.setWidgetBalancesCounter(context, --position);                
                // Same paging rule as the right arrow, stepping back one. From a counter of 0 with
                // 3 entries it stores -1 and shows index 2, the last entry.
                renderWidget(context, entries.get(((PrefsHelper.getWidgetBalancesCounter(context) % entries.size()) + entries.size()) % entries.size()));
            }
        }
        // Custom actions still fall through to super, which acts only on the standard widget
        // actions.
        super.onReceive(context, intent);
    }

    /**
     * Runs for each update request, the refresh button's re-broadcast included. It prepares the
     * fields, resets paging and rebuilds each instance's click wiring. It then shows the login or
     * loading state and starts a fetch per id when the session is complete.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        final int N = appWidgetIds.length;

        this.context = context;
        // The update time is fixed here for every cur_time stamp until the next update.
        c = Calendar.getInstance();
        if (DateFormat.is24HourFormat(context)) {
            dateformat = new SimpleDateFormat("HH:mm");
        } else {
            dateformat = new SimpleDateFormat("hh:mm a");
        }

        session = UserProfile.loadInstance(context);

        // Paging restarts at 0 so the counter matches the first entry that onResult renders.
        PrefsHelper.setWidgetBalancesCounter(context, 0);
        
        for (int i = 0; i < N; i++) {
            appWidgetId = appWidgetIds[i];

            // Saved once per id, so with several placed widgets the last id in the array is the
            // one left stored.
            PrefsHelper.setAppWidgetId(context, appWidgetId);
            
            Intent intent = new Intent(context, BalanceActivity.class);
            // CLEAR_TASK with NEW_TASK makes BalanceActivity start in a fresh task, clearing any
            // existing one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Opens BalanceActivity when the spinner container, the area that shows the balance,
            // is tapped.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            remoteViews = new RemoteViews(context.getPackageName(), R.layout.balance_widget);
            remoteViews.setTextViewText(R.id.cur_time, dateformat.format(c.getTime()));

            remoteViews.setOnClickPendingIntent(R.id.open_widget_right_arrow,
                    createActionIntent(context, "right.arrow.clicked"));
            remoteViews.setOnClickPendingIntent(R.id.open_widget_left_arrow,
                    createActionIntent(context, "left.arrow.clicked"));
            remoteViews.setOnClickPendingIntent(R.id.login_error, createActionIntent(context, "please.login"));
            remoteViews.setOnClickPendingIntent(R.id.refresh_btn, createActionIntent(this.context, "refresh.clicked"));
            remoteViews.setOnClickPendingIntent(R.id.balance_spinner_container, pendingIntent);
            // The list of all the sub-balances takes its rows from BalanceWidgetService.
            Intent rows = new Intent(context, BalanceWidgetService.class);
            rows.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            remoteViews.setRemoteAdapter(R.id.list, rows);

            // A missing or incomplete session clears the saved balances and shows the login
            // prompt. showLoginState pushes its own view set to every instance before this
            // iteration's views are applied.
            if (session == null || !session.isComplete()) {
                PrefsHelper.clearWidgetBalances(this.context);
                showLoginState(false);
            } else {
                showLoginState(true);
                // With a complete session the loading state is shown and a request starts; its
                // callbacks then redraw all instances.
                fetchBalance(context);
            }
            // Applies this id's views, click intents and row adapter included, as a full update
            // after showLoginState has pushed its own.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}

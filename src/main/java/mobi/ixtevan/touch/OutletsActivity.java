/*
 * Lists support outlets. onResponse stores the parser's outlets grouped by region in outletsByArea
 * and by city in outletsByOutlet, plus a flat list. setAreaMode and setOutletMode choose which
 * grouping currentOutlets points at and fill the filter list with its sorted keys. Picking a key
 * fills the outlet list with that key's stores. The map buttons convert stores to Item objects and
 * open a Google or Huawei map activity, passing a mapmode that differs by button.
 */
package mobi.ixtevan.touch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shush.android.util.ShushListView;
import com.shush.android.util.ShushScroll;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import mobi.ixtevan.touch.util.ResizableTextView;

import app.result.ApiResult;

import app.base.BaseActivity;
import app.content.OutletParser;
import app.list.AreaAdapter;
import app.list.ContactAdapter;
import app.model.Item;
import app.model.Store;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.widget.AppUtils;

public class OutletsActivity extends BaseActivity implements OnClickListener {

    private TextView modeTitle;
    private TextView outletTab;
    private TextView areaTab;
    private RelativeLayout filterPanel;
    private LinearLayout resultsPanel;
    private ShushListView areaList;
    private ShushScroll errorScroll;
    private ShushListView outletList;

    /**
     * Null until the first reply, and setAreaMode does nothing while it is null.
     */
    Map<String, ArrayList<Store>> outletsByArea;
    Map<String, ArrayList<Store>> outletsByOutlet;
    /**
     * Only ever assigned one of the two maps above. onResponse's item listener compares its
     * identity with outletsByArea to tell which mode is active.
     */
    Map<String, ArrayList<Store>> currentOutlets;
    /**
     * The list and menu map buttons do nothing until this is set.
     */
    ArrayList<Store> allOutlets;

    private AreaAdapter areaAdapter;
    private ContactAdapter outletAdapter;

    private void loadOutlets() {

        ApiRequestTask request = new ApiRequestTask(
                ApiEndpoints.getSupportUrl(),
                ApiEndpoints.getDefaultParams(context), this,
                OutletParser.class);
        // addRequestParams is called unconditionally, so a userProfile must exist before loading.
        userProfile.addRequestParams(request);
        request.execute();
    }

    @Override
    public void onResponse(ApiResponse response) {
        OutletParser parser = (OutletParser) response;
        outletsByArea = parser.getOutletsByRegion();
        outletsByOutlet = parser.getOutletsByCity();
        allOutlets = parser.getOutlets();

        // Starts in area mode, filling the filter list from outletsByArea.
        setAreaMode(null);

        // Listeners are set on every reply, and each call replaces the previous listener rather
        // than adding one.
        findViewById(R.id.filter_panel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (areaList.getVisibility() == View.VISIBLE) {
                            areaList.setVisibility(View.GONE);
                        } else {
                            areaList.setVisibility(View.VISIBLE);
                        }

                    }
                });

        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // Filter items are keys of whichever map currentOutlets points at, so the key
                // looks up that mode's stores.
                String area = (String) areaAdapter.getItem(pos);
                modeTitle.setText(area);
                areaList.setVisibility(View.GONE);

                ArrayList<Store> outletList = currentOutlets.get(area);
                // A fresh adapter is made for each pick. Its last argument is true only while area
                // mode is active.
                outletAdapter = new ContactAdapter(context, outletList,
                        currentOutlets == outletsByArea);

                // The local outletList shadows the field, so the field is reached through
                // OutletsActivity.this.
                OutletsActivity.this.outletList.setAdapter(outletAdapter);

            }
        });

    }

    /**
     * Hides the filter, results, list and map button (INVISIBLE keeps its space) and shows the
     * error panel. Retry shows them again and calls loadOutlets.
     */
    @Override
    public void onStart(ApiResult<String> error) {
        super.onStart(error);
        filterPanel.setVisibility(View.GONE);
        resultsPanel.setVisibility(View.GONE);
        findViewById(R.id.menu_button).setVisibility(View.INVISIBLE);
        outletList.setVisibility(View.GONE);
        errorScroll.setVisibility(View.VISIBLE);

        Button retryBtn = (Button) errorScroll
                .findViewById(R.id.error_message_retry);
        retryBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                filterPanel.setVisibility(View.VISIBLE);
                resultsPanel.setVisibility(View.VISIBLE);
                findViewById(R.id.menu_button).setVisibility(View.VISIBLE);
                outletList.setVisibility(View.VISIBLE);
                errorScroll.setVisibility(View.GONE);
                loadOutlets();

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.location_button) {

            // The tapped button's tag must hold a ContactAdapter.ContactHolder, and its contact is
            // that row's store.
            ContactAdapter.ContactHolder outlet = (ContactAdapter.ContactHolder) v.getTag();
            // All three branches map a Store to an Item the same way: latitude to max value,
            // longitude to min value, name to title, address to unit and phone to code.
            Item item = new Item();
            Store store = outlet.contact;
            item.setMaxValue(store.getLatitude());
            item.setMinValue(store.getLongitude());
            item.setTitle(store.getName());
            item.setUnit(store.getAddress());
            item.setCode(store.getPhone());
            // Google services are checked first and Huawei second, and with neither available the
            // tap does nothing.
            if (AppUtils.isGooglePlayServicesAvailable2(context)) {
                Intent mapInt = new Intent(context, CentersMapActivity.class);
                logSelectItem("touch_map");
                // A single outlet goes under "center" with mapmode 125 and a title resource, while
                // the other buttons send a "centers" list.
                Bundle b = new Bundle();
                b.putParcelable("center", item);
                b.putInt("mapmode", 125);
                b.putInt("title", R.string.your_location);
                mapInt.putExtras(b);
                startActivity(mapInt);
            } else if (AppUtils.isHuaweiServicesAvailable(context)) {
                Intent mapInt = new Intent(context, CentersHuaweiMapActivity.class);
                logSelectItem("touch_map");
                Bundle b = new Bundle();
                b.putParcelable("center", item);
                b.putInt("mapmode", 125);
                b.putInt("title", R.string.your_location);
                mapInt.putExtras(b);
                startActivity(mapInt);
            }
        } else if (v.getId() == R.id.list_button && allOutlets != null) {
            // The list button sends every outlet with mapmode 124. The menu button below builds
            // the same list but sends mapmode 123.
            ArrayList<Item> centers = new ArrayList<Item>();
            for (Store store : allOutlets) {
                Item item = new Item();
                item.setMaxValue(store.getLatitude());
                item.setMinValue(store.getLongitude());
                item.setTitle(store.getName());
                item.setUnit(store.getAddress());
                item.setCode(store.getPhone());
                centers.add(item);
            }
            if (AppUtils.isGooglePlayServicesAvailable2(context)) {
                Intent mapInt = new Intent(context, CentersMapActivity.class);
                logSelectItem("touch_map");
                Bundle b = new Bundle();
                b.putParcelableArrayList("centers", centers);
                b.putInt("mapmode", 124);
                mapInt.putExtras(b);
                startActivity(mapInt);
            } else if (AppUtils.isHuaweiServicesAvailable(context)) {
                Intent mapInt = new Intent(context, CentersHuaweiMapActivity.class);
                logSelectItem("touch_map");
                Bundle b = new Bundle();
                b.putParcelableArrayList("centers", centers);
                b.putInt("mapmode", 124);
                mapInt.putExtras(b);
                startActivity(mapInt);
            }

        } else if (v.getId() == R.id.menu_button && allOutlets != null) {
            ArrayList<Item> centers = new ArrayList<Item>();
            for (Store store : allOutlets) {
                Item item = new Item();
                item.setMaxValue(store.getLatitude());
                item.setMinValue(store.getLongitude());
                item.setTitle(store.getName());
                item.setUnit(store.getAddress());
                item.setCode(store.getPhone());
                centers.add(item);
            }
            if (AppUtils.isGooglePlayServicesAvailable2(context)) {
                Intent mapInt = new Intent(context, CentersMapActivity.class);
                logSelectItem("touch_map");
                Bundle b = new Bundle();
                b.putParcelableArrayList("centers", centers);
                b.putInt("mapmode", 123);
                mapInt.putExtras(b);
                startActivity(mapInt);
            } else if (AppUtils.isHuaweiServicesAvailable(context)) {
                Intent mapInt = new Intent(context, CentersHuaweiMapActivity.class);
                logSelectItem("touch_map");
                Bundle b = new Bundle();
                b.putParcelableArrayList("centers", centers);
                b.putInt("mapmode", 123);
                mapInt.putExtras(b);
                startActivity(mapInt);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_outlets");
        setContentView(R.layout.centers_list);

        ((TextView) findViewById(R.id.activity_title))
                .setText(getString(R.string.outlets));

        // The title view is looked up through the filter panel, so this targets the panel's copy
        // and not the screen title set just above.
        modeTitle = (TextView) findViewById(R.id.filter_panel).findViewById(
                R.id.activity_title);
        modeTitle.setText(R.string.outlets_modearea);
        modeTitle.setTextColor(getResources().getColor(R.color.APP_FILTER_TITLE));

        // The fields are typed TextView, but these casts require the views to be ResizableTextView
        // in the layout.
        outletTab = (ResizableTextView) findViewById(R.id.outlet_button);
        areaTab = (ResizableTextView) findViewById(R.id.area_button);

        areaList = (ShushListView) findViewById(R.id.filter_options_list);
        filterPanel = (RelativeLayout) findViewById(R.id.filter_container);
        resultsPanel = (LinearLayout) findViewById(R.id.list_container);
        errorScroll = (ShushScroll) findViewById(R.id.error_message);
        errorScroll.setVisibility(View.GONE);

        outletList = (ShushListView) findViewById(R.id.center_list);
        // outletsByArea and allOutlets stay null until onResponse runs.
        loadOutlets();

    }

    /**
     * The view argument is not read, and onResponse passes null.
     */
    public void setAreaMode(View view) {
        if (outletsByArea != null) {
            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // otherwise.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                	modeTitle.setText(R.string.outlets_modearea);
                    areaTab.setBackgroundResource(R.drawable.leftselectedfilter);
                    outletTab.setBackgroundResource(R.drawable.rightfilternormal);
                }
            });

            Set<String> keys = outletsByArea.keySet();
            int size = keys.size();

            // Keys are sorted in case-sensitive String order, so "North", "east" and "Central"
            // become "Central", "North", "east". With no keys, the previous adapters stay in place
            // but currentOutlets still switches.
            if (keys.size() > 0) {
                String[] outlets = new String[size];
                keys.toArray(outlets);
                Arrays.sort(outlets);
                areaAdapter = new AreaAdapter(context, outlets);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        areaList.setAdapter(areaAdapter);
                        // The outlet list stays empty until a key is picked from the filter list.
                        outletAdapter = new ContactAdapter(context,
                                new ArrayList<Store>(), false);
                        outletList.setAdapter(outletAdapter);
                    }
                });

            }
            currentOutlets = outletsByArea;
        }

    }

    /**
     * Mirrors setAreaMode for the city grouping, with the outlet-mode title and the tab drawables
     * swapped.
     */
    public void setOutletMode(View view) {
        if (outletsByOutlet != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                	modeTitle.setText(R.string.outlets_modeoutlet);
                    areaTab.setBackgroundResource(R.drawable.leftfiltertab);
                    outletTab
                            .setBackgroundResource(R.drawable.rightmilesfilter);
                }
            });

            Set<String> keys = outletsByOutlet.keySet();
            int size = keys.size();

            if (keys.size() > 0) {
                String[] outlets = new String[size];
                keys.toArray(outlets);
                Arrays.sort(outlets);
                areaAdapter = new AreaAdapter(context, outlets);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        areaList.setAdapter(areaAdapter);
                        outletAdapter = new ContactAdapter(context,
                                new ArrayList<Store>(), false);
                        outletList.setAdapter(outletAdapter);
                    }
                });

            }
            // From here the area flag passed to ContactAdapter on a pick is false, since
            // currentOutlets no longer equals outletsByArea.
            currentOutlets = outletsByOutlet;
        }

    }

}

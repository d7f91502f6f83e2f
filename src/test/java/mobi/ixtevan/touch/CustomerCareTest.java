/*
 * Drives the customer care and place screens by chaining activities. open taps a view, takes the
 * intent the activity started, and builds the activity that intent names, so each screen gets the
 * extras it was sent. Signing in through the base class changes which care entries are shown.
 * huaweiDevice installs one package and sets the last location fix; until then the map buttons
 * start nothing. map gets the map through getMapAsync and idles the main looper so its callback
 * runs. What the screens send is read back from the server replacement's recorded feedback and
 * coverage reports.
 */
package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import mobi.ixtevan.touch.activity.TouchWebActivity;

/**
 * Customer care and places, from home's entries: the care menu and its e-chat, feedback, the
 * emergency numbers, the service centres, points of presence and outlets with their maps, and the
 * coverage report, with the server replacement answering. The map screens run on a device with
 * Huawei Mobile Services (its package installed), whose last fix is at LATITUDE, LONGITUDE.
 */
public class CustomerCareTest extends ServerTestBase {

    /**
     * Fix coordinates for the device. The expected latitude and longitude strings, the directions
     * addresses and the camera midpoint are all derived from them.
     */
    private static final double LATITUDE = 33.8950;
    private static final double LONGITUDE = 35.4800;

    @Test
    public void theCareMenuOpensItsScreensAndTheChatPageTheServerGives() {
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        CustomerActivity care = (CustomerActivity) open(home, R.id.menu_customer_care);
        assertEquals("feedback is for signed-in users", View.GONE, care.findViewById(R.id.customer_feedback).getVisibility());
        assertEquals(EmergencyNumbersActivity.class, tap(care, R.id.customer_emergency));
        assertEquals(PopActivity.class, tap(care, R.id.customer_pop));
        assertEquals(OutletsActivity.class, tap(care, R.id.customer_outlets));
        assertEquals(CentersActivity.class, tap(care, R.id.customer_centers));

        signIn("rami.haddad", "Cedar#2024");
        // Feedback visibility is set when the screen is created, so a new care activity is built
        // after signing in.
        care = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        assertEquals(FeedbackActivity.class, tap(care, R.id.customer_feedback));
        care.findViewById(R.id.customer_echat).performClick();
        Intent chat = awaitStarted(care);
        assertEquals(TouchWebActivity.class.getName(), chat.getComponent().getClassName());
        String url = chat.getStringExtra("url");
        // startsWith is used because the page address may carry more parameters after the name.
        assertTrue(url, url.startsWith(server.getRoot() + "/echat/chat.html?ticket=5001&name=Rami+Haddad"));
        TouchWebActivity web = Robolectric.buildActivity(TouchWebActivity.class, chat).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void eachEmergencyButtonDialsItsNumber() {
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        Activity emergency = open(open(home, R.id.menu_customer_care), R.id.customer_emergency);
        // Parallel arrays: the button at index i must dial numbers[i], and the button ids do not
        // match the numbers they dial.
        int[] buttons = {R.id.call_104, R.id.call_112, R.id.call_113, R.id.call_114, R.id.call_999};
        String[] numbers = {"125", "112", "160", "140", "175"};
        for (int i = 0; i < buttons.length; i++) {
            emergency.findViewById(buttons[i]).performClick();
            assertDial(numbers[i], shadowOf(emergency).getNextStartedActivity());
        }
    }

    @Test
    public void feedbackIsRefusedUntilFilledThenStoredWithTheLocationOnceAllowed() {
        signIn("rami.haddad", "Cedar#2024");
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        FeedbackActivity feedback = (FeedbackActivity) open(open(home, R.id.menu_customer_care), R.id.customer_feedback);
        // The feedback screen asks for the location permission when it opens, with request code
        // 109. The grant later answers with the same code.
        assertEquals(109, shadowOf(feedback).getLastRequestedPermission().requestCode);

        feedback.findViewById(R.id.send).performClick();
        // Sending with no subject and no message shows the required-fields dialog.
        assertEquals(context.getString(R.string.validation_required), dialogText());
        ((ListView) feedback.findViewById(R.id.list)).performItemClick(null, 1, 1);
        feedback.findViewById(R.id.send).performClick();
        // With a subject but no message, nothing reaches the server.
        assertTrue("an empty message was sent", server.getState().getFeedback().isEmpty());

        // The user allows the location.
        deviceAt();
        // deviceAt runs first so a last fix exists when the grant arrives. A result of 0 is
        // PERMISSION_GRANTED.
        feedback.onRequestPermissionsResult(109, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        ((EditText) feedback.findViewById(R.id.message)).setText("The bill came twice");
        feedback.findViewById(R.id.send).performClick();
        await("the feedback screen stayed", feedback::isFinishing);
        Map<String, String> sent = server.getState().getFeedback().get(0);
        assertEquals("rami.haddad", sent.get("username"));
        assertEquals("Billing", sent.get("subject"));
        assertEquals("The bill came twice", sent.get("msg"));
        assertEquals("Rami", sent.get("firstname"));
        assertEquals("rami.haddad@mail.example", sent.get("email"));
        assertEquals(String.valueOf(LATITUDE), sent.get("latitude"));
        // Latitude and longitude arrive as String.valueOf of the double coordinates.
        assertEquals(String.valueOf(LONGITUDE), sent.get("longitude"));
    }

    @Test
    public void serviceCentresAreListedWithTheirHoursAndMappedOneOrAllWithTheNearest() {
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The server cannot be reached at first: the error pane, whose retry fetches again.
        System.setProperty("touch.server", "http://127.0.0.1:1");
        CentersActivity centers = (CentersActivity) open(home, R.id.menu_centers);
        View error = centers.findViewById(R.id.errorLayout);
        await("no error shown", () -> error.getVisibility() == View.VISIBLE);
        // The address is restored before retry so the second fetch reaches the server.
        System.setProperty("touch.server", server.getRoot());
        error.findViewById(R.id.retry).performClick();
        ListView list = (ListView) centers.findViewById(R.id.centers_list);
        await("no centres came", () -> list.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
        ListAdapter rows = list.getAdapter();
        // The seven rows mix section headers, hours rows and centre items. Row 0 heads Beirut, row
        // 1 holds its hours, row 2 is Hamra, and row 4 heads North.
        assertEquals(7, rows.getCount());
        assertEquals("Beirut", text(rows.getView(0, null, list), R.id.sectionTitle));
        assertEquals("Monday - Friday: 8:00 - 17:00\nSaturday: 8:00 - 13:00", text(rows.getView(1, null, list), R.id.segmentSubtitle));
        View hamra = rows.getView(2, null, list);
        assertEquals("Hamra", text(hamra, R.id.itemTitle));
        assertEquals("Hamra Street, Bliss Building", text(hamra, R.id.itemSubtitle));
        assertEquals("North", text(rows.getView(4, null, list), R.id.sectionTitle));

        // No map services on the device: the map buttons open nothing.
        hamra.findViewById(R.id.item).performClick();
        // started, from the base class, gives null because no activity was started.
        assertNull(started(centers));

        huaweiDevice();
        hamra.findViewById(R.id.item).performClick();
        Activity mapScreen = open(centers);
        assertEquals(CentersHuaweiMapActivity.class, mapScreen.getClass());
        List<Marker> markers = markers(mapScreen);
        // Two markers: the centre, and the user, titled with Common_Iam at index 1.
        assertEquals(2, markers.size());
        assertEquals(context.getString(R.string.Common_Iam), markers.get(1).getTitle());
        // The centre's latitude is a float, 33.8966f, so the expected value widens it before
        // averaging with 33.8950. That gives about 33.8958, checked within 1e-6.
        assertEquals("the camera frames the user and the centre", (LATITUDE + 33.8966f) / 2,
                map(mapScreen).getCameraPosition().target.latitude, 1e-6);
        mapScreen.findViewById(R.id.caf_h_directionsButton).performClick();
        // From a single centre, the destination prints as the plain coordinates 33.8966,35.4823.
        assertEquals("http://maps.google.com/maps?saddr=" + LATITUDE + "," + LONGITUDE + "&daddr=33.8966,35.4823",
                shadowOf(mapScreen).getNextStartedActivity().getDataString());

        centers.findViewById(R.id.map_mbs).performClick();
        mapScreen = open(centers);
        markers = markers(mapScreen);
        // The all-centres map shows the three addresses plus the user.
        assertEquals("the three addresses and the user", 4, markers.size());
        mapScreen.findViewById(R.id.caf_h_directionsButton).performClick();
        Intent directions = shadowOf(mapScreen).getNextStartedActivity();
        // From the all-centres map, the destination is the nearest centre with its float
        // coordinates widened to double. That is why the expected text casts them, which gives
        // longer decimals than the single-centre case.
        assertEquals("to the nearest, Hamra", "http://maps.google.com/maps?saddr=" + LATITUDE + "," + LONGITUDE
                + "&daddr=" + (double) 33.8966f + "," + (double) 35.4823f, directions.getDataString());
    }

    @Test
    public void pointsOfPresenceAreListedByAreaWithDialAndMaps() {
        huaweiDevice();
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        PopActivity pop = (PopActivity) open(open(home, R.id.menu_customer_care), R.id.customer_pop);
        ListView areas = (ListView) pop.findViewById(R.id.popAreaList);
        await("no areas came", () -> areas.getAdapter() != null);
        assertEquals(2, areas.getAdapter().getCount());
        // The area list holds two names and the second one is Zahle. Selecting area 0 fills
        // popResults with that area's two points.
        assertEquals("Zahle", areas.getAdapter().getItem(1));
        areas.performItemClick(null, 0, 0);
        ListView points = (ListView) pop.findViewById(R.id.popResults);
        assertEquals(2, points.getAdapter().getCount());
        View verdun = points.getAdapter().getView(0, null, points);
        assertEquals("Verdun Street, Mall level 1", text(verdun, R.id.cell_name));
        verdun.findViewById(R.id.dial_button).performClick();
        // The dial button on a point row dials that point's number without opening a map.
        assertDial("01789012", shadowOf(pop).getNextStartedActivity());

        verdun.performClick();
        // Tapping the point row maps that point with the user, two markers; the map button maps
        // all three points with the user.
        assertEquals(2, markers(open(pop)).size());
        pop.findViewById(R.id.popMapButton).performClick();
        assertEquals("the three points and the user", 4, markers(open(pop)).size());
    }

    @Test
    public void outletsAreGroupedByRegionOrCityWithDialAndMaps() {
        huaweiDevice();
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        OutletsActivity outlets = (OutletsActivity) open(open(home, R.id.menu_customer_care), R.id.customer_outlets);
        ListView groups = (ListView) outlets.findViewById(R.id.filter_options_list);
        await("no outlets came", () -> groups.getAdapter() != null);
        assertEquals("Mount Lebanon", groups.getAdapter().getItem(0));
        assertEquals("North", groups.getAdapter().getItem(1));
        // outlet_button switches the grouping from regions to cities, so the first two entries
        // change.
        outlets.findViewById(R.id.outlet_button).performClick();
        assertEquals("Jounieh", groups.getAdapter().getItem(0));
        assertEquals("Tripoli", groups.getAdapter().getItem(1));
        // Picking the first city, Jounieh, lists its two outlets; the second one is checked.
        groups.performItemClick(null, 0, 0);
        ListView list = (ListView) outlets.findViewById(R.id.center_list);
        assertEquals(2, list.getAdapter().getCount());
        View outlet = list.getAdapter().getView(1, null, list);
        assertEquals("Old Souk, Cell Corner", text(outlet, R.id.cell_name));
        outlet.findViewById(R.id.dial_button).performClick();
        assertDial("09933210", shadowOf(outlets).getNextStartedActivity());

        outlet.performClick();
        assertEquals(2, markers(open(outlets)).size());
        outlets.findViewById(R.id.list_button).performClick();
        assertEquals("the three outlets and the user", 4, markers(open(outlets)).size());
    }

    @Test
    public void aCoverageReportTakesThePlaceAndConnectionThenIsSentWithThePosition() {
        signIn("nour.khoury", "Olive!7788");
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        Activity care = open(home, R.id.menu_customer_care);
        // Without map services the coverage entry starts nothing, so tap returns null.
        assertNull("no map services: no coverage screen", tap(care, R.id.customer_coverage));

        huaweiDevice();
        Activity coverage = open(care, R.id.customer_coverage);
        assertEquals(CoverageHuaweiActivity.class, coverage.getClass());
        ((EditText) coverage.findViewById(R.id.coverage_message)).setText("Calls drop at home");
        Activity report = open(coverage, R.id.coverage_next);
        report.findViewById(R.id.submitBtn).performClick();
        // Submitting with empty fields only shows this toast.
        assertEquals(context.getString(R.string.debes_rellenar_tods_los_campos), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.usernameText)).setText("Beirut");
        ((EditText) report.findViewById(R.id.textAddress)).setText("Hamra Street");
        ((EditText) report.findViewById(R.id.phoneText)).setText("12");
        report.findViewById(R.id.submitBtn).performClick();
        // With all fields filled but no connection type chosen, another toast is shown and no
        // report is recorded.
        assertEquals(context.getString(R.string.bad_coverage_connection_type), ShadowToast.getTextOfLatestToast());
        assertTrue(server.getState().getCoverageReports().isEmpty());

        // Choosing voice makes the submit go through, with type voice and the fix's coordinates in
        // the report.
        report.findViewById(R.id.toggle_voice).performClick();
        report.findViewById(R.id.submitBtn).performClick();
        await("the report screen stayed", report::isFinishing);
        Map<String, String> sent = server.getState().getCoverageReports().get(0);
        // The username comes from the sign-in, not from the form; usernameText holds the area.
        assertEquals("nour.khoury", sent.get("username"));
        assertEquals("Beirut", sent.get("area"));
        assertEquals("Hamra Street", sent.get("street"));
        assertEquals("12", sent.get("building"));
        assertEquals("voice", sent.get("type"));
        assertEquals(String.valueOf(LATITUDE), sent.get("latitude"));
        assertEquals(String.valueOf(LONGITUDE), sent.get("longitude"));
        // contains is used because the sent message holds the typed text among other content.
        assertTrue(sent.get("msg"), sent.get("msg").contains("Calls drop at home"));
    }

    /** Location allowed, and the device's last fix is at LATITUDE, LONGITUDE. */
    private void deviceAt() {
        // Both permissions are granted because the app may ask for either.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setTime(System.currentTimeMillis());
        // The fix is set as the GPS provider's last known location, which is what the screens
        // read.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A device with Huawei Mobile Services installed, where the user is at LATITUDE, LONGITUDE. */
    private void huaweiDevice() {
        PackageInfo hms = new PackageInfo();
        // Installing this package is what the map screens depend on; before it, map taps start
        // nothing.
        hms.packageName = "com.huawei.hwid";
        shadowOf(context.getPackageManager()).installPackage(hms);
        deviceAt();
    }

    /** Taps the view and starts the screen it opened. */
    private static Activity open(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return open(activity);
    }

    /** Starts the screen the activity opened last. */
    private static Activity open(Activity activity) {
        // getNextStartedActivity consumes the recorded intent, so calling open twice needs two
        // started activities.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        try {
            // The activity class is loaded from the intent's component name, and the same intent
            // is passed so its extras reach the new screen.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class missing from the test classpath fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    /** The Huawei map screen's map, once it is ready. */
    private static HuaweiMap map(Activity screen) {
        // A one-element array holds the map because the lambda cannot assign a local variable.
        HuaweiMap[] ready = new HuaweiMap[1];
        ((MapView) screen.findViewById(R.id.rosettacenters_h_map)).getMapAsync(m -> ready[0] = m);
        // Idling runs the getMapAsync callback; until it runs the array still holds null.
        shadowOf(Looper.getMainLooper()).idle();
        return ready[0];
    }

    private static List<Marker> markers(Activity screen) {
        return map(screen).getMarkers();
    }

    private static void assertDial(String number, Intent dial) {
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    /**
     * Reads the detail text of the latest dialog, the same view awaitMessage checks in the card
     * test.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ad_detail_text)).getText().toString();
    }
}

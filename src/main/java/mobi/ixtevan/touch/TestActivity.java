package mobi.ixtevan.touch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.List;

import app.attr.NamedType;
import app.base.HomeActivity;
import app.content.JsonStatusHandler;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.result.ApiResult;
import app.widget.PrefsHelper;
import app.picker2.PickerDialog;
import app.sections.SectionManager;
import kotlin.Unit;
import mobi.ixtevan.touch.data.TouchWebRequests;
import mobi.ixtevan.touch.data.dto.SoldeLiaProfileDTO;
import mobi.ixtevan.touch.data.dto.StudentPlanStatusDTO;
import mobi.ixtevan.touch.data.entity.Picker;
import mobi.ixtevan.touch.soldeLia.SoldeLiaActivity;

/**
 * The home screen: the menu that UserProfile gives the signed-in user's tariff, each entry opening
 * its section from SectionManager's list; the drawer with sign-in, settings, the line's card and
 * its matching numbers; the section a deep link saved; the My Status button the server enables.
 */
public class TestActivity extends HomeActivity {

    /** The menu ids of UserProfile.getMenuItemIds and the section each entry opens. */
    private static final int[] MENU_IDS = new int[]{2131362773, 2131362789, 2131362790, 2131361948,
            2131362779, 2131362775, 2131362121, 2131362777, 2131362793, 2131362792, 2131362778,
            2131362788, 2131362129, 2131361975, 2131362954, 2131362590, 2131362791};
    private static final String[] MENU_SECTIONS = new String[]{"CheckBalance", "PayMyBill", "Recharge",
            "CreditTransfer", "ManageServices", "ChildrensCenter", "CovDonation", "CreditCard", "ERecharge",
            "BookNumber", "FreeSMS", "DataCalculator", "News", "TouchServiceCentres", "StudentPlan", "ESIM",
            "CustomerCare"};

    private LinearLayout menu;
    private TextView signedIn;
    private DrawerLayout drawer;
    private Button myStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        menu = (LinearLayout) findViewById(R.id.menu_list);
        signedIn = (TextView) findViewById(R.id.signed_in_text);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        myStatus = (Button) findViewById(R.id.my_status_button);
        findViewById(R.id.drawer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });
        openSavedSection();
        if (getIntent().getBooleanExtra("drawer", false))
            openDrawer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openSavedSection();
        if (intent.getBooleanExtra("drawer", false))
            openDrawer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMenu();
        loadMyStatus();
    }

    public void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    /** The menu for the current profile; the leading 0 of the list is no entry. */
    private void showMenu() {
        menu.removeAllViews();
        for (final int id : userProfile.getMenuItemIds()) {
            final String section = sectionOf(id);
            if (section == null)
                continue;
            Button entry = new Button(this);
            entry.setId(id);
            entry.setText(section);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logSelectItem(section);
                    openSection(section, null);
                }
            });
            menu.addView(entry);
        }
        signedIn.setText(userProfile.isComplete()
                ? getString(R.string.signed_in_as, userProfile.firstName + " " + userProfile.lastName, userProfile.phone)
                : getString(R.string.not_signed_in));
    }

    /**
     * The line's status from the server: the My Status button shows while the status is enabled,
     * with its text, and opens My Status with the status page's url.
     */
    private void loadMyStatus() {
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getMyStatusUrl(), ApiEndpoints.buildRequestParams(this, true), new TaskListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onStart(ApiResult<String> result) {
            }

            @Override
            public void onResult(ApiResponse response) {
                final JsonStatusHandler status = (JsonStatusHandler) response;
                PrefsHelper.setShowMyStatusButton(TestActivity.this, status.enabled2);
                myStatus.setText(status.buttonText);
                myStatus.setVisibility(PrefsHelper.isShowMyStatusButton(TestActivity.this) ? View.VISIBLE : View.GONE);
                myStatus.setOnClickListener(v -> startActivity(new Intent(TestActivity.this, MyStatusActivity.class).putExtra("url", status.url)));
            }
        }, JsonStatusHandler.class);
        userProfile.addRequestParams(task);
        task.execute();
    }

    private static String sectionOf(int menuId) {
        for (int i = 0; i < MENU_IDS.length; i++)
            if (MENU_IDS[i] == menuId)
                return MENU_SECTIONS[i];
        return null;
    }

    /** Opens the section a deep link saved, once. */
    private void openSavedSection() {
        String code = SectionManager.getSavedName(this);
        if (code == null)
            return;
        String id = SectionManager.getSavedId(this);
        SectionManager.clearPreferences(this);
        openSection(SectionManager.sectionNameFromCode(code), id);
    }

    /**
     * The student plan and booking sections ask the server first (the replies come back to
     * onStudentPlanLoaded and setBookingUrl); the others open the screen the section list maps
     * them to for this user. A section mapped to home stays here.
     */
    private void openSection(String name, String id) {
        if (name.equals("StudentPlan")) {
            TouchWebRequests.INSTANCE.openStudentPlanStatus(this);
            return;
        } else if (name.equals("Booking")) {
            TouchWebRequests.INSTANCE.openAuction(this);
            return;
        }
        for (NamedType section : SectionManager.buildSectionList(this)) {
            if (!section.matchesName(name))
                continue;
            if (section.getType() == TestActivity.class)
                return;
            Intent intent = new Intent(this, section.getType());
            if (id != null)
                intent.putExtra("id", id);
            if (name.equals("CovDonation")) {
                intent.putExtra("title", getString(R.string.covid_donation_title));
                intent.putExtra("description", getString(R.string.covid_donation_description));
                intent.putExtra("is_donate", true);
                intent.putExtra("action_name", getString(R.string.donate_txt));
            }
            startActivityForResult(intent, 0);
            return;
        }
    }

    /**
     * 101/103: the recharge screen for a prepaid or a data line; 102: the prepaid credit transfer;
     * 104 (no credit transfer for a data or sss line): home stays; 106 (children's center or
     * donation off) and 107 (signed in from settings): a new menu.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101)
            startActivityForResult(new Intent(this, RechargePreActivity.class), 0);
        else if (resultCode == 103)
            startActivityForResult(new Intent(this, RechargePostDataActivity.class), 0);
        else if (resultCode == 102)
            startActivityForResult(new Intent(this, CreditTransferPreActivity.class), 0);
        else if (resultCode == 106 || resultCode == 107) {
            userProfile = app.widget.UserProfile.loadInstance(this);
            showMenu();
        }
    }

    public void onSignInClicked(View v) {
        drawer.closeDrawers();
        startActivityForResult(new Intent(this, SigninActivity.class), 0);
    }

    public void onSettingsClicked(View v) {
        drawer.closeDrawers();
        startActivityForResult(new Intent(this, SettingsActivity.class), 0);
    }

    /** The line's card: its status first, the reply comes back to onSoldeLiaLoaded. */
    public void onCardClicked(View v) {
        drawer.closeDrawers();
        TouchWebRequests.INSTANCE.openSoldeLiaStatusFromContext(this);
    }

    public void onLineNumbersClicked(View v) {
        drawer.closeDrawers();
        TouchWebRequests.INSTANCE.openLineNdc(this);
    }

    /** The card's status: its screen when the server knows the card, else the server's refusal. */
    public void onSoldeLiaLoaded(SoldeLiaProfileDTO profile) {
        if (profile == null) {
            showDialog(getString(R.string.app_name), getString(R.string.service_unavailable), null);
            return;
        }
        startActivity(new Intent(this, SoldeLiaActivity.class));
    }

    /** An active plan opens the plan, otherwise the application form. */
    public void onStudentPlanLoaded(StudentPlanStatusDTO status) {
        if (status == null) {
            showDialog(getString(R.string.app_name), getString(R.string.service_unavailable), null);
            return;
        }
        Intent intent = new Intent(this, status.getStudentPlanStatusData() != null
                && status.getStudentPlanStatusData().isActiveStatus()
                ? StudentPlanActivity.class : StudentPlanFormActivity.class);
        intent.putExtra("studentPlanStatus", (Parcelable) status);
        startActivity(intent);
    }

    /** The line's matching numbers; one picked is reserved through the reservation form. */
    public void showPickerDialog(List<Picker> pickers) {
        new PickerDialog(this, pickers, (number, type) -> {
            Intent intent = new Intent(this, ReserveNumberForm.class);
            intent.putExtra("reserved_gsm", number);
            intent.putExtra("reservation_type", type);
            intent.putExtra("reservation_type_string", type);
            startActivity(intent);
            return Unit.INSTANCE;
        }, show -> Unit.INSTANCE).show();
    }

    /** The auction's page, shown in the booking preview (which knows it by its action label). */
    public void setBookingUrl(String url) {
        Intent intent = new Intent(this, ServicePreviewActivity.class);
        intent.putExtra("title", getString(R.string.booking_title));
        intent.putExtra("action_url", url);
        intent.putExtra("action_name", getString(R.string.service_book));
        startActivity(intent);
    }
}

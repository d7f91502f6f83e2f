/*
 * Drives the card screen end to end under Robolectric, with the server replacement's state read
 * back after each action. Tests sign in, open the card from the home drawer with fromHome, and
 * then act on the fragment the navigation host shows as its primary one. Every view lookup goes
 * through screen(), so it always hits the current fragment's view. That is why awaitScreen or
 * awaitStep must run after each navigation and before any lookup on the new screen. The pick, date
 * and awaitMessage helpers read ShadowDialog's latest dialog, so the tap that opens that dialog
 * has to come first.
 */
package mobi.ixtevan.touch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import mobi.ixtevan.touch.soldeLia.SoldeLiaActivity;
import mobi.ixtevan.touch.soldeLia.afterApplication.AfterApplicationFragment;
import mobi.ixtevan.touch.soldeLia.apply.ApplyFragment;
import mobi.ixtevan.touch.soldeLia.apply.steps.NameOnCardFragment;
import mobi.ixtevan.touch.soldeLia.apply.steps.Step1Fragment;
import mobi.ixtevan.touch.soldeLia.apply.steps.Step2Fragment;
import mobi.ixtevan.touch.soldeLia.apply.steps.Step3Fragment;
import mobi.ixtevan.touch.soldeLia.apply.steps.Step4Fragment;
import mobi.ixtevan.touch.soldeLia.apply.steps.Step5Fragment;
import mobi.ixtevan.touch.soldeLia.apply.steps.Step6Fragment;
import mobi.ixtevan.touch.soldeLia.apply.steps.info.PdfViewerFragment;
import mobi.ixtevan.touch.soldeLia.login.LoginFragment;
import mobi.ixtevan.touch.soldeLia.rewards.RewardsHistoryFragment;
import mobi.ixtevan.touch.soldeLia.ui.input.AppTextInputLayout;

/**
 * The card from home's drawer: the screen its status calls for, the application's steps with the
 * server replacement keeping each, the confirmation after applying, and an active card's rewards.
 */
@Config(shadows = {PdfRendererStandIn.class, PdfRendererStandIn.PageStandIn.class})
public class CardTest extends ServerTestBase {

    // Signed out, the card shows the login choices; each status set on the server then selects a
    // different screen. Each check calls fromHome again because the status is read when the
    // activity starts.
    @Test
    public void theCardOpensTheScreenItsStatusCallsForWithItsTerms() throws Exception {
        SoldeLiaActivity card = fromHome();
        awaitScreen(card, LoginFragment.class);
        // tap, from the base class, clicks the view and returns the class of the activity that the
        // click started.
        assertEquals(SigninActivity.class, tap(card, R.id.text1));
        assertEquals(RegisterActivity.class, tap(card, R.id.text2));

        signIn("nour.khoury", "Olive!7788");
        card = fromHome();
        awaitScreen(card, ApplyFragment.class);
        assertEquals("Your line 71987654 can apply for the card.", text(card, R.id.text3));
        assertEquals("Apply", text(card, R.id.text1));
        // The terms PDF is saved to the files directory in the background. The test fetches the
        // same bytes from the server to know the expected length and content.
        File terms = new File(context.getFilesDir(), "card.pdf");
        byte[] pdf;
        try (InputStream in = new URL(server.getRoot() + "/server/visa_card/card.pdf").openStream()) {
            pdf = in.readAllBytes();
        }
        // Polling on length only waits for the write to finish; the byte comparison on the next
        // line is what proves the content matches.
        await("the terms were not saved", () -> terms.length() == pdf.length);
        assertArrayEquals(pdf, Files.readAllBytes(terms.toPath()));
        card.findViewById(R.id.info).performClick();
        awaitScreen(card, PdfViewerFragment.class);
        // The viewer lists one row per page, as reported through the PdfRenderer shadows
        // configured on the class.
        assertEquals(1, ((RecyclerView) view(card, R.id.list)).getAdapter().getItemCount());

        // The status changes on the server only, so a fresh activity is opened to make the screen
        // choice read it again.
        server.getState().decideCard("nour.khoury", "blocked");
        card = fromHome();
        awaitMessage("Your card is blocked.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's button callback run, so the finishing check
        // sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card.isFinishing());
    }

    // Walks one civilian application through step 1, steps 2 to 6 and the name-on-card step. It
    // then checks what the server kept and what the screen shows on the next visit.
    @Test
    public void anApplicationGoesThroughItsStepsEachKeptByTheServerUpToItsConfirmation() throws Exception {
        // step 1 is FormBinding's form: layout213-215 upload the images, layout212 submits, layout211 cancels
        SoldeLiaActivity card = firstStep("nour.khoury", "Olive!7788", R.id.layout100, "Nour");
        pick(card, R.id.empTypeLayout, "ID");
        type(card, R.id.layout102, "Elias");
        type(card, R.id.layout209, "Rita");
        type(card, R.id.layout1, "Saad");
        type(card, R.id.cityLayout1, "Beirut");
        // DatePicker months start at zero, so 4 is May; the kept dateOfBirth of 1995-05-20
        // confirms this.
        date(card, R.id.layout207, 1995, 4, 20);
        type(card, R.id.layout7, "LB-123456");
        // Month 0 here is January.
        date(card, R.id.layout208, 2015, 0, 10);
        type(card, R.id.layout8, "42");
        type(card, R.id.addressLayout1, "Achrafieh");
        type(card, R.id.layout104, "nour.khoury@mail.example");
        pick(card, R.id.commentLayout, "Lebanon");
        // layout3 is the gender choice; the army test shows that submitting without it is refused.
        click(card, R.id.layout3);
        click(card, R.id.createRadio);
        // The first two images come back from the gallery as file Uris of 1600 by 1200 JPEGs.
        photo(card, R.id.layout213, picked("front.jpg"));
        photo(card, R.id.layout214, picked("back.jpg"));
        // The camera permission is granted before the third upload, whose result arrives as a
        // bitmap in the intent's data extra, as a camera answer does.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        photo(card, R.id.layout215, new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));
        // Each upload is kept under media on the server separately, so the test polls until all
        // three entries exist.
        await("the images were not kept", () -> server.getState().cardFile("nour.khoury").get("media").getAsJsonObject().size() == 3);
        // the picked photo, 1600 by 1200, is kept at most 720 wide
        byte[] back = Base64.getDecoder().decode(server.getState().cardFile("nour.khoury").getAsJsonObject("media").get("scan2").getAsString());
        assertEquals(720, ImageIO.read(new ByteArrayInputStream(back)).getWidth());
        click(card, R.id.layout212);

        awaitStep(card, Step2Fragment.class);
        click(card, R.id.secondOption);
        type(card, R.id.contactFormNameLayout, "TX-778");
        type(card, R.id.contactFormPhoneLayout, "TIN");
        click(card, R.id.subtitleText);

        awaitStep(card, Step3Fragment.class);
        click(card, R.id.thirdOption);
        click(card, R.id.subtitleText);

        awaitStep(card, Step4Fragment.class);
        // Step 4 opens already holding the country picked in step 1 through commentLayout.
        assertEquals("Lebanon", field(card, R.id.layoutTwo).getText());
        click(card, R.id.subtitleText);
        // Submitting step 4 before its address fields are filled shows this dialog, and the step
        // stays in place.
        awaitMessage("Please fill all required fields").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pick(card, R.id.layoutSix, "Mount Lebanon");
        pick(card, R.id.layoutFour, "Metn");
        pick(card, R.id.layoutOne, "Jounieh");
        type(card, R.id.layoutSeven, "Main Street");
        type(card, R.id.nameLayout, "Rose Building");
        type(card, R.id.layoutThree, "2");
        type(card, R.id.layoutFive, "09123456");
        click(card, R.id.subtitleText);

        awaitStep(card, Step5Fragment.class);
        click(card, R.id.armorRadio);
        type(card, R.id.armorValueInputLayout, "Engineer");
        type(card, R.id.armorValueSubInputLayout, "Cedar Works");
        type(card, R.id.consumptionInputLayout, "Jounieh");
        type(card, R.id.consumptionSubInputLayout, "Keserwan");
        type(card, R.id.amountInputLayout, "2000 USD");
        // Month 8 is September.
        date(card, R.id.ambushLevelInputLayout, 2020, 8, 1);
        click(card, R.id.amountRadioButton);
        click(card, R.id.rulesLabel);

        awaitStep(card, Step6Fragment.class);
        // Step 6 opens holding the occupation typed into armorValueInputLayout on step 5.
        assertEquals("Engineer", field(card, R.id.minPVLayoutForm).getText());
        pick(card, R.id.maxPALayoutForm, "Jounieh");
        type(card, R.id.viewLayoutForm, "Port Road");
        type(card, R.id.defInputLayout, "Cedar Works");
        type(card, R.id.minPPLayoutForm, "5");
        type(card, R.id.asaInputLayout, "Kaslik");
        type(card, R.id.mapLayoutForm, "09555000");
        type(card, R.id.maxPPLayoutForm, "Cedar Works");
        click(card, R.id.rulesLabel);

        awaitStep(card, NameOnCardFragment.class);
        assertEquals("Nour Khoury", field(card, R.id.second_input).getText());
        click(card, R.id.label2);
        // The final submit is refused until a branch is picked.
        awaitMessage("Please choose branch to pick card from").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pick(card, R.id.first_input, "Hamra");
        click(card, R.id.label2);
        // After the last step the flow returns to the apply screen.
        awaitScreen(card, ApplyFragment.class);

        // The kept file must now be pending, with its body holding values from several steps, such
        // as the branch, the corrected date and the step 6 street.
        JsonObject kept = server.getState().cardFile("nour.khoury");
        assertEquals("pending", kept.get("status").getAsString());
        JsonObject body = kept.getAsJsonObject("body");
        assertEquals("Hamra", body.get("branch").getAsString());
        assertEquals("1995-05-20", body.get("dateOfBirth").getAsString());
        assertEquals("ID", body.get("idType").getAsString());
        assertEquals("Single", body.get("familyStatus").getAsString());
        assertEquals("Metn", body.get("kaza").getAsString());
        assertEquals("Employed", body.getAsJsonObject("workInfo").get("occupation").getAsString());
        assertEquals("Port Road", body.getAsJsonObject("workInfo").get("street").getAsString());

        // With the file pending, opening the card again shows the after-application screen with
        // the ok image.
        SoldeLiaActivity again = fromHome();
        awaitScreen(again, AfterApplicationFragment.class);
        assertEquals(R.drawable.ok, shadowOf(((ImageView) again.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
    }

    // An army account's step 1 comes with its military number in layout7 and with the ID type and
    // selfie fields hidden. Its step 4 has the region fixed and the country hidden.
    @Test
    public void anArmyApplicationEndsAtItsAddressWithTheArmysConfirmation() {
        SoldeLiaActivity card = firstStep("lina.saab", "Jasmine@55", R.id.layout7, "M-40213");
        assertEquals("Military number", field(card, R.id.layout7).getTitle().getText().toString());
        assertEquals(View.GONE, view(card, R.id.empTypeLayout).getVisibility());
        assertEquals(View.GONE, view(card, R.id.layout215).getVisibility());
        click(card, R.id.layout212);
        // The submit with no gender chosen is refused with this dialog.
        awaitMessage("Please check Gender").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(card, R.id.layout3);
        click(card, R.id.layout212);
        awaitStep(card, Step2Fragment.class);
        click(card, R.id.contactFormThirdOption);
        click(card, R.id.subtitleText);
        awaitStep(card, Step3Fragment.class);
        click(card, R.id.subtitleText);
        awaitStep(card, Step4Fragment.class);
        // The region field is already filled and the country field is hidden for this account.
        assertEquals("North", field(card, R.id.layoutSix).getText());
        assertEquals(View.GONE, view(card, R.id.layoutTwo).getVisibility());

        // While the server holds blocked, the step 4 submit fails with the general error. Setting
        // in-progress lets the same submit go through on the retry.
        server.getState().decideCard("lina.saab", "blocked");
        click(card, R.id.subtitleText);
        awaitMessage("Something went wrong. Please try again later").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.getState().decideCard("lina.saab", "in-progress");
        click(card, R.id.subtitleText);
        awaitScreen(card, AfterApplicationFragment.class);
        // The army confirmation shows the man image, where the civilian flow shows ok.
        assertEquals(R.drawable.man, shadowOf(((ImageView) view(card, R.id.imageView)).getDrawable()).getCreatedFromResId());
        JsonObject kept = server.getState().cardFile("lina.saab");
        assertEquals("pending", kept.get("status").getAsString());
        assertEquals("Army", kept.getAsJsonObject("body").get("idType").getAsString());
        assertEquals("female", kept.getAsJsonObject("body").get("gender").getAsString());
    }

    // Checking checkBox3 brings back the selfie upload and removes the kept selfie, leaving only
    // scan1. Cancelling then finishes the screen and resets the server file.
    @Test
    public void aRemovedImageIsMissedAndACancelledApplicationIsDropped() {
        SoldeLiaActivity card = firstStep("lina.saab", "Jasmine@55", R.id.layout7, "M-40213");
        click(card, R.id.checkBox3);
        assertEquals(View.VISIBLE, view(card, R.id.layout215).getVisibility());
        await("the selfie was not removed", () -> server.getState().cardFile("lina.saab").getAsJsonObject("media").keySet().equals(Set.of("scan1")));
        click(card, R.id.layout3);
        click(card, R.id.layout212);
        // Without the selfie, the submit is refused.
        awaitMessage("Please upload selfie Image");

        // layout211 cancels; the server file goes back to eligible with an empty media object.
        click(card, R.id.layout211);
        await("the application was not cancelled", card::isFinishing);
        JsonObject kept = server.getState().cardFile("lina.saab");
        assertEquals("eligible", kept.get("status").getAsString());
        assertEquals("{}", kept.get("media").toString());
    }

    // An active card opens on rewards history. The transactions tab lists payments, and the
    // history tab swaps the same recycler view to one row per month.
    @Test
    public void anActiveCardShowsItsBalanceWithItsPaymentsAndItsMonths() {
        signIn("rami.haddad", "Cedar#2024");
        SoldeLiaActivity card = fromHome();
        awaitScreen(card, RewardsHistoryFragment.class);
        assertEquals("185,000 LBP", text(card, R.id.balance_amount));
        assertEquals("3.5 GB", text(card, R.id.balance_data));
        assertTrue(view(card, R.id.transactions_tab).isSelected());
        // row counts attached children of the laid-out list, so index 1 is the second child, not
        // an adapter position.
        View payment = row(card, 1);
        assertEquals("Fuel station", text(payment, R.id.title_text));
        assertEquals("150 MB", text(payment, R.id.mbs));
        assertEquals("2024-11-12", text(payment, R.id.date_text));
        assertEquals("300,000 LBP", text(payment, R.id.amount_text));

        click(card, R.id.history_tab);
        assertTrue(view(card, R.id.history_tab).isSelected());
        // After switching tabs the adapter holds two rows, and the second one carries the month
        // and its data.
        assertEquals(2, ((RecyclerView) view(card, R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("November", text(row(card, 1), R.id.month_text));
        assertEquals("2.8 GB", text(row(card, 1), R.id.data_text));
    }

    // Tapping the drawer entry only records the started intent. awaitStarted returns it, and the
    // card activity is built from that intent so it receives the extras home sent.
    private SoldeLiaActivity fromHome() {
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        home.findViewById(R.id.drawer_card).performClick();
        Intent intent = awaitStarted(home);
        return Robolectric.buildActivity(SoldeLiaActivity.class, intent).setup().get();
    }

    /** Signs in, opens the card from home and applies: the first step, its form come, with the field showing the value. */
    private SoldeLiaActivity firstStep(String username, String password, int field, String value) {
        signIn(username, password);
        SoldeLiaActivity card = fromHome();
        awaitScreen(card, ApplyFragment.class);
        // text1 on the apply screen is the Apply button, checked in the first test.
        card.findViewById(R.id.text1).performClick();
        awaitStep(card, Step1Fragment.class);
        // field is the id whose prefilled value the caller expects; each caller passes its own.
        assertEquals(value, field(card, field).getText());
        return card;
    }

    // The NavHostFragment's child manager names the current destination as its primary navigation
    // fragment.
    private static Fragment screen(SoldeLiaActivity card) {
        NavHostFragment host = (NavHostFragment) card.getSupportFragmentManager().findFragmentById(R.id.navHost);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void awaitScreen(SoldeLiaActivity card, Class<?> screen) {
        // The check needs both the fragment type and a created view, because view() dereferences
        // getView().
        await("not on " + screen.getSimpleName(), () -> screen.isInstance(screen(card)) && screen(card).getView() != null);
    }

    /** Waits for the step and for the form the server keeps to fill it (its loading view hidden; step 1's is layout5). */
    private static void awaitStep(SoldeLiaActivity card, Class<?> step) {
        awaitScreen(card, step);
        // Steps name their loading view differently, so the first of the three ids present in the
        // step is used. Each step must have one of them, or get() throws.
        await("the form did not come", () -> Stream.of(R.id.loadingView, R.id.loading_view, R.id.layout5)
                .map(id -> (View) view(card, id)).filter(Objects::nonNull).findFirst().get().getVisibility() == View.GONE);
    }

    // The return type is inferred from the caller, so a wrong expected type fails with a
    // ClassCastException. An id absent from the screen gives null, which awaitStep filters out.
    private static <T extends View> T view(SoldeLiaActivity card, int id) {
        return screen(card).getView().findViewById(id);
    }

    private static View row(SoldeLiaActivity card, int position) {
        return laidOut(view(card, R.id.recycler_view)).getChildAt(position);
    }

    // Relies on the id being an AppTextInputLayout; the cast happens through view's inferred type.
    private static AppTextInputLayout field(SoldeLiaActivity card, int id) {
        return view(card, id);
    }

    private static void click(SoldeLiaActivity card, int id) {
        view(card, id).performClick();
    }

    private static void type(SoldeLiaActivity card, int id, String text) {
        field(card, id).setText(text);
    }

    /** Picks the entry of this name in the sheet the field opens. */
    private static void pick(SoldeLiaActivity card, int id, String name) {
        // Tapping the field's edit text opens a dialog with a recycler view of entries.
        field(card, id).getEditText().performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // A dialog's list is not laid out in the test, so measuring and laying it out in a 1000 by
        // 4000 box creates the row views. Only rows that fit that height can be found.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.label)).getText().toString().equals(name)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no laid-out row's label equals the name.
        fail("no " + name + " to pick");
    }

    private static void date(SoldeLiaActivity card, int id, int year, int month, int day) {
        field(card, id).getEditText().performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as DatePicker expects.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback fill the field before the next step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gallery's answer: an image of a photo's size it holds. */
    private Intent picked(String name) throws Exception {
        // Written to the cache directory so the Uri points to a real file the app can read and
        // scale.
        File picture = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The 1600 by 1200 size is what the 720-wide check in the application test scales down
            // from.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(picture));
    }

    /** Taps the upload button, answers the camera's or gallery's request and waits for the image to show. */
    private static void photo(SoldeLiaActivity card, int id, Intent result) {
        click(card, id);
        // The request started by the tap supplies the request code, so the result reaches the same
        // handler.
        ShadowActivity.IntentForResult request = shadowOf(card).getNextStartedActivityForResult();
        shadowOf(card).callOnActivityResult(request.requestCode, Activity.RESULT_OK, result);
        // The upload button's view turning GONE is the signal that the image came back and is
        // shown.
        await("the image did not show", () -> view(card, id).getVisibility() == View.GONE);
    }

    /** Runs the main looper until a dialog shows the message, and gives that dialog. */
    private static AlertDialog awaitMessage(String message) {
        // Waits for all three: the latest dialog is an AlertDialog, it is showing, and its detail
        // text equals the message.
        await("no dialog said: " + message, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && message.equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.ad_detail_text)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}

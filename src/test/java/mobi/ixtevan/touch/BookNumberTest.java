/*
 * Drives the book-your-number screens under Robolectric against the server replacement from
 * ServerTestBase, each test starting from sign-in and home or from a hand-made Intent. Screens are
 * chained by taking the Intent an activity started and building the next activity from it with
 * build, which first checks the target class. Dialog steps go through pick and ok, which press the
 * latest dialog's positive button and then idle the main looper so posted work runs before the
 * next assertion. What the server kept is read back through server.getState(): the code sent to a
 * phone and the number held.
 */
package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Booking a number as the app reaches it from home: the search by digits under a regular or paid
 * category, the reservation form and its code, the booking profile and its code sent again, and
 * the numbers held under a code, with the server replacement answering.
 */
public class BookNumberTest extends ServerTestBase {

    @Test
    public void searchFindsTheFreeNumbersOfTheModeAndCategoryThatMatchTheTypedDigits() {
        BYNActivity byn = bookYourNumber();
        // Filling the first two digit boxes with 7 and 8 narrows the search to numbers beginning
        // with those digits.
        type(byn, "78");
        search(byn, "78555010");
        // Only one free regular number matches 78, so the number spinner's adapter holds a single
        // entry.
        assertEquals(1, ((Spinner) byn.findViewById(R.id.numberSpinner)).getAdapter().getCount());
        // No free regular number starts with 76, and the number picked before is dropped.
        byn.findViewById(R.id.clearButton).performClick();
        type(byn, "76");
        assertEquals("No available numbers matching search pattern", message(byn, R.id.searchButton));
        assertEquals("", byn.selectedGsm);

        // The paid categories, each searched under its key.
        byn.findViewById(R.id.paidModeButton).performClick();
        Spinner categories = byn.findViewById(R.id.typeSpinner);
        // The category spinner has no adapter until the reply comes, so the wait checks for null
        // before counting the two paid categories.
        await("no categories came", () -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        type(byn, "76");
        search(byn, "76123456");
        categories.setSelection(1);
        // A spinner selection reaches selectedType only after its listener has run, hence the wait
        // instead of a direct check.
        await("silver was not chosen", () -> byn.selectedType.equals("Silver numbers"));
        search(byn, "76987654");
        byn.findViewById(R.id.reserveButton).performClick();
        Intent reserve = shadowOf(byn).getNextStartedActivity();
        assertEquals("76987654", reserve.getStringExtra("reserved_gsm"));
        // The extra carries the category key "Silver", not the label "Silver numbers" that
        // selectedType holds.
        assertEquals("Silver", reserve.getStringExtra("reservation_type"));
        assertEquals("Passport", ((HashMap<?, ?>) reserve.getSerializableExtra("id_types")).get("Passport"));
    }

    @Test
    public void aNumberIsHeldForTheUserOnceTheCodeSentForItComesBackAndAWrongCodeIsRefused() {
        BYNActivity byn = bookYourNumber();
        type(byn, "78");
        search(byn, "78555010");
        byn.findViewById(R.id.reserveButton).performClick();
        // build fails here if the reserve button started any screen other than the form.
        ReserveNumberForm form = build(ReserveNumberForm.class, shadowOf(byn).getNextStartedActivity());
        await("no ID types came", () -> ((Spinner) form.findViewById(R.id.id_type)).getAdapter() != null);
        // Identity card comes first, and for that type the expiry field stays hidden.
        assertEquals("Identity card", form.selectedIdType);
        assertEquals(View.GONE, form.findViewById(R.id.expiry_date).getVisibility());
        // The reference field comes filled with 70123456, the phone that codeSentTo reads below.
        assertEquals("70123456", text(form, R.id.reference_number));
        fillHolder(form);
        form.findViewById(R.id.date_of_birth).performClick();
        // Months are zero-based, as in DatePickerDialog, so 1990, 4, 14 is 14 May 1990, which the
        // server keeps as "14-05-1990".
        pick(1990, 4, 14);
        form.findViewById(R.id.button_submit).performClick();
        ReservationOtp otp = build(ReservationOtp.class, awaitStarted(form));

        otp.findViewById(R.id.nextButton).performClick();
        assertEquals("Please enter the code", ShadowToast.getTextOfLatestToast());
        String code = server.getState().codeSentTo("70123456");
        ((EditText) otp.findViewById(R.id.codeVal)).setText("9" + code);
        assertEquals("The code is not valid.", message(otp, R.id.nextButton));
        assertNull(server.getState().heldNumber("78555010"));

        ((EditText) otp.findViewById(R.id.codeVal)).setText(code);
        otp.findViewById(R.id.nextButton).performClick();
        Intent home = awaitStarted(otp);
        assertEquals(TestActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is one bit of the flags, so the test masks for it instead of
        // comparing the whole value.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Map<String, String> held = server.getState().heldNumber("78555010");
        assertEquals("rami.haddad", held.get("holder"));
        // The server keeps the ID type as "ID", not as the label "Identity card" shown on the
        // form.
        assertEquals("ID", held.get("id_type"));
        assertEquals("14-05-1990", held.get("date_of_birth"));
    }

    @Test
    public void theFormWantsEveryFieldAndAPassportsExpiryAndTheServerRefusesANumberNoLongerFree() {
        // This test has no home screen; the form is built directly with the extras that home's
        // search would pass.
        signIn("rami.haddad", "Cedar#2024");
        // As home hands on one of the line's matching numbers; this one is held already.
        ReserveNumberForm form = build(ReserveNumberForm.class, new Intent(context, ReserveNumberForm.class)
                .putExtra("reserved_gsm", "76111222").putExtra("reservation_type", "Gold")
                .putExtra("reservation_type_string", "Gold"));
        Spinner idTypes = form.findViewById(R.id.id_type);
        await("no ID types came", () -> idTypes.getAdapter() != null);
        form.findViewById(R.id.date_of_birth).performClick();
        pick(1990, 4, 14);
        // Only the birth date is set, so the form refuses before anything reaches the server.
        assertEquals("Please fill in all the fields.", message(form, R.id.button_submit));

        fillHolder(form);
        // Index 1 is the passport, and choosing it shows the expiry field, which then becomes
        // required as well.
        idTypes.setSelection(1);
        await("passport was not chosen", () -> form.findViewById(R.id.expiry_date).getVisibility() == View.VISIBLE);
        assertEquals("Please fill in all the fields.", message(form, R.id.button_submit));
        form.findViewById(R.id.expiry_date).performClick();
        pick(2020, 0, 1);
        // An expiry of 1 January 2020 counts as past.
        assertEquals("The passport has expired.", message(form, R.id.button_submit));
        form.findViewById(R.id.expiry_date).performClick();
        pick(2040, 0, 1);
        assertEquals("The number 76111222 is not available.", message(form, R.id.button_submit));
        // The refusal of the held number comes before any code is sent to the reference phone.
        assertNull(server.getState().codeSentTo("70123456"));
    }

    @Test
    public void aBookingProfileIsKeptUnderTheCodeSentToItsPhoneAndItsEmailCanBeChanged() {
        BYNActivity byn = bookYourNumber();
        byn.onRegister(null);
        BYNRegistrationActivity register = build(BYNRegistrationActivity.class, shadowOf(byn).getNextStartedActivity());
        // The phone field starts with the country prefix and a space.
        assertEquals("961 ", text(register, R.id.phone));
        ((EditText) register.findViewById(R.id.first_name)).setText("Hala");
        ((EditText) register.findViewById(R.id.father_name)).setText("Nabil");
        ((EditText) register.findViewById(R.id.last_name)).setText("Saad");
        ((EditText) register.findViewById(R.id.nid)).setText("LB5566778");
        ((EditText) register.findViewById(R.id.email)).setText("hala.saad@mail.example");
        assertEquals("Please fill in all the fields.", message(register, R.id.submit));
        // The picker opens as the date field takes the focus (Robolectric's activity is told of it).
        shadowOf(register).setCurrentFocus(register.findViewById(R.id.date));
        register.findViewById(R.id.date).requestFocus();
        pick(1995, 2, 5);
        ((EditText) register.findViewById(R.id.phone)).setText("961 71222");
        // With eight digits the number is too short; the eleven-digit one below is accepted, and
        // the message shows it without the space.
        assertEquals("Please enter a valid mobile number.", message(register, R.id.submit));
        ((EditText) register.findViewById(R.id.phone)).setText("961 71222333");
        assertEquals("Please accept the terms and conditions.", message(register, R.id.submit));
        ((CheckBox) register.findViewById(R.id.terms_accepted)).setChecked(true);
        assertEquals("Your reservation code was sent to 96171222333.", message(register, R.id.submit));
        // Submitting succeeds only after the dialog is confirmed, and only then does the screen
        // finish.
        ok();
        assertTrue(register.isFinishing());

        // The profile under the code sent: shown locked but for the ID and email, which are saved.
        ((EditText) byn.findViewById(R.id.mobileEdit)).setText(server.getState().codeSentTo("96171222333"));
        BYNRegistrationActivity edit = editProfile(byn);
        // The birth date picked as (1995, 2, 5) shows day first with a one-based month:
        // 05/03/1995.
        assertEquals("05/03/1995", text(edit, R.id._date));
        assertEquals("Saad", text(edit, R.id.last_name));
        // On edit, the identity fields are locked and only the ID and email stay open.
        assertFalse(edit.findViewById(R.id.first_name).isEnabled());
        ((EditText) edit.findViewById(R.id.email)).setText("hala@mail.example");
        assertEquals("Your reservation profile has been updated.", message(edit, R.id.submit));
        ok();
        assertTrue(edit.isFinishing());
        // Opening the profile again reads the email back from the server, so this checks what was
        // saved, not what is on screen.
        assertEquals("hala@mail.example", text(editProfile(byn), R.id.email));
    }

    @Test
    public void aForgottenCodeIsSentAgainToAPhoneWithAProfileOnly() {
        BYNActivity byn = bookYourNumber();
        byn.onForgot(null);
        BYNForgetActivity forgot = build(BYNForgetActivity.class, shadowOf(byn).getNextStartedActivity());
        EditText phone = forgot.findViewById(R.id.msisdnField);
        phone.setText("961 7012");
        assertEquals("Please enter a valid mobile number", message(forgot, R.id.submit_buton));
        phone.setText("961 71999888");
        // An unknown phone is refused and the screen stays open for another try.
        assertEquals("No reservation profile has the number 96171999888.", message(forgot, R.id.submit_buton));
        assertFalse(forgot.isFinishing());

        phone.setText("961 70123456");
        assertEquals("Your reservation code was sent again to 96170123456.", message(forgot, R.id.submit_buton));
        // Sending the code again gives the profile's existing code, the same 482913 that lists
        // held numbers in the last test.
        assertEquals("482913", server.getState().codeSentTo("96170123456"));
        ok();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void theCodeListsTheNumbersItsUserHolds() {
        BYNActivity byn = bookYourNumber();
        EditText code = byn.findViewById(R.id.mobileEdit);
        byn.findViewById(R.id.submitButton).performClick();
        // An empty code is refused on the field itself, as an error, without a dialog.
        assertEquals(byn.getString(R.string.mobile_err), code.getError().toString());
        code.setText("111111");
        assertEquals("No reservation profile has this code.", message(byn, R.id.submitButton));

        code.setText("482913");
        byn.findViewById(R.id.submitButton).performClick();
        // The numbers screen opens only once the server accepts the code, so the test waits for
        // the start.
        BYNMyNumbersActivity mine = build(BYNMyNumbersActivity.class, awaitStarted(byn));
        ListView numbers = mine.findViewById(android.R.id.list);
        assertEquals(1, numbers.getAdapter().getCount());
        // 76111222 is the number that the passport test found held already.
        assertEquals("76111222", numbers.getAdapter().getItem(0));
    }

    /** Signs rami in and opens book-your-number from home's menu. */
    private BYNActivity bookYourNumber() {
        signIn("rami.haddad", "Cedar#2024");
        // setup takes home through its whole start, so the menu view exists before the click.
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        home.findViewById(R.id.menu_book_number).performClick();
        return build(BYNActivity.class, shadowOf(home).getNextStartedActivity());
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        // Checking the target class first makes wrong navigation fail with a clear assertion
        // instead of a cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the booking profile of the code in the code field, the reply having come. */
    private static BYNRegistrationActivity editProfile(BYNActivity byn) {
        byn.onEditProfile(null);
        BYNRegistrationActivity edit = build(BYNRegistrationActivity.class, shadowOf(byn).getNextStartedActivity());
        // The profile comes in a reply, so the wait lasts until the first name is filled in.
        await("no profile came", () -> text(edit, R.id.first_name).length() > 0);
        return edit;
    }

    /** Searches and waits for the first number found, which is picked. */
    private static void search(BYNActivity byn, String first) {
        byn.findViewById(R.id.searchButton).performClick();
        // Waiting on selectedGsm relies on the first number found being picked by itself.
        await("no numbers came", () -> byn.selectedGsm.equals(first));
    }

    /** Types the digits into the digit boxes, one a box from the first. */
    private static void type(BYNActivity byn, String digits) {
        ViewGroup boxes = byn.findViewById(R.id.digits_container);
        // i walks every child of the container and d only the digits, so children that are not
        // EditTexts are skipped without using up a digit; with "78" and a label between two boxes,
        // 7 goes to child 0 and 8 to child 2.
        for (int i = 0, d = 0; d < digits.length(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(digits.substring(d, ++d));
            }
        }
    }

    /**
     * Fills every text field of the holder but leaves the dates and the ID type to each test.
     */
    private static void fillHolder(ReserveNumberForm form) {
        ((EditText) form.findViewById(R.id.first_name)).setText("Rami");
        ((EditText) form.findViewById(R.id.last_name)).setText("Haddad");
        ((EditText) form.findViewById(R.id.mother_name)).setText("Leila");
        ((EditText) form.findViewById(R.id.father_name)).setText("Karim");
        ((EditText) form.findViewById(R.id.id_number)).setText("LB1029384");
    }

    /** Sets the date on the date picker shown and confirms it. */
    private static void pick(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, as DatePickerDialog does.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the date callback before the caller
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog shown. */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirmation work posted to the main looper runs here, so isFinishing is already true
        // when checked.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Drives the student plan screens through Robolectric: a test signs in through the inherited
 * signIn, taps home's entry and then follows the intents each screen starts, turning each one into
 * a set-up activity with launch. fromHome and confirmSwitch both end by handing back the next
 * started intent from awaitStarted, so a test always launches the following screen itself. fill
 * and pickDate work the form's list and date dialogs. awaitMessage and messageOf always read the
 * dialog shown last, so each step has to finish with its dialog before the next step opens another
 * one.
 */
package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.ixtevan.touch.data.dto.StudentPlanStatusDTO;

/**
 * The student plan from home: the overview of the line's plan, switching to another profile, and
 * the application form, with the server replacement keeping the plans.
 */
public class StudentPlanTest extends ServerTestBase {

    @Test
    public void homeOpensTheOverviewOfTheCurrentProfileWithItsQuotasAndTheOthers() {
        signIn("rami.haddad", "Cedar#2024");
        Activity plan = fromHome();
        assertEquals(StudentPlanActivity.class, plan.getClass());
        // The plan's settings come from the server after setup, and until then the profile name is
        // empty, so every check on this screen waits for that text first.
        await("the plan's settings did not come", () -> !text(plan, R.id.profileNameText).isEmpty());
        assertEquals("Student", text(plan, R.id.profileNameText));
        assertEquals("5 USD a month", text(plan, R.id.profileFeeText));
        assertEquals("Pay as you go: up to 3", text(plan, R.id.payAsYouGoText));
        assertEquals("Data:", text(row(plan, R.id.quotaRV, 0), R.id.titleText));
        assertEquals("10 GB", text(row(plan, R.id.quotaRV, 0), R.id.valueText));
        // The quota list holds three rows, though only the first row's title and value are
        // checked.
        assertEquals(3, ((RecyclerView) plan.findViewById(R.id.quotaRV)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.studentPlanSwitchProfilesRV).getVisibility());
        assertEquals("Switch to Student Plus", text(row(plan, R.id.studentPlanSwitchProfilesRV, 0), R.id.profileName));
        assertEquals("Magic", text(row(plan, R.id.studentPlanProfilesRV, 1), R.id.profileName));
    }

    @Test
    public void aConfirmedSwitchIsMadeByTheServerAndTheOverviewFollowsTheStatus() {
        signIn("rami.haddad", "Cedar#2024");
        Activity plan = fromHome();
        await("the plan's settings did not come", () -> !text(plan, R.id.profileNameText).isEmpty());
        row(plan, R.id.studentPlanSwitchProfilesRV, 0).findViewById(R.id.profileName).performClick();
        // This intent is kept so that the last step can open a second details screen from the same
        // intent after the switch is already made.
        Intent toDetails = shadowOf(plan).getNextStartedActivity();
        Activity details = launch(toDetails);
        assertEquals("Student Plus", text(details, R.id.nameText));

        Intent next = confirmSwitch(details, "Your line is now on the Student Plus profile.");
        assertEquals(StudentPlanActivity.class.getName(), next.getComponent().getClassName());
        // The status travels as a parcelable extra under "studentPlanStatus", and it is read
        // before the overview is launched, so this checks what the details screen passed on and
        // not what the overview shows.
        StudentPlanStatusDTO status = next.getParcelableExtra("studentPlanStatus");
        assertEquals("student2", status.getStudentPlanStatusData().getProfile());
        Activity overview = launch(next);
        await("the plan's settings did not come", () -> !text(overview, R.id.profileNameText).isEmpty());
        assertEquals("Student Plus", text(overview, R.id.profileNameText));

        // The same switch again, from the screen opened before it: the server refuses, home opens.
        next = confirmSwitch(launch(toDetails), "Your line is already on the Student Plus profile.");
        // When the server refuses the repeated switch, the details screen starts home instead of
        // the overview.
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLineThatCannotSwitchAppliesThroughTheFormAndTheOverviewShowsItsPlan() {
        signIn("lina.saab", "Jasmine@55");
        Activity plan = fromHome();
        // For this line the screen that home opens starts the form itself, so the form's intent is
        // taken from that screen and not from home.
        Intent toForm = shadowOf(plan).getNextStartedActivity();
        assertEquals(StudentPlanFormActivity.class.getName(), toForm.getComponent().getClassName());
        Activity form = launch(toForm);
        // The name and email fields are filled in from the server, so the form counts as loaded
        // once the name is no longer empty.
        await("the form did not come", () -> !text(form, R.id.name).isEmpty());
        assertEquals("Lina Saab", text(form, R.id.name));
        assertEquals("lina.saab@mail.example", text(form, R.id.email));
        fill(form, "Computer Science");
        // After fill the text fields show the first university and its second branch, and the date
        // field shows the month passed as 2 as the third month.
        assertEquals("Cedar University", text(form, R.id.uni));
        assertEquals("Tripoli", text(form, R.id.branch));
        assertEquals("2004-03-14", text(form, R.id.date1));
        form.findViewById(R.id.submit).performClick();
        // The success dialog has to be acknowledged with its positive button before the form
        // starts the next screen.
        awaitMessage("Welcome to the student plan: your line is on the Student profile.")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = awaitStarted(form);
        assertEquals(StudentPlanActivity.class.getName(), next.getComponent().getClassName());
        StudentPlanStatusDTO status = next.getParcelableExtra("studentPlanStatus");
        assertEquals("active", status.getStudentPlanStatusData().getStatus());
        assertTrue(status.getCanSwitch());
        // A new form for the same line shows the major and end date that were just sent, so the
        // plan was kept by the server and not by the first form.
        Activity again = launch(new Intent(context, StudentPlanFormActivity.class));
        await("the form did not come", () -> !text(again, R.id.major).isEmpty());
        assertEquals("Computer Science", text(again, R.id.major));
        assertEquals("2030-06-30", text(again, R.id.date2));
    }

    @Test
    public void theFormRefusesMissingFieldsAndShowsTheServersRefusal() {
        signIn("nour.khoury", "Olive!7788");
        Activity form = fromHome();
        assertEquals(StudentPlanFormActivity.class, form.getClass());
        await("the form did not come", () -> !text(form, R.id.name).isEmpty());
        // An untouched form is refused with a toast, but a form that is filled in with an empty
        // major is refused with a dialog; the second check depends on the picks that fill makes.
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.desila_se_greska), ShadowToast.getTextOfLatestToast());

        fill(form, "");
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.snije_sva_polja_popunjena_za_kreiranje_plana_zele),
                messageOf(ShadowDialog.getLatestDialog()));

        ((EditText) form.findViewById(R.id.major)).setText("Law");
        // Once every field is set, the request reaches the server, and its refusal comes back as a
        // dialog that has the error title.
        form.findViewById(R.id.submit).performClick();
        AlertDialog refusal = awaitMessage("The student plan is for prepaid lines.");
        assertEquals(form.getString(R.string.greska), ((TextView) refusal.findViewById(R.id.alertTitle)).getText().toString());
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Acknowledging a refusal starts nothing, so the form stays open.
        assertNull(shadowOf(form).getNextStartedActivity());

        // Another university drops the branch picked for the first, so none is sent with it.
        form.findViewById(R.id.uni).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Picking a different university clears the branch that was chosen for the first one.
        assertEquals("", text(form, R.id.branch));
        // The old toast is cleared first, so the check that follows can only pass on a toast from
        // this submit.
        ShadowToast.reset();
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.desila_se_greska), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFormThatCannotBeFetchedStopsLoadingAndSaysSo() {
        signIn("lina.saab", "Jasmine@55");
        // The property is changed only after signIn, so sign-in still works, and the form's fetch
        // then goes to an address where it cannot succeed.
        System.setProperty("touch.server", "http://127.0.0.1:1");
        Activity form = launch(new Intent(context, StudentPlanFormActivity.class));
        // The form has to dismiss its loading dialog when the fetch fails, otherwise this wait
        // times out.
        await("the form kept loading", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(form.getString(R.string.desila_se_greska), ShadowToast.getTextOfLatestToast());
    }

    /** Taps home's student plan entry and opens the screen home starts with the server's status. */
    private Activity fromHome() {
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        home.findViewById(R.id.menu_student_plan).performClick();
        // awaitStarted waits until home has started its screen, which home does only once the
        // server's status has come.
        return launch(awaitStarted(home));
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        try {
            // The class is read from the intent's component, so only explicit intents can be
            // launched; the cast is unchecked because Class.forName returns Class<?>.
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an AssertionError, so the test fails without every
            // caller having to declare a checked exception.
            throw new AssertionError(e);
        }
    }

    private static View row(Activity activity, int list, int position) {
        // The list goes through laidOut before its children are read, since a RecyclerView only
        // holds row views after layout; position counts those child views.
        return laidOut(activity.findViewById(list)).getChildAt(position);
    }

    /** Confirms the switch the details screen offers, acknowledges the server's answer and gives the screen opened next. */
    private static Intent confirmSwitch(Activity details, String answer) {
        // The order matters: first the confirm button, then the positive button of the
        // confirmation dialog, and then the server's answer is awaited and acknowledged; only
        // after that does the details screen start the next one.
        details.findViewById(R.id.confirmButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitMessage(answer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return awaitStarted(details);
    }

    /** Picks the first university, its second branch and both dates, and types the major. */
    private static void fill(Activity form, String major) {
        // The university is picked before the branch, because picking a university later clears
        // the branch; items are clicked by list position with no view passed.
        form.findViewById(R.id.uni).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        form.findViewById(R.id.branch).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // DatePickerDialog counts months from zero, so the month arguments 2 and 5 give the third
        // and sixth months.
        pickDate(form, R.id.date1, 2004, 2, 14);
        pickDate(form, R.id.date2, 2030, 5, 30);
        ((EditText) form.findViewById(R.id.major)).setText(major);
    }

    private static void pickDate(Activity form, int field, int year, int month, int day) {
        form.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets work posted by the button click finish before the next
        // field opens its dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a dialog shows the message, and gives that dialog. */
    private static AlertDialog awaitMessage(String message) {
        // The failure text is built once, when awaitMessage is called, so it shows the message
        // that was showing at the start of the wait and not the one at timeout.
        await("no dialog said: " + message + " but " + messageOf(ShadowDialog.getLatestDialog()), () -> message.equals(messageOf(ShadowDialog.getLatestDialog())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String messageOf(Dialog dialog) {
        // Platform dialogs keep their message in android.R.id.message, while the app's own dialogs
        // use ad_detail_text, which is tried when the first view is missing or empty.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        if (message == null || message.getText().length() == 0)
            message = dialog == null ? null : dialog.findViewById(R.id.ad_detail_text);
        // A null dialog, or a dialog with neither view, gives null, which never equals the awaited
        // message.
        return message == null ? null : message.getText().toString();
    }
}

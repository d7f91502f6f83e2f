/*
 * Composes a text message and sends it to one or more phone numbers through the API. Numbers typed
 * in or picked from contacts become removable chips; phoneNumbers and chipViews are kept in step,
 * and arrangeChips rebuilds chipContainer into wrapped rows whenever the list changes. A text
 * watcher lowers the length limit when Arabic characters appear and sets the arabic flag sent with
 * the request. Every reply, whether the remaining-count query from onCreate or onResume or a send,
 * goes to onResponse. onResponse shows the remaining count, takes the server's length limits only
 * while no send has happened, and clears the message and all recipients.
 */
package mobi.ixtevan.touch;

import app.base.BaseActivity;
import app.content.SmsLimitParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.ui2.HtmlAlertDialog;
import app.widget.AppUtils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class SmsActivity extends BaseActivity implements OnClickListener {

    /**
     * Character limits used until onResponse takes the server's limits: 125 for Latin text, 70
     * once any Arabic character is present.
     */
    private int maxLengthLatin = 125;
    private int maxLengthArabic = 70;
    int sendMode = 0;
    /**
     * Recipients in the order they were added. addPhoneNumber rejects exact duplicates, so each
     * string appears once, and removal matches on that exact text.
     */
    private ArrayList<String> phoneNumbers;
    TextView charCounter;
    EditText messageInput;
    EditText phoneInput;
    LinearLayout chipContainer;
    private Drawable chipIcon;
    private LinearLayout.LayoutParams chipTextParams;
    private LinearLayout.LayoutParams chipIconParams;
    private LinearLayout.LayoutParams chipLayoutParams;
    /**
     * One chip per recipient, in the same order as phoneNumbers; the list is created on the first
     * add.
     */
    ArrayList<View> chipViews;
    /**
     * Set by the text watcher and sent as the "arabic" param with each message.
     */
    private boolean arabic = false;
    /**
     * Set when a send starts and never reset here, so from then on onResponse keeps the current
     * limits.
     */
    boolean isSending = false;
    /**
     * Set when a contact-pick result arrives so that the next onResume skips its refresh.
     */
    private boolean contactPicked = false;

    /**
     * Empty input and exact duplicates each get a toast and are rejected; comparison is on the raw
     * string, so "5550102" and "555 0102" both pass. An accepted number clears the input, joins
     * phoneNumbers and gets a chip of bold white text plus a cross icon. Tapping anywhere on the
     * chip removes it. The return value tells callers whether the number was added.
     */
    private boolean addPhoneNumber(String num) {
        boolean validPhone = true;

        if (num.length() == 0) {
            validPhone = false;
            Toast.makeText(getApplicationContext(), R.string.err_other_phone, Toast.LENGTH_SHORT).show();
        }

        for (int i = 0; i < phoneNumbers.size(); i++) {
            if (phoneNumbers.get(i).equals(num)) {
                validPhone = false;
                Toast.makeText(getApplicationContext(), R.string.err_duplicate_phone, Toast.LENGTH_SHORT).show();
                break;
            }
        }

        if (validPhone) {
            phoneInput.setText("");
            phoneNumbers.add(num);
            // The icon and the three layout param objects are built once and shared by every later
            // chip.
            if (chipIcon == null)
                chipIcon = getResources().getDrawable(R.drawable.cross_white_small);
            if (chipTextParams == null) {
                chipTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (chipIconParams == null) {
                chipIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                chipIconParams.gravity = Gravity.CENTER_VERTICAL;
            }

            if (chipLayoutParams == null) {
                chipLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                chipLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            }


            final LinearLayout chip = new LinearLayout(context);
            final TextView chipText = new TextView(context);
            ImageView chipDel = new ImageView(context);

            chipText.setText(num);
            chipText.setTextColor(Color.WHITE);
            chipText.setTypeface(null, Typeface.BOLD);
            chipText.setGravity(Gravity.CENTER);
            chipDel.setImageDrawable(chipIcon);

            chip.setBackgroundResource(R.drawable.chip_blue_drawable);
            chip.addView(chipText, chipTextParams);
            chip.addView(chipDel, chipIconParams);
            chip.setClickable(true);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chip's own text is used to find the number, so the number and its chip
                    // leave together.
                    removePhoneNumber(chipText.getText().toString(), chip, chipContainer);
                }
            });

            if (chipViews == null)
                chipViews = new ArrayList<>();
            chipViews.add(chip);
            arrangeChips(chipContainer, chipViews, context);
        }

        return validPhone;
    }

    /**
     * Every chip wrapper in the current rows is emptied first, because a chip that still has a
     * parent cannot be added to a new wrapper. Then rows are rebuilt left to right, and a new row
     * starts once the running width reaches the usable width. The container view and list come
     * from the parameters, but the display and dimensions come from this activity.
     */
    private void arrangeChips(LinearLayout cont, ArrayList<View> chipViews2,
                              Context context2) {
        Display display = getWindowManager().getDefaultDisplay();

        for (int i = 0; i < cont.getChildCount(); i++) {
            if (cont.getChildAt(i) instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) cont.getChildAt(i);
                for (int t = 0; t < row.getChildCount(); t++) {
                    LinearLayout chipLayout = (LinearLayout) row.getChildAt(t);
                    chipLayout.removeAllViews();
                }
            }
        }

        cont.removeAllViews();

        // Usable width is the screen width minus twice the small padding and twice the dialog
        // margin. For example, a 1080 px screen with 16 px padding and a 24 px margin gives 1080 -
        // 32 - 48 = 1000.
        int desiredWidth = display.getWidth()
                - this.getResources().getDimensionPixelSize(
                R.dimen.spacing_padding_small) * 2
                - this.getResources().getDimensionPixelSize(
                R.dimen.dialog_margin_horizontal) * 2;

        LinearLayout row = new LinearLayout(context2);
        row.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        row.setOrientation(LinearLayout.HORIZONTAL);

        // Half the small padding is used as the margin on every side of each chip; the running
        // width starts at one margin.
        int margin = this.getResources().getDimensionPixelSize(
                R.dimen.spacing_padding_small) / 2;
        int rowWidth = margin;

        for (int i = 0; i < chipViews2.size(); i++) {
            LinearLayout rowContainer = new LinearLayout(context2);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowContainer.setGravity(Gravity.CENTER);
            rowContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));

            // An unspecified measure gives the chip's natural width, which then becomes its fixed
            // width in the wrapper.
            chipViews2.get(i).measure(0, 0);
            LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(
                    chipViews2.get(i).getMeasuredWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            chipParams.setMargins(margin, margin, margin, margin);
            rowContainer.addView(chipViews2.get(i), chipParams);

            rowContainer.measure(0, 0);
            // With margin 8, width 1000 and chips 300 px wide, the running width goes 8, 316, 624,
            // 932, then 1240 on the fourth chip. That chip meets the limit, so it opens a new row.
            rowWidth += chipViews2.get(i).getMeasuredWidth() + margin;
            // Start a new row once the current one is full
            if (rowWidth >= desiredWidth) {
                // The full row is stored before a new one starts. The chip that overflowed becomes
                // the first entry of the new row instead of being dropped.
                cont.addView(row);

                row = new LinearLayout(context2);
                row.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                row.addView(rowContainer, new LinearLayout.LayoutParams(rowContainer.getMeasuredWidth(), rowContainer.getMeasuredHeight()));

                // The new row's width restarts from the wrapper's measured width, without the
                // leading margin the first row began with.
                rowWidth = rowContainer.getMeasuredWidth();
            } else {
                row.addView(rowContainer);
            }
        }
        // The last row is always added, so with no chips the container holds one empty row.
        cont.addView(row);

        cont.invalidate();
        for (int i = 0; i < chipViews2.size(); i++) {
            chipViews2.get(i).invalidate();
        }
    }

    /**
     * Returns true when contacts access is already granted. Otherwise it requests access under
     * code 108 and returns false, and picking resumes in onRequestPermissionsResult.
     */
    private boolean checkContactsPermission() {
        int hasContactsPerm = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (hasContactsPerm != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 108);
        } else
            return true;
        return false;
    }

    /**
     * A send needs at least one recipient and a non-empty message; spaces alone count as a
     * message.
     */
    private boolean canSend() {
        if (phoneNumbers.size() == 0)
            return false;
        TextView view = ((TextView) findViewById(R.id.smsMsgEditText));
        String message = view.getText().toString();
        if (message.length() == 0)
            return false;
        return true;
    }

    private void showErrorMessage(int msgId) {
        showMessageDialog(getString(R.string.app_name), getString(msgId), false);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnSmsSend) {

                // A number still in the phone field is added first. If it is rejected as a
                // duplicate, the send stops with the same error as missing input.
                boolean canproceed = true;
                String phoneNo = phoneInput.getText().toString();
                if (phoneNo.length() > 0) canproceed = addPhoneNumber(phoneNo);

                if (canproceed && canSend()) {
                    sendMode = 1;
                    ApiRequestTask smsTask = new ApiRequestTask(ApiEndpoints.getSmsUrl(), ApiEndpoints.getDefaultParams(context), this, SmsLimitParser.class);
                    userProfile.addRequestParams(smsTask);
                    String phone;

                    // Several recipients are joined with commas, e.g. ["111","222","333"] becomes
                    // "111,222,333"; a single number is sent as it is.
                    if (phoneNumbers.size() == 1)
                        phone = phoneNumbers.get(0);
                    else {
                        phone = "";
                        for (int i = 0; i < phoneNumbers.size(); i++) {
                            phone += phoneNumbers.get(i);
                            if (i < (phoneNumbers.size() - 1))
                                phone += ",";
                        }
                    }

                    // Set before execute so the send's reply does not overwrite the length limits.
                    isSending = true;

                    smsTask.addParam(new BasicNameValuePair("phone", phone));
                    smsTask.addParam(new BasicNameValuePair("arabic", arabic ? "true" : "false"));

                    smsTask.addParam(new BasicNameValuePair("message", ((TextView) findViewById(R.id.smsMsgEditText)).getText()
                            .toString()));

                    smsTask.execute();

                } else {
                    // The credentials error stands for every failure here: no recipients, an empty
                    // message or a rejected number.
                    showErrorMessage(R.string.err_credentials);
                }
        } else if (v.getId() == R.id.btnLinkSupport) {
                openRemoteUrl();
        } else if (v.getId() == R.id.btnLinkHistory) {
                Intent intent = new Intent(context, MessageHistoryActivity.class);
                startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.btnPick) {

                // Exceptions from the permission check or the contact picker are swallowed, so a
                // failure just leaves the screen unchanged.
                try {
                    if (checkContactsPermission())
                        AppUtils.pickContact(this, 100);
                } catch (Exception e) {

                }
        }
    }

    /**
     * Matches by object identity and rebuilds the rows only when the chip was found.
     */
    private void removeChip(View cv, LinearLayout cont) {
        for (int i = 0; i < chipViews.size(); i++) {
            if (chipViews.get(i) == cv) {
                chipViews.remove(i);
                arrangeChips(cont, chipViews, context);
                break;
            }
        }
    }

    /**
     * Only the first matching number is removed, while the chip is removed regardless. Once no
     * recipients remain, the hint is shown.
     */
    private void removePhoneNumber(String number, LinearLayout cv, LinearLayout cont) {
        for (int t = 0; t < phoneNumbers.size(); t++) {
            if (phoneNumbers.get(t).equals(number)) {
                phoneNumbers.remove(t);
                break;
            }
        }
        removeChip(cv, cont);
        if (phoneNumbers.size() == 0)
            showNoRecipientsHint();
    }

    /**
     * The hint is appended to chipContainer. arrangeChips removes every child, so the hint
     * disappears when the next chip is added.
     */
    private void showNoRecipientsHint() {
        final TextView noRec = new TextView(getApplicationContext());
        noRec.setText(R.string.contacts_no_rec);
        noRec.setTextColor(getResources().getColor(R.color.grey));
        noRec.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.gravity = Gravity.CENTER_VERTICAL;
        chipContainer.addView(noRec, lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        logSelectItem("touch_sms");
        setContentView(R.layout.activity_sms);

        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.title_sms));

        phoneNumbers = new ArrayList<String>();
        chipContainer = (LinearLayout) this.findViewById(R.id.toFlow);

        phoneInput = (EditText) findViewById(R.id.smsNumberEditText);
        // On the Next action, an empty field moves focus to the message; otherwise the typed
        // number is added. Returning true consumes every editor action, not just Next.
        phoneInput.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (phoneInput.getText().toString().length() == 0)
                        messageInput.requestFocus();
                    else
                        addPhoneNumber(phoneInput.getText().toString());
                }
                return true;
            }

        });

        // The screen starts with no recipients, so the hint is shown at once.
        showNoRecipientsHint();
        charCounter = (TextView) findViewById(R.id.txtCharCounter);

        messageInput = (EditText) findViewById(R.id.smsMsgEditText);
        messageInput.setScroller(new Scroller(context));
        messageInput.setVerticalScrollBarEnabled(true);
        messageInput.addTextChangedListener(new TextWatcher() {

            // The limit is per watcher and is set again from the current limits on every change,
            // so new server limits apply from the next edit.
            int limit = maxLengthLatin;
            // Where the last change began and how many characters it put there.
            int changeStart, changeCount;

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is scanned again on every change. The first character strictly
                // between 0x0600 and 0x06FF switches to the Arabic limit and sets the flag;
                // otherwise the Latin limit applies.
                limit = maxLengthLatin;
                arabic = false;
                String newText = s.toString();
                // Arabic characters lower the allowed message length
                for (int i = 0; i < newText.length(); i++) {
                    char dd = newText.charAt(i);
                    if (0x0600 < dd && dd < 0x06FF) {
                        limit = maxLengthArabic;
                        arabic = true;
                        break;
                    }
                }

                // The filter is replaced on each change, so later typing is capped at the current
                // limit. A filter does not cut text already present, hence the trim below.
                messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
                // A change that lowered the limit is cut back as the new filter would have cut it:
                // what it put beyond the limit is dropped, so Arabic added to a long Latin text is
                // refused.
                if (s.length() > limit) {
                    // With 120 Latin characters and 10 Arabic pasted at the end (start 120, count
                    // 10), the length becomes 130 against a limit of 70. Then 70 - 120 is clamped
                    // to 0, and 120..130 is deleted. With 60 Latin and 20 Arabic at the end,
                    // 70..80 is deleted, keeping 10 Arabic. The delete calls the watcher again,
                    // and that call updates the counter.
                    s.delete(changeStart + Math.max(0, limit - (s.length() - changeCount)), changeStart + changeCount);
                    return;
                }

                // The counter shows characters left, e.g. a limit of 70 with 12 characters typed
                // shows 58.
                charCounter.setText(String.valueOf(limit - messageInput.getText().length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records where the latest change began and how long it was, for the trim in
                // afterTextChanged.
                changeStart = start;
                changeCount = count;
            }
        });

        // A complete profile triggers the remaining-count query as soon as the screen is created.
        if (userProfile != null && userProfile.isComplete()) {
            ApiRequestTask remainingSmsTask = new ApiRequestTask(
                    ApiEndpoints.getRemainingSmsUrl(), ApiEndpoints.getDefaultParams(context), this,
                    SmsLimitParser.class);
            userProfile.addRequestParams(remainingSmsTask);
            remainingSmsTask.execute();
            refreshPending = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A contact-pick result (code 100) reads the contact id, queries that contact's phone
        // numbers and offers them in a single-choice dialog. The chosen number loses every
        // non-digit before it is added, e.g. "(555) 010-2000" becomes "5550102000". Errors are
        // printed and otherwise ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            contactPicked = true;
            try {
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);

                ContentResolver cr = getContentResolver();
                if (cursor.moveToFirst()) {
                    // Get the contact id of the picked contact
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    // Query the phone numbers for the picked contact id
                    final Cursor c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    HtmlAlertDialog pickAlert = new HtmlAlertDialog(context);
                    pickAlert.setTitle(getString(R.string.contact_pick_title));
                    pickAlert.setSingleChoiceItems(c, -1, ContactsContract.CommonDataKinds.Phone.NUMBER,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    c.moveToPosition(which);
                                    String selectedNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                                    addPhoneNumber(selectedNumber.replaceAll("\\D+", ""));
                                    dialog.dismiss();
                                    c.close();
                                }
                            });

                    pickAlert.create().show();
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Access granted under code 108 opens the contact picker. A denied or cancelled
            // request, which has an empty result array, does nothing.
            case 108: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.pickContact(this, 100);
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning from the contact picker skips one refresh; its reply would otherwise clear the
        // recipients through onResponse.
        if (contactPicked) {
            contactPicked = false;
            return;
        }
        if (refreshPending && userProfile != null
                && userProfile.isComplete()) {
            ApiRequestTask remainingSmsTask = new ApiRequestTask(
                    ApiEndpoints.getRemainingSmsUrl(), ApiEndpoints.getDefaultParams(context), this,
                    SmsLimitParser.class);
            userProfile.addRequestParams(remainingSmsTask);
            remainingSmsTask.execute();
        }
    }

    @Override
    public void onResponse(ApiResponse productResult) {
        // Count replies and send replies both arrive here, and both are cast to SmsLimitParser.
        SmsLimitParser smsLimit = (SmsLimitParser) productResult;

        ((TextView) findViewById(R.id.tvSmsLeft)).setText(smsLimit
                .getRemainingSms());

        // Server limits are taken only while no send has been made.
        if (!isSending) {
            maxLengthLatin = smsLimit.getEnglishLimit();
            maxLengthArabic = smsLimit.getArabicLimit();
        }

        ((EditText) findViewById(R.id.smsMsgEditText)).setText("");
        phoneInput.setText("");

        // Every reply, including the first count query, empties the message, the phone field and
        // the recipient list.
        phoneNumbers.clear();

        // Chip views are removed and the hint is added again on the UI thread; the cleared
        // chipViews stays in step with the emptied phoneNumbers.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chipContainer.removeAllViews();
                if (chipViews != null)
                    chipViews.clear();
                showNoRecipientsHint();
            }
        });

    }
}

/*
 * Lets the user top up a phone number by choosing a voucher, a currency and a number, then hands
 * off to a payment page in another app. onCreate binds the views and calls loadVouchers, whose
 * result fills the voucher rows through populateVouchers, and tapping a row updates selectedIndex
 * and selectedVoucher. The recharge button checks the number, the voucher and the balance toggle
 * before submitRecharge posts the order. onResponse opens the returned URL and sets
 * redirectOpened, so the next onResume clears the task and restarts at TestActivity. Numbers can
 * also be picked from contacts once the contacts permission is granted.
 */
package mobi.ixtevan.touch;

import app.widget.AppUtils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.shush.android.util.ShushScroll;
import com.shush.util.ui.ImageViewLoading;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;
import app.billing.VoucherResponse;
import app.content.UrlParser;
import app.model.Plan;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.result.ApiResult;
import app.ui2.HtmlAlertDialog;

public class ERechargeActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Serializable holder for the number being recharged; buildReceiver creates one from the phone
     * field and submitRecharge reads it back for the receiver parameter.
     */
    public static class RechargeTarget implements Serializable {
        private String number;

        public String getNumber() {
            return number;
        }

        public RechargeTarget(String number) {
            this.number = number;
        }
    }

    private EditText phoneInput;
    private LinearLayout voucherContainer;

    private ShushScroll loadingView;
    private ShushScroll errorView;

    /**
     * Must be true before a recharge is submitted, and only toggleBalanceVisibility changes it, so
     * the user has to tap the toggle at least once first.
     */
    private boolean balanceVisible = false;
    /**
     * Index into vouchers and into voucherContainer's children; -1 means nothing is selected,
     * which blocks the recharge button.
     */
    private int selectedIndex = -1;
    private ImageButton usdButton;
    private ImageButton lbpButton;

    /**
     * Replaced wholesale by each voucher response; populateVouchers returns early if the response
     * left it null.
     */
    private ArrayList<Plan> vouchers = new ArrayList<>();
    /**
     * Set together with selectedIndex by the row click listener; submitRecharge reads its day, id
     * and amount.
     */
    private Plan selectedVoucher;
    private RechargeTarget receiver;

    /**
     * Chooses the currency sent with the recharge; it starts as USD to match the icon set in
     * onCreate, and the usd and lbp buttons change it.
     */
    boolean inUsd = true;
    boolean redirectOpened = false;

    /**
     * Returns true only when READ_CONTACTS is already granted, since 0 is PERMISSION_GRANTED.
     * Otherwise it asks for the permission with request code 108 and returns false, and
     * onRequestPermissionsResult opens the picker if the user agrees, so one tap starts the picker
     * either here or there, never both.
     */
    private boolean ensureContactsPermission() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (permission != 0) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_CONTACTS
            }, 108);
            return false;
        }
        return true;
    }
    /**
     * Shows the given string resource in the shared message dialog under the error title; the
     * recharge button's checks use it.
     */
    private void showError(int id){
        showMessageDialog(getString(R.string.dialog_error_title), getString(id), false);
    }
    /**
     * Uses its own listener instead of this activity, whose onResponse casts every response
     * to UrlParser.
     */
    private void loadVouchers() {
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getErechargeUrl(),
                ApiEndpoints.buildRequestParams(this, true), new TaskListener() {

            @Override
            public void onStart(ApiResult<String> result) {
                stopLoading();
                showErrorView();
            }

            @Override
            public void onFinish() {
                startLoading();
            }

            @Override
            public void onResult(ApiResponse result) {
                stopLoading();

                // The task was built with VoucherResponse.class, so the response is cast to it,
                // and the new list replaces the old one before the rows are built.
                VoucherResponse d = (VoucherResponse) result;
                vouchers = d.getVouchers();
                populateVouchers();
            }

        }, VoucherResponse.class);
        userProfile.addRequestParams(task);
        task.execute();
    }

    /**
     * Used by the try-again button to swap the error view back for the loading view.
     */
    private void showLoading() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the chosen voucher and the receiver to the v2 endpoint. It relies on onClick having
     * checked that the phone field is not empty and that a voucher is selected, because
     * buildReceiver returns null for an empty field and selectedVoucher is null until a row is
     * tapped.
     */
    private void submitRecharge() {
        receiver = buildReceiver();

        List<NameValuePair> params = ApiEndpoints.getDefaultParams(context);
        params.add(new BasicNameValuePair("receiver", receiver.getNumber()));
        params.add(new BasicNameValuePair("voucherdays", selectedVoucher.getDay()));
        params.add(new BasicNameValuePair("voucherid", selectedVoucher.getId()));
        params.add(new BasicNameValuePair("amount", selectedVoucher.getAmount()));
        params.add(new BasicNameValuePair("currency", inUsd?"USD":"LBP"));

        // Passing this routes the response to onResponse, which opens the returned URL.
        ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getErechargeV2Url(), params, this,
                UrlParser.class);
        userProfile.addRequestParams(request);

        request.execute();

    }

    /**
     * Inflates one row per voucher into voucherContainer, tags each row with its list index and
     * wires a single-selection click listener, then styles the terms phrase in the general text
     * view. Rows are only ever added, so a row's tag matches its child index only while the
     * container held no rows before this call.
     */
    private void populateVouchers() {
        if (vouchers == null)
            return;

        for (int i = 0; i < vouchers.size(); i++) {
            Plan voucher = vouchers.get(i);

            View view = LayoutInflater.from(this).inflate(R.layout.otau_item, voucherContainer, false);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(voucher.getName());

            TextView desc = (TextView) view.findViewById(R.id.desc);
            desc.setText(voucher.getDescription());

            TextView money = view.findViewById(R.id.money);
            money.setText(voucher.getValidity());
            ImageViewLoading image = view.findViewById(R.id.image);
            image.loadImage(voucher.getImageUrl());
            // The tag carries the list index to the shared click handler, which uses it both for
            // vouchers and for getChildAt.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    // Tapping the row that is already selected does nothing. Otherwise the
                    // previous row, if any, loses its selected state and check mark and the tapped
                    // row gains them; for example, going from row 2 to row 0 clears child 2, marks
                    // child 0 and makes selectedVoucher vouchers.get(0).
                    if (index != selectedIndex) {
                        if (selectedIndex != -1) {
                            ((View) voucherContainer.getChildAt(selectedIndex)).setSelected(false);
                            ((View) voucherContainer.getChildAt(selectedIndex)).findViewById(R.id.check).setVisibility(View.GONE);
                        }
                        selectedIndex = index;
                        selectedVoucher = vouchers.get(selectedIndex);
                        ((View) voucherContainer.getChildAt(selectedIndex)).setSelected(true);
                        ((View) voucherContainer.getChildAt(selectedIndex)).findViewById(R.id.check).setVisibility(View.VISIBLE);
                    }
                }

            });
            // Keeps a selection made before this rebuild; on the first load selectedIndex is -1,
            // so no row matches.
            if (selectedIndex == i)
                view.setSelected(true);

            voucherContainer.addView(view);
        }

        // The cast needs the view's text to be a Spannable, so that the spans change it in place.
        // idx to hIdx covers the first occurrence of the general string; if it starts at 9 and is
        // 7 characters long, the span runs from 9 to 16, end exclusive.
        TextView general = (TextView) findViewById(R.id.general);
        Spannable spannable = (Spannable) general.getText();
        String text = spannable.toString();
        int idx = text.indexOf(getString(R.string.general));
        int hIdx = idx + getString(R.string.general).length();

        spannable.setSpan(new UnderlineSpan(), idx, hIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The null family, 0 style and -1 size leave the font as it is, so only the blue text and
        // link color apply to the range.
        spannable.setSpan(new TextAppearanceSpan(null, 0, -1, getResources().getColorStateList(R.color.blue), getResources().getColorStateList(R.color.blue)), idx, hIdx,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Puts the error view in place of the loading view and wires its try-again button.
     */
    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        // An empty listener still makes the view clickable, so taps on it stop here instead of
        // reaching the views behind it.
        errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        Button tryAgain = (Button) errorView.findViewById(R.id.try_again);
        tryAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // loadVouchers' onFinish also starts loading. showLoading additionally hides
                // the error view.
                loadVouchers();
                showLoading();
            }
        });

    }

    /**
     * Returns null for an empty field; the recharge button's check keeps that case from reaching
     * submitRecharge.
     */
    private RechargeTarget buildReceiver() {
        String number = phoneInput.getText().toString();
        if (number.length() == 0)
            return null;

        return new RechargeTarget(number);
    }

    /**
     * Each tap flips balanceVisible and swaps the icon, so two taps bring back the hidden state
     * that blocks a recharge.
     */
    private void toggleBalanceVisibility() {
        ImageButton balanceButton = (ImageButton) findViewById(R.id.toggle_balance);
        balanceVisible = !balanceVisible;
        if (balanceVisible) {
            balanceButton.setImageResource(R.drawable.show);
        } else {
            balanceButton.setImageResource(R.drawable.hide);
        }
    }

    @Override
    public void onResponse(ApiResponse response) {
		// In this class only submitRecharge passes this activity as the listener, with
		// UrlParser.class, so the response here carries the payment URL. ACTION_VIEW hands the URL
		// to another app, and the flag makes the return to this screen leave it.
		String redirectUrl = ((UrlParser)response).getUrl();
		startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(redirectUrl)));
		redirectOpened = true;
    }

    @Override
    public void onStart(ApiResult<String> result) {
        super.onStart(result);
        stopLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        startLoading();
    }

    @Override
    public void onResult(ApiResponse response) {
        super.onResult(response);
        stopLoading();
    }
    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    private static final int PICK_CONTACT = 100;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the picked contact, looks up its phone numbers and lets the user choose one in a
        // dialog; a cancelled or failed pick does nothing.
        if (requestCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = null;
                try {

                    Uri uri = data.getData();
                    cursor = getContentResolver().query(uri, null, null,
                            null, null);
                    ContentResolver cr = getContentResolver();
                    if (cursor.moveToFirst()) {
                        // The contact's _ID links it to rows in the phone data table, which are
                        // then queried with CONTACT_ID equal to that id.
                        String id =
                                cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        final Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{ id }, null);
                        HtmlAlertDialog b = new HtmlAlertDialog(context);
                        b.setTitle("Choose Phone Number");
                        // The dialog lists the phones cursor's NUMBER column with nothing
                        // preselected. The cursor has to stay open while the dialog shows, so it
                        // is closed only in the click handler after a choice.
                        b.setSingleChoiceItems(phones, -1, ContactsContract.CommonDataKinds.Phone.NUMBER, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Position i in the list is row i of the cursor; stripping
                                // non-digits turns (01) 23-45 into 012345.
                                phones.moveToPosition(i);
                                // keep digits only
                                phoneInput.setText(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\D+",""));
                                dialogInterface.dismiss();
                                phones.close();
                            }
                        });
                        b.create().show();

                    }

                } catch (Exception e) {
                    // Failures such as a null result Intent or a missing column are printed and
                    // the pick is dropped; finally still closes the contact cursor, while the
                    // phones cursor is left to the dialog.
                    e.printStackTrace();
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
            if (id == R.id.toggle_balance) {
                toggleBalanceVisibility();
            } else if (id == R.id.general) {
                AppUtils.openCustomTab(context, ApiEndpoints.getErechargeTermsUrl());
            } else if (id == R.id.btn_recharge) {
                // The checks run in order: empty number, then no voucher, then balance not shown.
                // The first failure shows its message, and the recharge is sent only when all
                // three pass.
                if (phoneInput.getText().length() == 0)
                    showError(R.string.invalid_recharge_number);
                else if (selectedIndex == -1)
                    showError(R.string.top_up_select_otau);
                else if (!balanceVisible)
                    showError(R.string.show_balance_required);
                else
                    submitRecharge();
            } else if (id == R.id.usd) {
                // The usd and lbp buttons act as a radio pair: the tapped one gets the show icon,
                // the other gets hide, and inUsd follows.
                usdButton.setImageResource(R.drawable.show);
                lbpButton.setImageResource(R.drawable.hide);
                inUsd = true;
            } else if (id == R.id.lbp) {
                lbpButton.setImageResource(R.drawable.show);
                usdButton.setImageResource(R.drawable.hide);
                inUsd = false;
            } else if (id == R.id.btn_contact_picker) {
                // Errors from the permission check or the picker are swallowed, so a failure here
                // leaves the screen unchanged.
                try {
                    if (ensureContactsPermission())
                        AppUtils.pickContact(this, PICK_CONTACT);
                } catch (Exception e) {
                }
            }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        logSelectItem("touch_erecharge");

        setContentView(R.layout.erecharge);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.title_erecharge));
        phoneInput = (EditText) findViewById(R.id.phone_input);
        voucherContainer = (LinearLayout) findViewById(R.id.vouchers);
        errorView = (ShushScroll) findViewById(R.id.error_view);
        loadingView = (ShushScroll) findViewById(R.id.loading_view);
        usdButton = (ImageButton) findViewById(R.id.usd);
        lbpButton = (ImageButton) findViewById(R.id.lbp);

        // Matches the icon to inUsd's default of true; the LBP icon keeps whatever the layout
        // gives it.
        usdButton.setImageResource(R.drawable.show);
        // Starts the voucher request; the rows appear when its result reaches populateVouchers.
        loadVouchers();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 108 is the code used by ensureContactsPermission. On a grant the picker opens just as it
        // would have after a direct tap; a denial does nothing.
        if (requestCode == 108) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppUtils.pickContact(this, PICK_CONTACT);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // coming back from the payment page: restart on the main screen
        if (redirectOpened){
            redirectOpened = false;
            // CLEAR_TASK together with NEW_TASK empties the task, so this screen and any below it
            // are removed and TestActivity becomes the root; finish also ends this instance.
            Intent intent = new Intent(this, TestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("selected", selectedIndex);
        super.onSaveInstanceState(outState);
    }
}

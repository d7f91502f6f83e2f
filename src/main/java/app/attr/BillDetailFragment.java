/*
 * Shows one invoice as a summary table. newInstance stores the Bill, onCreate reads it back, and
 * onCreateView inflates the layout and fills each row from the Bill's string fields plus the
 * signed-in user's name. Every table row uses the same child ids (key, value_column_1,
 * value_column_2, total_column), so each row is filled by finding the row view and then its
 * children. The bill date string is parsed once into billDate for later rows, and the date view
 * shows N/A if parsing fails.
 */
package app.attr;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.model.Bill;
import app.widget.UserProfile;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import mobi.ixtevan.touch.R;

public class BillDetailFragment extends Fragment {

    /**
     * Scratch references reused while filling rows. After onCreateView, valueText points at the
     * closing row's total column and dueText at that row's value view.
     */
    TextView valueText, dueText;
    LinearLayout chargesLayout,usageLayout;
    View detailRow;
    /**
     * Set in onCreate from the arguments bundle and read throughout onCreateView, so the fragment
     * must be built through newInstance.
     */
    private Bill bill;

    /**
     * The English locale keeps month names the same on every device; parseFormat must match the
     * layout of bill.date.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MMM-yy", new Locale("en"));
    private SimpleDateFormat parseFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en"));
    /**
     * Starts as the time this fragment object was built and is replaced only when bill.date
     * parses, so a failed parse leaves that value in place.
     */
    Date billDate =new Date();

    /**
     * Puts the Bill into the arguments bundle as a Serializable under the key ih, which onCreate
     * reads back. Fragment arguments survive recreation by the framework, unlike constructor
     * parameters.
     */
    public static BillDetailFragment newInstance(Bill bill){
        BillDetailFragment fragment = new BillDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("ih", bill);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bill = (Bill) getArguments().getSerializable("ih");
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view to its
        // container.
        View rootView = inflater.inflate(R.layout.fragment_bill_detail_item, null);
        usageLayout=(LinearLayout)rootView.findViewById(R.id.usageChargesLayout);
        chargesLayout=(LinearLayout)rootView.findViewById(R.id.chargesLayout);

        ((TextView) rootView.findViewById(R.id.bill_item_status)).setText(bill.invoiceNumber);
        ((TextView) rootView.findViewById(R.id.bill_item_billdate))
            .setTypeface(((TextView) rootView.findViewById(R.id.bill_item_billdate)).getTypeface(), Typeface.BOLD);
        // Reformats the bill date with dateFormat (day, short English month, two-digit year) and
        // shows it in the due-date view. A null or unparseable bill.date lands in the catch and
        // shows N/A instead.
        try {
            billDate =parseFormat.parse(bill.date);
            ((TextView) rootView.findViewById(R.id.bill_item_duedate)).setText(dateFormat.format(billDate));
        }catch (Exception e){
            ((TextView) rootView.findViewById(R.id.bill_item_duedate)).setText("N/A");
        }

        ((TextView) rootView.findViewById(R.id.bill_item_period))
            .setTypeface(((TextView) rootView.findViewById(R.id.bill_item_period)).getTypeface(), Typeface.BOLD);

        // Only "0" and "1" change the table's visibility; any other value, or none (the invoice
        // history's reply carries no detail flag), keeps the layout default.
        if ("0".equals(bill.detailFlag)) {
            rootView.findViewById(R.id.details_table).setVisibility(View.GONE);
        } else if ("1".equals(bill.detailFlag)) {
            rootView.findViewById(R.id.details_table).setVisibility(View.VISIBLE);
        }

        // Header row: four column titles, all in secondary_color_a.
        View headerRow = rootView.findViewById(R.id.header_row);
        valueText = ((TextView) headerRow.findViewById(R.id.key));
        valueText.setText(getString(R.string.invoice_detail_header_note));
        valueText.setTextColor(getResources().getColor(R.color.secondary_color_a));

        valueText = ((TextView) headerRow.findViewById(R.id.value_column_1));
        valueText.setText(getString(R.string.invoice_detail_header_due));
        valueText.setTextColor(getResources().getColor(R.color.secondary_color_a));

        valueText = ((TextView) headerRow.findViewById(R.id.value_column_2));
        valueText.setText(getString(R.string.invoice_detail_header_bill_date));
        valueText.setTextColor(getResources().getColor(R.color.secondary_color_a));

        valueText = ((TextView) headerRow.findViewById(R.id.total_column));
        valueText.setText(getString(R.string.invoice_detail_header_amt));
        valueText.setTextColor(getResources().getColor(R.color.secondary_color_a));

        // First data row: the user name from UserProfile, then balance, amount before VAT and
        // invoice amount, with its divider hidden.
        View currentRow = rootView.findViewById(R.id.current_total_row);
        valueText = ((TextView) currentRow.findViewById(R.id.key));
        valueText.setText(UserProfile.getInstance().username);
        valueText.setTextColor(getResources().getColor(R.color.primary_medium));

        valueText = ((TextView) currentRow.findViewById(R.id.value_column_1));
        // The balance also appears in the Balance Forward row and the past-due row below.
        valueText.setText(bill.balance);
        valueText.setTextColor(getResources().getColor(R.color.primary_medium));

        valueText = ((TextView) currentRow.findViewById(R.id.value_column_2));
        valueText.setText(bill.amountBeforeVat);
        valueText.setTextColor(getResources().getColor(R.color.primary_medium));

        valueText = ((TextView) currentRow.findViewById(R.id.total_column));
        valueText.setText(bill.invoiceAmount);
        currentRow.findViewById(R.id.divider_row).setVisibility(View.GONE);
        valueText.setTextColor(getResources().getColor(R.color.primary_medium));


        // This row and the four after it each put a fixed English label in key and one Bill amount
        // in total_column, both in the primary colour. Their middle columns keep whatever the
        // layout gives them.
        View balanceRow = rootView.findViewById(R.id.balanceForward_row);
        valueText = ((TextView) balanceRow.findViewById(R.id.key));
        valueText.setText("Balance Forward");
        valueText.setTextColor(getResources().getColor(R.color.primary));

        valueText = ((TextView) balanceRow.findViewById(R.id.total_column));
        valueText.setText(bill.balance);
        valueText.setTextColor(getResources().getColor(R.color.primary));


        View monthlyRow = rootView.findViewById(R.id.monthly_row);
        valueText = ((TextView) monthlyRow.findViewById(R.id.key));
        valueText.setText("Fixed Monthly Charges");
        valueText.setTextColor(getResources().getColor(R.color.primary));

        valueText = ((TextView) monthlyRow.findViewById(R.id.total_column));
        valueText.setText(bill.fixedCharges);
        valueText.setTextColor(getResources().getColor(R.color.primary));


        View usageRow = rootView.findViewById(R.id.totalUsageCharges_row);
        valueText = ((TextView) usageRow.findViewById(R.id.key));
        valueText.setText("Usage Charges");
        valueText.setTextColor(getResources().getColor(R.color.primary));

        valueText = ((TextView) usageRow.findViewById(R.id.total_column));
        valueText.setText(bill.usageCharges);
        valueText.setTextColor(getResources().getColor(R.color.primary));

        View otherRow = rootView.findViewById(R.id.others_row);
        valueText = ((TextView) otherRow.findViewById(R.id.key));
        valueText.setText("Other Charges and Credit");
        valueText.setTextColor(getResources().getColor(R.color.primary));

        valueText = ((TextView) otherRow.findViewById(R.id.total_column));
        valueText.setText(bill.otherCharges);
        valueText.setTextColor(getResources().getColor(R.color.primary));


        View vatRow = rootView.findViewById(R.id.vatAmt_row);
        valueText = ((TextView) vatRow.findViewById(R.id.key));
        valueText.setText("Amt. Exempt from VAT");
        valueText.setTextColor(getResources().getColor(R.color.primary));

        valueText = ((TextView) vatRow.findViewById(R.id.total_column));
        valueText.setText(bill.amountExemptVat);
        valueText.setTextColor(getResources().getColor(R.color.primary));


        // The key column gets the bill-date header string, and the total column repeats
        // amountBeforeVat from the first data row.
        View dateRow = rootView.findViewById(R.id.due_and_total_row);
        valueText = ((TextView) dateRow.findViewById(R.id.key));

        if(billDate !=null) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(billDate);
            calendar.get(Calendar.YEAR);
            valueText.setText(getString(R.string.invoice_detail_header_bill_date));
        }
        valueText.setTextColor(getResources().getColor(R.color.primary));
        valueText = ((TextView) dateRow.findViewById(R.id.total_column));
        valueText.setText(bill.amountBeforeVat);
        valueText.setTextColor(getResources().getColor(R.color.primary));

        // Past-due row repeats balance, also shown in the first data row.
        detailRow = rootView.findViewById(R.id.last_row);
        TextView keyText = (TextView) detailRow.findViewById(R.id.key);
        TextView totalText = (TextView) detailRow.findViewById(R.id.total_column);
        // ContextCompat.getColor reads the colour through the fragment's context, which is
        // attached while onCreateView runs.
        totalText.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
        keyText.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
        keyText.setText(getString(R.string.bill_past_due_balance));
        totalText.setText(bill.balance);

        // Closing total row: the value view is made visible to show lbpInvoiceAmount, and the
        // total column shows invoiceAmount plus a trailing newline, centred.
        View lastRow = rootView.findViewById(R.id.due_total_row);
        valueText = ((TextView) lastRow.findViewById(R.id.key));
        dueText=(TextView)lastRow.findViewById(R.id.value);
        dueText.setVisibility(View.VISIBLE);
        valueText.setText("Total Amount Due");
        valueText.setTextColor(getResources().getColor(R.color.secondary_color));
        valueText = ((TextView) lastRow.findViewById(R.id.total_column));
        valueText.setText(bill.invoiceAmount+"\n");
        valueText.setGravity(Gravity.CENTER);
        valueText.setTextColor(getResources().getColor(R.color.primary_medium));
        dueText.setText(bill.lbpInvoiceAmount);
        // Divider hidden here, as in the first data row.
        lastRow.findViewById(R.id.divider_row).setVisibility(View.GONE);

        return rootView;
    }
}

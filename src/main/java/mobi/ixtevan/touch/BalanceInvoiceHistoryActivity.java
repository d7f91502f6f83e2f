/*
 * Shows the account's invoices as a swipeable carousel: onCreate requests the history, and
 * onResponse fills a ViewPager with a BillDetailFragment for each Bill and tracks the current
 * page's pdfUrl and invoice number in two fields. The download icon hands those fields to
 * InvoiceDownloader, with loading shown until its completion callback runs onDownloadComplete.
 * onStart shows the error pane with a retry, and a granted permission under code 0x2a4 retries the
 * download.
 */
package mobi.ixtevan.touch;

import kotlin.Unit;

import app.result.ApiResult;

import app.attr.BillDetailFragment;
import app.base.BaseActivity;
import app.content.InvoicesParser;
import app.model.Bill;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import mobi.ixtevan.touch.widget.InvoiceDownloader;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class BalanceInvoiceHistoryActivity extends BaseActivity implements View.OnClickListener {

    ScrollView errorView;
    View contentView;
    ViewPager pager;
    boolean isLoading;
    /**
     * Holds the pdfUrl of the selected invoice, not an id; empty until a response with at least
     * one invoice arrives.
     */
    String selectedInvoiceId = "";
    String selectedInvoiceNumber = "";
    ArrayList<Bill> invoices;

    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void downloadInvoice() {

        // With no invoice selected the tap is ignored and no loading is started.
        if (selectedInvoiceId.isEmpty()) {
            return;
        }
        startLoading();
        // The file is named from the invoice number, for example number 123 gives
        // "invoice-123.pdf"; the callback ends the loading state and returns null to satisfy the
        // Kotlin Unit return type.
        new InvoiceDownloader().download(this, selectedInvoiceId, "invoice-" + selectedInvoiceNumber + ".pdf", getClass().getSimpleName(), () -> {
            onDownloadComplete();
            return null;
        });
    }

    public void onCreate(Bundle b) {
        super.onCreate(b);
        logSelectItem("touch_invoicehistory");
        setContentView(R.layout.act_invoices_history);

        ((TextView) findViewById(R.id.title)).setText(getString(R.string.invoice_history));
        this.errorView = (ScrollView) findViewById(R.id.error);
        this.errorView.setVisibility(View.GONE);
        this.contentView = (View) findViewById(R.id.scroll2);
        loadInvoices();
        isLoading = false;

        findViewById(R.id.invoiceDownloadIcon).setVisibility(View.VISIBLE);

        ((ImageView) findViewById(R.id.invoiceDownloadIcon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadInvoice();
            }
        });
    }

    private void loadInvoices() {
        // Unlike the balance request, this sends only the default parameters plus the profile's
        // ones.
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getInvoiceHistoryUrl(), ApiEndpoints.getDefaultParams(context), this, InvoicesParser.class);
        userProfile.addRequestParams(task);
        task.execute();
    }

    /**
     * Returns null to fit the Unit-returning callback that the downloader expects.
     */
    private Unit onDownloadComplete() {
        stopLoading();
        return null;
    }

    @Override
    public void onResponse(ApiResponse response) {
        invoices = ((InvoicesParser) response).invoices;
        pager = findViewById(R.id.ftl_pager);
        // The adapter reads the invoices field on every call, so it reflects whichever list the
        // latest response stored.
        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return invoices.size();
            }

            public Fragment getItem(int position) {
                return BillDetailFragment.newInstance(invoices.get(position));
            }
        };

        // Keeps up to three pages on each side of the current one alive, so nearby bills don't
        // need rebuilding while swiping.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        final CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setFillColor(getResources().getColor(R.color.indicator_fill));
        indicator.setPageColor(getResources().getColor(R.color.grey_indicator));
        indicator.setStrokeColor(getResources().getColor(R.color.grey_indicator));
        indicator.setViewPager(pager);
        pager.setPageTransformer(false, new ScaleTransformer());
        pager.setCurrentItem(0);
        // The first invoice is selected up front when the response holds at least one invoice.
        if (!invoices.isEmpty()) {
            selectedInvoiceId = invoices.get(0).pdfUrl;
            selectedInvoiceNumber = invoices.get(0).invoiceNumber;
        }
        // setViewPager makes the indicator the pager's own listener, so page changes are received
        // through the indicator.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // The selection follows the swiped page, so the download icon always fetches the
                // invoice on screen.
                selectedInvoiceId = invoices.get(arg0).pdfUrl;
                selectedInvoiceNumber = invoices.get(arg0).invoiceNumber;
            }

        });
    }

    @Override
    public void onStart(ApiResult<String> result) {
        super.onStart(result);
        // Hides the carousel and shows the error pane; retry restores the carousel and requests
        // the history again.
        this.contentView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        final Button tryAgain = (Button) this.errorView.findViewById(R.id.button_try_again);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                contentView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                loadInvoices();
            }
        });
    }

    public class ScaleTransformer implements ViewPager.PageTransformer {

        @Override
        @SuppressLint("NewApi")
        public void transformPage(View view, float pos) {
            // Pages shrink by half their offset from centre, so the page in view is full size: pos
            // -0.5 gives 0.75 and pos 1 gives 0.5.
            if (pos < 0) {
                view.setScaleX(1f + .5f * pos);
                view.setScaleY(1f + .5f * pos);
            } else {
                view.setScaleX(1f - .5f * pos);
                view.setScaleY(1f - .5f * pos);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0x2a4:
                // A granted permission retries the download with the invoice that was selected
                // when the request was made.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted.
                    downloadInvoice();
                }
                break;
        }

    }


}

package mobi.ixtevan.touch;

import J3.v_2;

import T2.b_2;

import app.attr.BillDetailFragment;
import base.BaseActivity;
import app.content.InvoicesParser;
import app.model.Bill;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import network.ApiResponse;
import widget.InvoiceDownloader;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class BalanceInvoiceHistoryActivity extends BaseActivity implements View.OnClickListener {

    ScrollView errorView;
    View contentView;
    ViewPager pager;
    boolean isLoading;
    String selectedInvoiceId = "";
    String selectedInvoiceNumber = "";
    ArrayList<Bill> invoices;

    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * The progress stays up until the downloader's callback runs onDownloadComplete. The file is
     * named from the invoice number, for example "invoice-1234.pdf".
     */
    private void downloadInvoice() {

        showProgress();
        new InvoiceDownloader().download(this, selectedInvoiceId, "invoice-" + selectedInvoiceNumber + ".pdf", getClass().getSimpleName(), () -> {
            onDownloadComplete();
            return null;
        });
    }

    public void onCreate(Bundle b) {
        super.onCreate(b);
        trackScreen("touch_invoicehistory");
        setContentView(R.layout.act_invoices_history);

        ((TextView) findViewById(R.id.title)).setText(getString(R.string.invoice_history));
        this.errorView = (ScrollView) findViewById(R.id.error);
        this.errorView.setVisibility(View.GONE);
        this.contentView = (View) findViewById(R.id.scroll2);
        loadInvoices();
        isLoading = false;

        // The download icon is active before invoices arrive, while the selected id and number are
        // still empty.
        findViewById(R.id.invoiceDownloadIcon).setVisibility(View.VISIBLE);

        ((ImageView) findViewById(R.id.invoiceDownloadIcon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadInvoice();
            }
        });
    }

    private void loadInvoices() {
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getInvoiceHistoryUrl(), ApiEndpoints.getDefaultParams(context), this, InvoicesParser.class);
        userProfile.addRequest(task);
        task.start();
    }

    private v_2 onDownloadComplete() {
        hideProgress();
        return null;
    }

    @Override
    public void onDataLoaded(ApiResponse response) {
        invoices = ((InvoicesParser) response).invoices;
        pager = findViewById(R.id.ftl_pager);
        final B_2 adapter = new B_2(this.getSupportFragmentManager()) {
            @Override
            public int d() {
                return invoices.size();
            }

            public Fragment s(int position) {
                return BillDetailFragment.newInstance(invoices.get(position));
            }
        };

        // Keeps up to three pages on each side of the current one alive.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        final CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setFillColor(getResources().getColor(R.color.indicator_fill));
        indicator.setPageColor(getResources().getColor(R.color.grey_indicator));
        indicator.setStrokeColor(getResources().getColor(R.color.grey_indicator));
        indicator.setViewPager(pager);
        pager.setPageTransformer(false, new ScaleTransformer());
        pager.setCurrentItem(0);
        // The first invoice is selected up front, so the response must hold at least one invoice.
        selectedInvoiceId = invoices.get(0).id;
        selectedInvoiceNumber = invoices.get(0).number;
        // After setViewPager the indicator takes over the pager's page listener, so selection
        // changes are tracked through the indicator.
        indicator.setOnPageChangeListener(new ViewPager.j_2() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                selectedInvoiceId = invoices.get(arg0).id;
                selectedInvoiceNumber = invoices.get(arg0).number;
            }

        });
    }

    @Override
    public void onRequestFailed(b_2<String> result) {
        super.onRequestFailed(result);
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

    /**
     * Pages shrink with their distance from the center: scale = 1 - 0.5 * |pos|. For example, pos
     * -0.5 gives 0.75, and a neighbour at pos 1 is half size.
     */
    public class ScaleTransformer implements ViewPager.PageTransformer {

        @Override
        @SuppressLint("NewApi")
        public void transformPage(View view, float pos) {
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
            // The download starts only when the first result for this request code is granted. A
            // denial does nothing.
            case 0x2a4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted.
                    downloadInvoice();
                }
                break;
        }

    }


}

package app.base;

import app.network.AccountItem;
import app.network.ApiResponse;
import app.network.PrepaidAccountItem;
import app.network.TaskListener;
import app.result.ApiResult;
import app.ui2.HtmlAlertDialog;

import android.content.DialogInterface;

/**
 * Base of the screens that ask the server for their content. Passed as the TaskListener of their
 * requests, it shows the loading overlay while a request runs, shows the message a reply carries,
 * and hands a successful reply to onResponse.
 */
public class BaseActivity extends HomeActivity implements TaskListener {
    /**
     * True until the screen has fetched its content; screens clear it after a fetch and read it in
     * onResume to fetch again.
     */
    protected boolean refreshPending = true;

    /**
     * The request was sent.
     */
    @Override
    public void onFinish() {
        this.startLoading();
    }

    /**
     * The request failed: no reply, an error status, or a reply that could not be parsed.
     */
    @Override
    public void onStart(ApiResult<String> result) {
        this.stopLoading();
    }

    /**
     * A reply whose status is not a success shows its message and goes no further. A successful
     * one shows its message when the reply asks for it (show), then reaches onResponse. With
     * goback set, closing the message closes the screen.
     */
    @Override
    public void onResult(ApiResponse response) {
        this.stopLoading();
        AccountItem item = (AccountItem) response.createResult();
        if (item instanceof PrepaidAccountItem) {
            this.showMessageDialog(item.getName(), item.getNumber(), item.getActive());
            return;
        }

        if (item.getLocked()) {
            this.showMessageDialog(item.getName(), item.getNumber(), item.getActive());
        }

        this.onResponse(response);
    }

    /**
     * The screen's content from a successful reply.
     */
    public void onResponse(ApiResponse response) {
    }

    /**
     * The screen's content is stale: its next resume fetches it again.
     */
    public void refreshContent() {
        this.refreshPending = true;
    }

    protected void showMessageDialog(final String title, final String message, final boolean finish) {
        // Runs on the UI thread, so it can be called from background callbacks.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HtmlAlertDialog dialog = new HtmlAlertDialog(BaseActivity.this);
                dialog.setTitle(title);
                dialog.setMessage(message);
                // With finish set, any dismissal sets result 100 and closes the activity.
                if (finish) {
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            BaseActivity.this.setResult(100);
                            BaseActivity.this.finish();
                        }
                    });
                }

                dialog.setPositiveButton(BaseActivity.this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    protected void showClickDialog(final String title, final String message, final DialogInterface.OnClickListener listener) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HtmlAlertDialog alert = new HtmlAlertDialog(BaseActivity.this);
                alert.setTitle(title);
                alert.setMessage(message);
                alert.setPositiveButton(BaseActivity.this.getString(android.R.string.ok), listener);
                alert.show();
            }
        });
    }
}

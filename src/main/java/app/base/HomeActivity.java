/*
 * Base activity that gives its subclasses a loading overlay with a three-frame spinner, toasts and
 * dialogs posted through a main-thread Handler, analytics helpers, a balance-widget refresh and a
 * network-type check. The overlay views are looked up lazily from the layout and shared by
 * startLoading, showLoadingMessage and stopLoading, which all take one lock so the spinner's stop
 * flag and frame index change together. onCreate must run before the helpers are used, since it
 * sets the context, the Handler, the profile and the analytics instance. Across resumes it tracks
 * whether the user profile is complete and registers the stored push token again when that
 * changes.
 */
package app.base;

import app.widget.PrefsHelper;
import app.widget.UserProfile;
import app.network.ApiRequestTask;
import app.network.ApiEndpoints;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.content.EchatUrlParser;
import app.push.PushRegistrar;
import app.drawable.BackgroundDrawable;
import app.result.ApiResult;
import app.component.AppComponent;
import app.core.AppComponentProvider;
import app.component.ViewStyler;
import app.ui2.HtmlAlertDialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Method;

import mobi.ixtevan.touch.BalanceWidget;
import mobi.ixtevan.touch.PaymentsListActivity;
import mobi.ixtevan.touch.R;
import mobi.ixtevan.touch.activity.TouchWebActivity;

public class HomeActivity extends FragmentActivity {
    /**
     * Frames shown in turn by spinnerAnimator; frameIndex wraps back to 0 once it reaches this
     * length.
     */
    private static int[] spinnerFrames = new int[]{R.drawable.spinner0, R.drawable.spinner1, R.drawable.spinner2};
    public FirebaseAnalytics analytics;
    protected Context context;
    protected UserProfile userProfile;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run there; showToast and
     * showDialog must not be called before onCreate, while it is still null.
     */
    private Handler uiHandler;
    /**
     * Whether the profile was complete when last checked; it is saved under "laststate" so a
     * recreated activity compares against the same value instead of treating its first resume as a
     * change.
     */
    private boolean lastLoginState;

    private View loadingView;
    private ImageView spinnerView;
    private View progressBackground;
    private TextView messageView;
    /**
     * Index of the next spinner frame, read and advanced only while holding lock.
     */
    private int frameIndex = 0;

    /**
     * Posts only the first spinner frame; spinnerAnimator posts each later frame on loadingView
     * itself.
     */
    private Handler animHandler = new Handler();

    /**
     * Casts the Application to AppComponentProvider, so the app's Application class must implement
     * it or this throws ClassCastException.
     */
    public AppComponent getAppComponent() {
        AppComponentProvider component = (AppComponentProvider) getApplication();
        return component.getComponent();
    }

    /**
     * Posts through uiHandler so a caller on any thread gets the toast shown on the main thread;
     * duration is Toast's 0 (short) or 1 (long).
     */
    private void showToast(final String str, final int duration) {
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HomeActivity.this, str, duration).show();
            }
        });
    }

    /**
     * Sends an explicit APPWIDGET_UPDATE broadcast aimed only at BalanceWidget, carrying an array
     * with a single fixed widget id.
     */
    public void updateBalanceWidget() {
        Intent intent = new Intent(this.context, BalanceWidget.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        intent.putExtra("appWidgetIds", new int[]{2132082688});
        sendBroadcast(intent);
    }

    /**
     * Guards spinnerStopped and frameIndex, which the loading methods and spinnerAnimator both
     * touch.
     */
    Object lock = new Object();
    boolean spinnerStopped = false;
    // Cycles through the spinner frames every 500 ms until stopLoading() is called
    private Runnable spinnerAnimator = new Runnable() {
        @Override
        public void run() {
            synchronized (HomeActivity.this.lock) {
                // Wraps the index before it is used: with three frames the sequence runs 0, 1, 2,
                // 0, 1, and so on.
                if (HomeActivity.this.frameIndex == spinnerFrames.length) {
                    HomeActivity.this.frameIndex = 0;
                }

                HomeActivity.this.spinnerView.setImageResource(HomeActivity.spinnerFrames[HomeActivity.this.frameIndex++]);
                // Once stopLoading has set the flag, this run still shows one more frame but
                // schedules no next one, which ends the chain.
                if (!HomeActivity.this.spinnerStopped) {
                    HomeActivity.this.loadingView.postDelayed(spinnerAnimator, 500L);
                }
            }
        }
    };

    /**
     * Looks the overlay views up once and caches them. If the layout has no loading_block, the
     * lookup on the null view throws, the callers' catch blocks print it, and loadingView stays
     * null, so the next call tries again.
     */
    private void initLoadingViews() {
        if (this.loadingView == null) {
            this.loadingView = this.findViewById(R.id.loading_block);
            this.spinnerView = (ImageView) this.loadingView.findViewById(R.id.activity_spinner);
            this.progressBackground = this.loadingView.findViewById(R.id.progress_background);
            this.messageView = (TextView) this.loadingView.findViewById(R.id.loading_dialog_msg);
        }

    }

    /**
     * Returns true only when background data is allowed, an active network is connected, mobile
     * data is enabled and the active network is not Wi-Fi (type 1). For example, a connection over
     * Wi-Fi gives type 1 and so false, while a mobile connection with the flag on gives true.
     */
    public static boolean isUsingMobileData(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService("connectivity");
        if (!conMgr.getBackgroundDataSetting()) {
            return false;
        } else {
            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                boolean mobileDataEnabled = true;

                try {
                    // Hidden ConnectivityManager API, reached through reflection
                    Method method = Class.forName(conMgr.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");
                    method.setAccessible(true);
                    // If the reflective call fails, both catches leave the flag at true, so the
                    // answer then rests on the network type alone.
                    mobileDataEnabled = (Boolean) method.invoke(conMgr);
                } catch (Exception e) {
                } catch (Error e) {
                }

                if (!mobileDataEnabled) {
                    return false;
                } else {
                    return networkInfo.getType() != 1;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Shows the overlay with a transparent background and no message, then starts the spinner
     * chain. Clearing spinnerStopped first lets the chain keep rescheduling itself.
     */
    public void startLoading() {
        synchronized (this.lock) {
            this.spinnerStopped = false;

            try {
                this.initLoadingViews();
                this.progressBackground.setBackgroundColor(this.getResources().getColor(R.color.transparent));
                this.messageView.setVisibility(8);
                this.loadingView.setVisibility(0);
                this.animHandler.post(this.spinnerAnimator);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Works like startLoading but uses a circular background and shows the given text under the
     * spinner.
     */
    protected void showLoadingMessage(String msg) {
        synchronized (this.lock) {
            this.spinnerStopped = false;

            try {
                this.initLoadingViews();
                this.progressBackground.setBackgroundResource(R.drawable.circle_borderless);
                this.messageView.setVisibility(0);
                this.messageView.setText(msg);
                this.loadingView.setVisibility(0);
                this.animHandler.post(this.spinnerAnimator);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds and shows the dialog on the main thread through uiHandler. The dismiss listener is
     * attached only when it is non-null, and the single neutral button only dismisses the dialog.
     */
    public void showDialog(final String title, final String message, final DialogInterface.OnDismissListener dismissListener) {
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                HtmlAlertDialog dlg = new HtmlAlertDialog(HomeActivity.this.context);
                dlg.setTitle(title);
                dlg.setMessage(message);
                if (dismissListener != null) {
                    dlg.setOnDismissListener(dismissListener);
                }

                dlg.setNeutralButton(HomeActivity.this.getString(17039370), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dlg.show();
            }
        });
    }

    public void showLongToast(String msg) {
        this.showToast(msg, 1);
    }

    public void showShortToast(String msg) {
        this.showToast(msg, 0);
    }

    /**
     * Logs Firebase's select_content event with both a category and a name.
     */
    public void logSelectContent(String item_category, String item_name) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", item_category);
        bundle.putString("item_name", item_name);
        this.analytics.logEvent("select_content", bundle);
    }

    /**
     * Also logs select_content, but carries item_name only, with no category.
     */
    public void logSelectItem(String item_name) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", item_name);
        this.analytics.logEvent("select_content", bundle);
    }

    public void goToPaymentHistory(View v) {
        this.startActivity(new Intent(this, PaymentsListActivity.class));
    }

    public void onBack(View v) {
        this.finish();
    }

    /**
     * Fetches the chat URL and opens it in TouchWebActivity.
     */
    public void openRemoteUrl() {
        final HomeActivity activity = this;
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getEchatUrl(), ApiEndpoints.buildRequestParams(this, true), new TaskListener() {
            @Override
            public void onStart(ApiResult<String> result) {
                HomeActivity.this.stopLoading();
            }

            @Override
            public void onFinish() {
                HomeActivity.this.startLoading();
            }

            @Override
            public void onResult(ApiResponse response) {
                HomeActivity.this.stopLoading();
                // The response is cast to EchatUrlParser, the class passed as the task's last
                // argument; a null or empty URL opens nothing.
                String url = ((EchatUrlParser) response).echatUrl;
                if (url != null && !url.isEmpty()) {
                    Intent intent = new Intent((Context) activity, TouchWebActivity.class);
                    intent.putExtra("url", url);
                    HomeActivity.this.startActivity(intent);
                }

            }
        }, EchatUrlParser.class);
        // The profile's params are added before execute so the request carries them.
        this.userProfile.addRequestParams(task);
        task.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.uiHandler = new Handler();
        Window win = this.getWindow();
        // Window features must be requested before any content view is set, so this runs here,
        // before subclasses call setContentView; 1 is FEATURE_NO_TITLE.
        win.requestFeature(1);
        UserProfile util = this.userProfile = UserProfile.loadInstance(this.context);
        // A restored activity keeps its saved state so onResume does not see a false change; a
        // fresh one starts from the profile's current completeness.
        if (savedInstanceState != null) {
            this.lastLoginState = savedInstanceState.getBoolean("laststate");
        } else {
            this.lastLoginState = util.isComplete();
        }

        if (null == this.analytics) {
            this.analytics = FirebaseAnalytics.getInstance(this);
        }

    }

    @Override
    protected void onPause() {
        // Paired with activateApp in onResume so the Facebook app-events logger sees the activity
        // leave and come back.
        AppEventsLogger.deactivateApp(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppEventsLogger.activateApp(this);
        super.onResume();
        // The profile is reloaded on every resume so the completeness check below reads stored
        // data rather than the copy loaded in onCreate.
        this.userProfile = UserProfile.loadInstance(this.context);
        boolean state = UserProfile.loadInstance(this.context).isComplete();
        // Runs on a resume whose state differs from the one seen last. Only a non-empty push
        // token (the one FCM gave, kept by SigninActivity and FCMPushService) is sent.
        if (this.lastLoginState != state) {
            this.lastLoginState = state;
            final String registrationId = PrefsHelper.getOldPushToken(this);
            if (registrationId != null && !registrationId.equals("")) {
                PushRegistrar.register(this.context, registrationId);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreate reads back.
        outState.putBoolean("laststate", this.lastLoginState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Inflates the layout with no parent, gives its root a BackgroundDrawable, then hands the view
     * to the setContentView(View) overload, so this method does not call itself.
     */
    @Override
    @SuppressLint({"NewApi"})
    public void setContentView(int layoutRes) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflateView = inflater.inflate(layoutRes, null);
        inflateView.setBackground(new BackgroundDrawable());
        this.setContentView(inflateView);

        try {
            ImageView emb = (ImageView) inflateView.findViewById(R.id.embl_logo);

        } catch (Exception e) {
        }

    }

    /**
     * Hides the overlay and sets spinnerStopped under the lock; the animator then stops after its
     * next run.
     */
    public void stopLoading() {
        synchronized (this.lock) {
            try {
                this.initLoadingViews();
                this.loadingView.setVisibility(8);
                this.spinnerStopped = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Applies the app component's styling. Any styling failure is swallowed, and the unstyled view
     * is returned.
     */
    public final View inflateAndStyle(int layoutID) {
        View view = this.getLayoutInflater().inflate(layoutID, null);

        try {
            ViewStyler.style(view, this.getAppComponent());
        } catch (Exception e) {
        }

        return view;
    }

    /**
     * Passing true sets the inflated layout directly, without the BackgroundDrawable. Passing
     * false goes through the overridden setContentView(int), which adds it.
     */
    public void setContentViewWithBackground(int layoutRes, boolean changeBackground) {
        if (changeBackground) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View inflateView = inflater.inflate(layoutRes, null);
            this.setContentView(inflateView);

            try {
                ImageView emb = (ImageView) inflateView.findViewById(R.id.embl_logo);

            } catch (Exception e) {
            }
        } else {
            this.setContentView(layoutRes);
        }

    }
}

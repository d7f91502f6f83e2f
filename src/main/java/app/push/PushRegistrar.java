package app.push;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import app.content.BaseResponseParser;
import app.network.AccountItemCopy;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.result.ApiResult;
import app.widget.PrefsHelper;
import app.widget.UserProfile;

/**
 * Tells the operator's server the device's push token, on the notifications endpoint that
 * SettingsActivity switches pushes on and off with: the token, the user's current choice (active)
 * and, for a signed-in user, the profile's params. PrefsHelper keeps whether the server took it.
 */
public class PushRegistrar {

    public static void register(Context context, String token) {
        send(context, token, null);
    }

    /**
     * A new token replaces oldToken.
     */
    public static void updateToken(Context context, String token, String oldToken) {
        send(context, token, oldToken);
    }

    private static void send(final Context context, String token, String oldToken) {
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getNotificationsUrl(), ApiEndpoints.buildDefaultParams(context), new TaskListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onStart(ApiResult<String> result) {
                PrefsHelper.setPushRegistered(context, false);
            }

            @Override
            public void onResult(ApiResponse response) {
                PrefsHelper.setPushRegistered(context, response.createResult() instanceof AccountItemCopy);
            }
        }, BaseResponseParser.class);
        UserProfile userProfile = UserProfile.loadInstance(context);
        if (userProfile != null && userProfile.isComplete()) {
            userProfile.addRequestParams(task);
        }
        task.addParam(new BasicNameValuePair("token", token));
        if (oldToken != null) {
            task.addParam(new BasicNameValuePair("oldtoken", oldToken));
        }
        task.addParam(new BasicNameValuePair("active", PrefsHelper.isNotificationEnabled(context) ? "1" : "0"));
        task.execute();
    }
}

/*
 * Parses a JSON status response into dialog content and button actions, and shows it as an
 * HtmlAlertDialog on a HomeActivity. handleResponse reads the HTTP body, records button_text and
 * tariff_type, copies error details into result when the status is not ok, and then calls parse to
 * fill the public fields. showDialog builds the dialog from messageTitle, message and the enabled
 * ScreenActions. A button click goes through runAction, which either sends a further API request
 * whose reply is parsed as a StudentPlanHandler, or opens a screen looked up in the static
 * activities map.
 */
package app.content;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.base.HomeActivity;
import app.billing.EmptyResponse;
import app.model.ScreenAction;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.ui2.HtmlAlertDialog;
import app.widget.UserProfile;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import app.json.JsonException;
import app.json.JsonObject;

import mobi.ixtevan.touch.StudentPlanActivity;
import mobi.ixtevan.touch.StudentPlanFormActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import app.result.ApiResult;

public class StudentPlanHandler extends EmptyResponse {
    /**
     * Maps a ScreenAction screen name to the Activity class to start; the static block fills it
     * once.
     */
    private static final HashMap<String, Class> activities = new HashMap<>();
    public String status;
    public String message;
    public String show;
    public String goBack;
    boolean success2=false;
    boolean ok2=false;
    public String messageTitle;
    TaskListener listener;
    public HtmlAlertDialog alertBuilder;
    public AlertDialog dialog;

    public ScreenAction cancelButton;
    public ScreenAction okButton;
    public boolean menuButton;
    public String buttonText;
    public String tariffType = "";
    private void runAction(final ScreenAction action, final HomeActivity activity, final List<BasicNameValuePair> params) {
        // An api action sends a request to action.api, parsed again as a StudentPlanHandler; a
        // screen action starts a mapped Activity.
        if (action.action.equals("api")) {
            ApiRequestTask task = new ApiRequestTask(action.api, ApiEndpoints.buildRequestParams(activity,true), new TaskListener() {
                @Override
                public void onStart(ApiResult<String> result) {
                    activity.stopLoading();
                    if (listener!=null)
                        listener.onStart(result);

                }

                @Override
                public void onFinish() {
                    activity.startLoading();
                    if (listener!=null)
                        listener.onFinish();
                }

                @Override
                public void onResult(ApiResponse response) {
                    activity.stopLoading();
                    if (listener!=null)
                        listener.onResult(response);
                    else{
                        // without a listener the returned dialog is shown directly
                        StudentPlanHandler handler = (StudentPlanHandler) response;
                        if (handler.show.equals("true")) {

                            handler.show2(activity);

                        }
                    }
                }
            },StudentPlanHandler.class);
            // Parameters are added in this order: the ApiEndpoints base set, then the UserProfile
            // parameters, then the caller's params, then force=1.
            UserProfile.loadInstance(activity).addRequestParams(task);

            if (params != null) {
                for (BasicNameValuePair param : params) {
                    task.addParam(param);
                }
            }
            task.addParam(new BasicNameValuePair("force", "1"));
            task.execute();
        } else if (action.action.equals("screen")) {
            // Passes this response's button_text to the new screen and then finishes the current
            // activity.
            Intent i = new Intent(activity, activities.get(action.screen));
            i.putExtra("button_text",buttonText);
            activity.startActivity(i);
            activity.finish();
        }
    }

    @Override
    public String handleResponse( HttpResponse httpResponse) throws ClientProtocolException, IOException {

        // A missing response or body returns null without parsing anything.
        if (httpResponse==null || httpResponse.getEntity() == null)
            return null;


        String json = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        if (json == null)
            return null;
        try {
            JsonObject object = new JsonObject(json);

            String statusEx = object.getString("status");
            buttonText = object.optString("button_text","");
            tariffType = object.optString("tariff_type","");
            // Only a non-empty tariff_type overwrites the shared UserProfile value, so a reply
            // without one keeps the previous tariff.
            if(tariffType!=null && !tariffType.isEmpty()){
                UserProfile.getInstance().tariffType = tariffType;
            }

            if (statusEx != null) {
                // Compared ignoring case: "ok" sets both flags, while "success" sets only
                // success2.
                ok2 = statusEx.equalsIgnoreCase("ok");
                success2 = statusEx.equalsIgnoreCase("success") || ok2;
            }
            // For any status other than ok, including success, the error details are stored in
            // result through setNumber, setName, setLocked, setActive and setType.
            if (!ok2) {
                result.setNumber(object.getString("message"));
                result.setName(object.getString("messagetitle"));
                result.setLocked(object.optBoolean("show"));
                result.setActive(object.optBoolean("goback"));
                result.setType(object.getString("errorcode"));

            }
            // parse runs for every status, after the error copy.
            parse(object);
            return json;
        } catch (JsonException e) {
            e.printStackTrace();
            // The JsonException is rethrown as an IOException, which handleResponse declares, so
            // callers see one failure type.
            throw new IOException("really, this is a JSONException");
        }
    }

    @Override
    public void parse(JsonObject obj) {
        if (obj != null) {
            status = obj.getString("status");
            message = obj.getString("message");
            // "show_custom" takes precedence over "show"
            show = obj.optString("show_custom", "false");
            // Only the exact string "false" falls back: a show_custom of "true" is kept, while a
            // missing show_custom reads show, which itself defaults to "false".
            if(show!=null && show.equals("false")){
                show = obj.optString("show", "false");
            }
            goBack = obj.getString("goback");
            menuButton = obj.optBoolean("menu_button");
            messageTitle = obj.getString("messagetitle");

            // A button is set only when its JSON object is present; otherwise the field keeps its
            // previous value, which is null on a new handler.
            if (obj.optJsonObject("cancel_button") != null) {
                cancelButton = new ScreenAction(obj.optJsonObject("cancel_button"));
            }
            if (obj.optJsonObject("ok_button") != null) {
                okButton = new ScreenAction(obj.optJsonObject("ok_button"));
            }
        }
    }


    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    static {
        activities.put("form", StudentPlanFormActivity.class);
        activities.put("switch", StudentPlanActivity.class);
    }
    /**
     * Shows the dialog with no extra request parameters for the button actions.
     */
    public void show2(final HomeActivity activity) {
        showDialog(activity,null);
    }
    public void showDialog(final HomeActivity activity, final List<BasicNameValuePair> params) {
        // Any exception while building or showing the dialog is caught and dropped, so a failure
        // leaves no dialog and reports no error.
        try {
            // Cancels a dialog this handler is still showing, so two of its dialogs do not stack.
            if (dialog != null && dialog.isShowing())
                dialog.cancel();
            alertBuilder = new HtmlAlertDialog(activity);
            alertBuilder.setTitle(messageTitle);
            alertBuilder.setMessage(message);
            // Only enabled actions get a button, so a response where both are disabled gives a
            // dialog with no buttons.
            if (cancelButton != null && cancelButton.enabled) {
                alertBuilder.setNegativeButton(activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        // The params captured here are passed on to the action's request when the
                        // button is clicked.
                        runAction(cancelButton, activity, params);
                    }
                });
            }
            if (okButton != null && okButton.enabled) {
                alertBuilder.setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        runAction(okButton, activity, params);
                    }
                });
            }
            dialog = alertBuilder.create();
            dialog.show();
        } catch (Exception e) {}
    }

}

package app.network;

import android.content.res.Resources;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.message.BasicNameValuePair;

import app.content.KeysParser;
import mobi.ixtevan.touch.R;

/**
 * The automatic sign-in check, in two steps: it fetches a key pair (KeysParser) for the line,
 * then posts its params with the public key to the login status url and reads the reply with a
 * new instance of the parser class. Each step publishes its progress text. The listener hears
 * onFinish when the task starts, then onResult with the parser, or onStart when a step failed.
 */
public class KeyFetchTask extends AsyncTask<Void, String, ApiResponse> {

    private final List<NameValuePair> params;
    private final TaskListener listener;
    private final Class<?> parserClass;
    private final Resources resources;
    private String publicKey;
    private String key;

    public KeyFetchTask(List<? extends NameValuePair> params, TaskListener listener, Class<?> parserClass, Resources resources) {
        this.params = params == null ? new ArrayList<NameValuePair>() : new ArrayList<NameValuePair>(params);
        this.listener = listener;
        this.parserClass = parserClass;
        this.resources = resources;
    }

    /** The public key of the pair, null until the first step has its reply. */
    public String getPublicKey() {
        return publicKey;
    }

    /** The private key of the pair, null until the first step has its reply. */
    public String getKey() {
        return key;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    protected ApiResponse doInBackground(Void... unused) {
        try {
            publishProgress(resources.getString(R.string.progress_fetching_keys));
            KeysParser keys = new KeysParser();
            if (ApiRequestTask.post(ApiEndpoints.getKeysUrl(), params, keys) == null) {
                return null;
            }
            publicKey = keys.getPublicKey();
            key = keys.getPrivateKey();

            publishProgress(resources.getString(R.string.progress_checking_line));
            List<NameValuePair> check = new ArrayList<NameValuePair>(params);
            check.add(new BasicNameValuePair("publickey", publicKey));
            Object parser = parserClass.newInstance();
            @SuppressWarnings("unchecked")
            String body = ApiRequestTask.post(ApiEndpoints.getLoginStatusUrl(), check, (ResponseHandler<String>) parser);
            if (body != null) {
                return (ApiResponse) parser;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ApiResponse reply) {
        ApiRequestTask.deliver(listener, reply);
    }
}

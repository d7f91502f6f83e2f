package app.network;

import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import app.result.ApiResult;

/**
 * Posts its form params to the url and reads the reply with a new instance of the parser class:
 * an XML BaseResponseParser or a JSON app.billing.ApiResponse, each a ResponseHandler. The
 * listener hears onFinish when the request is sent, then onResult with the parser, or onStart
 * when the request failed.
 */
public class ApiRequestTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final List<NameValuePair> params;
    private final TaskListener listener;
    private final Class<?> parserClass;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean secureOnly;

    public ApiRequestTask(String url, List<? extends NameValuePair> params, TaskListener listener, Class<?> parserClass) {
        this.url = url;
        this.params = params == null ? new ArrayList<NameValuePair>() : new ArrayList<NameValuePair>(params);
        this.listener = listener;
        this.parserClass = parserClass;
    }

    public void addParam(BasicNameValuePair param) {
        params.add(param);
    }

    /**
     * A secure-only request is sent only to an https url, or to this device itself (its loopback,
     * where nothing crosses a network); to any other it fails (onStart).
     */
    public void setSecureOnly(boolean secureOnly) {
        this.secureOnly = secureOnly;
    }

    public void execute() {
        if (listener != null) {
            listener.onFinish();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse parsed = null;
                try {
                    if (secureOnly && !url.startsWith("https:")
                            && !InetAddress.getByName(new URL(url).getHost()).isLoopbackAddress()) {
                        throw new IllegalStateException("secure-only request to " + url);
                    }
                    Object parser = parserClass.newInstance();
                    @SuppressWarnings("unchecked")
                    String body = post(url, params, (ResponseHandler<String>) parser);
                    if (body != null) {
                        parsed = (ApiResponse) parser;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ApiResponse reply = parsed;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(listener, reply);
                    }
                });
            }
        });
    }

    /** Posts the form to the url and reads the reply with the parser. */
    static String post(String url, List<NameValuePair> form, ResponseHandler<String> parser) throws Exception {
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            return client.execute(post, parser);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /** The listener hears onResult with the parser, or onStart when there was no reply. */
    static void deliver(TaskListener listener, ApiResponse reply) {
        if (listener == null) {
            return;
        }
        if (reply == null) {
            listener.onStart(new ApiResult<String>());
        } else {
            listener.onResult(reply);
        }
    }
}

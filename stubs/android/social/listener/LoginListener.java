/*
 * Stand-in for the social sign-in library's request listener, which no registry serves: the
 * callbacks of a Facebook or OAuth request (post, profile fetch, logout), as app.base's listeners
 * implement them. They may run on a background thread.
 */
package social.listener;

import android.os.Bundle;

public interface LoginListener {

    /** The request starts. */
    void onStart();

    /** The request succeeded. */
    void onComplete(Bundle bundle);

    /** The request failed. */
    void onError(Bundle bundle);

    /** The session is no longer valid: the user must sign in again. */
    void onSessionInvalid();

    /** The request is over, after any of the above. */
    void onFinish();
}

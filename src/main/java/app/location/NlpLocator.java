/*
 * Starts and stops location updates for a request by passing its callback and listener to an
 * NlpClient and to the shared BaseActivity instance. When starting, a request with no callback is
 * logged and dropped. Stopping removes the listener and the callback separately, each only when it
 * is set.
 */
package app.location;

import app.logging.Logger;
import app.nlp.NlpClient;
import app.request.LocationRequest;
import app.tracking.BaseActivity;

public class NlpLocator {

    // data members
    private NlpClient client;

    public NlpLocator() {

        // create the NLP client
        client = new NlpClient();
    }

    /**
     * Starts location updates for the given request.
     *
     * @param request - Request to start updates for.
     */
    public void requestLocation(LocationRequest request) {

        // Only the callback is checked; a null listener is still passed to the client as is.
        if (request.getCallback() == null) {
            Logger.log("NLPProvider", "locationRequest is invalid");
            return;
        }
        Logger.log("NLPProvider", "requestLocation, LocationRequest is " + request.getSettings().toString());
        client.requestUpdates(request.getCallback(), request.getListener());
        BaseActivity.getInstance().requestUpdates(request.getCallback());
    }

    public void removeLocation(LocationRequest request) {
        if (request.getListener() != null) {
            client.removeUpdates(request.getListener());
        }
        if (request.getCallback() != null) {
            BaseActivity.getInstance().removeUpdates(request.getCallback());
        }
    }
}

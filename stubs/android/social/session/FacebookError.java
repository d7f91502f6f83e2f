/*
 * Stand-in for the old Facebook Android SDK's FacebookError, which no registry serves: an error
 * that Facebook itself answered.
 */
package social.session;

public class FacebookError extends RuntimeException {

    public FacebookError(String message) {
        super(message);
    }
}

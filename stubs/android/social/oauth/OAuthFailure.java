/*
 * Stand-in for the OAuth 1 client library's error, which no registry serves: an error that the
 * OAuth provider answered.
 */
package social.oauth;

public class OAuthFailure extends RuntimeException {

    public OAuthFailure(String message) {
        super(message);
    }
}

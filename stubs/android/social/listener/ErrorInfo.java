/*
 * Stand-in for the social sign-in library's dialog error, which no registry serves: what a
 * sign-in dialog reports when it could not be shown or completed.
 */
package social.listener;

public class ErrorInfo extends Throwable {

    public ErrorInfo(String message) {
        super(message);
    }
}

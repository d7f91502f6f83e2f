package app.service;

/**
 * A failure reported by a service, carrying its message (app.error.MessageError adds a code).
 */
public class BaseServiceException extends Exception {

    public BaseServiceException(String message) {
        super(message);
    }

}

package app.json;

/**
 * A reply that is not the JSON its parser expects. Unchecked: parsers call the getters without a
 * try and the request task turns it into a failed request.
 */
public class JsonException extends RuntimeException {

    public JsonException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

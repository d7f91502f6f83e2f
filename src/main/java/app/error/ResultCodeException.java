/*
 * CodedException subtype that passes the caller's code and message through unchanged.
 */
package app.error;

public class ResultCodeException extends CodedException {

    public ResultCodeException(long code, String cause) {
        super(code, cause);
    }

}

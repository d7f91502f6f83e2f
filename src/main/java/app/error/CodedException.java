/*
 * Checked exception that pairs its message with a numeric code, kept as an ErrorCode and returned
 * by getCode.
 */
package app.error;

public class CodedException extends Exception {

    private transient ErrorCode code;

    public CodedException(long code, String cause) {
        super(cause);
        this.code = new ErrorCode(code);
    }

    public long getCode() {
        return code.getValue();
    }

}

/*
 * BaseServiceException subtype that carries a numeric code in an ErrorCode; getCode returns the
 * value given to the constructor.
 */
package app.error;

import app.service.BaseServiceException;

public class MessageError extends BaseServiceException {

    private transient ErrorCode code;

    public MessageError(long code, String msg) {
        super(msg);
        this.code = new ErrorCode(code);
    }

    public long getCode() {
        return code.getValue();
    }

}

/*
 * Checked exception whose code is always 1001; only the message varies.
 */
package app.error;

public class CodedFailureException extends CodedException {

    public CodedFailureException(String message) {
        super(1001L, message);
    }

}

/*
 * Holds one long code, set at construction and read back through getValue.
 */
package app.error;

public class ErrorCode {

    private long value;

    public ErrorCode(long value) {
        this.value = value;
    }

    public long getValue() {
        return this.value;
    }

}

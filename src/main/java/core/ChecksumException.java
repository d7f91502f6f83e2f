package core;

/**
 * Thrown by app.checksum.Checksum.create for a check id it has no checksum for.
 */
public class ChecksumException extends Exception {

    public ChecksumException(String message) {
        super(message);
    }

}

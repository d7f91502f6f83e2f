/*
 * Holds a shared transformer instance and a check that rejects non-positive ints.
 */
package common;

import v3.Transformer;

public final class Checks {

    static final Transformer<Object, Object> identity = new NullTransformer();

    static final class NullTransformer implements Transformer<Object, Object> {
    }

    /**
     * Returns the value for inline use; for example, 0 named "size" throws "size > 0 required but
     * it was 0".
     */
    public static int requirePositive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        } else {
            return value;
        }
    }
}

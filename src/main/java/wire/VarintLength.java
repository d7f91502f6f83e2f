/*
 * Counts the bytes of a 7-bit varint: 0 needs 1, 300 needs 2, and a negative long needs 10.
 */
package wire;

public class VarintLength {

    public static int varintSize(long pValue)
    {
        long value = pValue;
        int sz = 0;
        do {
            sz++;
            value >>>= 7;
        } while (value != 0L);

        return sz;
    }



}

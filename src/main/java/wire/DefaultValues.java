/*
 * Two public fields preset to -1 rather than zero.
 */
package wire;

public class DefaultValues {
    public int intValue = -1;
    public long longValue = -1;
}

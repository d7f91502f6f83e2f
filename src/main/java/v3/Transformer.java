package v3;

/**
 * A transformation from T to R; common.Checks keeps an identity one.
 */
public interface Transformer<T, R> {
}

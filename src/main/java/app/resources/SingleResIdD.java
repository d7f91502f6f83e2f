package app.resources;

/** Holds a single resource id. */
public final class SingleResIdD {
    /**
     * A compile-time constant that is inlined into callers, so changing it needs them recompiled.
     */
    public static final int resId = 2131362960;
}

package com.dranelix.curvetextonphoto.FilterModule.gl;

/**
 * A closed range from lower to upper.
 */
public class CustomRange<T extends Comparable<T>> {
    private final T mLower;
    private final T mUpper;

    /**
     * lower must not exceed upper; this is not checked.
     */
    public CustomRange(T lower, T upper) {
        this.mLower = lower;
        this.mUpper = upper;
    }

    /**
     * A value outside the range becomes its nearest end.
     */
    public T clamp(T value) {
        // A value equal to an end counts as inside. A null value throws.
        if (value.compareTo(mLower) < 0) {
            return mLower;
        }
        if (value.compareTo(mUpper) > 0) {
            return mUpper;
        }
        return value;
    }
}

package com.galmemex.arsensor.util;

/**
 * Running count, minimum and maximum of the values added; the values themselves are not kept.
 */
public class Summary {
    private int n = 0;
    /**
     * Infinities as the start values make the first add() set both min and max.
     */
    private double min = Double.POSITIVE_INFINITY;
    private double max = Double.NEGATIVE_INFINITY;

    public void add(double value) {
        n++;
        // A NaN value makes min and max NaN from then on.
        min = Math.min(min, value);
        max = Math.max(max, value);
    }

    public int n() {
        return n;
    }

    /**
     * Positive infinity while nothing has been added.
     */
    public double min() {
        return min;
    }

    /**
     * Negative infinity while nothing has been added.
     */
    public double max() {
        return max;
    }
}

/*
 * Describes a numeric span by its min and max, built through the constant and range factories, and
 * rescales values from that span onto a 0 to 1 target through MathUtil.map.
 */
package com.galmemex.arsensor.valuerange;

import com.galmemex.arsensor.util.MathUtil;

public class ValueRange {

    private double minValue;
    private double maxValue;
    private double min;
    private double max;

    private ValueRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double min() {
        return min;
    }

    public double max() {
        return max;
    }

    public double normalize(double value) {
        return MathUtil.map(value, min, max, 0, 1, false);
    }

    /**
     * Both bounds get the same value, so the span has zero width.
     */
    public static ValueRange constant(double value) {
        return new ValueRange(value, value);
    }

    public static ValueRange range(double min, double max) {
        return new ValueRange(min, max);
    }
}

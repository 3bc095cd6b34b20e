package com.galmemex.arsensor.util;

public class MathUtil {

    /**
     * All members are static; no instances are made.
     */
    private MathUtil() {
    }

    /**
     * Maps v linearly from fromMin..fromMax onto toMin..toMax, so fromMin gives toMin and fromMax
     * gives toMax. For example 400 from 0..1000 onto 0..50 gives 20, and 20.03 from 0..50 onto
     * 0..1000 gives 400.6.
     * A zero-width source range (fromMin == fromMax) gives the middle of the target range.
     * With clamp the result is kept between toMin and toMax, in whichever order they are given,
     * so mapping onto 1000..500 never leaves 500..1000.
     */
    public static double map(double v, double fromMin, double fromMax, double toMin, double toMax, boolean clamp) {
        double result;
        if (fromMin == fromMax) {
            // Without this guard the division would give infinity or NaN.
            result = (toMin + toMax) / 2;
        } else {
            // Multiplies before dividing, so round figures like 400 * 50 / 1000 stay exact.
            result = toMin + (v - fromMin) * (toMax - toMin) / (fromMax - fromMin);
        }

        if (clamp) {
            double lower = Math.min(toMin, toMax);
            double upper = Math.max(toMin, toMax);
            // For example, 1200 mapped onto 1000..500 becomes 1000.
            result = Math.max(lower, Math.min(upper, result));
        }
        return result;
    }
}

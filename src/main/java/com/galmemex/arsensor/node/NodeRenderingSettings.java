/*
 * Immutable set of size, spacing, colour and value limits used by the sensor renderers, built only
 * through Builder. Builder starts from defaults, and each setter overwrites its fields and returns
 * the builder for chaining. build copies the current fields into a new instance, so one builder
 * can produce several settings.
 */
package com.galmemex.arsensor.node;

public class NodeRenderingSettings {
    public final double minRadius;
    public final double maxRadius;
    /**
     * Minimum distance in metres between successive sample positions before SensorDataNode adds
     * another point.
     */
    public final double showEveryM;
    /**
     * True only if setBoostedShowEveryM was called; otherwise SensorDataNode ignores
     * setBoostedMode.
     */
    public final boolean enableBoostedMode;
    public final double boostedShowEveryM;
    /**
     * Colour parameters handed to MaterialCache.getMaterial for normalized values 0 and 1;
     * swapping them reverses the scale.
     */
    public final double minColor;
    public final double maxColor;
    /**
     * Span of expected raw values. SensorDataNode derives its initial constant range from it as
     * the central two thirds.
     */
    public final double allowedMinV;
    public final double allowedMaxV;

    private NodeRenderingSettings(
            double minRadius,
            double maxRadius,
            double showEveryM,
            boolean enableBoostedMode,
            double boostedShowEveryM,
            double minColor,
            double maxColor,
            double allowedMinV,
            double allowedMaxV) {
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.showEveryM = showEveryM;
        this.enableBoostedMode = enableBoostedMode;
        this.boostedShowEveryM = boostedShowEveryM;
        this.minColor = minColor;
        this.maxColor = maxColor;
        this.allowedMinV = allowedMinV;
        this.allowedMaxV = allowedMaxV;
    }

    /**
     * @return a builder for NodeRenderingSettings.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Float literals are widened to double, so 0.01f is stored as slightly less than 0.01.
         */
        private double minRadius = 0.0f;
        private double maxRadius = 0.01f;
        private double showEveryM = 0.01f;
        private boolean enableBoostedMode = false;
        private double boostedShowEveryM = 0.0005f;
        private double minColor = 0;
        private double maxColor = 1;
        private double allowedMinV = 0;
        private double allowedMaxV = 1;

        public Builder setMinRadius(double minRadius) {
            this.minRadius = minRadius;
            return this;
        }

        public Builder setMaxRadius(double maxRadius) {
            this.maxRadius = maxRadius;
            return this;
        }

        public Builder setShowEveryM(double showEveryM) {
            this.showEveryM = showEveryM;
            return this;
        }

        public Builder setBoostedShowEveryM(double boostedShowEveryM) {
            // Setting a boosted spacing is the only way to enable boosted mode.
            this.enableBoostedMode = true;
            this.boostedShowEveryM = boostedShowEveryM;
            return this;
        }

        public Builder setColor(double minColor, double maxColor) {
            this.minColor = minColor;
            this.maxColor = maxColor;
            return this;
        }

        public Builder setColorBlueToRed() {
            return setColor(0, 1);
        }

        public Builder setColorRedToBlue() {
            return setColor(1, 0);
        }

        public Builder setColorGreenToRed() {
            // Green-to-red starts the colour parameter at one third instead of zero.
            return setColor((double) 1 / 3, 1);
        }

        public Builder setColorRedToGreen() {
            return setColor(1, (double) 1 / 3);
        }

        public Builder setAllowedMinV(double allowedMinV) {
            this.allowedMinV = allowedMinV;
            return this;
        }

        public Builder setAllowedMaxV(double allowedMaxV) {
            this.allowedMaxV = allowedMaxV;
            return this;
        }

        public NodeRenderingSettings build() {
            return new NodeRenderingSettings(
                    minRadius,
                    maxRadius,
                    showEveryM,
                    enableBoostedMode,
                    boostedShowEveryM,
                    minColor,
                    maxColor,
                    allowedMinV,
                    allowedMaxV);
        }
    }
}

package com.galmemex.arsensor.util;

import android.content.Context;

import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.MaterialFactory;

/**
 * A fixed set of opaque materials along a colour scale running from blue (0) through green (1/3)
 * to red (1), built once and shared by all data nodes.
 */
public class MaterialCache {
    private final Material[] materials;
    /**
     * Counts the slots filled so far; isReady() compares it with materials.length.
     */
    private int readyCount = 0;

    /**
     * Starts building all steps materials; they arrive asynchronously, so the cache is only
     * complete once isReady() returns true.
     */
    public MaterialCache(Context context, int steps) {
        this.materials = new Material[steps];

        for (int i = 0; i < steps; i++) {
            // The lambda needs an effectively final copy of i.
            int index = i;
            // For example, steps = 5 gives c = 0, 0.25, 0.5, 0.75 and 1.
            float c = (float) i / (steps - 1);
            MaterialFactory.makeOpaqueWithColor(context, new Color(colorOf(c)))
                    .thenAccept(material -> store(index, material));
        }
    }

    /**
     * The hue goes from 240 degrees (blue) at c = 0 down to 0 degrees (red) at c = 1, at full
     * saturation and value.
     */
    private static int colorOf(float c) {
        // For example, c = 0.5 gives hue 120 and c = 1/3 gives hue 160.
        return android.graphics.Color.HSVToColor(new float[]{240f * (1 - c), 1f, 1f});
    }

    private synchronized void store(int index, Material material) {
        // Only the first material stored in a slot is counted, so a second store never makes
        // readyCount exceed the length.
        if (materials[index] == null) {
            readyCount++;
        }
        materials[index] = material;
    }

    public synchronized boolean isReady() {
        return readyCount == materials.length;
    }

    /**
     * Gives the material nearest to c, with c clamped to 0..1. Returns null if that material has
     * not been built yet.
     */
    public synchronized Material getMaterial(float c) {
        float clamped = Math.max(0f, Math.min(1f, c));
        // For example, with 5 steps c = 0.6 gives 2.4, which picks index 2, and c = 0.625 gives
        // 2.5, which rounds up to 3.
        return materials[Math.round(clamped * (materials.length - 1))];
    }
}

// Stand-in for Sceneform's MaterialFactory: materials are made at once, nothing is compiled.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public class MaterialFactory {
    private MaterialFactory() {
    }

    /** Already completed, so thenAccept callbacks run right away on the calling thread. */
    public static CompletableFuture<Material> makeOpaqueWithColor(Context context, Color color) {
        return CompletableFuture.completedFuture(new Material(color));
    }
}

/*
 * Wraps one Filament material. When SharedReference disposes it, onDispose runs, which must be on
 * the UI thread, and frees the material through the shared engine.
 */
package com.google.ar.sceneform.rendering;

import android.support.annotation.Nullable;

import com.google.android.filament.Engine;
import com.google.ar.sceneform.resources.SharedReference;
import com.google.ar.sceneform.utilities.AndroidPreconditions;

/**
 * Manages instances of Filament Materials in reference counted fashion.
 *
 * <p>Every MaterialInternalData object should be destroyed by the main thread.
 */
class MaterialInternalData extends SharedReference {
  @Nullable private com.google.android.filament.Material filamentMaterial;

  MaterialInternalData(com.google.android.filament.Material filamentMaterial) {
    this.filamentMaterial = filamentMaterial;
  }

  com.google.android.filament.Material getFilamentMaterial() {
    // Once onDispose has run, the field is null and any further access throws.
    if (filamentMaterial == null) {
      throw new IllegalStateException("Filament Material is null.");
    }
    return filamentMaterial;
  }

  @Override
  protected void onDispose() {
    AndroidPreconditions.checkUiThread();

    Engine engine = EngineInstance.getEngine();

    // The field is cleared before destruction so later getters fail instead of handing out a freed
    // material; destruction is skipped when the engine is missing or no longer valid.
    com.google.android.filament.Material materialToDestroy = filamentMaterial;
    filamentMaterial = null;
    if (materialToDestroy != null && engine != null && engine.isValid()) {
      engine.destroyMaterial(materialToDestroy);
    }
  }
}

// Stand-in for Sceneform's EngineInstance: there is no Filament engine on a plain JVM.
package com.google.ar.sceneform.rendering;

import com.google.android.filament.Engine;

public class EngineInstance {
    private EngineInstance() {
    }

    /** Always null here. */
    public static Engine getEngine() {
        return null;
    }
}

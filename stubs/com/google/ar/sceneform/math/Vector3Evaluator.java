// Stand-in for Sceneform's Vector3Evaluator: linear interpolation between two vectors for animators.
package com.google.ar.sceneform.math;

import android.animation.TypeEvaluator;

public class Vector3Evaluator implements TypeEvaluator<Vector3> {
    @Override
    public Vector3 evaluate(float fraction, Vector3 startValue, Vector3 endValue) {
        return new Vector3(
                startValue.x + (endValue.x - startValue.x) * fraction,
                startValue.y + (endValue.y - startValue.y) * fraction,
                startValue.z + (endValue.z - startValue.z) * fraction);
    }
}

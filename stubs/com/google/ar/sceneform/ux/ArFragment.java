// Stand-in for Sceneform's ArFragment: a platform Fragment that shows an ArSceneView and resumes
// and pauses it with the fragment.
package com.google.ar.sceneform.ux;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.ar.sceneform.ArSceneView;

/**
 * Platform Fragment here; Sceneform's ArFragment extends a support-library Fragment.
 */
public class ArFragment extends Fragment {
    private ArSceneView arSceneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arSceneView = new ArSceneView(inflater.getContext());
        return arSceneView;
    }

    /** Null until the fragment's view is created. */
    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    @Override
    public void onResume() {
        super.onResume();
        arSceneView.resume();
    }

    @Override
    public void onPause() {
        arSceneView.pause();
        super.onPause();
    }
}

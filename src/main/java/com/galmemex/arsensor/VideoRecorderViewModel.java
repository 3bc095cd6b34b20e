/*
 * Exposes a VideoRecorder to data binding. The recorder is built over the AR scene view and given
 * this model's notifyChange as its callback, so changes it reports refresh bound views as well.
 * Each record click toggles recording and then notifies.
 */
package com.galmemex.arsensor;

import android.app.Activity;
import android.databinding.Bindable;
import android.view.View;

import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.util.ObservableViewModel;
import com.galmemex.arsensor.util.VideoRecorder;

public class VideoRecorderViewModel extends ObservableViewModel {
    public final VideoRecorder videoRecorder;

    public VideoRecorderViewModel(Activity activity, PermissionManager permissionManager, ArFragment arFragment) {
        videoRecorder = new VideoRecorder(activity, permissionManager, arFragment.getArSceneView(), this::notifyChange);
    }

    @Bindable
    public boolean isRecording() {
        return videoRecorder.isRecording();
    }

    public void onRecordClick(View v) {
        videoRecorder.toggleRecord();
        notifyChange();
    }
}

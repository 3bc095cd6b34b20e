/*
 * Connects the AR sensor screen's views to an ArSensorViewModel and to three child models it
 * exposes (settings popup, recorder, message), and nests the settings popup layout as its own
 * binding. Observed property changes arrive through onFieldChange, which sets bits in mDirtyFlags.
 * executeBindings later takes and clears those bits, reads only the model values that the set bits
 * call for, and pushes them into the views. Click listeners are small reusable holders that
 * forward to model methods, and spinner selection comes back through
 * _internalCallbackOnItemSelected. The flags are touched from both the change path and the rebind
 * path, so every read and write of them is synchronized on this.
 */
package com.galmemex.arsensor.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galmemex.arsensor.ArSensorViewModel;
import com.galmemex.arsensor.MessageViewModel;
import com.galmemex.arsensor.R;
import com.galmemex.arsensor.SensorInfo;
import com.galmemex.arsensor.SettingsPopupViewModel;
import com.galmemex.arsensor.VideoRecorderViewModel;
import com.galmemex.arsensor.generated.callback.OnItemSelected;

import java.util.List;

/**
 * Implements OnItemSelected.Listener so that the one spinner callback created in the constructor
 * routes back into this object.
 */
public class ActivityArSensorBindingImpl extends ActivityArSensorBinding implements OnItemSelected.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots: indexes 0 to 8 are views in this layout, and index 9 holds the
        // included settings popup, which is placed under root slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"settings_popup"},
            new int[] {9},
            new int[] {R.layout.settings_popup});
        // Null because no bound view is listed by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Nested binding for the included settings popup. Its invalidation, pending state, lifecycle
     * owner and execution all follow this binding's.
     */
    @Nullable
    private final SettingsPopupBinding mboundView01;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final Button mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final ImageButton mboundView5;
    @NonNull
    private final Spinner mboundView6;
    @NonNull
    private final ImageButton mboundView7;
    @NonNull
    private final ImageButton mboundView8;
    /**
     * Created once with source id 1. It reads the view model only when an item is selected, so it
     * never needs rebuilding when the model changes.
     */
    @Nullable
    private final AdapterViewBindingAdapter.OnItemSelected mCallback1;

    // listeners
    private OnClickListenerImpl mViewModelDoRequestRequiredPermissionsAndroidViewViewOnClickListener;
    /**
     * Each listener holder is created lazily in executeBindings and then reused, with setValue
     * swapping in the current target model.
     */
    private OnClickListenerImpl1 mViewModelToggleStartPauseAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelSettingsPopupViewModelToggleVisibleAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelRecorderViewModelOnRecordClickAndroidViewViewOnClickListener;

    // dirty flags: one bit per observed field, 0x200 forces a full rebind
    private long mDirtyFlags = -1L;

    public ActivityArSensorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-element array from the inflated root, matching the ten slots
        // declared in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityArSensorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields: 0 is the settings popup model, 1 the recorder model, 2 the
        // message model and 3 the screen's view model. These are the slot ids used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Each mapped view's tag is cleared once the field holds a direct reference to it.
        this.mboundView0.setTag(null);
        this.mboundView01 = (SettingsPopupBinding) bindings[9];
        // Registers the included popup binding as part of this one.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (Spinner) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageButton) bindings[8];
        this.mboundView8.setTag(null);
        // Tags the root view with this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnItemSelected(this, 1);
        // Marks everything dirty so the first executeBindings pass fills every view, including the
        // spinner listener, which only a full rebind attaches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. Every mask in executeBindings
                // contains 0x200, so all sections run.
                mDirtyFlags = 0x200L;
        }
        // The included popup keeps its own flags, so it has to be invalidated separately.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included popup counts too, so callers that wait on this binding also
        // wait for it.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 5 is accepted, and its value is cast to ArSensorViewModel. Any other id
        // returns false and changes nothing.
        boolean variableSet = true;
        // viewModel
        if (5 == variableId) {
            setViewModel((ArSensorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ArSensorViewModel ViewModel) {
        // Moves the observer in slot 3 to the new model, so that model's property changes reach
        // onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 means the whole view model was replaced. It appears in every mask below, so
            // nearly every view and child registration is refreshed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included popup observes with the same lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. The return value tells the caller
        // whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSettingsPopupViewModel((SettingsPopupViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelRecorderViewModel((VideoRecorderViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelMessageViewModel((MessageViewModel) object, fieldId);
            case 3 :
                return onChangeViewModel((ArSensorViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSettingsPopupViewModel(SettingsPopupViewModel ViewModelSettingsPopupViewModel, int fieldId) {
        // Field id 0 counts as a change to the whole popup model and sets bit 0x1. Other popup
        // properties are ignored here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecorderViewModel(VideoRecorderViewModel ViewModelRecorderViewModel, int fieldId) {
        // Only a whole-object change (bit 0x2) and the recording property (bit 0x10) trigger a
        // rebind. Every other recorder property returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // recording state
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageViewModel(MessageViewModel ViewModelMessageViewModel, int fieldId) {
        // A whole-object change sets 0x4, the current message sets 0x20 and the error flag sets
        // 0x40. Keeping these apart lets executeBindings redo the text without re-reading the
        // color, and the reverse.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // current message
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // error state
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ArSensorViewModel ViewModel, int fieldId) {
        // A whole-object change sets 0x8, missing permission sets 0x80 and paused sets 0x100. Any
        // other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // missing permission state
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // paused state
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives mid-pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, false or 0. When the view model or a child model is null, these
        // defaults go into the views: listeners are cleared, text is null, the permission panel is
        // GONE and the pause icon is shown.
        VideoRecorderViewModel recorderViewModel = null;
        List<SensorInfo> viewModelSensors = null;
        ArSensorViewModel viewModel = mViewModel;
        boolean viewModelMissingPermission = false;
        SettingsPopupViewModel viewModelSettingsPopupViewModel = null;
        CharSequence viewModelMissingPermissionsText = null;
        Drawable viewModelRecorderViewModelIsRecordingRecIcon = null;
        String messageViewModelCurrentMessage = null;
        Drawable viewModelIsPausedStartPauseIcon = null;
        MessageViewModel messageViewModel = null;
        boolean viewModelIsPaused = false;
        boolean viewModelRecorderViewModelIsRecording = false;
        int messageViewModelErrorViewModelColorPrimaryMessageColor = 0;
        int viewModelIsRecordingViewModelColorPrimaryRecColor = 0;
        int viewModelMissingPermissionVISIBLEGONE = 0;
        boolean messageViewModelError = false;
        OnClickListenerImpl viewModelDoRequestRequiredPermissionsAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelToggleStartPauseAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelSettingsPopupViewModelToggleVisibleAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelRecorderViewModelOnRecordClickAndroidViewViewOnClickListener = null;

        // 0x3ff covers all ten bits from 0x1 to 0x200, so no reads happen when nothing is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x208 means a full rebind or a replaced model. The sensors, the permission text and
            // the two view-model listeners change only when the model object itself changes.
            if ((dirtyFlags & 0x208L) != 0) {

                // Both holders are reused and only their target is swapped. For a null model they
                // are never reached, so the listeners stay null.
                if (viewModel != null) {
                    // read viewModel.sensors
                    viewModelSensors = viewModel.sensors;
                    // read viewModel::doRequestRequiredPermissions
                    viewModelDoRequestRequiredPermissionsAndroidViewViewOnClickListener = (((mViewModelDoRequestRequiredPermissionsAndroidViewViewOnClickListener == null) ? (mViewModelDoRequestRequiredPermissionsAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelDoRequestRequiredPermissionsAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.missingPermissionsText()
                    viewModelMissingPermissionsText = viewModel.missingPermissionsText();
                    // read viewModel::toggleStartPause
                    viewModelToggleStartPauseAndroidViewViewOnClickListener = (((mViewModelToggleStartPauseAndroidViewViewOnClickListener == null) ? (mViewModelToggleStartPauseAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelToggleStartPauseAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            // 0x209 adds bit 0x1, which the popup model sets on a whole-object change.
            if ((dirtyFlags & 0x209L) != 0) {

                    // read viewModel.settingsPopupViewModel
                    viewModelSettingsPopupViewModel = viewModel != null ? viewModel.settingsPopupViewModel : null;
                    // Slot 0 is re-registered each pass, so replacing the parent model also moves
                    // the observer onto the new popup model.
                    updateRegistration(0, viewModelSettingsPopupViewModel);

                if (viewModelSettingsPopupViewModel != null) {

                        // read viewModel.settingsPopupViewModel::toggleVisible
                        viewModelSettingsPopupViewModelToggleVisibleAndroidViewViewOnClickListener = (((mViewModelSettingsPopupViewModelToggleVisibleAndroidViewViewOnClickListener == null) ? (mViewModelSettingsPopupViewModelToggleVisibleAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelSettingsPopupViewModelToggleVisibleAndroidViewViewOnClickListener).setValue(viewModelSettingsPopupViewModel));
                    }
            }
            // 0x288 means a full rebind, a replaced model or a change to the missing-permission
            // property. The result drives the visibility of mboundView1.
            if ((dirtyFlags & 0x288L) != 0) {

                    // read viewModel.missingPermission
                    viewModelMissingPermission = viewModel != null ? viewModel.isMissingPermission() : false;
                if((dirtyFlags & 0x288L) != 0) {
                    if(viewModelMissingPermission) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read missingPermission ? VISIBLE : GONE
                    viewModelMissingPermissionVISIBLEGONE = ((viewModelMissingPermission) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x21a covers the recorder object, the view model, the recording property and a full
            // rebind. Example: a recording change sets only 0x10. That matches 0x21a but not
            // 0x20a, so the icon and tint are redone and the click listener is left as it was.
            if ((dirtyFlags & 0x21aL) != 0) {

                    // read viewModel.recorderViewModel
                    recorderViewModel = viewModel != null ? viewModel.recorderViewModel : null;
                    // Keeps slot 1 observing whichever recorder model the view model currently
                    // holds.
                    updateRegistration(1, recorderViewModel);
                if ((dirtyFlags & 0x20aL) != 0 && recorderViewModel != null) {

                        // read viewModel::recorderViewModel::onRecordClick
                        viewModelRecorderViewModelOnRecordClickAndroidViewViewOnClickListener = (((mViewModelRecorderViewModelOnRecordClickAndroidViewViewOnClickListener == null) ? (mViewModelRecorderViewModelOnRecordClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelRecorderViewModelOnRecordClickAndroidViewViewOnClickListener).setValue(recorderViewModel));
                    }

                    // read viewModel.recorderViewModel.isRecording
                    viewModelRecorderViewModelIsRecording = recorderViewModel != null ? recorderViewModel.isRecording() : false;
                if((dirtyFlags & 0x21aL) != 0) {
                    if(viewModelRecorderViewModelIsRecording) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read isRecording ? @color/colorAccent : @color/colorPrimary
                    viewModelIsRecordingViewModelColorPrimaryRecColor = ((viewModelRecorderViewModelIsRecording) ? (getColorFromResource(mboundView5, R.color.colorAccent)) : (getColorFromResource(mboundView5, R.color.colorPrimary)));
                // Both values come from mboundView5's resources. While recording, the button shows
                // the stop icon in the accent color; otherwise it shows the record icon in the
                // primary color.
                if (viewModelRecorderViewModelIsRecording) {
                    viewModelRecorderViewModelIsRecordingRecIcon = getDrawableFromResource(mboundView5, R.drawable.ic_stop);
                }
                else {
                    viewModelRecorderViewModelIsRecordingRecIcon = getDrawableFromResource(mboundView5, R.drawable.ic_record);
                }
            }
            // 0x26c covers the message object, the view model, the current message, the error flag
            // and a full rebind. The inner masks split this further.
            if ((dirtyFlags & 0x26cL) != 0) {


                    // read viewModel.messageViewModel
                    messageViewModel = viewModel != null ? viewModel.messageViewModel : null;
                    // Keeps slot 2 observing the current message model.
                    updateRegistration(2, messageViewModel);
                // 0x24c leaves out 0x20, so a change that only affects the text skips the color
                // read.
                if ((dirtyFlags & 0x24cL) != 0) {


                        // read viewModel.messageViewModel.error
                        messageViewModelError = messageViewModel != null ? messageViewModel.isError() : false;
                    if((dirtyFlags & 0x24cL) != 0) {
                        if(messageViewModelError) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read error ? @color/colorAccent : @color/colorPrimary
                        messageViewModelErrorViewModelColorPrimaryMessageColor = ((messageViewModelError) ? (getColorFromResource(mboundView4, R.color.colorAccent)) : (getColorFromResource(mboundView4, R.color.colorPrimary)));
                }
                // 0x22c leaves out 0x40. For example, flipping the error flag sets 0x40, which
                // matches 0x24c so the color is redone, but not 0x22c, so the message text stays
                // as it was.
                if ((dirtyFlags & 0x22cL) != 0 && messageViewModel != null) {

                        // read viewModel.messageViewModel.currentMessage
                        messageViewModelCurrentMessage = messageViewModel.getCurrentMessage();
                }
            }
            // 0x308 means the paused property changed, the model was replaced, or a full rebind.
            // Paused shows the play icon and running shows the pause icon.
            if ((dirtyFlags & 0x308L) != 0) {

                    // read viewModel.paused
                    viewModelIsPaused = viewModel != null ? viewModel.isPaused() : false;
                if((dirtyFlags & 0x308L) != 0) {
                    if(viewModelIsPaused) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read paused ? @drawable/ic_play : @drawable/ic_pause
                    viewModelIsPausedStartPauseIcon = ((viewModelIsPaused) ? (getDrawableFromResource(mboundView8, R.drawable.ic_play)) : (getDrawableFromResource(mboundView8, R.drawable.ic_pause)));
            }
        }

        // All writes come after all reads. Each write is guarded by the same mask that computed
        // its value, so a value still at its default is written only when that mask matched.
        if ((dirtyFlags & 0x209L) != 0) {

            // Hands the current popup model, possibly null, down to the included binding.
            this.mboundView01.setViewModel(viewModelSettingsPopupViewModel);
            this.mboundView7.setOnClickListener(viewModelSettingsPopupViewModelToggleVisibleAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            this.mboundView1.setVisibility(viewModelMissingPermissionVISIBLEGONE);
        }
        if ((dirtyFlags & 0x208L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelMissingPermissionsText);
            this.mboundView3.setOnClickListener(viewModelDoRequestRequiredPermissionsAndroidViewViewOnClickListener);
            // The spinner entries come from the sensors list. A null model sets null entries.
            AbsSpinnerBindingAdapter.setEntries(this.mboundView6, viewModelSensors);
            this.mboundView8.setOnClickListener(viewModelToggleStartPauseAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x22cL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, messageViewModelCurrentMessage);
        }
        if ((dirtyFlags & 0x24cL) != 0) {

            this.mboundView4.setTextColor(messageViewModelErrorViewModelColorPrimaryMessageColor);
        }
        if ((dirtyFlags & 0x20aL) != 0) {

            this.mboundView5.setOnClickListener(viewModelRecorderViewModelOnRecordClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x21aL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView5, viewModelRecorderViewModelIsRecordingRecIcon);
            // setImageTintList exists only from API 21, so older devices show the icon untinted.
            if (getBuildSdkInt() >= 21) {
                this.mboundView5.setImageTintList(Converters.convertColorToColorStateList(viewModelIsRecordingViewModelColorPrimaryRecColor));
            }
        }
        // Attached only on a full rebind, because the callback does not depend on which model is
        // current.
        if ((dirtyFlags & 0x200L) != 0) {

            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView6, mCallback1, (AdapterViewBindingAdapter.OnNothingSelected)null, (InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView8, viewModelIsPausedStartPauseIcon);
        }
        // Runs the included popup's pending bindings after this layout's, so both are updated in
        // the same pass.
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private ArSensorViewModel value;
        /**
         * Returns null for a null model, so setOnClickListener clears the handler instead of
         * attaching one whose onClick would dereference null.
         */
        public OnClickListenerImpl setValue(ArSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the model captured by the last setValue.
            value.doRequestRequiredPermissions(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding to toggleStartPause.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private ArSensorViewModel value;
        public OnClickListenerImpl1 setValue(ArSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.toggleStartPause(arg0);
        }
    }
    /**
     * Same pattern, targeting the recorder model's onRecordClick.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener{
        private VideoRecorderViewModel value;
        public OnClickListenerImpl3 setValue(VideoRecorderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onRecordClick(arg0);
        }
    }
    /**
     * Same pattern, targeting the popup model's toggleVisible.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private SettingsPopupViewModel value;
        public OnClickListenerImpl2 setValue(SettingsPopupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.toggleVisible(arg0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnItemSelected(int sourceId , AdapterView callbackArg_0, View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // localize variables for thread safety
        ArSensorViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so a concurrent setViewModel cannot swap it
        // between the null check and the call. sourceId is not checked because the only callback
        // created here has id 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Passes the spinner, the selected view, the position and the row id through
            // unchanged. A selection made while no model is set is dropped.
            viewModel.onItemSelectedNumber(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
        }
    }
}

/*
 * Binds a settings popup layout of fifteen views to a SettingsPopupViewModel. The constructor
 * collects the views by index. Each new view model, or each change to one of its observed
 * properties, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under the lock, reads from the view model only the values the set bits touch,
 * and pushes them into texts, seek bars, spinners, check boxes and visibilities. User input flows
 * back through small listener classes that forward to view-model methods, and through two spinner
 * callbacks that _internalCallbackOnItemSelected routes by source id.
 */
package com.galmemex.arsensor.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Implements the OnItemSelected listener so that both spinner callbacks built in the constructor
 * land in this object, told apart by the source id each was created with.
 */
public class SettingsPopupBindingImpl extends SettingsPopupBinding implements com.galmemex.arsensor.generated.callback.OnItemSelected.Listener {

    /**
     * Both stay null: there are no included layouts and no id-only views, so mapBindings fills
     * only the fifteen tagged slots.
     */
    private static final  ViewDataBinding.IncludedLayouts sIncludes;
    private static final  SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Each mboundViewN field holds slot N of the array returned by mapBindings, so the number is
     * an index, not an id.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Minimum seek bar, paired with the text mboundView10 and the listener minValueListener.
     */
    @NonNull
    private final android.widget.SeekBar mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Maximum seek bar, paired with the text mboundView12 and the listener maxValueListener.
     */
    @NonNull
    private final android.widget.SeekBar mboundView13;
    @NonNull
    private final android.widget.Button mboundView14;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    /**
     * Bluetooth device spinner, shown only through its parent frame mboundView3 when
     * hasBluetoothSettings is true.
     */
    @NonNull
    private final android.widget.Spinner mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    /**
     * Visualization spinner, inside mboundView5, which is hidden unless there are multiple
     * candidates.
     */
    @NonNull
    private final android.widget.Spinner mboundView6;
    @NonNull
    private final android.widget.CheckBox mboundView7;
    @NonNull
    private final android.widget.CheckBox mboundView8;
    /**
     * Container hidden (GONE) while dynamic range is on, and visible otherwise.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    private OnCheckedChangeListenerImpl1 boostedModeListener;
    /**
     * Each listener object is created on the first bind that has a view model and is then reused;
     * each later bind just points it at the current view model.
     */
    private OnClickListenerImpl closeClickListener;
    private OnCheckedChangeListenerImpl dynamicRangeListener;
    private OnProgressChangedImpl maxValueListener;
    private OnProgressChangedImpl1 minValueListener;
    /**
     * Bits: 0x1 for a new view model or property id 0, 0x2 visible, 0x4 selectedVisualization, 0x8
     * boostedMode, 0x10 boostedModeEnabled, 0x20 dynamicRange, 0x40 full rebind. The constructor's
     * invalidateAll replaces the initial all-ones value with 0x40.
     */
    private long mDirtyFlags = -1;
    // spinner item selection callbacks
    @Nullable
    private final android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback2;
    /**
     * Source id 2, attached to mboundView6 and routed to onItemSelectedNumber.
     */
    @Nullable
    private final android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback3;

    /**
     * mapBindings walks the inflated root and returns an array of 15 slots, one per tagged view,
     * which the private constructor unpacks by index.
     */
    public SettingsPopupBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SettingsPopupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks: only the view model, at
        // local field id 0.
        super(bindingComponent, root, 1
        );

        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag drops the marker mapBindings used to find the view, which frees the
        // view's tag slot.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.SeekBar) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.SeekBar) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.Button) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Spinner) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Spinner) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.CheckBox) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.CheckBox) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.galmemex.arsensor.generated.callback.OnItemSelected(this, 1);
        mCallback3 = new com.galmemex.arsensor.generated.callback.OnItemSelected(this, 2);
        // Schedules the first bind with bit 0x40, the only bit that also attaches the spinner
        // callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because every mask in executeBindings includes 0x40, so
                // this bit alone already refreshes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a pending 0x40, means the views do not yet reflect the model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of viewModel
        if (5 == variableId) {
            setViewModel((com.galmemex.arsensor.SettingsPopupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galmemex.arsensor.SettingsPopupViewModel ViewModel) {
        // Moves the property-change observer from the old view model to this one under local field
        // id 0, so later changes arrive in onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every group mask, so a new view model refreshes every
            // view-model-dependent value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered; any other id reports no change and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.galmemex.arsensor.SettingsPopupViewModel) object, fieldId);
        }
        return false;
    }
    // maps a changed property of the view model to its dirty flag
    private boolean onChangeViewModel(com.galmemex.arsensor.SettingsPopupViewModel ViewModel, int fieldId) {
        // Property id 0 maps to the same bit 0x1 as replacing the view model, so it refreshes
        // everything.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            // visible
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 7) {
            // selectedVisualization
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 8) {
            // boostedMode
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 10) {
            // boostedModeEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // dynamicRange
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Property ids not listed here return false and cause no rebind. Texts, lists, progress
        // and listeners therefore refresh only on 0x1 or 0x40.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set by other threads while the views are
            // updated stay in mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when viewModel is null. For example, isVisible false
        // makes the root GONE, and a null description yields isEmpty false, so mboundView2 stays
        // VISIBLE with no text.
        int viewModelMinValueProgress = 0;
        java.lang.String viewModelActiveSensorDescription = null;
        boolean viewModelDynamicRange = false;
        int viewModelSelectedVisualization = 0;
        java.lang.String viewModelMaxValueText = null;
        java.util.List<com.galmemex.arsensor.datasource.BluetoothDataSource.BluetoothDevice> viewModelBluetoothCandidates = null;
        java.lang.String viewModelActiveSensorName = null;
        // Read once into a local, so a concurrent setViewModel cannot swap the model partway
        // through the pass.
        com.galmemex.arsensor.SettingsPopupViewModel viewModel = mViewModel;
        boolean viewModelHasBluetoothSettings = false;
        boolean viewModelHasMultipleVisualizationCandidates = false;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelBoostedModeListener = null;
        OnProgressChangedImpl1 viewModelMinValueListener = null;
        OnProgressChangedImpl viewModelMaxValueListener = null;
        boolean viewModelBoostedModeEnabled = false;
        java.lang.String viewModelMinValueText = null;
        boolean viewModelIsBoostedMode = false;
        boolean viewModelIsVisible = false;
        boolean viewModelActiveSensorDescriptionIsEmpty = false;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelDynamicRangeListener = null;
        java.util.List<com.galmemex.arsensor.node.SensorDataNode> viewModelVisualizationCandidateNames = null;
        android.view.View.OnClickListener viewModelCloseClickListener = null;
        int viewModelMaxValueProgress = 0;
        int viewModelHasBluetoothSettingsViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible = 0;
        int viewModelHasMultipleVisualizationCandidatesViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible = 0;
        int viewModelActiveSensorDescriptionViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible = 0;
        int viewModelIsDynamicRangeViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible = 0;
        int viewModelIsBoostedModeEnabledViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible = 0;
        int viewModelIsVisibleViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible = 0;

        // 0x7f covers all seven stored bits; if none is set, nothing is read from the view model.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x41 (new view model or full rebind) is the only trigger for texts, lists, seek bars
            // and listeners, since none of them has a property bit of its own.
            if ((dirtyFlags & 0x41L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bluetoothCandidates
                    viewModelBluetoothCandidates = viewModel.getBluetoothCandidates();
                    // read viewModel::close
                    viewModelCloseClickListener = (((closeClickListener == null) ? (closeClickListener = new OnClickListenerImpl()) : closeClickListener).setValue(viewModel));
                    // read viewModel.minValueText
                    viewModelMinValueText = viewModel.minValueText();
                    // read viewModel.hasBluetoothSettings
                    viewModelHasBluetoothSettings = viewModel.hasBluetoothSettings();
                    // read viewModel::onMaxValueChanged
                    viewModelMaxValueListener = (((maxValueListener == null) ? (maxValueListener = new OnProgressChangedImpl()) : maxValueListener).setValue(viewModel));
                    // read viewModel::onDynamicRangeCheckedStateChanged
                    viewModelDynamicRangeListener = (((dynamicRangeListener == null) ? (dynamicRangeListener = new OnCheckedChangeListenerImpl()) : dynamicRangeListener).setValue(viewModel));
                    // read viewModel.hasMultipleVisualizationCandidates
                    viewModelHasMultipleVisualizationCandidates = viewModel.hasMultipleVisualizationCandidates();
                    // read viewModel.getMaxValueProgress()
                    viewModelMaxValueProgress = viewModel.getMaxValueProgress();
                    // read viewModel::onBoostedModeChanged
                    viewModelBoostedModeListener = (((boostedModeListener == null) ? (boostedModeListener = new OnCheckedChangeListenerImpl1()) : boostedModeListener).setValue(viewModel));
                    // read viewModel::onMinValueChanged
                    viewModelMinValueListener = (((minValueListener == null) ? (minValueListener = new OnProgressChangedImpl1()) : minValueListener).setValue(viewModel));
                    // read viewModel.activeSensorDescription
                    viewModelActiveSensorDescription = viewModel.activeSensorDescription();
                    // read viewModel.maxValueText
                    viewModelMaxValueText = viewModel.maxValueText();
                    // read viewModel.visualizationCandidateNames
                    viewModelVisualizationCandidateNames = viewModel.visualizationCandidateNames();
                    // read viewModel.activeSensorName
                    viewModelActiveSensorName = viewModel.activeSensorName();
                    // read viewModel.getMinValueProgress()
                    viewModelMinValueProgress = viewModel.getMinValueProgress();
                }

                // These higher bits only mark the chosen branch in the local copy; they are never
                // written back to mDirtyFlags.
                if ((dirtyFlags & 0x41L) != 0) {
                    if (viewModelHasBluetoothSettings) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if (viewModelHasMultipleVisualizationCandidates) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read viewModel.hasBluetoothSettings ? View.VISIBLE : View.GONE
                    viewModelHasBluetoothSettingsViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible = ((viewModelHasBluetoothSettings) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.hasMultipleVisualizationCandidates ? View.VISIBLE : View.GONE
                    viewModelHasMultipleVisualizationCandidatesViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible = ((viewModelHasMultipleVisualizationCandidates) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.activeSensorDescription.isEmpty()
                    viewModelActiveSensorDescriptionIsEmpty = (viewModelActiveSensorDescription != null) ? (viewModelActiveSensorDescription.isEmpty()) : (false);

                // Example: a description of "" gives isEmpty true and hides mboundView2, while
                // "abc" or null gives VISIBLE.
                if ((dirtyFlags & 0x41L) != 0) {
                    if (viewModelActiveSensorDescriptionIsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read viewModel.activeSensorDescription.isEmpty() ? View.GONE : View.VISIBLE
                    viewModelActiveSensorDescriptionViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible = ((viewModelActiveSensorDescriptionIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x61 means the dynamic range bit, a new view model or a full rebind. A true value
            // checks mboundView8 and hides mboundView9.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isDynamicRange()
                    viewModelDynamicRange = viewModel.isDynamicRange();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelDynamicRange) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read viewModel.isDynamicRange() ? View.GONE : View.VISIBLE
                    viewModelIsDynamicRangeViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible = ((viewModelDynamicRange) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The checked state of the boosted-mode box has its own bit 0x8 and is read only here.
            if ((dirtyFlags & 0x49L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isBoostedMode()
                    viewModelIsBoostedMode = viewModel.isBoostedMode();
                }
            }
            // Example: a selectedVisualization change sets 0x4. That value passes this mask 0x45
            // but fails 0x41, so only the spinner selection is reapplied.
            if ((dirtyFlags & 0x45L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSelectedVisualization()
                    viewModelSelectedVisualization = viewModel.getSelectedVisualization();
                }
            }
            // 0x10 decides whether the boosted-mode box mboundView7 is shown at all, separate from
            // its checked state under 0x8.
            if ((dirtyFlags & 0x51L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isBoostedModeEnabled()
                    viewModelBoostedModeEnabled = viewModel.isBoostedModeEnabled();
                }
                if ((dirtyFlags & 0x51L) != 0) {
                    if (viewModelBoostedModeEnabled) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read viewModel.isBoostedModeEnabled() ? View.VISIBLE : View.GONE
                    viewModelIsBoostedModeEnabledViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible = ((viewModelBoostedModeEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: dirtyFlags 0x2 passes only this mask and the matching one below, so only
            // the root's visibility changes.
            if ((dirtyFlags & 0x43L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isVisible()
                    viewModelIsVisible = viewModel.isVisible();
                }
                if ((dirtyFlags & 0x43L) != 0) {
                    if (viewModelIsVisible) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read viewModel.isVisible() ? View.VISIBLE : View.GONE
                    viewModelIsVisibleViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible = ((viewModelIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        if ((dirtyFlags & 0x43L) != 0) {

            this.mboundView0.setVisibility(viewModelIsVisibleViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible);
        }
        // Texts, progress values, spinner entries and listeners are pushed together, in the same
        // order on every such pass.
        if ((dirtyFlags & 0x41L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelActiveSensorName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelMinValueText);
            // Progress is set before the change listener is attached, so on the first pass the
            // initial value is applied with no listener yet in place.
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.mboundView11, viewModelMinValueProgress);
            // Only the progress-changed hook is supplied; the start, stop and inverse-binding
            // hooks are passed as null.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mboundView11, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, viewModelMinValueListener, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelMaxValueText);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.mboundView13, viewModelMaxValueProgress);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mboundView13, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, viewModelMaxValueListener, (android.databinding.InverseBindingListener)null);
            // With a null view model the listener local stays null, so the button is left without
            // a click listener.
            this.mboundView14.setOnClickListener(viewModelCloseClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelActiveSensorDescription);
            this.mboundView2.setVisibility(viewModelActiveSensorDescriptionViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible);
            this.mboundView3.setVisibility(viewModelHasBluetoothSettingsViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible);
            // Only the Bluetooth spinner's entries are bound; its selection is never set here and
            // is only reported back through mCallback2.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView4, viewModelBluetoothCandidates);
            this.mboundView5.setVisibility(viewModelHasMultipleVisualizationCandidatesViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible);
            // Entries are set before setSelectedItemPosition further down, so on a full pass the
            // index is applied to the new list.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView6, viewModelVisualizationCandidateNames);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, viewModelBoostedModeListener, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView8, viewModelDynamicRangeListener, (android.databinding.InverseBindingListener)null);
        }
        // The spinner callbacks are attached only on a full rebind. They are final and read
        // mViewModel when they fire, so they need no refresh when the model changes.
        if ((dirtyFlags & 0x40L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView4, mCallback2, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView6, mCallback3, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // Uses the index from getSelectedVisualization as is; this pass does no range check
            // against the entry count.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView6, viewModelSelectedVisualization);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // On a full pass the listener from the 0x41 block is already attached by this point,
            // so a changed checked state may notify onBoostedModeChanged.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, viewModelIsBoostedMode);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.mboundView7.setVisibility(viewModelIsBoostedModeEnabledViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Follows the same order as the boosted-mode box: listeners first, then the checked
            // state.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, viewModelDynamicRange);
            // Uses the same dynamicRange value as the check box above, so the box and the
            // container change together.
            this.mboundView9.setVisibility(viewModelIsDynamicRangeViewModelAndroidDatabindingXmlBooleanAndroidVisibilityGoneViewModelAndroidDatabindingXmlBooleanAndroidVisibilityVisible);
        }
    }
    // Listener Stub Implementations
    public static class OnProgressChangedImpl implements android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private com.galmemex.arsensor.SettingsPopupViewModel value;
        /**
         * Returns null for a null view model, so the view gets no listener at all. Otherwise it
         * returns itself so the call can be used inline in executeBindings.
         */
        public OnProgressChangedImpl setValue(com.galmemex.arsensor.SettingsPopupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            // Wired to the maximum seek bar mboundView13; it forwards the bar, progress and user
            // flag unchanged.
            this.value.onMaxValueChanged(arg0, arg1, arg2); 
        }
    }
    /**
     * Same pattern as OnProgressChangedImpl, but wired to the minimum seek bar mboundView11.
     */
    public static class OnProgressChangedImpl1 implements android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private com.galmemex.arsensor.SettingsPopupViewModel value;
        public OnProgressChangedImpl1 setValue(com.galmemex.arsensor.SettingsPopupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            this.value.onMinValueChanged(arg0, arg1, arg2); 
        }
    }
    /**
     * Wired to mboundView8, the dynamic-range check box; it forwards the button and its new
     * checked state.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        private com.galmemex.arsensor.SettingsPopupViewModel value;
        public OnCheckedChangeListenerImpl setValue(com.galmemex.arsensor.SettingsPopupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            this.value.onDynamicRangeCheckedStateChanged(arg0, arg1); 
        }
    }
    /**
     * Wired to mboundView7, the boosted-mode check box.
     */
    public static class OnCheckedChangeListenerImpl1 implements android.widget.CompoundButton.OnCheckedChangeListener{
        private com.galmemex.arsensor.SettingsPopupViewModel value;
        public OnCheckedChangeListenerImpl1 setValue(com.galmemex.arsensor.SettingsPopupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            this.value.onBoostedModeChanged(arg0, arg1); 
        }
    }
    /**
     * Wired to the button mboundView14, whose clicks go to the view model's close method.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.galmemex.arsensor.SettingsPopupViewModel value;
        public OnClickListenerImpl setValue(com.galmemex.arsensor.SettingsPopupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.close(arg0); 
        }
    }
    /**
     * Runs when either spinner reports a selection. It reads the view model fresh, drops the event
     * if none is set, and passes the view, position and row id through unchanged.
     */
    @Override
    public final void _internalCallbackOnItemSelected(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        switch(sourceId) {
            // Source id 2 comes from mCallback3 on the visualization spinner mboundView6.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.galmemex.arsensor.SettingsPopupViewModel viewModel = mViewModel;

                // The local copy keeps the null check and the call on the same object, even if
                // setViewModel runs at the same time.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onItemSelectedNumber(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
                }
                break;
            }
            // Source id 1 comes from mCallback2 on the Bluetooth spinner mboundView4.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.galmemex.arsensor.SettingsPopupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onBluetoothNameSelected(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
                }
                break;
            }
        }
    }
}

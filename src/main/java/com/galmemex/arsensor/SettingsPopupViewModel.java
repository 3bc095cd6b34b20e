/*
 * Backs the settings popup for whichever sensor the ArSensorViewModel currently reports as active.
 * The sensor-related getters and handlers look up activeSensor() and its active data node again on
 * each call instead of caching them, so a sensor switch made elsewhere shows up on the next read.
 * Handlers write the user's choices straight into the active node or source and then call
 * notifyChange so bound views can re-query the getters. The constant value range is edited through
 * two 0..1000 seek bars mapped onto the node's allowed range, and the two handlers keep min and
 * max from crossing.
 */
package com.galmemex.arsensor;

import android.app.Activity;
import android.databinding.Bindable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.datasource.BluetoothDataSource;
import com.galmemex.arsensor.datasource.SensorSource;
import com.galmemex.arsensor.node.SensorDataNode;
import com.galmemex.arsensor.util.MathUtil;
import com.galmemex.arsensor.util.ObservableViewModel;
import com.galmemex.arsensor.valuerange.ValueRange;

import java.util.ArrayList;
import java.util.List;

public class SettingsPopupViewModel extends ObservableViewModel {
    private final ArSensorViewModel arSensorViewModel;
    /**
     * Starts false, so the popup stays hidden until show or toggleVisible runs.
     */
    private boolean isVisible;

    public SettingsPopupViewModel(Activity activity, ArFragment fragment, ArSensorViewModel arSensorViewModel) {
        this.arSensorViewModel = arSensorViewModel;
    }

    @Bindable
    public boolean isVisible() {
        return isVisible;
    }

    public void toggleVisible(View v) {
        isVisible = !isVisible;
        notifyChange();
    }

    public void show(View v) {
        isVisible = true;
        notifyChange();
    }

    public void close(View v) {
        isVisible = false;
        notifyChange();
    }

    public String activeSensorName() {
        return arSensorViewModel.activeSensor().sensorName;
    }

    public String activeSensorDescription() {
        return arSensorViewModel.activeSensor().source.sensorDescription();
    }

    public List<SensorDataNode> visualizationCandidateNames() {
        return arSensorViewModel.activeSensor().dataNodes();
    }

    public boolean hasMultipleVisualizationCandidates() {
        return arSensorViewModel.activeSensor().dataNodes().size() > 1;
    }

    /**
     * position is used as an index into dataNodes(), so the adapter must list the nodes in that
     * same order; an out-of-range position makes get throw IndexOutOfBoundsException.
     */
    public void onItemSelectedNumber(AdapterView<?> adapterView, View view, int position, long rowId) {
        SensorDataNode dataNode = arSensorViewModel.activeSensor().dataNodes().get(position);
        arSensorViewModel.activeSensor().activateDataNode(dataNode);
        notifyChange();
    }

    @Bindable
    public int getSelectedVisualization() {
        // Gives -1 when the active node is not found in dataNodes().
        return arSensorViewModel.activeSensor().dataNodes().indexOf(arSensorViewModel.activeSensor().activeDataNode());
    }

    @Bindable
    public boolean isBoostedModeEnabled() {
        // Reads the renderingSettings flag, which is separate from the current on/off state
        // returned by isBoostedMode.
        return arSensorViewModel.activeSensor().activeDataNode().renderingSettings.enableBoostedMode;
    }

    @Bindable
    public boolean isBoostedMode() {
        return arSensorViewModel.activeSensor().activeDataNode().isBoostedMode();
    }

    public void onBoostedModeChanged(CompoundButton buttonView, boolean isChecked) {
        arSensorViewModel.activeSensor().activeDataNode().setBoostedMode(isChecked);
        notifyChange();
    }

    @Bindable
    public boolean isDynamicRange() {
        return arSensorViewModel.activeSensor().activeDataNode().isDynamicValueRange();
    }

    public void onDynamicRangeCheckedStateChanged(CompoundButton buttonView, boolean isChecked) {
        arSensorViewModel.activeSensor().activeDataNode().setDynamicValueRange(isChecked);
        notifyChange();
    }


    public void onMinValueChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skips changes not made by the user, so setting the bar's position from code does not
        // write a value back into the node's range.
        if (!fromUser) return;
        // Maps the 0..1000 bar position onto allowedMinV..allowedMaxV; getMinValueProgress maps
        // the other way.
        double newMinValue = MathUtil.map(progress, 0, 1000,
                arSensorViewModel.activeSensor().activeDataNode().renderingSettings.allowedMinV,
                arSensorViewModel.activeSensor().activeDataNode().renderingSettings.allowedMaxV, true);
        double oldMaxValue = arSensorViewModel.activeSensor().activeDataNode().constantValueRange().max();

        // The allowed range may run either way. When allowedMinV < allowedMaxV, a new min above
        // the current max drags the max up with it, so min 25 against max 20 stores (25, 25). When
        // the allowed range is inverted, the new min is instead held no lower than the current
        // max.
        if (arSensorViewModel.activeSensor().activeDataNode().renderingSettings.allowedMinV <
                arSensorViewModel.activeSensor().activeDataNode().renderingSettings.allowedMaxV) {
            if (oldMaxValue < newMinValue) {
                oldMaxValue = newMinValue;
            }
        } else {
            if(newMinValue < oldMaxValue)
                newMinValue=oldMaxValue;
        }

        arSensorViewModel.activeSensor().activeDataNode().setConstantValueRange(ValueRange.range(newMinValue, oldMaxValue));
        notifyChange();
    }

    /**
     * Maps the stored min from the allowed range back to 0..1000, and the cast truncates the
     * result to an int.
     */
    public int getMinValueProgress() {
        return (int) MathUtil.map(arSensorViewModel.activeSensor().activeDataNode().constantValueRange().min(),
                arSensorViewModel.activeSensor().activeDataNode().renderingSettings.allowedMinV,
                arSensorViewModel.activeSensor().activeDataNode().renderingSettings.allowedMaxV,
                0, 1000, true);
    }

    public int getMaxValueProgress() {
        return (int) MathUtil.map(arSensorViewModel.activeSensor().activeDataNode().constantValueRange().max(),
                arSensorViewModel.activeSensor().activeDataNode().renderingSettings.allowedMinV,
                arSensorViewModel.activeSensor().activeDataNode().renderingSettings.allowedMaxV,
                0, 1000, true);
    }

    public void onMaxValueChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        double newMaxValue = MathUtil.map(progress, 0, 1000,
                arSensorViewModel.activeSensor().activeDataNode().renderingSettings.allowedMinV,
                arSensorViewModel.activeSensor().activeDataNode().renderingSettings.allowedMaxV, true);
        double oldMinValue = arSensorViewModel.activeSensor().activeDataNode().constantValueRange().min();

        // Mirror of onMinValueChanged. In a normal allowed range, a new max below the current min
        // pulls the min down to it, so max 10 against min 15 stores (10, 10). In an inverted
        // range, the new max is held no higher than the current min.
        if (arSensorViewModel.activeSensor().activeDataNode().renderingSettings.allowedMinV <
                arSensorViewModel.activeSensor().activeDataNode().renderingSettings.allowedMaxV) {
            if (newMaxValue < oldMinValue) {
                oldMinValue = newMaxValue;
            }
        } else {
            if(oldMinValue < newMaxValue)
                newMaxValue=oldMinValue;
        }

        arSensorViewModel.activeSensor().activeDataNode().setConstantValueRange(ValueRange.range(oldMinValue, newMaxValue));
        notifyChange();
    }

    public double minValue() {
        return arSensorViewModel.activeSensor().activeDataNode().constantValueRange().min();
    }

    public String minValueText() {
        // Formats with two decimals in the default locale, so the decimal separator follows the
        // device settings.
        return String.format("%.2f", minValue());
    }

    public double maxValue() {
        return arSensorViewModel.activeSensor().activeDataNode().constantValueRange().max();
    }

    public String maxValueText() {
        return String.format("%.2f", maxValue());
    }

    public boolean hasBluetoothSettings() {
        return arSensorViewModel.activeSensor().source instanceof BluetoothDataSource;
    }

    /**
     * Returns an empty list for a non-Bluetooth source. Otherwise it returns a new list, so
     * changing it leaves the list returned by devices() untouched.
     */
    public List<BluetoothDataSource.BluetoothDevice> getBluetoothCandidates() {
        SensorSource source = arSensorViewModel.activeSensor().source;
        if (!(source instanceof BluetoothDataSource))
            return new ArrayList<>();
        BluetoothDataSource bluetoothSource = (BluetoothDataSource) source;
        List<BluetoothDataSource.BluetoothDevice> names = new ArrayList<>();
        names.addAll(bluetoothSource.devices());
        return names;
    }

    public void onBluetoothNameSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
        // Takes the device from the adapter item rather than by index. It returns quietly on a
        // null item, a non-device item, or a source that is no longer Bluetooth.
        Object adapterItem = adapterView.getItemAtPosition(position);
        if (adapterItem == null) return;
        if (!(adapterItem instanceof BluetoothDataSource.BluetoothDevice)) return;
        BluetoothDataSource.BluetoothDevice device = (BluetoothDataSource.BluetoothDevice) adapterItem;
        SensorSource source = arSensorViewModel.activeSensor().source;
        if (!(source instanceof BluetoothDataSource)) return;
        BluetoothDataSource bluetoothSource = (BluetoothDataSource) source;

        bluetoothSource.selectDevice(device);
    }

    /**
     * Gives 0 for a non-Bluetooth source and -1 when the active device is not in devices().
     */
    public int selectedBluetoothDevice() {
        SensorSource source = arSensorViewModel.activeSensor().source;
        if (!(source instanceof BluetoothDataSource))
            return 0;
        BluetoothDataSource bluetoothSource = (BluetoothDataSource) source;
        return bluetoothSource.devices().indexOf(bluetoothSource.activeDevice());
    }
}

/*
 * Samples LTE signal strength at most about once per second by polling the telephony service for
 * cell information. measure keeps the strongest dBm among registered LTE cells and places the
 * sample at the camera position. Each kind of failure is reported to the message model with its
 * own negative code and produces no data.
 */
package com.galmemex.arsensor.datasource;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.google.ar.sceneform.ux.ArFragment;
import com.galmemex.arsensor.MessageViewModel;
import com.galmemex.arsensor.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LteSensorSource extends SensorSource {
    private final Context context;
    private final MessageViewModel messageViewModel;
    private PhoneStateListener phoneListener;
    private TelephonyManager mTelephonyManager;

    private boolean gotDataSinceLastMeasure = false;
    private ArFragment arFragment;
    private double lastMeasuredStrength = 0;

    long tLastUpdate = 0;

    public LteSensorSource(Context context, ArFragment arFragment, MessageViewModel messageViewModel) {

        this.context = context;
        this.messageViewModel = messageViewModel;

        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        this.arFragment = arFragment;
    }

    @Override
    protected void onStart() {
        // A value of zero makes wasUpdated true at once, so the first update after start measures
        // immediately.
        tLastUpdate = 0;
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected boolean wasUpdated(double t) {
        // tLastUpdate moves only on a successful measurement, so after a failure each following
        // update tries again.
        return System.currentTimeMillis() - tLastUpdate >= 1000;
    }

    @Override
    protected SensorData measure(double t) {
        if (arFragment == null) {
            return null;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The codes are -1 for a missing location permission, -2 for no cell list, -3 for no
            // registered LTE cell and -4 for an exception while querying.
            messageViewModel.setError(-1, context.getResources().getString(R.string.err_lte_fetch));
            return null;
        }
        List<CellInfo> infos;
        // If the value is still MIN_VALUE after the loop, no registered LTE cell was found.
        int strongestDbm = Integer.MIN_VALUE;
        try {
            infos = mTelephonyManager.getAllCellInfo();
            if (infos == null) {
                messageViewModel.setError(-2, context.getResources().getString(R.string.err_lte_fetch));
                return null;
            }
            // The loop keeps the maximum dBm; registered LTE cells at -95 and -80 give -80, the
            // stronger signal.
            for (CellInfo info : infos) {
                if (info.isRegistered() &&  info instanceof CellInfoLte) {
                    CellInfoLte lteinfo = (CellInfoLte) info;
                    if (lteinfo.getCellSignalStrength().getDbm() > strongestDbm) {
                        strongestDbm = lteinfo.getCellSignalStrength().getDbm();
                    }
                }
            }
            if (strongestDbm == Integer.MIN_VALUE) {
                messageViewModel.setError(-3, context.getResources().getString(R.string.err_lte_fetch));
                return null;
            }
        } catch (Exception e) {
            messageViewModel.setError(-4, context.getResources().getString(R.string.err_lte_fetch));
            return null;
        }

        messageViewModel.setMessage("LTE signal: " + strongestDbm, 1000);
        lastMeasuredStrength = strongestDbm;

        gotDataSinceLastMeasure = true;
        tLastUpdate = System.currentTimeMillis();

        gotDataSinceLastMeasure = false;
        return new SensorData(t, arFragment.getArSceneView().getScene().getCamera().getWorldPosition(), lastMeasuredStrength);
    }

    @Override
    public Map<String, String> requiredPermissions() {
        HashMap<String, String> m = new HashMap<>();
        m.put(Manifest.permission.ACCESS_COARSE_LOCATION, context.getResources().getString(R.string.permission_reason_lte));
        return m;
    }

    @Override
    public String sensorDescription() {
        return context.getResources().getString(R.string.desc_sensor_lte);
    }
}

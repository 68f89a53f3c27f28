/*
 * BLE digital-key handler contract: it names the target device, takes scan results and found
 * devices, drives manual connect, disconnect and scan stop, reacts to GATT state, and republishes
 * scans as flows.
 */
package com.evberex.lion.digital.core.carkey;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import java.util.List;

import kotlinx.coroutines.flow.SharedFlow;

public interface DKBleHandler {

    String bleDeviceName();

    void bleFound(List<ScanResult> scanResultList);

    void bleDeviceFound(List<BluetoothDevice> deviceList);

    void manualConnect();

    void manualDisconnect();

    void handleGattState(boolean finishState);

    void innerStopScan();

    SharedFlow getScanResultFlow();

    SharedFlow getScanDeviceFlow();
}

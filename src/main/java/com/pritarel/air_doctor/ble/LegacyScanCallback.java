/*
 * Adapts the older BluetoothAdapter.LeScanCallback to BleScanner. Each reported device is posted
 * to the scanner's main handler and then handed to its listener with the RSSI, both read through
 * BleScanner's static accessors; the advertisement bytes are not used.
 */
package com.pritarel.air_doctor.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {
    final BleScanner bleScanner;

    LegacyScanCallback(BleScanner scanner) {
        this.bleScanner = scanner;
    }

    private void handleDevice(BluetoothDevice device, int rssi) {
        if (device == null || BleScanner.getListener(bleScanner) == null) {
            return;
        }
        BleScanner.getListener(bleScanner).onDeviceFound(device, rssi);
    }

    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] bytes) {
        if (BleScanner.getMainHandler(bleScanner) != null) {
            BleScanner.getMainHandler(bleScanner).post(() -> handleDevice(bluetoothDevice, rssi));
        }

    }
}

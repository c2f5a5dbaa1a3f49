// Stand-in for FastBle (com.clj.fastble), which no registry serves: only the members this app calls.
package com.clj.fastble.callback;

import android.bluetooth.BluetoothGatt;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class BleGattCallback {
    /**
     * All four connection callbacks have empty bodies here, so subclasses may skip any of them;
     * FastBle declares them abstract.
     */
    public void onStartConnect() {}

    public void onConnectFail(BleDevice bleDevice, BleException exception) {}

    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {}

    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {}
}

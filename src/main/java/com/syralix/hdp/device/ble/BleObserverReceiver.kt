/*
 * Turns system Bluetooth broadcasts into IBluetoothListener calls. Adapter state changes report on
 * or off, and going off also calls BleOptionManager.updateDeviceConnectState(true, true). Bond
 * state changes report bonded or unbonded. Intents with any other action are ignored.
 */
package com.syralix.hdp.device.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.syralix.hdp.device.ble.listener.IBluetoothListener

class BleObserverReceiver(
    private val listener: IBluetoothListener
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // A missing extra yields -1, which matches no branch. Transitional states such as
                // turning on or turning off are also skipped, so the listener hears only the
                // settled on and off states.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                when (state) {
                    BluetoothAdapter.STATE_ON -> {
                        Log.d("BleOptionManager", "BleObserver: STATE_ON")
                        listener.onBleStateChange(true)
                    }

                    BluetoothAdapter.STATE_OFF -> {
                        Log.d("BleOptionManager", "BleObserver: STATE_OFF")
                        listener.onBleStateChange(false)
                        // DoConnectCallback always passes one true and one false flag, but
                        // power-off passes true for both.
                        BleOptionManager.updateDeviceConnectState(true, true)
                    }
                }
            }

            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                // The bond state is read from the device carried in the intent. A missing device
                // gives null and BOND_BONDING falls through, so neither reaches the listener.
                when (intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.bondState) {
                    BluetoothDevice.BOND_BONDED -> {
                        Log.d("BleOptionManager", "BleObserver: BOND_BONDED")
                        listener.onBleBondChange(true)
                    }

                    BluetoothDevice.BOND_NONE -> {
                        Log.d("BleOptionManager", "BleObserver: BOND_NONE")
                        listener.onBleBondChange(false)
                    }
                }
            }
        }
    }
}

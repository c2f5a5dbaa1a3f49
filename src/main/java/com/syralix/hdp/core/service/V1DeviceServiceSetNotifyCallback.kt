/*
 * Receives BLE notifications for one command protocol and turns them into device data. Each
 * successful subscription increments notifyCount, an IntRef shared with whoever created the
 * callback; failures are only logged. Each changed characteristic value is parsed by the service's
 * protocol into a list, and each non-null item is pushed to the service's mapper.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.clj.fastble.exception.BleException
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.device.ble.callback.BleNotifyCallbackProxy
import kotlin.jvm.internal.Ref

class V1DeviceServiceSetNotifyCallback(
	private val service: V1DeviceService,
	private val notifyCount: Ref.IntRef,
	private val cmdProtocol: CmdProtocol
) : BleNotifyCallbackProxy() {
	override fun onNotifySuccess() {
		Log.d(service.TAG, "onNotifySuccess: ")
		super.onNotifySuccess()
		notifyCount.element++
	}

	override fun onNotifyFailure(bleException: BleException?) {
		Log.w(service.TAG, "onNotifyFailure: $bleException")
		super.onNotifyFailure(bleException)
	}

	override fun onCharacteristicChanged(data: String) {
		Log.i(service.TAG, "onNotify: key = ${cmdProtocol.key}, data = $data")
		// If the protocol has no notify command for this key, the incoming data is dropped.
		service.protocol.getNotifyCmd(key)?.let { notifyCmd ->
			Log.i(service.TAG, "onNotify: $notifyCmd")
			val list = service.protocol.parseNotifyCmdDto(notifyCmd, data)
			for (item in list) {
				item ?: continue
				service.mapper.onNotifyDeviceData(item)
			}
		}
	}
}

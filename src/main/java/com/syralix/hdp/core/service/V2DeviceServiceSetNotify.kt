/*
 * Subscribes to device notifications on the protocol's common entry and turns each notification
 * into DTOs for the mapper. invoke suspends until the subscribe attempt reports success or
 * failure, then waits DEFAULT_OPTION_DELAY_TIME before returning, which spaces the next BLE
 * operation from this one. The callback object lives on after the call returns. Every later
 * notification is matched to a command by the protocol, parsed into a list, and each non-null item
 * is handed to service.mapper.onNotifyDeviceData in list order.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.clj.fastble.exception.BleException
import com.syralix.hdp.device.ble.callback.BleNotifyCallbackProxy
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

internal class V2DeviceServiceSetNotify(private val service: V2DeviceService) {
    suspend operator fun invoke(): Boolean {
        Log.d(service.TAG, "setNotify: ${service.hollyDevice}")
        // The subscribe outcome resumes the caller with true or false, so a failure is returned,
        // not thrown.
        return suspendCancellableCoroutine { cont ->
            service.poster.notify(
                service.hollyDevice, service.protocol.common,
                object : BleNotifyCallbackProxy() {
                    override fun onNotifySuccess() {
                        Log.d(service.TAG, "onNotifySuccess: ")
                        super.onNotifySuccess()
                        cont.resumeWith(Result.success(true))
                    }

                    override fun onNotifyFailure(bleException: BleException?) {
                        Log.w(service.TAG, "onNotifyFailure: $bleException")
                        super.onNotifyFailure(bleException)
                        cont.resumeWith(Result.success(false))
                    }

                    // Called for each notification after subscribing, even after this function
                    // returns; data with no matching command is ignored.
                    override fun onCharacteristicChanged(data: String) {
                        Log.i(service.TAG, "onNotify: data = $data")
                        val notifyCmd = service.protocol.getNotifyCmd(data) ?: return
                        Log.i(service.TAG, "onNotify: key = ${notifyCmd.key}, cmdProtocol = $notifyCmd")
                        // A single notification can parse into several DTOs, which is why the
                        // result is a list.
                        val notifyCmdDto = service.protocol.parseNotifyCmdDto(notifyCmd, data)
                        // Null entries from parsing are skipped, and each remaining item goes to
                        // the mapper.
                        notifyCmdDto.filterNotNull().forEach {
                            Log.i(service.TAG, "onNotify: realData = $it")
                            service.mapper.onNotifyDeviceData(it)
                        }
                    }
                })
        }.also { delay(service.bleOperator.DEFAULT_OPTION_DELAY_TIME) }
    }
}

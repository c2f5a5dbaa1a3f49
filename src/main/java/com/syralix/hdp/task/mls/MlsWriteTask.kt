/*
 * Writes one data string to a device through mlsOperator and reports each outcome twice, to the
 * optional MlsWriteCallbackProxy and to the lambdas given to execute. Duplicates are canceled
 * before writing, while a false result or an exception is reported as a failure that will be
 * retried.
 */
package com.syralix.hdp.task.mls

import android.util.Log
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.mls.callback.MlsWriteCallbackProxy

class MlsWriteTask(
    private val hollyDevice: HollyDevice,
    override val cmdProtocol: CmdProtocol,
    override val needDistinct: Boolean,
    private val data: String,
    private val callback: MlsWriteCallbackProxy? = null,
) : AbstractMlsTask(cmdProtocol, needDistinct) {

    override fun execute(
        onSuccess: ((needRetry: Boolean) -> Unit)?,
        onFailure: ((willRetry: Boolean, isCanceled: Boolean, exception: String?) -> Unit)?
    ) {
        val key = cmdProtocol.key
        Log.d(TAG, "execute: mls write task -> key = $key, data = $data")
        val size = MlsTaskManager.getSameTypeTaskList(cmdProtocol, MlsWriteTask::class.java).size
        // Cancels when distinct mode is on and the manager already lists a same-type task for this
        // protocol, for example a size of 1; with needDistinct false the write always goes ahead.
        if (size > 0 && needDistinct) {
            Log.d(TAG, "onWriteFailure: isCanceled -> key = $key, data = $data")
            // is canceled
            callback?.onWriteFailure(true, null)
            // willRetry is false and isCanceled is true, so a canceled task is not retried.
            onFailure?.invoke(false, true, null)
            return
        }
        try {
            if (mlsOperator.write(hollyDevice, data)) {
                Log.i(TAG, "onWriteSuccess: key = $key, data = $data")
                callback?.onWriteSuccess(data)
                onSuccess?.invoke(true)
            } else {
                Log.w(TAG, "onWriteFailure: key = $key, data = $data")
                callback?.onWriteFailure(false, null)
                // will retry
                onFailure?.invoke(true, false, null)
            }
        } catch (e: Exception) {
            Log.e(TAG, "onWriteFailure: key = $key, data = $data, exception = ${e.message}")
            e.printStackTrace()
            callback?.onWriteFailure(false, e.message)
            onFailure?.invoke(true, false, e.message)
        }
    }
}

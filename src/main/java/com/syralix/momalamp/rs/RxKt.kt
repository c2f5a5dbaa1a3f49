/*
 * Helpers that suspend a coroutine on an RxJava Single, post LampEvents to the default EventBus,
 * and read a serial id and online state from node status reports.
 */
package com.syralix.momalamp.rs

import com.syralix.momalamp.hccp.cmd.NodeReportStatus
import com.syralix.momalamp.hccp.cmd.NodeStatusReportResult
import com.syralix.momalamp.rs.entity.LampEvent
import com.syralix.momalamp.rs.entity.LampStatus
import com.syralix.momalamp.rs.utils.RsUtils
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus

suspend fun <T : Any> Single<T>.toSuspend(): T {
    // The Rx subscription is disposed if the coroutine is cancelled; success resumes with the
    // value, and an error is rethrown at the suspension point.
    return suspendCancellableCoroutine<T> { continuation ->
        this.subscribe(object : SingleObserver<T> {
            override fun onSubscribe(d: Disposable) {
                continuation.invokeOnCancellation { d.dispose() }
            }

            override fun onError(e: Throwable) {
                continuation.resumeWithException(e)
            }

            override fun onSuccess(t: T) {
                continuation.resume(t)
            }
        })
    }
}

fun sendLampEvent(event: LampEvent) {
    // Only subscribers registered on the default EventBus instance receive these events.
    EventBus.getDefault().post(event)
}

fun NodeStatusReportResult.getSnId(): String {
    // The serial id is derived from the report's MAC bytes through RsUtils.
    return RsUtils.bytesMacToSnString(this.deviceMac)
}

// Maps the report status to LampStatus.ONLINE (0) or LampStatus.OFFLINE (1).
fun NodeStatusReportResult.getStatus(): Int {
    // Any status other than Online counts as offline.
    return when (this.status) {
        NodeReportStatus.Online -> LampStatus.ONLINE
        else -> LampStatus.OFFLINE
    }
}

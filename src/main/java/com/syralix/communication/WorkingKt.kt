/*
 * Adds a launch helper for workers that runs a block in the receiver's working scope, calls
 * onComplete when the block ends, and routes uncaught failures to a logging handler and then to
 * the optional onError.
 */
@file:JvmName("WorkingKt")

package com.syralix.communication

import com.syralix.communication.core.IWorker
import com.syralix.hlog.HLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val TAG="Working"
fun IWorker<*>.launch(start: CoroutineStart= CoroutineStart.DEFAULT,onError: ((Throwable) -> Unit)? = null,onComplete: () -> Unit = {}, block: suspend CoroutineScope.() -> Unit): Job {
    val handler = CoroutineExceptionHandler { _, throwable ->
        HLog.e(TAG, "Working scope launch error: ${throwable.message}", throwable)
        onError?.invoke(throwable)
    }
    return this.working.workerScope.launch(context = handler,start=start) {
        var exception:Throwable?=null
        try {
           block()
        } catch (e: Throwable) {
            exception=e
        }finally {
            onComplete()
        }
        // Rethrowing only after onComplete has run lets the exception handler log the failure and
        // call onError, so onComplete always comes before onError.
        exception?.let {
            throw it
        }
    }
}

/*
 * A coroutine exception handler that logs uncaught exceptions as warnings. It registers under the
 * CoroutineExceptionHandler key, so it can be added to a coroutine context.
 */
package com.syralix.momalamp.ui.control

import com.syralix.hlog.loggable.LogUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QueryDbExceptionHandler : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtil.w("DeviceControlView", "queryDbJob, error: $exception")
    }
}

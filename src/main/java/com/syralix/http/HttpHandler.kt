/*
 * Holds stateless helpers for checking connectivity and reacting to HTTP result codes.
 * isNetworkAvailable turns NetworkUtils' callback-based check into a suspend call run on the IO
 * dispatcher. isNetworkError and isTimeout compare a code with HttpCode.ERROR constants. Both
 * handleError overloads show the response's msg as a toast for any code other than 401. With no
 * shared state, the calls need no particular order.
 */
package com.syralix.http

import android.util.Log
import com.blankj.utilcode.util.NetworkUtils
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.utils.ToastUtils
import com.syralix.http.data.base.BaseResponse
import com.syralix.http.data.base.HttpCode
import com.syralix.http.data.base.ResultResponse
import kotlinx.coroutines.suspendCancellableCoroutine

object HttpHandler {
    private const val TAG = "HttpHandler"

    suspend fun isNetworkAvailable(): Boolean {
        val isConnected = dispatchOnIo {
            // Suspends until the async callback delivers its Boolean, then resumes with that
            // value, so the caller sees an ordinary return.
            suspendCancellableCoroutine<Boolean> { continuation ->
                NetworkUtils.isAvailableAsync { continuation.resumeWith(Result.success(it)) }
            }
        }
        Log.d(TAG, "isNetworkAvailable: $isConnected")
        return isConnected
    }

    // Error codes that are treated as network failures
    fun isNetworkError(code: Int): Boolean {
        // A new list is built on each call. A code matches if it equals any of the four constants,
        // so a JSON parse failure also counts as a network error.
        return listOf(HttpCode.ERROR.JSON_PARSE, HttpCode.ERROR.UNKNOWN_NETWORK, HttpCode.ERROR.UNKNOWN_HOST, HttpCode.ERROR.NETWORK_CONNECT).contains(code)
    }

    fun handleError(result: ResultResponse, scene: String? = null) {
        when {
            // A 401 code shows no toast in either overload.
            result.code == 401 -> {

            }

            else -> {
                handleErrorMsg(result.msg, scene)
            }
        }
    }

    /**
     * Routes codes the same way as the ResultResponse overload, for a BaseResponse of any payload
     * type.
     */
    fun handleError(result: BaseResponse<*>, scene: String? = null) {
        when {
            result.code == 401 -> {

            }

            else -> {
                handleErrorMsg(result.msg, scene)
            }
        }
    }

    private fun handleErrorMsg(msg: String, scene: String? = null) {
        // Logs the current call stack at debug level, so the code that triggered the toast can be
        // traced.
        Log.d(TAG, "handleErrorMsg: stack = ${Throwable().stackTraceToString()}")
        ToastUtils.show(msg, true)
    }

    fun isTimeout(code: Int): Boolean {
        // Only an exact match with NETWORK_TIMEOUT returns true.
        return code == HttpCode.ERROR.NETWORK_TIMEOUT
    }
}

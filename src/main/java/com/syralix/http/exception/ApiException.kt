/*
 * Turns any throwable raised by a network call into an `ApiException` that carries a numeric code
 * and a localized message, and can wrap that exception as an error `BaseResponse`. `build` works
 * in two steps: it picks a code from the exception type, using the HTTP status for `HttpException`
 * and `HttpCode.ERROR` constants otherwise. It then picks a message string for that code. Strings
 * come from `Utils.getApp()`, so that utility's application must be set before `build` runs.
 */
package com.syralix.http.exception

import android.content.res.Resources
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonParseException
import com.syralix.http.R
import com.syralix.http.data.base.BaseResponse
import com.syralix.http.data.base.HttpCode
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ApiException : RuntimeException {
    private val code: Int
    override val message: String?
    override val cause: Throwable?

    constructor(code: Int, message: String?, cause: Throwable?) : super(message, cause) {
        this.code = code
        this.message = message
        this.cause = cause
    }

    /**
     * 转换为对应对象
     *
     * @param <T> 对象泛型
     *
     * @return 转换后的对象
     */
    fun <T> toResponse(): BaseResponse<T> {
        // Builds an error response with this exception's code, a null data payload and the
        // message, where a null message becomes an empty string; the last two arguments are fixed
        // as an empty string and 0.
        return BaseResponse(code, null, message?:"", "", 0L)
    }

    companion object {
        /**
         * Resolved on each access, not cached, so every lookup reads the current application's
         * resources.
         */
        private val resource: Resources
            private get() = Utils.getApp().resources

        /**
         * 根据异常生成对应的 ApiException
         *
         * @param e 异常
         *
         * @return 转换后的 ApiException
         */
        fun build(e: Throwable): ApiException {
            val errorCode: Int = when {
                // HTTP failures keep their status code; for example, a 404 reply gives code 404
                // and, through the else branch below, the common error message.
                e is HttpException -> {
                    e.code()
                }
                // JSON 解析错误
                e is JsonParseException || e is JSONException -> {
                    HttpCode.ERROR.JSON_PARSE
                }
                // 未知主机
                e is UnknownHostException -> {
                    HttpCode.ERROR.UNKNOWN_HOST
                }
                // 连接错误
                e is ConnectException -> {
                    HttpCode.ERROR.NETWORK_CONNECT
                }
                // 超时
                e is SocketTimeoutException -> {
                    HttpCode.ERROR.NETWORK_TIMEOUT
                }
                // 未知错误
                else -> {
                    HttpCode.ERROR.UNKNOWN_NETWORK
                }
            }
            // Unknown, parse, host and connect failures all share the connect-error text; only a
            // timeout gets its own string.
            val errorMessage: String? = when (errorCode) {
                HttpCode.ERROR.UNKNOWN_NETWORK -> resource.getString(R.string.http_message_connect_error)
                HttpCode.ERROR.JSON_PARSE -> resource.getString(R.string.http_message_connect_error)
                HttpCode.ERROR.UNKNOWN_HOST -> resource.getString(R.string.http_message_connect_error)
                HttpCode.ERROR.NETWORK_CONNECT -> resource.getString(R.string.http_message_connect_error)
                HttpCode.ERROR.NETWORK_TIMEOUT -> resource.getString(R.string.http_message_timeout_error)
                // Only a 401 status keeps the original exception's own message, which may be null.
                401 -> e.message
                else -> resource.getString(R.string.http_message_common_error)
            }
            // The stored cause is `e.cause`, not `e`, so it is null when `e` had no cause.
            return ApiException(errorCode, errorMessage, e.cause)
        }
    }
}

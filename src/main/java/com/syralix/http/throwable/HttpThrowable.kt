package com.syralix.http.throwable

/**
 * Base throwable that holds an integer code; `toString` prints it with the message, for example
 * "code=-2,message=Data is null".
 */
open class HttpThrowable(val code: Int, message: String) : Throwable(message) {
    override fun toString(): String {
        return "code=$code,message=$message"
    }
}

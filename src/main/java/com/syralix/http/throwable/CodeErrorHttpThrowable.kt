package com.syralix.http.throwable

/**
 * Throwable for an HTTP code error, with the fixed code 1 and a fixed message.
 */
class CodeErrorHttpThrowable : HttpThrowable(1, "Http code error")

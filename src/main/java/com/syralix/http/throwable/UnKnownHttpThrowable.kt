package com.syralix.http.throwable

/**
 * Fallback throwable for unclassified failures, with code -1 and a fixed message.
 */
class UnKnownHttpThrowable : HttpThrowable(ERROR_CODE_UNKNOWN, "UnKnown Throwable")

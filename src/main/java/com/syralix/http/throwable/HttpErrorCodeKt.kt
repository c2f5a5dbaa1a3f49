/*
 * Negative error codes for `HttpThrowable` subclasses; Java callers reach them through the
 * `HttpErrorCodeKt` class.
 */
@file:JvmName("HttpErrorCodeKt")

package com.syralix.http.throwable

const val ERROR_CODE_UNKNOWN = -1

const val ERROR_CODE_DATA_NULL = -2

const val ERROR_CODE_HTTP_CODE_ERROR = -3

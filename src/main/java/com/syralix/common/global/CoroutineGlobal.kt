/*
 * Holds only the log tag for the coroutine helpers.
 */
package com.syralix.common.global

/**
 * 协程的工具类
 */
object CoroutineGlobal {
    private const val TAG = "CoroutineGlobal"
}

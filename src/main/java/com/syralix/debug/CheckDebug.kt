/*
 * Detects a burst of five calls, each under 2000 ms after the previous one; a longer gap restarts
 * the count, and a true result resets it.
 */
package com.syralix.debug

import java.util.concurrent.atomic.AtomicInteger

object CheckDebug {
    private val index = AtomicInteger()
    private var showDebugTime = System.currentTimeMillis()

    private const val MAX_INDEX = 5

    fun isShowDebug(): Boolean {
        val now = System.currentTimeMillis()
        if (now - showDebugTime > 2000) {
            index.set(0)
        }
        showDebugTime = now
        if (index.incrementAndGet() >= MAX_INDEX) {
            index.set(0)
            return true
        }
        return false
    }
}

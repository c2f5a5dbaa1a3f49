/*
 * Suspends the calling coroutine for 30 seconds, then returns normally.
 */
package com.syralix.hdp.core.connect.ui.dialog

import kotlinx.coroutines.delay

suspend fun connectTimeout() {
    delay(30000L)
}

/*
 * Holds one debug line and the android.util.Log level that decides its color.
 */
package com.syralix.momalamp.debug

data class DebugInfo(
    val text: String,
    val debugLevel: Int
)

/*
 * Keeps one process-wide debug flag, which stays off until a caller sets it.
 */
package com.syralix.momalamp.debug

object DebugUtils {
    var debug = false
}

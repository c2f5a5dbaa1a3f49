/*
 * Holds a bitrate value together with its lower and upper bounds.
 */
package com.pedro.library.util

data class RtpBitrate(val bitrate: Int, val minBitrate: Int, val maxBitrate: Int)

/*
 * Builds the byte layout of the video metadata: width, height, timestamp and rotation, written
 * little-endian, followed by the raw data bytes. RtpClient passes the stored SPS and PPS bytes as
 * data.
 */
package com.syralix.app.projection.rtp

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class RtpVideoFrame(
    val timestamp: Long = 0,
    val width: Int,
    val height: Int,
    val rotation: Byte = 0,
    val data: ByteArray? = null
) {
    fun Long.toByteArray() = ByteBuffer.allocate(8).putLong(this).array()

    fun Short.toByteArray() = ByteBuffer.allocate(2).putShort(this).array()

    fun Int.toByteArray() = ByteBuffer.allocate(4).putInt(this).array()

    fun Byte.toByteArray() = ByteArray(1) { this }

    /**
     * A new array is built on every access.
     */
    val frameData: ByteArray
        get() {
            val totalLength = 18 + (data?.size ?: 0)
            val buffer = ByteBuffer.allocate(totalLength)
            // The byte order is set before any put, so every multi-byte field is written
            // little-endian.
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            buffer.putInt(width)
            buffer.putInt(height)
            buffer.putLong(timestamp)
            buffer.put(rotation)
            // A null data adds no payload after the header fields.
            data?.let { buffer.put(it) }
            return buffer.array()
        }
}

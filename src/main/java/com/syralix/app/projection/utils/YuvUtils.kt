/*
 * Copies a CameraX ImageProxy in YUV_420_888 form into one contiguous NV21 byte array: the full Y
 * plane, then interleaved V/U pairs, with row padding removed. It assumes 4:2:0 subsampling, so
 * the array is width*height*3/2 bytes.
 */
package com.syralix.app.projection.utils

import androidx.camera.core.ImageProxy

class YuvUtils {
    companion object {
        fun getYuvDataFromImageProxy(imageProxy: ImageProxy): ByteArray {
            // For 640x480 this gives ySize 307200, uvSize 153600 and an array of 460800 bytes.
            val ySize = imageProxy.width * imageProxy.height
            val uvSize = ySize / 2

            val yBuffer = imageProxy.planes[0].buffer
            val uBuffer = imageProxy.planes[1].buffer
            val vBuffer = imageProxy.planes[2].buffer
            val data = ByteArray(ySize + uvSize)
            val yRowStride = imageProxy.planes[0].rowStride
            for (row in 0 until imageProxy.height) {
                // Each row starts at its stride offset, so any padding past the visible width is
                // skipped.
                yBuffer.position(row * yRowStride)
                yBuffer.get(data, row * imageProxy.width, imageProxy.width)
            }
            val uvRowStride = imageProxy.planes[1].rowStride
            val uvPixelStride = imageProxy.planes[1].pixelStride
            var i = 0
            for (row in 0 until imageProxy.height / 2) {
                for (col in 0 until imageProxy.width / 2) {
                    // The U and V planes share row and pixel strides in YUV_420_888, so one index
                    // serves both. Absolute get does not move the buffer position.
                    val index = row * uvRowStride + col * uvPixelStride
                    // V is written before U, which gives NV21's VU order.
                    data[ySize + i] = vBuffer.get(index)
                    data[ySize + i + 1] = uBuffer.get(index)
                    i += 2
                }
            }

            return data
        }
    }
}

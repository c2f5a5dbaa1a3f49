package com.syralix.app.projection.utils

import androidx.camera.core.ImageProxy

class YuvUtils {
    companion object {
        fun getYuvDataFromImageProxy(imageProxy: ImageProxy): ByteArray {
            // The output is the Y plane followed by interleaved V and U bytes (NV21 order). A 4x2
            // image gives 8 Y bytes plus 4 chroma bytes, stored at indices 8..11.
            val ySize = imageProxy.width * imageProxy.height
            val uvSize = ySize / 2

            val yBuffer = imageProxy.planes[0].buffer
            val uBuffer = imageProxy.planes[1].buffer
            val vBuffer = imageProxy.planes[2].buffer
            val data = ByteArray(ySize + uvSize)
            yBuffer.get(data, 0, yBuffer.remaining())
            for (i in 0 until ySize / 2 step 2) {
                data[ySize + i] = vBuffer.get()
                data[ySize + i + 1] = uBuffer.get()
            }

            return data
        }
    }
}

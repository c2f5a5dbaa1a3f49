/*
 * Decodes an image file downsampled toward a target size: a bounds-only decode reads dimensions,
 * calculateInSampleSize picks a power-of-two factor, and a second decode applies it.
 */
package com.syralix.hui.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import java.io.File

object HuiImageScale {


    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        viewWidth: Int,
        viewHeight: Int,
        percent: Float = 1.5f
    ): Int {
        // 原始图片的高宽
        var height = options.outHeight
        var width = options.outWidth
        var inSampleSize = 1
        // Halves while either side exceeds percent times the target, stopping before a side falls
        // below it; e.g. 3000x4000 for 750x1000 at 1.5 yields 2, then 4.
        while (height > viewHeight * percent || width > viewWidth * percent) {
            height = height shr 1
            width = width shr 1
            if (height < viewHeight || width < viewWidth) break
            inSampleSize = inSampleSize shl 1
        }
        return inSampleSize
    }


    suspend fun decodeFile(
        filePath: String,
        maxWidth: Int,
        maxHeight: Int,
        inSamplePercent: Float
    ): Pair<Bitmap, Size>? {

        val file = File(filePath)
        if (file.exists().not()) {
            return null
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        options.inSampleSize =
            calculateInSampleSize(options, maxWidth, maxHeight, inSamplePercent)
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(filePath, options)

        // After the full decode, outWidth and outHeight hold the sampled dimensions, not the
        // file's.
        return bitmap to Size(options.outWidth, options.outHeight)

    }
}

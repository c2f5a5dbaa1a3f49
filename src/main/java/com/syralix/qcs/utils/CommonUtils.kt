/*
 * Loads a picture scaled down by a power of two so QR reading works on a bounded bitmap.
 */
package com.syralix.qcs.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object CommonUtils {

    /** Longest side, in pixels, that a picture is decoded at for QR recognition. */
    private const val MAX_SIDE = 1080

    /**
     * Decodes the picture at [path], halving its size until the longest side fits [MAX_SIDE].
     * Null when there is no path or the file is not a picture.
     */
    fun compressPicture(path: String?): Bitmap? {
        path ?: return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        // Example: for a 4000×3000 picture, 4000 and 2000 both exceed 1080 but 1000 does not, so
        // the sample size is 4 and it decodes at 1000×750. An unreadable file leaves outWidth at
        // -1, the size stays 1, and the second decode returns null.
        while (maxOf(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) sampleSize *= 2
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(path, options)
    }
}

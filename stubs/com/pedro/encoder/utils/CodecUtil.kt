// Stands in for com.pedro.encoder.utils.CodecUtil of the RootEncoder fork (no registry serves it):
// the encoder lookup app.projection calls, on Android's MediaCodecList.
package com.pedro.encoder.utils

import android.media.MediaCodecInfo
import android.media.MediaCodecList

object CodecUtil {
    const val H264_MIME = "video/avc"

    /**
     * cbrPriority is ignored here. RootEncoder's version lists CBR-capable encoders first when it
     * is set.
     */
    @JvmStatic
    fun getAllEncoders(mime: String, hardwareOnly: Boolean, cbrPriority: Boolean): List<MediaCodecInfo> =
        MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.filter { info ->
            info.isEncoder && (!hardwareOnly || info.isHardwareAccelerated) &&
                info.supportedTypes.any { it.equals(mime, ignoreCase = true) }
        }
}

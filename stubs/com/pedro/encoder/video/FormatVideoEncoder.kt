// Stands in for com.pedro.encoder.video.FormatVideoEncoder of the RootEncoder fork (no registry
// serves it): the encoder input formats with their MediaCodec colour format.
package com.pedro.encoder.video

import android.media.MediaCodecInfo

enum class FormatVideoEncoder(val formatCodec: Int) {
    YUV420PLANAR(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar),
    YUV420SEMIPLANAR(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar),
    SURFACE(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
}

/*
 * Holds the default and limit values for video and audio encoding, screen size and rotation as
 * compile-time constants, read through the companion object without creating an instance.
 */
package com.syralix.app.projection.utils

/** 常量定义 */
class Constant {
    /**
     * The bitrate products evaluate to 3,072,000 for the default, 1,024,000 for the minimum and
     * 10,240,000 for the maximum.
     */
    companion object {
        //  是否采用立体声
        const val DEFAULT_STEREO = true

        // 默认视频宽度
        const val DEFAULT_WIDTH = 1920

        // 默认视频高度
        const val DEFAULT_HEIGHT = 1080

        // 默认视频比特率
        const val DEFAULT_VIDEO_BITRATE = 3 * 1024 * 1000

        // 最小视频比特率
        const val MIN_VIDEO_BITRATE = 1 * 1024 * 1000

        // 最大视频比特率
        const val MAX_VIDEO_BITRATE = 10 * 1024 * 1000

        // 默认帧率
        const val DEFAULT_FPS = 25

        // 默认I帧间隔
        const val DEFAULT_I_FRAME_INTERVAL = 1

        // 默认音频比特率
        const val DEFAULT_AUDIO_BITRATE = 128 * 1024

        // 默认音频采样率
        const val DEFAULT_AUDIO_SAMPLE_RATE = 32000

        // 默认旋转角度
        const val DEFAULT_ROTATION = 90
    }
}

package tv.danmaku.ijk.media.player.ffmpeg

/**
 * After onTranscodeStarted(false) no other call follows, and the sync path never calls
 * onTranscodingSingle or onTranscodeFinished.
 */
interface IVideoTranscodeCallback {

    /**
     * 所有视频转码完成
     *
     * sucVideoList 成功转码的视频列表（mp4格式）
     *
     * failedVideoList 转码失败的视频列表
     */
    fun onTranscodeFinished(sucVideoList: List<String>, failedVideoList: List<String>)

    /**
     * 开始转码
     */
    fun onTranscodeStarted(success: Boolean)

    /**
     * 转码进度
     */
    fun onTranscodingProgress(progress: Int)

    /**
     * 单个视频转码完成
     *
     * outPath 输出绝对路径
     *
     * success 是否成功
     */
    fun onTranscodingSingle(outPath: String, success: Boolean)
}

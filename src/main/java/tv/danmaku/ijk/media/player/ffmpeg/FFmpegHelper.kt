/*
 * Re-encodes videos to H.264/AAC MP4 files through MobileFFmpeg, either one file while the caller
 * waits or a list one after another, and uses FFprobe to decide whether a file needs it. Every
 * output is the output directory, the input's base name and ".mp4". Progress is the FFmpeg
 * statistics time divided by config.videoDuration. For a batch, the callback, output directory,
 * queue and counters live in fields, and transcodeVideosAsync resets them before the first file
 * starts. Each file's completion handler then starts the next file.
 */
package tv.danmaku.ijk.media.player.ffmpeg

import android.text.TextUtils
import android.util.Log
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.FFprobe
import com.blankj.utilcode.util.FileUtils

/**
 * 说明：使用MobileFFmpeg编解码
 */
class FFmpegHelper {

    private var mCallback: IVideoTranscodeCallback? = null

    /**
     * The directory is joined to the file name with no separator added, so it needs a trailing
     * one: "/out/" with "clip" gives "/out/clip.mp4".
     */
    private var mOutRootPath: String? = null

    /**
     * Its size is both the divisor for batch progress and the test for the end of the batch.
     */
    private val transcodeVideos = mutableListOf<String>()

    private val sucVideos = mutableListOf<String>()
    private val failVideos = mutableListOf<String>()

    /**
     * Counts both successful and failed files, and also serves as the index of the next file in
     * transcodeVideos.
     */
    private var finishedExecuteNumber = 0

    /**
     * 同步转码
     *
     * inPath 需要转码的源路径
     *
     * outRootPath 输出目录
     *
     * config 配置
     *
     * callback 回调
     */
    fun transcodeVideoSync(
        inPath: String,
        outRootPath: String,
        config: VideoTranscodeConfig,
        callback: IVideoTranscodeCallback?
    ): VtResponse {
        // These early returns do not call the callback, unlike the asynchronous path.
        if (TextUtils.isEmpty(inPath)) {
            Log.e(TAG, "transcodeVideoSync but inPath is error:  $inPath")
            return VtResponse(false, "")
        }
        if (!FileUtils.createOrExistsDir(outRootPath)) {
            Log.e(TAG, "transcodeVideoSync but outPath is error:  $outRootPath")
            return VtResponse(false, "")
        }
        mCallback = callback
        //先回调转码状态为开始转码
        callback!!.onTranscodeStarted(true)

        val outVideo = outRootPath + FileUtils.getFileNameNoExtension(inPath) + ".mp4"

        // Clears any output left from an earlier run, so FFmpeg starts with no file at that path.
        FileUtils.delete(outVideo)

        // Single quotes keep a path that contains spaces as one argument when MobileFFmpeg splits
        // the command string.
        val outVideoPath = "'$outVideo'"
        val inVideoPath = "'$inPath'"
        val cmd =
            "-i $inVideoPath -c:v libx264 -c:a aac -b:v ${config.bitRate}k -s ${config.width}x${config.height} -r ${config.fps} $outVideoPath"
        Log.d(TAG, "transcodeVideoSync cmd: $cmd")
        //重置统计跟踪信息，即将执行的msg将使用它们会更新其默认值
        Config.resetStatistics()

        Config.enableStatisticsCallback {
            if (it != null) {
                //这里因为是同步执行的，所以it的时间就是整个绝对时间
                val videoProgress = (it.time * 100) / config.videoDuration
                mCallback?.onTranscodingProgress(videoProgress.toInt())
            }
        }
        // FFmpeg.execute blocks until the run ends, so progress callbacks arrive during this call.
        // This path never calls onTranscodeFinished.
        var suc: Boolean = FFmpeg.execute(cmd) == Config.RETURN_CODE_SUCCESS
        if (!suc) {
            Log.d(TAG, "transcodeVideoSync: 转码失败")
            FileUtils.delete(outVideo)
        } else {
            Log.d(TAG, "transcodeVideoSync: 转码成功")
        }
        // On failure the path is still returned, even though that file was just deleted.
        return VtResponse(suc, outVideo)
    }

    /**
     * 异步转码
     *
     * videoPaths 需要转码的源路径列表
     *
     * outPath 输出目录
     *
     * config 配置
     *
     * callback 回调
     *
     */
    fun transcodeVideosAsync(
        videoPaths: MutableList<String>,
        outPath: String,
        config: VideoTranscodeConfig,
        callback: IVideoTranscodeCallback?
    ) {
        // Stops before transcodeVideos[0] is read, because an empty list has no first element.
        if (videoPaths.isEmpty()) {
            callback?.onTranscodeStarted(false)
            Log.e(TAG, "transcodeVideosAsync but videoPaths can not be Empty  ")
            return
        }
        if (!FileUtils.createOrExistsDir(outPath)) {
            callback?.onTranscodeStarted(false)
            Log.e(TAG, "transcodeVideosAsync but outPath is error  ")
            return
        }
        initConfig()

        mCallback = callback
        mOutRootPath = outPath

        transcodeVideos.clear()
        // Copies the paths, so later changes to the caller's list do not change the running batch.
        transcodeVideos.addAll(videoPaths)

        mCallback!!.onTranscodeStarted(true)

        // Starts only the first file and returns at once. The completion handler starts each later
        // file.
        transcodeVideoInternal(transcodeVideos[0], config)
    }

    private fun initConfig() {
        finishedExecuteNumber = 0
        sucVideos.clear()
        failVideos.clear()
    }

    /**
     * 开始转码等操作
     */

    private fun transcodeVideoInternal(inVideoPath: String, config: VideoTranscodeConfig) {
        FileUtils.createOrExistsDir(mOutRootPath)
        val outVideo = mOutRootPath + FileUtils.getFileNameNoExtension(inVideoPath) + ".mp4"
        Log.i(TAG, "transcodeVideoInternal inVideoPath: $inVideoPath,outVideo:$outVideo")

        val outVideoPath = "'$outVideo'"
        val inVideoPath = "'$inVideoPath'"
        val cmd =
            "-i $inVideoPath -c:v libx264 -c:a aac -b:v ${config.bitRate}k -s ${config.width}x${config.height} -r ${config.fps} $outVideoPath"
        Log.d(TAG, "transcodeVideoInternal cmd: $cmd")

        FileUtils.delete(outVideo)
        /**
         * 开始转码
         */
        //重置统计跟踪信息，即将执行的msg将使用它们会更新其默认值
        Config.resetStatistics()

        Config.enableStatisticsCallback {
            if (it != null) {
                //时间就是单个的时间
                val time = it.time
                // Adds the share of files already finished to the current file's share, both over
                // the batch size. With 4 files, 1 finished and 5000 of 10000 done: 100/4=25 plus
                // 50/4=12 (integer division) gives 37. Every file uses the same videoDuration.
                val videoProgress = finishedExecuteNumber * 100 / transcodeVideos.size +
                        time * 100 / config.videoDuration / transcodeVideos.size
                mCallback?.onTranscodingProgress(videoProgress.toInt())
            }
        }

        // Files run one at a time: each completion starts the next, and failures are counted too,
        // so one failure does not stop the batch; a cancel ends it.
        FFmpeg.executeAsync(cmd) { executionId, returnCode ->
            finishedExecuteNumber++
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                sucVideos.add(outVideo)
            } else {
                //转码失败，原始文件不删除
                FileUtils.delete(outVideo)
                // Both lists hold output paths, not input paths. A failed path no longer exists on
                // disk.
                failVideos.add(outVideo)
            }
            mCallback!!.onTranscodingSingle(outVideo, returnCode == Config.RETURN_CODE_SUCCESS)
            //转码完成
            if (finishedExecuteNumber == transcodeVideos.size || returnCode == Config.RETURN_CODE_CANCEL) {
                // When a run is cancelled the batch ends here, and the files not yet started
                // appear in neither list.
                mCallback!!.onTranscodeFinished(sucVideos, failVideos)
            } else {//转码下一个视频
                // finishedExecuteNumber already points at the next unprocessed file.
                transcodeVideoInternal(transcodeVideos[finishedExecuteNumber], config)
            }
        }
    }


    /**
     * 取消转码
     */
    fun cancelTranscode() {
        val list = FFmpeg.listExecutions()
        Log.d(TAG, "cancelTranscode: " + list.size)
        // The cancelled asynchronous run reaches its completion handler with RETURN_CODE_CANCEL,
        // which ends the batch.
        if (list.size > 0) {//正在转码
            FFmpeg.cancel()
        }
    }

    /**
     * 转码配置
     */
    data class VideoTranscodeConfig constructor(
        var bitRate: Int,
        var fps: Int,
        var width: Int,
        var height: Int,
        var videoDuration: Long
    )

    data class VtResponse constructor(
        var suc: Boolean,
        var outVideo: String
    )

    companion object {

        private const val DIR_TRANSCODE = "transcode"

        const val TAG = "FFmpegHelper"

        /**
         * 是否需要转码
         * 码率或帧率超过配置、宽高都与配置不同，或者读不到码率、宽高、帧率时需要转码。
         */
        fun isNeedTranscode(videoPath: String?, config: VideoTranscodeConfig = VideoTranscodeConfig(3*1024, 25, 1920, 1080, 10*1000L)): Boolean {
            // If FFprobe returns no information, the file counts as needing transcoding.
            val information = FFprobe.getMediaInformation(videoPath) ?: return true
            // Converts bit/s to kbit/s to match config.bitRate, which the commands pass as "k".
            // For example, "4000000" becomes 4000, which exceeds 3072.
            val videoBitRate = information.bitrate?.toInt()?.div(1000) ?: 0
            var width = 0
            var height = 0
            var fps = 0
            val mutableList = information.streams
            // Only the first stream whose type is "video" is examined.
            val videoEntity = mutableList.firstOrNull {
                !TextUtils.isEmpty(it.type) && it.type.equals("video", ignoreCase = true)
            }
            if (videoEntity != null) {
                width = videoEntity.width.toInt()
                height = videoEntity.height.toInt()
                val fpsStr = videoEntity.realFrameRate
                if (!TextUtils.isEmpty(fpsStr) && fpsStr.contains("/")) {
                    val split = fpsStr.split("/".toRegex())
                    // 去掉末尾的空串
                    val filter = split.dropLastWhile {
                        it.isEmpty()
                    }.toTypedArray()
                    // Integer division: "30000/1001" gives 29 and "25/1" gives 25.
                    fps = filter[0].toInt() / filter[1].toInt()
                }
            }
            Log.i(
                TAG,
                "isNeedTranscode videoBitRate: $videoBitRate,width*height:$width*$height,fps:$fps"
            )
            // Size counts only when both dimensions differ: 1920x800 against 1920x1080 does not
            // trigger it. Any value that stayed 0 forces transcoding.
            return videoBitRate > config.bitRate || (width != config.width && height != config.height) || fps > config.fps
                    || videoBitRate == 0 || width == 0 || height == 0 || fps == 0
        }
    }

}

/*
 * Wraps the material import's FFmpeg work and its progress notification in one object. A single
 * FFmpegHelper serves all calls, so cancelTranscode reaches whatever transCode is running. Probe
 * and transcode failures come back as null rather than as exceptions. The notification state is
 * shared too: initNotification must run first, and updateNotification does nothing until it has.
 */
package com.syralix.controller.materialtransfer.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.FileUtils
import com.syralix.controller.materialtransfer.R
import com.syralix.controller.materialtransfer.data.bean.MaterialBean
import tv.danmaku.ijk.media.player.ffmpeg.FFmpegHelper
import tv.danmaku.ijk.media.player.ffmpeg.IVideoTranscodeCallback
import java.io.File

/**
 * The transcode folder of the material import, video transcoding, and the import progress
 * notification.
 */
object FileManager {
    private const val TAG = "FileManager"
    private const val DIR_TRANSCODE = "transcode"
    private const val CHANNEL_ID = "material_transfer"
    private const val NOTIFICATION_ID = 0x4ff

    private val ffmpegHelper = FFmpegHelper()
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var appContext: Context? = null

    /**
     * The folder is created under the cache directory on every call; an existing folder is kept.
     */
    fun getSaveFolder(context: Context): File = File(context.cacheDir, DIR_TRANSCODE).apply { mkdirs() }

    /** Null when the video can't be probed. */
    fun isNeedTrans(path: String?): Boolean? =
        runCatching { FFmpegHelper.isNeedTranscode(path) }.onFailure { Log.e(TAG, "isNeedTrans: $it") }.getOrNull()

    fun getConfig(material: MaterialBean) =
        FFmpegHelper.VideoTranscodeConfig(3 * 1024, 25, 1920, 1080, material.duration)

    /** The transcoded file's path, or null when transcoding failed. */
    fun transCode(inPath: String, outFolder: String, config: FFmpegHelper.VideoTranscodeConfig, callback: IVideoTranscodeCallback?): String? =
        ffmpegHelper.transcodeVideoSync(inPath, outFolder, config, callback).takeIf { it.suc }?.outVideo

    fun cancelTranscode() = ffmpegHelper.cancelTranscode()

    fun deleteFolder(folder: File) = FileUtils.delete(folder)

    fun initNotification(context: Context, max: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; older releases post without one.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW))
        }
        notificationManager = manager
        appContext = context.applicationContext
        // setOnlyAlertOnce keeps the many progress updates from alerting again.
        notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(context.getString(R.string.import_notification_title))
            .setOnlyAlertOnce(true)
        updateNotification(0, max, 0)
    }

    /** progress of max; the text counts the files sent so far. */
    fun updateNotification(progress: Int, max: Int, successCount: Int) {
        // appContext is set together with the builder, so once this check passes, the !! below
        // holds.
        val builder = notificationBuilder ?: return
        builder.setProgress(max, progress, false)
            .setContentText(appContext!!.getString(R.string.import_notification_text, successCount))
        // The fixed id makes every call replace the same notification.
        notificationManager?.notify(NOTIFICATION_ID, builder.build())
    }
}

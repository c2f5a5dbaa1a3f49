/*
 * Saves a recorded video file into MediaStore's shared video collection. On Android 10 and above
 * it inserts a row with display name, MIME type and relative path, then copies the file's bytes
 * into the returned Uri through MediaUtils.copyFile. On older releases it inserts a row built from
 * the file path, with no copy step in this file. saveVideoToMediaStore is the public entry point;
 * it reports the outcome as a Boolean and catches any exception.
 */
package com.syralix.common.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import java.util.Locale

object VideoUtils {

    private const val TAG = "VideoUtils"

    /**
     * 将用户拍摄的视频保存至相册MediaStore提供的公共目录中
     *
     * @param context      Context上下文
     * @param filePath     拍摄的视频文件路径
     * @param imageType    将要存储的视频文件类型
     * @param relativePath 将要存储的视频文件的路径
     */
    fun saveVideoToMediaStore(
        context: Context,
        filePath: String,
        imageType: String,
        relativePath: String
    ): Boolean {
        // This stays false unless the insert returns a Uri and, on 10+, copyFile also reports
        // true; an exception anywhere in the block leaves it false.
        var isSuccess = false
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val fileName = FileUtils.getFileName(filePath)
                val insertUri =
                    insertVideoToMediaStore(context, fileName, relativePath, imageType)
                if (insertUri != null) {
                    isSuccess = MediaUtils.copyFile(context, filePath, insertUri)
                }
            } else {
                // Below Q, this two-argument call resolves to the filePath overload, with
                // createTime, width, height and duration left at 0.
                val videoUri = insertVideoToMediaStore(context, filePath)
                if (videoUri != null) {
                    // Here, success means only that a row was inserted; no bytes are copied in
                    // this branch.
                    isSuccess = true
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "insertImageToMediaStore: ${e.message}")
            e.printStackTrace()
        }
        return isSuccess
    }

    /**
     * 将视频存到系统媒体库（兼容 Android 10+）
     *
     * @param context      上下文
     * @param fileName     视频文件名（如 myvideo.mp4）
     * @param relativePath 相对路径（如 Environment.DIRECTORY_MOVIES + "/MyAppVideos"）
     * @param fileType    视频类型（如 video/mp4, video/avi）
     * @return Uri          成功返回视频的 URI，失败返回 null
     */
    private fun insertVideoToMediaStore(
        context: Context,
        fileName: String,
        relativePath: String,
        fileType: String
    ): Uri? {
        // These guards repeat the caller's Q check, and an empty relativePath returns null, so the
        // caller reports failure without inserting anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        if (TextUtils.isEmpty(relativePath)) return null
        val resolver: ContentResolver = context.applicationContext.contentResolver
        val values = ContentValues()

        // 文件名 & 描述
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Video.Media.DESCRIPTION, fileName)
        // 视频类型（如 video/mp4, video/avi）
        values.put(MediaStore.Video.Media.MIME_TYPE, fileType)
        // 相对路径（Android 10+）
        values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
        // 插入 MediaStore
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * 把File文件 插入到相册的视频里 （向下兼容）
     */
    private fun insertVideoToMediaStore(
        context: Context,
        filePath: String,
        createTime: Long = 0,
        width: Int = 0,
        height: Int = 0,
        duration: Long = 0
    ): Uri? {
        if (!FileUtils.isFileExists(filePath)) return null
        val picTime: Long = MediaUtils.getTimeWrap(createTime)
        val values: ContentValues = MediaUtils.initCommonContentValues(filePath, picTime)
        // DATE_TAKEN gets picTime from getTimeWrap, the same value used in the common values.
        values.put(MediaStore.Video.Media.DATE_TAKEN, picTime)
        // Zero, the default, means the value is unknown, so the duration, width and height columns
        // are added only for positive values.
        if (duration > 0) {
            values.put(MediaStore.Video.Media.DURATION, duration)
        }
        if (width > 0) {
            values.put(MediaStore.Video.Media.WIDTH, width)
        }
        if (height > 0) {
            values.put(MediaStore.Video.Media.HEIGHT, height)
        }
        // The MIME type comes from the path's ending, not from the imageType that the public
        // method received.
        values.put(MediaStore.Video.Media.MIME_TYPE, getVideoMimeType(filePath))
        val resolver = context.contentResolver
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    private fun getVideoMimeType(path: String): String {
        val lowerPath = path.lowercase(Locale.getDefault())
        // Only the ending is matched, ignoring case: "clip.MP4" gives video/mp4, "a.3GP" gives
        // video/3gp, and any other ending such as ".avi" falls back to video/mp4.
        if (lowerPath.endsWith("mp4") || lowerPath.endsWith("mpeg4")) {
            return "video/mp4"
        } else if (lowerPath.endsWith("3gp")) {
            return "video/3gp"
        }
        return "video/mp4"
    }

}

/*
 * Writes bitmaps as JPEG files and registers existing image files with the system MediaStore. The
 * two save methods compress the bitmap and write it either to any file path (optionally followed
 * by a gallery scan through MediaUtils.scanGallery) or to an app-private file.
 * saveImageToMediaStore picks a path by API level. On API 29 and above it inserts a row carrying a
 * RELATIVE_PATH and then streams the file into the returned Uri with MediaUtils.copyFile. Below
 * that, it inserts a row that describes the file in place, built on
 * MediaUtils.initCommonContentValues. Failures are logged and reported as false rather than
 * thrown.
 */
package com.syralix.common.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.annotation.RequiresApi

import com.blankj.utilcode.util.FileUtils

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale

object ImageUtils {
    private const val TAG = "ImageUtils"

    fun saveImageToExternalPrivateStorage(
        context: Context,
        filePath: String,
        bitmap: Bitmap,
        quality: Int = 100,
        isScanGallery: Boolean = true
    ): Boolean {
        Log.d(TAG, "saveImageToExternalPrivateStorage: $filePath")
        try {
            // The path must contain a separator: "/a/b/c.jpg" gives "/a/b", while "c.jpg" makes
            // lastIndexOf return -1, so substring throws and the method returns false.
            val dirPath = filePath.substring(0, filePath.lastIndexOf(File.separator))
            val dir = File(dirPath)
            if (!dir.exists()) {
                // The mkdirs result is not checked; if the directory still cannot be made, the
                // FileOutputStream below throws and the catch returns false.
                dir.mkdirs()
            }
            val fOut = FileOutputStream(filePath)
            val bos: OutputStream = BufferedOutputStream(fOut)
            // The output is always JPEG whatever the file extension; quality is passed straight to
            // Bitmap.compress, which expects 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)
            // The stream is flushed and closed before the scan so the broadcast refers to a fully
            // written file.
            bos.flush()
            bos.close()
            if (isScanGallery) {
                MediaUtils.scanGallery(context, filePath)
            }
            return true
        } catch (e: Exception) {
            Log.e(TAG, "saveImageToExternalPrivateStorage: " + e.message)
            e.printStackTrace()
            return false
        }
    }


    fun saveImageToInternalStorage(
        context: Context,
        fileName: String,
        bitmap: Bitmap,
        quality: Int = 100
    ): Boolean {
        Log.d(TAG, "saveImageToInternalStorage: $fileName")
        try {
            // MODE_PRIVATE replaces any existing file of that name in the app's files directory.
            val fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            // The whole JPEG is built in memory first, then written in one call.
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)
            fos.write(bos.toByteArray())
            fos.close()
            return true
        } catch (e: IOException) {
            Log.e(TAG, "saveImageToInternalStorage: " + e.message)
            e.printStackTrace()
            return false
        }
    }


    fun saveImageToMediaStore(
        context: Context,
        filePath: String,
        imageType: String,
        relativePath: String
    ): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val fileName = FileUtils.getFileName(filePath)
                // On API 29+ the new row is named after the file's name only; its bytes are filled
                // in by the copy below.
                val imageUri = insertImageToMediaStore(context, fileName , relativePath, imageType )
                if (imageUri != null) {
                    // The result is the copy's success; a null Uri falls through to the final
                    // return false.
                    return MediaUtils.copyFile(context, filePath, imageUri)
                }
            } else {
                // Below API 29 the zero arguments mean "use the current time" and "no width or
                // height".
                val uri = insertImageToMediaStore(context, filePath, 0, 0, 0)
                return uri != null
            }
        } catch (e: Exception) {
            Log.e(TAG, "insertImageToMediaStore: " + e.message)
            e.printStackTrace()
            return false
        }
        return false
    }

    /**
     * Returns null when relativePath is empty, so saveImageToMediaStore then reports false.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun insertImageToMediaStore(
        context: Context,
        fileName: String,
        relativePath: String,
        fileType: String
    ): Uri? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null
        }
        if ( TextUtils.isEmpty(relativePath)) {
            return null
        }
        val contentResolver = context.applicationContext.contentResolver

        // 新建ContentValues对象传入信息
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME,  fileName)
        values.put(MediaStore.Images.Media.DESCRIPTION, fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, fileType)

        // 设置图片存放路径
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)

        // 插入图片信息id
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * Builds a row that points at an existing file by its absolute path, for the pre-API-29
     * branch.
     */
    private fun insertImageToMediaStore(
        context: Context,
        filePath: String,
        createTime: Long = 0,
        width: Int = 0,
        height: Int = 0
    ): Uri? {
        // A missing file yields null, which the caller reports as false.
        if (!FileUtils.isFileExists(filePath)) {
            return null
        }
        // createTime 0 becomes the current time in milliseconds; DATE_TAKEN keeps milliseconds,
        // while initCommonContentValues stores the same time divided into seconds.
        val timeWrap = MediaUtils.getTimeWrap(createTime)
        val values = MediaUtils.initCommonContentValues(filePath, timeWrap)
        values.put(MediaStore.Images.Media.DATE_TAKEN, timeWrap)
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
        if (width > 0) {
            values.put(MediaStore.Images.ImageColumns.WIDTH, 0)
        }
        if (height > 0) {
            values.put(MediaStore.Images.ImageColumns.HEIGHT, 0)
        }
        values.put(
            MediaStore.Images.ImageColumns.MIME_TYPE,
            getImageMimeType(filePath)
        )
        return context.applicationContext?.contentResolver?.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
    }


    /**
     * Chooses by suffix after lowercasing, so "photo.PNG" gives "image/png"; any other suffix,
     * such as ".webp", falls back to "image/jpeg".
     */
    private fun getImageMimeType(path: String): String {
        val lowerPath = path.lowercase(Locale.getDefault())
        if (lowerPath.endsWith("jpg") || lowerPath.endsWith("jpeg")) {
            return "image/jpeg"
        } else if (lowerPath.endsWith("png")) {
            return "image/png"
        } else if (lowerPath.endsWith("gif")) {
            return "image/gif"
        }
        return "image/jpeg"
    }
}

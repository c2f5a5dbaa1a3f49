/*
 * Provides media helpers used by ImageUtils and by query code: a folder label from a path, a
 * ContentResolver query Bundle with paging, a video's duration, a scan broadcast, a stream copy
 * into a content Uri, and base MediaStore ContentValues. getTimeWrap turns a non-positive time
 * into the current milliseconds. initCommonContentValues runs its time through it and stores
 * seconds, while callers may keep milliseconds elsewhere.
 */
package com.syralix.common.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.annotation.RequiresApi

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object MediaUtils {
    private const val TAG = "MediaUtils"
    private const val CAMERA = "Camera"
    /**
     * "/x/DCIM/Foo/a.jpg" gives "Foo"; a bare "a.jpg" has no parent and gives "Camera".
     */
    fun getFolderNameByPath(absolutePath: String): String {
        val file = File(absolutePath)
        return file.parentFile?.name ?: CAMERA
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createQueryArgsBundle(
        selection: String,
        selectionArgs: Array<String?>,
        limitCount: Int,
        offset: Int,
        orderBy: String
    ): Bundle {
        // selectionArgs and orderBy go in unchanged; paging is added only when
        // PermissionUtils.isR() is true.
        val queryArgs = Bundle()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, orderBy)
            if (PermissionUtils.isR()) {
                // The limit is written as SQL text: limitCount 20 and offset 40 give "20 offset
                // 40".
                queryArgs.putString(
                    ContentResolver.QUERY_ARG_SQL_LIMIT,
                    "$limitCount offset $offset"
                )
            }
        }
        return queryArgs
    }

    /**
     * Returns the duration metadata in milliseconds, or null if the source can't be read or the
     * value isn't an integer.
     */
    fun getVideoDuration(path: String?): Int? {
        var mmr: MediaMetadataRetriever? = null
        try {
            mmr = MediaMetadataRetriever()
            mmr.setDataSource(path)
            val str: String? = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            return str?.toIntOrNull()
        } catch (e: Exception) {
            return null
        } finally {
            // release is wrapped in runCatching so an error while releasing does not replace the
            // value being returned.
            runCatching { mmr?.release() }
        }
    }

    fun scanGallery(context: Context, filePath: String) {
        val scanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        val mediaFileUri: Uri =
            Uri.fromFile(File(filePath))
        scanIntent.setData(mediaFileUri)
        context.sendBroadcast(scanIntent)
    }


    fun copyFile(context: Context, sourceFilePath: String, insertUri: Uri): Boolean {
        var fis: InputStream? = null
        var fos: OutputStream? = null
        var result = false
        try {
            val contentResolver = context.contentResolver
            // The destination is opened first; a null stream or a missing source returns false
            // before anything is read.
            fos = contentResolver.openOutputStream(insertUri)
            if (fos == null) {
                return false
            }
            val file = File(sourceFilePath)
            if (!file.exists()) {
                return false
            }
            fis = FileInputStream(file)
            // result stays false if any exception is thrown, because the catch only prints it.
            result = FileUtils.copyFileWithStream(fos, fis)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (fis != null) {
                    fis.close()
                }
                if (fos != null) {
                    fos.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }


    fun initCommonContentValues(filePath: String, time: Long): ContentValues {
        val values = ContentValues()
        val file = File(filePath)
        // time 0 becomes the current milliseconds; dividing by 1000 stores seconds, e.g. 5000 ms
        // becomes 5.
        val timeWrap = getTimeWrap(time) / 1000
        values.put(MediaStore.MediaColumns.TITLE, file.name)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, timeWrap)
        values.put(MediaStore.MediaColumns.DATE_ADDED, timeWrap)
        values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
        // File.length() is 0 for a missing file, so the row then records size 0.
        values.put(MediaStore.MediaColumns.SIZE, file.length())
        return values
    }

    fun getTimeWrap(time: Long): Long {
        if (time <= 0) {
            return System.currentTimeMillis()
        }
        return time
    }
}

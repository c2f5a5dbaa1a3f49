/*
 * Base loader that holds a Context and declares the two suspend loading calls. It also builds the
 * shared pieces of the MediaStore query: URI, projection, selection, selection args and sort
 * order. parseLocalMedia turns the current cursor row into a MaterialBean. Callers must pass the
 * same bucketId to getSelection and getSelectionArgs so the number of ? placeholders matches the
 * number of arguments.
 */
package com.syralix.controller.materialtransfer.loader

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import com.syralix.common.utils.MediaUtils
import com.syralix.controller.materialtransfer.config.MediaSelectorConfig
import com.syralix.controller.materialtransfer.data.bean.AlbumBean
import com.syralix.controller.materialtransfer.data.bean.MaterialBean

abstract class IBridgeMediaLoader(val context: Context) {
    abstract suspend fun loadPageMediaData(bucketId: Long, page: Int, pageSize: Int): AlbumBean?
    abstract suspend fun loadAllAlbum(): List<AlbumBean>?

    companion object {
        // Other code reads this array by position: 4 is MIME type, 5 is bucket id and 7 is
        // duration. Reordering it would break getSelection and parseLocalMedia.
        val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DURATION
        )
        private const val TAG = "IBridgeMediaLoader"
        // parseLocalMedia appends a row id to this URI to build each item's content URI.
        val QUERY_URI: Uri = MediaStore.Files.getContentUri("external")
        // Newest modified rows come first, so paged results start with the most recent media.
        const val ORDER_BY = MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
    }

    /**
     * For bucket 42 this builds "bucket_id = ? AND (mime_type LIKE ? OR mime_type LIKE ?)". For
     * ALL, the bucket clause is left out and only image or video MIME types are matched.
     */
    fun getSelection(bucketId: Long): String {
        val selection = StringBuilder("")
        if (bucketId != MediaSelectorConfig.ALL) {
            selection.append(PROJECTION[5]).append(" = ? AND ")
        }
        val mSelectionArgs = "(${PROJECTION[4]} LIKE ? OR ${PROJECTION[4]} LIKE ?)"
        selection.append(mSelectionArgs)
        Log.d(TAG, "getSelection: $selection")
        return selection.toString()
    }

    /**
     * For bucket 42 this gives ["42", "image/%", "video/%"], and for ALL it gives ["image/%",
     * "video/%"]. Each list matches the placeholders in getSelection's string.
     */
    fun getSelectionArgs(bucketId: Long): Array<String?> {
        val mSelectionArgs = mutableListOf<String?>()
        if (bucketId != MediaSelectorConfig.ALL) {
            mSelectionArgs.add(bucketId.toString())
        }
        val images = "image/%"
        val video = "video/%"
        mSelectionArgs.addAll(listOf(images, video))
        val array = mSelectionArgs.toTypedArray()
        array.forEachIndexed { index, s ->
            Log.d(TAG, "getSelectionArgs: $s")
        }
        return array
    }

    /**
     * Falls back to ORDER_BY when the local sort order string is empty.
     */
    fun getSortOrder(): String {
        val sortOrder = ""
        return if (TextUtils.isEmpty(sortOrder)) {
            ORDER_BY
        } else {
            sortOrder
        }
    }

    /**
     * Returns null instead of throwing when a column is missing or cannot be read, so the loading
     * loops skip that row. The bucket name comes from the folder in the file path, not from a
     * MediaStore column. Size is passed on as a string.
     */
    fun parseLocalMedia(data: Cursor): MaterialBean? {
        return try {
            val idColumnIndex = data.getColumnIndexOrThrow(PROJECTION[0])
            val displayNameColumnIndex = data.getColumnIndexOrThrow(PROJECTION[1])
            val dataColumnIndex = data.getColumnIndexOrThrow(PROJECTION[2])
            val sizeColumnIndex = data.getColumnIndexOrThrow(PROJECTION[3])
            val type = data.getColumnIndexOrThrow(PROJECTION[4])
            val bucketIdColumnIndex = data.getColumnIndexOrThrow(PROJECTION[5])
            val durationColumnIndex = data.getColumnIndexOrThrow(PROJECTION[7])
            MaterialBean(
                data.getString(idColumnIndex),
                data.getString(displayNameColumnIndex),
                data.getString(dataColumnIndex),
                "${QUERY_URI}/${data.getString(idColumnIndex)}",
                data.getString(sizeColumnIndex),
                data.getString(type),
                data.getLong(bucketIdColumnIndex),
                MediaUtils.getFolderNameByPath(data.getString(dataColumnIndex)),
                if (data.getLong(durationColumnIndex) == 0L) 0 else data.getLong(durationColumnIndex),
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

/*
 * Loads every image and video row from MediaStore in one query on a background thread and groups
 * the rows into albums by bucket id. A combined album holding all parsed rows goes first. The task
 * resumes the coroutine continuation it was given with the album list.
 */
package com.syralix.controller.materialtransfer.loader

import android.util.Log

import com.blankj.utilcode.util.ThreadUtils
import com.syralix.controller.materialtransfer.config.MediaSelectorConfig
import com.syralix.controller.materialtransfer.data.bean.AlbumBean
import com.syralix.controller.materialtransfer.data.bean.MaterialBean

import kotlin.coroutines.resume
import kotlin.io.use

import kotlinx.coroutines.CancellableContinuation

class AllAlbumTask(
    private val loader: LocalMediaPageLoader,
    private val continuation: CancellableContinuation<List<AlbumBean>?>
) :
    ThreadUtils.SimpleTask<List<AlbumBean>?>() {
    /**
     * Returns null if the query or any later step throws, and also when the query gives no cursor,
     * because the ?.use block then never runs.
     */
    override fun doInBackground(): List<AlbumBean>? {
        return try {
            loader.context.contentResolver.query(
                IBridgeMediaLoader.QUERY_URI,
                IBridgeMediaLoader.PROJECTION,
                loader.getSelection(MediaSelectorConfig.ALL),
                loader.getSelectionArgs(MediaSelectorConfig.ALL),
                loader.getSortOrder()
            )?.use { cursor ->
                val list = mutableListOf<MaterialBean>()
                val groupMap = mutableMapOf<Long, MutableList<MaterialBean>>()
                // The count check skips parsing when the cursor is empty. Calling moveToNext first
                // puts the cursor on row 0 so the do-while reads every row. With no rows, only the
                // empty combined album is returned.
                if (cursor.count > 0) {
                    cursor.moveToNext()
                    do {
                        // Rows that parseLocalMedia cannot read come back as null and are left out
                        // of both the full list and the groups.
                        loader.parseLocalMedia(cursor)?.let {
                            Log.d(LocalMediaPageLoader.TAG, "materialBean: $it")
                            list.add(it)
                            groupMap.getOrPut(it.bucketId) { mutableListOf() }.add(it)
                        }
                    } while (cursor.moveToNext())
                }
                val albumList = mutableListOf<AlbumBean>()
                // The map keeps insertion order, so albums follow the first appearance of their
                // bucket in the sort order. Each list has at least one item, which makes first()
                // safe to call here.
                groupMap.forEach { item ->
                    albumList.add(AlbumBean(item.key, item.value.first().bucketName, item.value, false))
                }
                // The combined album uses the ALL id and is inserted at index 0, ahead of the
                // per-bucket albums.
                albumList.add(0, AlbumBean(MediaSelectorConfig.ALL, MediaSelectorConfig.MASTER_ALBUM_NAME, list, false))
                albumList
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onSuccess(result: List<AlbumBean>?) {
        continuation.resume(result)
    }
}

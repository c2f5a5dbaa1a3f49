/*
 * Loads one page of image and video rows, for a single bucket or for all of them, and wraps the
 * page in an AlbumBean. On Android R and later, paging goes through a query-args bundle; on older
 * versions, limit and offset are appended to the sort order. The result goes back to the suspended
 * caller through the continuation in onSuccess.
 */
package com.syralix.controller.materialtransfer.loader

import android.util.Log

import com.blankj.utilcode.util.ThreadUtils
import com.syralix.common.utils.MediaUtils
import com.syralix.common.utils.PermissionUtils
import com.syralix.controller.materialtransfer.config.MediaSelectorConfig
import com.syralix.controller.materialtransfer.data.bean.AlbumBean
import com.syralix.controller.materialtransfer.data.bean.MaterialBean

import kotlin.coroutines.resume
import kotlin.io.use

import kotlinx.coroutines.CancellableContinuation

class PageMediaTask(
    private val loader: LocalMediaPageLoader,
    private val bucketId: Long,
    private val pageSize: Int,
    private val page: Int,
    private val continuation: CancellableContinuation<AlbumBean?>
) : ThreadUtils.SimpleTask<AlbumBean?>() {
    /**
     * Returns null when the query throws or gives no cursor.
     */
    override fun doInBackground(): AlbumBean? {
        return try {
            // Android R and later page through a query-args bundle; older versions append limit/offset to the sort order
            val shouldUseQueryArgs = PermissionUtils.isR()
            // The offset skips the earlier pages. With pageSize 60 and page 3, the offset is 120,
            // so rows 121 to 180 are returned.
            val result = if (shouldUseQueryArgs) {
                loader.context.contentResolver.query(
                    IBridgeMediaLoader.QUERY_URI,
                    IBridgeMediaLoader.PROJECTION,
                    MediaUtils.createQueryArgsBundle(
                        loader.getSelection(bucketId),
                        loader.getSelectionArgs(bucketId),
                        pageSize,
                        pageSize * (page - 1),
                        loader.getSortOrder()
                    ),
                    null
                )
            } else {
                loader.context.contentResolver.query(
                    IBridgeMediaLoader.QUERY_URI,
                    IBridgeMediaLoader.PROJECTION,
                    loader.getSelection(bucketId),
                    loader.getSelectionArgs(bucketId),
                    when {
                        // On the pre-R path, page -1 adds no limit or offset and returns every
                        // matching row.
                        page == -1 -> {
                            loader.getSortOrder()
                        }
                        else -> {
                            // This produces for example "date_modified DESC limit 60 offset 120".
                            loader.getSortOrder() + " limit " + pageSize + " offset " + pageSize * (page - 1)
                        }
                    },
                )
            }
            result?.use { cursor ->
                val list = mutableListOf<MaterialBean>()
                // The count check avoids parsing an empty page. moveToNext positions the cursor on
                // the first row before the do-while.
                if (cursor.count > 0) {
                    cursor.moveToNext()
                    do {
                        loader.parseLocalMedia(cursor)?.let {
                            list.add(it)
                        }
                    } while (cursor.moveToNext())
                }
                // Returning from inside use still closes the cursor. The name is the master album
                // name for ALL. Otherwise it is the first item's folder name, or "" when the page
                // is empty.
                return AlbumBean(
                    id = bucketId,
                    name = if (bucketId == MediaSelectorConfig.ALL) MediaSelectorConfig.MASTER_ALBUM_NAME else list.firstOrNull()?.bucketName ?: "",
                    materialList = list,
                    isHasMore = cursor.count > 0
                ).let {
                    Log.d(LocalMediaPageLoader.TAG, "doInBackground: $it")
                    it
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Resumes the suspended loadPageMediaData call with the page, or with null on failure.
     */
    override fun onSuccess(result: AlbumBean?) {
        continuation.resume(result)
    }
}

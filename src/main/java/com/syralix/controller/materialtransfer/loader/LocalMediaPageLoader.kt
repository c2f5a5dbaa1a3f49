/*
 * Concrete loader that turns callback-style background tasks into suspend functions. Each call
 * suspends, submits a PageMediaTask or AllAlbumTask to ThreadUtils' IO pool, and resumes when that
 * task's onSuccess passes its result to the continuation.
 */
package com.syralix.controller.materialtransfer.loader

import android.content.Context

import com.blankj.utilcode.util.ThreadUtils
import com.syralix.controller.materialtransfer.data.bean.AlbumBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class LocalMediaPageLoader(context: Context) : IBridgeMediaLoader(context) {

    /**
     * The task constructor takes pageSize before page, so the arguments are reordered here. Pages
     * count from 1.
     */
    override suspend fun loadPageMediaData(bucketId: Long, page: Int, pageSize: Int) =
        withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<AlbumBean?> { ctx ->
                ThreadUtils.executeByIo(
                    PageMediaTask(
                        this@LocalMediaPageLoader,
                        bucketId,
                        pageSize,
                        page,
                        ctx
                    )
                )
            }
        }

    /**
     * Resolves to the combined album followed by one album per bucket, or null if the query
     * failed.
     */
    override suspend fun loadAllAlbum() = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<List<AlbumBean>?> { ctx ->
            ThreadUtils.executeByIo(
                AllAlbumTask(
                    this@LocalMediaPageLoader,
                    ctx
                )
            )
        }
    }

    companion object {
        /**
         * Both task classes log under this tag.
         */
        const val TAG = "LocalMediaPageLoader"
    }
}

/*
 * Packs the arguments for one item's result update into an object, so the update can be run later
 * as a plain call that hands everything to the activity's updateItemView.
 */
package com.syralix.controller.materialtransfer.ui.activity

import com.telbetia.comm.wlan.data.FileTransResult
import com.syralix.controller.materialtransfer.data.bean.MaterialBean
import java.util.concurrent.atomic.AtomicBoolean

internal class ExecuteSendFileCoroutine(
    val activity: MaterialPickerActivity,
    val index: Int,
    val material: MaterialBean,
    val response: FileTransResult,
    val transSuccessResultList: MutableList<FileTransResult>,
    val transFailResultList: MutableList<FileTransResult>,
    val isOutOfStorageSpace: AtomicBoolean,
) {
    /**
     * Does no work of its own: all changes to the result lists and the storage flag happen inside
     * updateItemView.
     */
    operator fun invoke() {
        activity.updateItemView(index,
            material,
            response,
            transSuccessResultList,
            transFailResultList,
            isOutOfStorageSpace)
    }
}

/*
 * Sets up the album list in the album picker bottom dialog: the list gets the activity's album
 * adapter, a linear layout manager and the helper's closeUpdateAnimator call.
 */
package com.syralix.controller.materialtransfer.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.syralix.cleanadapter.helper.CleanAdapterHelper
import com.syralix.controller.materialtransfer.databinding.DialogAlbumPickerBinding
import com.syralix.dialog.ui.BottomPopupDialog
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class AlbumPickerDialogInitializer(val activity: MaterialPickerActivity) : Lambda<Unit>(2),
    Function2<DialogAlbumPickerBinding, BottomPopupDialog<DialogAlbumPickerBinding>,
            Unit> {
    override fun invoke(
        binding: DialogAlbumPickerBinding, dialog: BottomPopupDialog<DialogAlbumPickerBinding>,
    ) {
        val rvAlbum = binding.rvAlbum
        // The adapter belongs to the activity, so the dialog shows whatever album data the
        // activity already holds.
        rvAlbum.adapter = activity.albumAdapter
        rvAlbum.layoutManager = LinearLayoutManager(activity)
        with(CleanAdapterHelper) { rvAlbum.closeUpdateAnimator() }
    }
}

/*
 * Shows the materials the user has selected as thumbnail cells. Each cell displays its file
 * transfer status and, for videos, a duration. Its close button removes the item from the selected
 * list held in the bound MaterialPickerViewModel, then reloads the adapter. onUnSelected then
 * reports where the affected items sat in the currently selected album's material list.
 * bindViewModel must be called before any close click has an effect.
 */
package com.syralix.controller.materialtransfer.ui.adapter

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.utils.getVisibilityByBoolean
import com.syralix.controller.materialtransfer.MaterialTransferManager
import com.syralix.controller.materialtransfer.config.MediaSelectorConfig
import com.syralix.controller.materialtransfer.data.bean.MaterialBean
import com.syralix.controller.materialtransfer.data.enums.FileTransferStatus
import com.syralix.controller.materialtransfer.databinding.ItemMaterialBinding
import com.syralix.controller.materialtransfer.viewmodel.MaterialPickerViewModel

class MaterialAdapter : BaseListAdapter<MaterialBean>() {
    companion object {
        private const val TAG = "MaterialAdapter"
    }

    /**
     * Set through bindViewModel. While it is null, the close button logs the click and changes
     * nothing.
     */
    internal var viewModel: MaterialPickerViewModel? = null
    /**
     * Receives album indexes in list order, starting with the removed item and followed by every
     * later cell whose material is in the current album. If the removed item is at position 1 and
     * items 1 to 3 sit at album indexes 7, 2 and 5, the callback gets [7, 2, 5].
     */
    var onUnSelected: ((oldIndexList: List<Int>) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<out ViewBinding, MaterialBean> {
        return object : ViewHolder<ItemMaterialBinding, MaterialBean>(
            ItemMaterialBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) {
            override fun bind(position: Int, item: MaterialBean) {
                item!!
                // The uri string is parsed and center-cropped before the corners are rounded. The
                // 8dp radius is converted to pixels, so the rounding looks the same at every
                // screen density.
                Glide.with(parent.context)
                    .load(Uri.parse(item.uri))
                    .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(8f)))
                    .into(binding.ivMaterialSelected)

                // Exactly one of success, fail and progress is visible when the status is one of
                // those three values; any other status hides all three.
                binding.close.visibility = (item.cancelable).getVisibilityByBoolean()
                binding.importSuccess.visibility = (item.transferStatus == FileTransferStatus.SUCCESS).getVisibilityByBoolean()
                binding.importFail.visibility = (item.transferStatus == FileTransferStatus.FAIL).getVisibilityByBoolean()
                binding.pieProgressView.visibility = (item.transferStatus == FileTransferStatus.PROGRESSING).getVisibilityByBoolean()
                // The progress is set even when the pie view is hidden, so it is already current
                // when the status switches to PROGRESSING.
                binding.pieProgressView.setProgress(item.transferProgress)

                binding.tvDurationSelected.visibility = (MediaSelectorConfig.isVideo(
                        item.type
                    )).getVisibilityByBoolean()
                // The text is filled for every item, but only video types make it visible.
                binding.tvDurationSelected.text = MaterialTransferManager.getHms(item.duration)


                binding.close.setOnClickListener {
                    Log.d(TAG, "onClick: $position")
                    // Nothing happens when the clicked item is no longer in the selected list, for
                    // example after a duplicate click.
                    viewModel?.selectedMaterialList?.value?.run {
                        if (this.contains(item)) {
                            // Collect the album indexes of this item and every item after it
                            val oldIndex = ArrayList<Int>().apply {
                                // The indexes must be collected before remove() and setData()
                                // shift the later items down.
                                for (index in position until itemCount) {
                                    val oldSelectedIndex =
                                        viewModel?.selectedAlbum?.value?.materialList?.indexOf(
                                            sourceData[index]
                                        ) ?: -1
                                    // A material that is not in the selected album, or a missing
                                    // album or view model, gives -1 and is left out of the report.
                                    if (oldSelectedIndex < 0) {
                                        continue
                                    }
                                    Log.d(TAG, "onClick: oldSelectedIndex = $oldSelectedIndex")
                                    this.add(oldSelectedIndex)
                                }
                            }
                            // The item is removed from the view model's list object in place, and
                            // that same list is passed back to the adapter.
                            this.remove(item)
                            setData(this)
                            notifyDataSetChanged()
                            // The callback fires after the adapter has been refreshed, so
                            // listeners see the shortened list.
                            onUnSelected?.invoke(oldIndex)
                        }
                    }
                }

            }
        }
    }

    fun bindViewModel(viewModel: MaterialPickerViewModel) {
        this.viewModel = viewModel
    }
}

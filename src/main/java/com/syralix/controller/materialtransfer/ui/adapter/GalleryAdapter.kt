/*
 * Shows media items as a grid of square cells and lets the user pick up to
 * MediaSelectorConfig.MAX_SELECTABLE_MATERIAL_COUNT of them in order. The selection is kept in the
 * list held by the bound MaterialPickerViewModel, not in the adapter. bind reads that list to draw
 * each checkbox and its 1-based order number, and selectMaterial adds or removes items in it, then
 * refreshes the affected rows and calls onSelected or onUnSelected. bindVideModel has to be called
 * first, since with a null view model taps change nothing and every item is drawn unselected.
 */
package com.syralix.controller.materialtransfer.ui.adapter

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.utils.ToastUtils
import com.syralix.common.utils.getVisibilityByBoolean
import com.syralix.controller.materialtransfer.MaterialTransferManager
import com.syralix.controller.materialtransfer.R
import com.syralix.controller.materialtransfer.config.MediaSelectorConfig
import com.syralix.controller.materialtransfer.data.bean.MaterialBean
import com.syralix.controller.materialtransfer.data.enums.FileTransferStatus
import com.syralix.controller.materialtransfer.databinding.ItemGalleryBinding
import com.syralix.controller.materialtransfer.viewmodel.MaterialPickerViewModel

class GalleryAdapter: BaseListAdapter<MaterialBean>() {

    /**
     * Receives the new item's index in the selected list, which is its last index because items
     * are appended.
     */
    var onSelected: ((position: Int) -> Unit)? = null
    /**
     * Receives the index the item held in the selected list before it was removed.
     */
    var onUnSelected: ((position: Int) -> Unit)? = null
    private var viewModel: MaterialPickerViewModel? = null
    private val galleryItemSize = MediaSelectorConfig.GALLERY_ITEM_SIZE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<out ViewBinding, MaterialBean> {
        return object : ViewHolder<ItemGalleryBinding, MaterialBean>(
            ItemGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
            override fun bind(position: Int, item: MaterialBean) {
                binding.apply {
                    // The cell is forced to a square of galleryItemSize, and Glide below decodes
                    // the image at that same size.
                    val layoutParams = root.layoutParams
                    layoutParams.apply {
                        width = galleryItemSize
                        height = galleryItemSize
                    }
                    root.layoutParams = layoutParams
                    root.setOnClickListener(object: View.OnClickListener {
                        override fun onClick(view: View?) {
                            Log.d(TAG, "onCreateViewHolder: position = $position")
                            // isSupportedMaterial gives null for a selectable item, otherwise a
                            // string resource id whose text is shown instead of selecting.
                            val errorMsgResourceId = MaterialTransferManager.isSupportedMaterial(item)
                            if (errorMsgResourceId == null) {
                                selectMaterial(item, position, parent)
                            } else {
                                ToastUtils.show(parent.context.resources.getString(errorMsgResourceId))
                            }
                        }
                    })
                    Glide
                        .with(parent.context)
                        .load(Uri.parse(item.uri))
                        .skipMemoryCache(false)
                        .thumbnail()
                        .override(galleryItemSize, galleryItemSize)
                        .into(ivMaterial)
                    // The checkbox is hidden for unsupported items, though tapping them still
                    // shows the message.
                    clMaterialCheckbox.visibility =
                        (MaterialTransferManager.isSupportedMaterial(item) == null).getVisibilityByBoolean()
                    tvDuration.visibility = MediaSelectorConfig.isVideo(item.type).getVisibilityByBoolean()
                    tvDuration.text = MaterialTransferManager.getHms(item.duration)

                    // Example: with the selected list [a, b, c], item c shows "3", while
                    // unselected items show an empty label.
                    val isSelected = viewModel?.selectedMaterialList?.value?.contains(item) ?: false
                    if (isSelected) {
                        clMaterialCheckbox.setBackgroundResource(R.drawable.bg_material_selected)
                        tvMaterialIndex.text = "${(viewModel?.selectedMaterialList?.value?.indexOf(item) ?: (-1)) + 1}"
                    } else {
                        clMaterialCheckbox.setBackgroundResource(R.drawable.bg_material_unselected)
                        tvMaterialIndex.text = ""
                    }
                }
            }
        }
    }

    fun bindVideModel(viewModel: MaterialPickerViewModel) {
        this.viewModel = viewModel
    }


    private fun selectMaterial(data: MaterialBean, position: Int, parent: ViewGroup) {
        // Nothing happens when the view model or its list value is null; otherwise the tapped
        // item's transfer fields are reset on both select and deselect.
        viewModel?.selectedMaterialList?.value?.let { selectedList ->
            data.transferStatus = FileTransferStatus.IDLE
            data.transferProgress = 0f
            data.cancelable = true
            if (selectedList.contains(data)) {
                val oldSelectedIndex = selectedList.indexOf(data)
                Log.d(TAG, "selectMaterial: ")
                selectedList.remove(data)
                notifyItemChanged(position)
                // Example: removing index 1 from [a, b, c] leaves [a, c], so c's label must change
                // from 3 to 2. When the removed item was last, oldSelectedIndex equals the new
                // size and no other row is refreshed.
                if (oldSelectedIndex != selectedList.size) {
                    // Items after the removed one shift down, so their shown indices need a refresh
                    for (index in oldSelectedIndex until selectedList.size) {
                        // Indices in the selected list are not adapter positions, so each item is
                        // looked up in sourceData; an item missing from the current source list
                        // gives -1 and is skipped.
                        sourceData.indexOf(selectedList[index]).let { sourceIndex ->
                            Log.d(TAG, "selectMaterial: oldSelectedIndex = $sourceIndex")
                            if (sourceIndex >= 0) notifyItemChanged(sourceIndex)
                        }
                    }
                }
                onUnSelected?.invoke(oldSelectedIndex)
            } else {
                // At the limit the item is not added, and a toast shows the maximum count.
                if (selectedList.size < MediaSelectorConfig.MAX_SELECTABLE_MATERIAL_COUNT) {
                    selectedList.add(data)
                    notifyItemChanged(position)
                    onSelected?.invoke(selectedList.size -1)
                } else {
                    ToastUtils.show(parent.context.resources.getString(R.string.toast_import_max_amount, MediaSelectorConfig.MAX_SELECTABLE_MATERIAL_COUNT))
                }
            }
        }
    }

    /**
     * Returns the adapter's own source list rather than a copy.
     */
    fun getData(): List<MaterialBean> {
        return sourceData
    }

    companion object {
        private const val TAG = "GalleryAdapter"
    }

}

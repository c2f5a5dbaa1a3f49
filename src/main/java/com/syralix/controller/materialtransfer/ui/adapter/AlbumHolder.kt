/*
 * Binds one album row in a list, showing its cover, name, item count and a selected mark, and
 * reports taps over EventBus. onHolderCreated sets up the binding and the MaterialPickerViewModel
 * once. updateItem later reads that view model's selectedAlbum to decide whether the mark shows. A
 * tap always posts AlbumListOnClick, then posts AlbumListOnChange with the album id only when the
 * row is not already marked.
 */
package com.syralix.controller.materialtransfer.ui.adapter

import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.common.utils.getVisibilityByBoolean
import com.syralix.controller.materialtransfer.R
import com.syralix.controller.materialtransfer.data.bean.AlbumBean
import com.syralix.controller.materialtransfer.databinding.ItemAlbumBinding
import com.syralix.controller.materialtransfer.event.MaterialTransferEvent
import com.syralix.controller.materialtransfer.viewmodel.MaterialPickerViewModel
import org.greenrobot.eventbus.EventBus

class AlbumHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<AlbumBean>(itemView, cleanAdapter), IHolderLayoutIdProvider {

    private var binding: ItemAlbumBinding? = null

    private var viewModel: MaterialPickerViewModel? = null

    override fun onHolderCreated(itemView: View) {
        binding = ItemAlbumBinding.bind(itemView)
        viewModel = getViewModel(MaterialPickerViewModel::class.java)
        // The selected-mark visibility set by updateItem also serves as the guard here, so tapping
        // the current album sends only the click event.
        itemView.setOnClickListener {
            EventBus.getDefault().post(MaterialTransferEvent.AlbumListOnClick)
            binding?.ivAlbumSelected?.let {
                if (it.isVisible) return@setOnClickListener
            }

            getData()?.let {
                val id = it.id
                EventBus.getDefault().post(MaterialTransferEvent.AlbumListOnChange(id))
            }
        }
    }

    override fun updateItem(data: AlbumBean, position: Int) {
        // The cover is the first material's uri; an album with no materials skips the load.
        binding?.ivAlbumCover?.let {
            when {
                data.materialList.isNotEmpty() -> {
                    Glide.with(itemView).load(Uri.parse(data.materialList.first().uri))
                        .into(it)
                }
            }
        }

        binding?.tvAlbumName?.text = data.name
        binding?.tvAlbumSize?.text = context.getString(R.string.album_size, data.materialList.size)
        binding?.ivAlbumSelected?.let {
            // The row counts as selected when its id equals the id of the view model's
            // selectedAlbum value.
            val isSelected = viewModel?.selectedAlbum?.value?.id == data.id
            it.visibility = isSelected.getVisibilityByBoolean()
        }
    }

    override fun holderLayoutId(): Int = R.layout.item_album
}

/*
 * Binds a title row that can also show a progress spinner. updateItem sets the title text. Only
 * when the item's loading flag is non-null does it create a single ProgressDrawable on first need,
 * attach it to the spinner view, and start or stop it while showing or hiding that view.
 * onHolderCreated must set the binding before updateItem runs; otherwise the null-safe calls skip
 * every view update without any error.
 */
package com.syralix.devices.list

import android.view.View
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.devices.R
import com.syralix.devices.databinding.ItemDeviceTitleBinding
import com.scwang.smart.drawable.ProgressDrawable

class ItemTitleLoadingHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<ItemTitleInfo>(itemView, cleanAdapter), IHolderLayoutIdProvider {

    private var binding: ItemDeviceTitleBinding? = null

    private var progressDrawable: ProgressDrawable? = null
    private var itemTitleInfo: ItemTitleInfo? = null

    override fun holderLayoutId(): Int {
        return R.layout.item_device_title
    }

    override fun onHolderCreated(itemView: View) {
        binding = ItemDeviceTitleBinding.bind(itemView)
    }

    override fun updateItem(data: ItemTitleInfo, position: Int) {
        itemTitleInfo = data

        binding?.itemTitle?.setText(data.title)

        // A null loading flag leaves the spinner's visibility and animation as the previous bind
        // of this recycled holder left them.
        if (data.loading != null) {
            if (progressDrawable == null)progressDrawable = ProgressDrawable()
            binding?.itemPb?.setImageDrawable(progressDrawable)
            if (data.loading == true){
                showLoading()
            }else{
                hideLoading()
            }
        }

    }

    private fun hideLoading(){
        progressDrawable?.stop()
        binding?.itemPb?.visibility = View.GONE
    }

    private fun showLoading(){
        progressDrawable?.start()
        binding?.itemPb?.visibility = View.VISIBLE
    }
}

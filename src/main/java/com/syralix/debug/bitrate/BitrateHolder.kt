/*
 * Row for one BitrateInfo that reuses the HTTP debug item layout. It shows a radio icon for
 * isChecked, the bitrate text and a fixed label. A tap publishes the row's item to HttpViewModel's
 * bitrateInfoLiveData.
 */
package com.syralix.debug.bitrate

import android.view.View

import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.debug.R
import com.syralix.debug.databinding.DebugItemHttpBinding
import com.syralix.debug.http.HttpViewModel

class BitrateHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<BitrateInfo>(itemView, cleanAdapter), IHolderLayoutIdProvider {
    private var viewModel: HttpViewModel? = null
    private var binding: DebugItemHttpBinding? = null

    override fun holderLayoutId(): Int {
        return R.layout.debug_item_http
    }

    override fun onHolderCreated(itemView: View) {
        binding = DebugItemHttpBinding.bind(itemView)
        viewModel = getViewModel(HttpViewModel::class.java)
        // The lambda reads data at tap time rather than capturing it here.
        itemView.setOnClickListener {
            viewModel?.bitrateInfoLiveData?.value = data
        }
    }

    override fun updateItem(data: BitrateInfo, position: Int) {
        // Every field is rewritten on each bind, since a reused view may still show a previous
        // row's values.
        binding?.checked?.setImageResource(if (data.isChecked) R.drawable.debug_radio_checked else R.drawable.debug_radio_unchecked)
        binding?.url?.setText(data.bitrate)
        binding?.title?.text = "码率(Mb/s)"
    }
}

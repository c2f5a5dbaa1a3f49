/*
 * Binds one UrlInfo row: a radio icon for isChecked, the URL, and a title chosen by environment
 * type. Clicks on the row are reported to urlInfoLiveData.
 */
package com.syralix.debug.http

import android.view.View
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.debug.R
import com.syralix.debug.databinding.DebugItemHttpBinding
import com.syralix.http.url.UrlInfo
import com.syralix.http.url.UrlManager

class HttpHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<UrlInfo>(itemView, cleanAdapter), IHolderLayoutIdProvider {

    private var binding: DebugItemHttpBinding? = null
    private var viewModel: HttpViewModel? = null

    override fun onHolderCreated(itemView: View) {
        binding = DebugItemHttpBinding.bind(itemView)
        viewModel = getViewModel(HttpViewModel::class.java)

        itemView.setOnClickListener {
            // This only sets the LiveData; checking and unchecking rows happens wherever
            // urlInfoLiveData is observed.
            viewModel?.urlInfoLiveData?.value = data
        }
    }

    override fun updateItem(data: UrlInfo, position: Int) {
        // The icon is set on every bind, so a reused view never keeps the previous row's state.
        binding?.checked?.setImageResource(if (data.isChecked) R.drawable.debug_radio_checked else R.drawable.debug_radio_unchecked)
        binding?.url?.setText(data.url ?: "")
        // Pre and PreOversea share one title, and any type not listed falls to the else branch.
        binding?.title?.text = when (data.type) {
            UrlManager.UrlType.Debug -> "测试环境"
            UrlManager.UrlType.Custom -> "自定义    "
            UrlManager.UrlType.Pre, UrlManager.UrlType.PreOversea -> "预发布    "
            else -> "正式环境"
        }
    }

    override fun holderLayoutId() = R.layout.debug_item_http
}

/*
 * Holder for one banner-data row in a CleanAdapter list; the row shows its items in a nested list.
 * The inner adapter is created once per holder, attached when the holder is created and refilled
 * on each update.
 */
package com.syralix.devices.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.devices.R
import com.syralix.http.devbanner.DevBannerResponse

/**
 * The banner row at the top of the device list: the banner items in a horizontal list.
 */
class DeviceBannerHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<DevBannerResponse.Data>(itemView, cleanAdapter), IHolderLayoutIdProvider {

    private val bannerAdapter = DeviceBannerAdapter()

    override fun onHolderCreated(itemView: View) {
        itemView.findViewById<RecyclerView>(R.id.header_banner_list)?.adapter = bannerAdapter
    }

    override fun updateItem(data: DevBannerResponse.Data, position: Int) {
        // A null item list is passed on as an empty list rather than skipped.
        bannerAdapter.updateData(data.items ?: emptyList())
    }

    override fun holderLayoutId(): Int {
        return R.layout.header_device_banner
    }
}

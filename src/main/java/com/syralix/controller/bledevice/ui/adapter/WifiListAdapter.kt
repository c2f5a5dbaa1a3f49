/*
 * Shows Wi-Fi networks in a list. Each row shows the network's SSID and shows a lock icon only for
 * encrypted networks. Tapping a row passes that network to onItemClick.
 */
package com.syralix.controller.bledevice.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.controller.bledevice.databinding.ItemWifiListBinding
import com.syralix.hdp.data.entity.DeviceDataEntity

class WifiListAdapter : BaseListAdapter<DeviceDataEntity.Network.WifiInfo>() {
    /**
     * Taps do nothing while this is null. It is read at tap time, so it can be set after the rows
     * are bound.
     */
    var onItemClick:((DeviceDataEntity.Network.WifiInfo)->Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<out ViewBinding, DeviceDataEntity.Network.WifiInfo> {
        return object : ViewHolder<ItemWifiListBinding, DeviceDataEntity.Network.WifiInfo>(
            ItemWifiListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {

            override fun bind(position: Int, item: DeviceDataEntity.Network.WifiInfo) {
                item ?: return
                binding.tvWifiName.text = item.ssid
                binding.ivWifiEncrypt.visibility = if (item.isEncrypt) View.VISIBLE else View.GONE
                // The listener is set again on every bind, so a reused row reports the network it
                // now shows.
                binding.root.setOnClickListener {
                    onItemClick?.invoke(item)
                }
            }
        }
    }

}

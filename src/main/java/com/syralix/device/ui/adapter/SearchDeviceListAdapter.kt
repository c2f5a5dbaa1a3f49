/*
 * Shows HollyDevice search results as rows with a logo, the device name and its serial number, and
 * hands a tapped device to onSearchDeviceItemClickCallback. bind fills each reused row, and each
 * click listener reads the callback only when tapped, so it may be set after binding.
 */
package com.syralix.device.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.device.DeviceManager
import com.syralix.device.R
import com.syralix.device.databinding.ItemSearchDeviceBinding
import com.syralix.hdp.device.HollyDevice

class SearchDeviceListAdapter :
    BaseListAdapter<HollyDevice>() {
    var onSearchDeviceItemClickCallback: ((device: HollyDevice) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<out ViewBinding, HollyDevice> {
        return object : ViewHolder<ItemSearchDeviceBinding, HollyDevice>(
            ItemSearchDeviceBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {
            override fun bind(position: Int, item: HollyDevice) {
                // The online flag is fixed at true, so every result gets the online logo; a null
                // id clears the image.
                binding.ivDeviceLogo.setImageDrawable(
                    DeviceManager.getDeviceLogo(
                        item,
                        true
                    )?.let { ContextCompat.getDrawable(parent.context, it) })

                binding.tvDeviceName.text = item.deviceName
                // The device_sn string resource is used as a format with deviceSN as its argument.
                binding.tvDeviceSn.text =
                    parent.context.resources.getString(R.string.device_sn, item.deviceSN)

                binding.root.setOnClickListener {
                    onSearchDeviceItemClickCallback?.invoke(item)
                }
            }
        }
    }
}

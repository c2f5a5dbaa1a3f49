/*
 * Shows DeviceFeature values as rows with an image, a title and a description, each read from the
 * item's resource ids, and reports a tapped row through onItemClick. onCreateViewHolder inflates
 * one row binding per holder, and bind fills that binding again each time the holder is reused for
 * a position.
 */
package com.syralix.device.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.device.data.enums.DeviceFeature
import com.syralix.device.databinding.ItemDeviceFeatureBinding

class DeviceFeatureListAdapter :
    BaseListAdapter<DeviceFeature>() {

    var onItemClick: ((DeviceFeature) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<out ViewBinding, DeviceFeature> {
        return object : ViewHolder<ItemDeviceFeatureBinding, DeviceFeature>(
            ItemDeviceFeatureBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {
            override fun bind(position: Int, item: DeviceFeature) {
                binding.ivFeature.setImageResource(item.img)
                // Set to true on every bind, whatever the item.
                binding.root.isSelected = true
                binding.tvTitle.text = parent.context.resources.getString(item.title)
                binding.tvDesc.text = parent.context.resources.getString(item.desc)
                binding.root.setOnClickListener {
                    onItemClick?.invoke(item)
                }
            }
        }
    }

}

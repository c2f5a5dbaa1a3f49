/*
 * Shows each CameraOption as a row with its image and text resources and reports a tap through
 * onItemClick with that row's option. Rows keep no selection state, and the listener is read only
 * when a tap happens, so it can be set or replaced after the rows are bound.
 */
package com.syralix.controller.bledevice.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.controller.bledevice.data.enums.CameraOption
import com.syralix.controller.bledevice.databinding.ItemCameraOptionBinding

class CameraOptionAdapter : BaseListAdapter<CameraOption>() {

    var onItemClick: ((option: CameraOption) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<out ViewBinding, CameraOption> {
        val binding = ItemCameraOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return object : ViewHolder<ItemCameraOptionBinding, CameraOption>(binding) {
            override fun bind(position: Int, item: CameraOption) {
                getBinding().apply {
                    ivOption.setImageResource(item.img)
                    tvOption.text = parent.context.resources.getText(item.text)
                    // The listener is set again on every bind, so a recycled row always reports
                    // the option it shows now.
                    root.setOnClickListener {
                        onItemClick?.invoke(item)
                    }
                }
            }
        }
    }

}

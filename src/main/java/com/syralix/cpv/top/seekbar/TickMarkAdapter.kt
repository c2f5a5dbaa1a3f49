/*
 * Shows each string as a tick-mark label. The list is supplied through BaseListAdapter, and each
 * holder puts its item into tickMarkTv.
 */
package com.syralix.cpv.top.seekbar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syralix.common.base.BaseListAdapter
import com.syralix.cpv.databinding.CpvItemTickMarkBinding

class TickMarkAdapter : BaseListAdapter<String>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*, String> {
        val binding = CpvItemTickMarkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return object : ViewHolder<CpvItemTickMarkBinding, String>(binding) {
            override fun bind(position: Int, item: String) {
                binding.tickMarkTv.text = item
            }
        }
    }
}

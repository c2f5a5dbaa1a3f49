/*
 * Lists split-time choices in minutes and keeps the chosen value in time, which starts at 30. A
 * tap stores the row's value, calls onItemClick, and then refreshes so that every row recomputes
 * its selection. An item of zero or less is the custom entry.
 */
package com.syralix.controller.bledevice.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.databinding.ItemFrameRecordSplitTimeBinding
import com.syralix.controller.bledevice.manager.FrameRecordManager

class FrameRecordSplitTimeAdapter : BaseListAdapter<Int>() {
    var onItemClick: ((time: Int) -> Unit)? = null

    private val operator: FrameRecordManager = FrameRecordManager

    var time: Int = 30

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<out ViewBinding, Int> {
        val binding = ItemFrameRecordSplitTimeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return object : ViewHolder<ItemFrameRecordSplitTimeBinding, Int>(binding) {
            override fun bind(position: Int, item: Int) {
                // Positive items show as minutes, e.g. 30 shows "30min", and any other item shows
                // the custom label.
                binding.tvTime.text = if (item > 0) "${item}min" else parent.context.getString(R.string.frame_record_split_custom)

                binding.root.isSelected = if (item > 0) {
                    item == time
                } else {
                    // The custom row is also selected when time is not one of the listed values;
                    // with items 10, 30 and 0, a time of 45 selects the 0 row.
                    item == time || !sourceData.contains(time)
                }
                binding.root.setOnClickListener {
                    time = item
                    onItemClick?.invoke(item)
                    // The refresh runs after the callback, so every row, including the one
                    // selected before, rebinds against the new time.
                    refresh()
                }
            }

        }
    }

}

/*
 * Renders HollyDevice rows whose logo and text colors depend on the device's online flag, with the
 * serial number, a last-used time and a connection marker, and reports taps with the device's
 * online and connection state. onCreateViewHolder inflates a row and its bind fills it, resolving
 * the logo through DeviceManager and formatting the time with formatTimestamp. Each click listener
 * reads onDeviceListItemClick at tap time, so the callback can be assigned after rows are bound.
 */
package com.syralix.device.ui.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.TimeUtils
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.device.DeviceManager
import com.syralix.device.R
import com.syralix.device.databinding.ItemMyDeviceBinding
import com.syralix.hdp.device.HollyDevice

class MyDeviceListAdapter : BaseListAdapter<HollyDevice>() {

    /**
     * Gets the tapped device plus its online and isConnect values as separate arguments; while
     * null, taps do nothing.
     */
    var onDeviceListItemClick: ((device: HollyDevice, isDeviceOnline: Boolean, isConnected: Boolean) -> Unit)? =
        null

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<out ViewBinding, HollyDevice> {
        return object : ViewHolder<ItemMyDeviceBinding, HollyDevice>(
            ItemMyDeviceBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {
            @SuppressLint("NotifyDataSetChanged")
            override fun bind(position: Int, item: HollyDevice) {
                // DeviceManager picks the logo by online state; if it returns null, no drawable is
                // loaded and the image is cleared.
                binding.ivDeviceLogo.setImageDrawable(
                    DeviceManager.getDeviceLogo(
                        item,
                        item.online
                    )?.let { ContextCompat.getDrawable(parent.context, it) })
                // The name and the secondary texts use colors chosen by the same online test, so
                // they always switch together.
                val nameTextColor = ContextCompat.getColor(
                    parent.context,
                    if (item.online) R.color.color_item_my_device_main_text_online else R.color.color_item_my_device_main_text_offline
                )
                val descTextColor = ContextCompat.getColor(
                    parent.context,
                    if (item.online) R.color.color_item_my_device_sub_text_online else R.color.color_item_my_device_sub_text_offline
                )
                binding.tvDeviceName.apply {
                    text = item.deviceName
                    setTextColor(nameTextColor)
                }
                binding.tvDeviceSn.apply {
                    text = parent.context.resources.getString(R.string.device_sn, item.deviceSN)
                    setTextColor(descTextColor)
                }

                binding.tvDeviceLastUsedTime.apply {
                    text = parent.context.resources.getString(
                        R.string.device_last_used_time,
                        formatTimestamp(item.lastUsedTime)
                    )
                    setTextColor(descTextColor)
                }
                // Marker visibility is set from isConnect on every bind, so a recycled row does
                // not keep the previous device's marker.
                binding.ivDeviceIsConnected.setVisibleOrGone(item.isConnect)
                binding.root.setOnClickListener {
                    onDeviceListItemClick?.invoke(item, item.online, item.isConnect)
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatTimestamp(timestamp: Long): String {
        Log.d(getTAG(), "formatTimestamp: $timestamp")
        // The pattern drops the year and seconds, and DateFormat.format treats the Long as epoch
        // milliseconds, so a use at 14:05 on 3 March shows as 03-03 14:05.
        val simpleDateFormat = TimeUtils.getSafeDateFormat("MM-dd HH:mm")
        return simpleDateFormat.format(timestamp)
    }


    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

}

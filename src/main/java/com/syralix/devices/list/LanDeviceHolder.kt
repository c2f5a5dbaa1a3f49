/*
 * Binds one LAN device row. updateItem writes the device name, a LAN icon, an icon chosen by
 * device type, an optional serial-number subtitle and, for the user's own devices, a connected or
 * saved label. The connection state comes from the DeviceViewModel, which is fetched through
 * getViewModel on first use and then kept for this holder. Taps are not handled here; they are
 * posted on the default EventBus as a click message carrying the bound item.
 */
package com.syralix.devices.list

import android.view.View
import androidx.databinding.DataBindingUtil
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.devices.DeviceViewModel
import com.syralix.devices.R
import com.syralix.devices.databinding.LayoutDeviceItemBinding
import com.syralix.devices.event.MessageEvent
import com.syralix.devices.utils.getMomaDeviceName
import com.syralix.protocol.device.DeviceType
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class LanDeviceHolder @Inject constructor(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<ItemLanDevice>(itemView, cleanAdapter), IHolderLayoutIdProvider {

    private var binding: LayoutDeviceItemBinding? = null

    private val viewModel: DeviceViewModel? by lazy { getViewModel(
        DeviceViewModel::class.java ) }

    override fun holderLayoutId(): Int {
        return R.layout.layout_device_item
    }

    override fun onHolderCreated(itemView: View) {
        binding = DataBindingUtil.bind(itemView)
    }

    override fun updateItem(data: ItemLanDevice, position: Int) {
        val device = data.momaDevice

        binding?.deviceTitle?.text = getMomaDeviceName(
            itemView.context, device
        )
        binding?.connectTypeIv?.setImageResource(R.drawable.lan_icon_gray)

        // A device type with no mapped icon clears the image, so a recycled row never keeps the
        // previous device's picture.
        device.deviceType.also {
            val deviceIcon: Int? = when(it){
                DeviceType.C4701-> R.drawable.camera_4701
                DeviceType.C4703_INLAND, DeviceType.C4703_OVERSEA-> R.mipmap.camera_4703
                DeviceType.C4901_INLAND->R.mipmap.camera_4901
                else->null
            }
            if (deviceIcon!= null) {
                binding?.deviceIcon?.setImageResource(deviceIcon)
            }else{
                binding?.deviceIcon?.setImageDrawable(null)
            }
        }

        // An empty serial hides the subtitle. Otherwise the serial fills the format placeholder of
        // the item_sn_desc string.
        if (device.deviceInfo.deviceSn.isEmpty()){
            binding?.deviceSubTitle?.visibility = View.GONE
        }else{
            binding?.deviceSubTitle?.text =
                String.format(context.getString(R.string.item_sn_desc), device.deviceInfo.deviceSn)
            binding?.deviceSubTitle?.visibility = View.VISIBLE
        }
        // The listener is set again on each bind, so it captures the current item rather than the
        // one the holder first showed.
        binding?.root?.setOnClickListener {
            // a device item was clicked
            EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_KEY_CLICK_MORE_DEVICE_ITEM).apply { any = data })
        }

        if (data.isMyDevice){
            // A device counts as connected only when its info is a LanDeviceInfo and the view
            // model reports it connected. A null view model gives the saved label.
            val isConnected = device.deviceInfo is LanDeviceInfo && viewModel?.isDeviceConnected(device.deviceInfo) == true
            if (isConnected){
                binding?.deviceConnect?.setText(R.string.ble_more_desc_connected)
                binding?.deviceConnect?.visibility = View.VISIBLE
            }else{
                binding?.deviceConnect?.setText(R.string.ble_more_desc_saved)
                binding?.deviceConnect?.visibility = View.VISIBLE
            }
        }else{
            binding?.deviceConnect?.visibility = View.GONE
        }
    }
}

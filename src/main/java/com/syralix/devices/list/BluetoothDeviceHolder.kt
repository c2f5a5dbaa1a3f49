/*
 * Binds one ItemBleSnDevice to a device-list row, showing its name, an icon chosen by device type,
 * a serial-number subtitle and a connection label. The view binding is created once in
 * onHolderCreated and reused by every updateItem call. If binding is null, updateItem changes no
 * views. Tapping the row posts the bound item on the EventBus under
 * EVENT_KEY_CLICK_MORE_DEVICE_ITEM. holderLayoutId tells the adapter which layout to inflate for
 * this holder.
 */
package com.syralix.devices.list

import android.view.View
import androidx.databinding.DataBindingUtil
import com.syralix.ble.BleClientManager
import com.syralix.ble.model.BleSnDevice
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.devices.R
import com.syralix.devices.databinding.LayoutDeviceItemBinding
import com.syralix.devices.event.MessageEvent
import com.syralix.devices.utils.getMomaDeviceName
import com.syralix.protocol.device.DeviceType
import org.greenrobot.eventbus.EventBus

class BluetoothDeviceHolder(itemView: View, cleanAdapter: CleanAdapter) :
    BaseCleanHolder<ItemBleSnDevice>(itemView, cleanAdapter),
    IHolderLayoutIdProvider {

    private var binding: LayoutDeviceItemBinding? = null

    override fun onHolderCreated(itemView: View) {
        binding = DataBindingUtil.bind(itemView)
    }

    override fun updateItem(data: ItemBleSnDevice, position: Int) {
        val model = data.momaDevice.deviceInfo
        binding?.run {
            deviceTitle.text = getMomaDeviceName(itemView.context, data.momaDevice)
            connectTypeIv.setImageResource(R.drawable.bluetooth_icon_gray)
            data.momaDevice.deviceType.let {
                when(it){
                    DeviceType.C4702 -> {
                        deviceIcon.setImageResource(R.drawable.camera_4702)
                    }
                    else -> {
                        // The icon is cleared explicitly so that a recycled row that last showed a
                        // C4702 does not keep that camera icon.
                        deviceIcon.setImageDrawable(null)
                    }
                }
            }
            // An empty serial hides the subtitle with GONE, so the row takes no space for it.
            if (model.deviceSn.isNotEmpty()) {
                deviceSubTitle.text =
                    String.format(context.getString(R.string.item_sn_desc), model.deviceSn)
                deviceSubTitle.visibility = View.VISIBLE
            } else {
                deviceSubTitle.visibility = View.GONE
            }
            // The listener is set again on each bind so that it captures the current data rather
            // than the item this row showed before.
            root.setOnClickListener {
                EventBus.getDefault()
                    .post(
                        MessageEvent(MessageEvent.EVENT_KEY_CLICK_MORE_DEVICE_ITEM).also { it.any = data }
                    )
            }

        }
        // Only the user's own devices get a label, either connected or saved. All other rows hide
        // it.
        if (data.isMyDevice) {
            // The live connection is checked only when deviceInfo is a BleSnDevice. Any other
            // model type falls through to the saved label.
            if (model is BleSnDevice && BleClientManager.isConnect(model.bleDevice)) {
                binding?.run {
                    deviceConnect.setText(R.string.ble_more_desc_connected)
                    deviceConnect.visibility = View.VISIBLE
                }

            } else {
                binding?.run {
                    deviceConnect.setText(R.string.ble_more_desc_saved)
                    deviceConnect.visibility = View.VISIBLE
                }
            }
        } else {
            binding?.deviceConnect?.visibility = View.GONE
        }
    }

    override fun holderLayoutId(): Int {
        return R.layout.layout_device_item
    }


}

/*
 * Renders each DeviceInfo row of a device details list. A row shows a title, a value, an optional
 * new-version marker, an optional trailing icon and a background that depends on its position;
 * identity rows can also be copied with a long press. Values come either from the hollyDevice
 * field or from dataHandler, which the class reaches through IHollyDevOpt; for name and serial the
 * choice depends on whether hollyDevice reports a connection. A tap opens the rename dialog,
 * navigates with ARouter or starts a coroutine in the context's lifecycle scope, and every tap
 * then reports the item through onItemClick. hollyDevice should be assigned before rows are bound,
 * because binding reads it.
 */
package com.syralix.device.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClipboardUtils
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.extension.getBaseActivity
import com.syralix.common.extension.getLifecycleScope
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.device.R
import com.syralix.device.data.enums.DeviceInfo
import com.syralix.device.data.enums.DeviceInfo.DEVICE_BLE_ADDRESS
import com.syralix.device.data.enums.DeviceInfo.DEVICE_BOOT_TIME
import com.syralix.device.data.enums.DeviceInfo.DEVICE_IP_ADDRESS
import com.syralix.device.data.enums.DeviceInfo.DEVICE_IQ_VERSION
import com.syralix.device.data.enums.DeviceInfo.DEVICE_MAC_ADDRESS
import com.syralix.device.data.enums.DeviceInfo.DEVICE_MEMORY
import com.syralix.device.data.enums.DeviceInfo.DEVICE_MODEL
import com.syralix.device.data.enums.DeviceInfo.DEVICE_NAME
import com.syralix.device.data.enums.DeviceInfo.DEVICE_NET_CONFIG
import com.syralix.device.data.enums.DeviceInfo.DEVICE_RESET
import com.syralix.device.data.enums.DeviceInfo.DEVICE_SN
import com.syralix.device.data.enums.DeviceInfo.DEVICE_STATE
import com.syralix.device.data.enums.DeviceInfo.DEVICE_SYSTEM_VERSION
import com.syralix.device.data.enums.DeviceInfo.DEVICE_UPGRADE
import com.syralix.device.databinding.ItemDeviceInfoBinding
import com.syralix.device.ui.dialog.DeviceRenameDialog
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.core.IHollyDevOpt

import kotlinx.coroutines.launch

/**
 * Implements IHollyDevOpt so that the bind code can call dataHandler, compatManager and the
 * upgrade and fetch methods without a receiver.
 */
class DeviceInfoListAdapter : BaseListAdapter<DeviceInfo>(), IHollyDevOpt {

    /**
     * Drives the name, model and serial cells and the rename icon. While it is null those cells
     * show "-" and the rename icon stays hidden, since a null connection state never equals true.
     */
    var hollyDevice: HollyDevice? = null

    // Item 点击事件
    var onItemClick: ((DeviceInfo) -> Unit)? = null

    /**
     * Every row uses the same ItemDeviceInfoBinding layout whatever viewType is. The returned
     * holder closes over parent so that bind can reach its context for strings, drawables and the
     * activity.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<out ViewBinding, DeviceInfo> {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ItemDeviceInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return object : ViewHolder<ItemDeviceInfoBinding, DeviceInfo>(binding) {
            override fun bind(position: Int, item: DeviceInfo) {
                item.let {
                    // title is a string resource id, resolved against the parent's resources.
                    binding.tvTitle.text = parent.context.resources.getString(it.title)

                    // Any null result from the when below is shown as "-", while rows the when
                    // does not list, such as DEVICE_UPGRADE or DEVICE_RESET, show an empty string.
                    // Example: DEVICE_MEMORY with dataHandler.deviceMemory null displays "-".
                    binding.tvValue.text =
                        when (it) {
                            DEVICE_NAME -> {
                                // When connected, the name is read from dataHandler; otherwise the
                                // name stored on hollyDevice is used. A null hollyDevice counts as
                                // not connected.
                                if (hollyDevice?.isConnect == true) {
                                    dataHandler.deviceName?.name
                                } else {
                                    hollyDevice?.deviceName
                                }
                            }
                            DEVICE_MODEL -> {
                                // Taken only from hollyDevice, so it does not depend on the
                                // connection state.
                                hollyDevice?.deviceType?.productModel?.value
                            }
                            DEVICE_SN -> {
                                if (hollyDevice?.isConnect == true) {
                                    dataHandler.deviceSN?.sn
                                } else {
                                    hollyDevice?.deviceSN
                                }
                            }
                            DEVICE_MEMORY -> dataHandler.deviceMemory?.size
                            DEVICE_IP_ADDRESS -> dataHandler.deviceIP?.address
                            DEVICE_MAC_ADDRESS -> dataHandler.deviceMAC?.address
                            DEVICE_BLE_ADDRESS -> dataHandler.deviceBle?.address
                            DEVICE_BOOT_TIME -> dataHandler.deviceBootTime?.time
                            DEVICE_SYSTEM_VERSION -> dataHandler.deviceSystemVersion?.versionName
                            DEVICE_IQ_VERSION -> dataHandler.deviceIqVersion?.versionName
                            else -> ""
                        } ?: "-"

                    // 控制红点显示
                    binding.ivRedDot.run {
                        // Only these three rows can show a marker. The two version rows use the
                        // new-version image, while the upgrade entry uses the shared red dot
                        // drawable. Each of them hides the view when its check returns false.
                        when (it) {
                            DEVICE_SYSTEM_VERSION -> {
                                if (isDeviceHasSystemUpgrade()) {
                                    setImageResource(R.drawable.ic_new_version_tip)
                                    setVisible()
                                } else {
                                    setGone()
                                }
                            }
                            DEVICE_IQ_VERSION -> {
                                if (isDeviceHasIqUpgrade()) {
                                    setImageResource(R.drawable.ic_new_version_tip)
                                    setVisible()
                                } else {
                                    setGone()
                                }
                            }
                            DEVICE_UPGRADE -> {
                                if (isDeviceHasUpgrade()) {
                                    setImageResource(com.syralix.hui.app.R.drawable.hui_red_dot)
                                    setVisible()
                                } else {
                                    setGone()
                                }
                            }
                            else -> {}
                        }
                    }

                    // 右侧图标
                    binding.ivRightIcon.run {
                        // The when yields a drawable id or null. A non-null id sets that image and
                        // shows the view, and null clears the image and hides it.
                        when (it) {
                            DEVICE_NAME -> {
                                // The rename icon needs both a connection and a rename support
                                // value of exactly true; a null support value hides it.
                                if (hollyDevice?.isConnect == true &&
                                    compatManager.isSupportRenameDevice() == true
                                ) {
                                    R.drawable.ic_rename_device
                                } else {
                                    null
                                }
                            }
                            // Rows that lead to another screen always get the common goto arrow.
                            DEVICE_NET_CONFIG,
                            DEVICE_STATE,
                            DEVICE_RESET,
                            DEVICE_UPGRADE,
                            DEVICE_SYSTEM_VERSION,
                            DEVICE_IQ_VERSION -> {
                                com.syralix.common.R.drawable.ic_common_goto
                            }
                            else -> null
                        }?.let { id ->
                            setImageDrawable(parent.context.getDrawable(id))
                            visibility = View.VISIBLE
                        } ?: run {
                            setImageDrawable(null)
                            visibility = View.GONE
                        }
                    }

                    // 背景
                    binding.root.background = parent.context.getDrawable(
                        if (itemCount == 1) {
                            R.drawable.bg_device_info
                        } else if (position == 0) {
                            R.drawable.bg_device_info_top
                        } else if (position == itemCount - 1) {
                            R.drawable.bg_device_info_bottom
                        } else {
                            R.drawable.bg_device_info_inside
                        }
                    )

                    // 点击事件
                    binding.root.setOnClickListener { _ ->
                        parent.context.apply {
                            when (it) {
                                DEVICE_NAME -> {
                                    // The dialog opens only when rename is supported and the
                                    // context resolves to a base activity. It receives the name of
                                    // DeviceStrategyManager.currentDevice, not the name of
                                    // hollyDevice.
                                    if (compatManager.isSupportRenameDevice() == true) {
                                        this.getBaseActivity()?.let { activity ->
                                            activity.supportFragmentManager?.let { fragmentManager ->
                                                DeviceRenameDialog().show(
                                                    fragmentManager,
                                                    DeviceStrategyManager.currentDevice?.deviceName
                                                )
                                            }
                                        }
                                    }
                                }
                                // Upgrade, network configuration and reset each navigate to their
                                // own route with no extra arguments.
                                DEVICE_UPGRADE -> {
                                    ARouter.getInstance()
                                        .build("/Device/DeviceVersionActivity")
                                        .navigation()
                                }

                                DEVICE_NET_CONFIG -> {
                                    ARouter.getInstance()
                                        .build("/BleDeviceController/NetConfigActivity")
                                        .navigation()
                                }
                                DEVICE_STATE -> {
                                    // Both fetches run inside one coroutine, and only if the
                                    // context provides a lifecycle scope. launch returns at once,
                                    // so navigation to the status screen starts without waiting
                                    // for either result.
                                    this.getLifecycleScope()?.launch {
                                        // 获取运行时间
                                        getDeviceBootTime()
                                        getDeviceIP()
                                    }
                                    ARouter.getInstance()
                                        .build("/Device/DeviceStatusActivity")
                                        .navigation()
                                }
                                DEVICE_RESET -> {
                                    ARouter.getInstance()
                                        .build("/Device/DeviceResetActivity")
                                        .navigation()
                                }
                                else -> {

                                }
                            }
                        }
                        // Runs after any built-in action, and also for rows that have none, so the
                        // owner sees every tap.
                        onItemClick?.invoke(it)
                    }

                    // Only rows holding identifying values get a long-press listener.
                    when (it) {
                        DEVICE_NAME,
                        DEVICE_MODEL,
                        DEVICE_SN,
                        DEVICE_IP_ADDRESS,
                        DEVICE_MAC_ADDRESS,
                        DEVICE_BLE_ADDRESS -> {
                            // The copy uses the displayed text, so a missing value copies "-".
                            // Returning true consumes the long press.
                            binding.root.setOnLongClickListener {
                                ClipboardUtils.copyText(binding.tvValue.text)
                                true
                            }
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }
}

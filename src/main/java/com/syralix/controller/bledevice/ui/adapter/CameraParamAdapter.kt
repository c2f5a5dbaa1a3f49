/*
 * Shows camera parameters as rows with a name, a display value and an auto icon, and tracks one
 * expanded row in currentPosition. The value text comes from the parameter's kind: a number for
 * RegularList, a string entry for IrregularList, and a state's string resource for StateList. Each
 * kind reads its default when isAuto is set and its current value otherwise. A tap first passes
 * support and enable checks and then toggles the selection. A device-specific step runs last and
 * can overwrite what the row already shows.
 */
package com.syralix.controller.bledevice.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.utils.ToastUtils
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.databinding.ItemCameraParamBinding
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.data.db.DeviceDataHandler
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.DeviceType

class CameraParamAdapter : BaseListAdapter<DeviceDataEntity.CameraParam>() {

    /**
     * Null means no row is selected, and only this adapter can change it, through taps and reset.
     */
    var currentPosition: Int? = null
        private set
    /**
     * switchOn is true when the tap selected this row and false when it cleared the selection on
     * the same row.
     */
    var onItemClick: ((data: DeviceDataEntity.CameraParam, position: Int, switchOn: Boolean) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<out ViewBinding, DeviceDataEntity.CameraParam> {
        val binding = ItemCameraParamBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return object : ViewHolder<ItemCameraParamBinding, DeviceDataEntity.CameraParam>(binding) {
            override fun bind(position: Int, item: DeviceDataEntity.CameraParam) {
                val text = parent.context.getString(item.displayNameResId)
                // Any kind not handled here, or any index that finds no entry, shows an empty
                // string.
                val value = when (item) {
                    is DeviceDataEntity.CameraParam.RegularList -> {
                        val curValue = if (item.isAuto) item.defValue else item.curValue
                        getDisplayValue(curValue)
                    }

                    is DeviceDataEntity.CameraParam.IrregularList -> {
                        val index = if (item.isAuto) item.defIndex else item.curIndex
                        // A negative index is raised to 0, so a curIndex of -1 shows the first
                        // entry instead of nothing.
                        item.list.getOrNull(index.coerceAtLeast(0))
                    }

                    is DeviceDataEntity.CameraParam.StateList<*> -> {
                        val index = if (item.isAuto) item.defIndex else item.curIndex
                        val state = item.list.getOrNull(index.coerceAtLeast(0))
                        if (state == null) null else {
                            parent.context.getString(state.displayValueResId)
                        }
                    }

                    else -> ""
                } ?: ""

                binding.tvParamName.text = text
                binding.tvParamValue.text = value
                listOf(binding.tvParamName, binding.tvParamValue).forEach {
                    if (item.isEnable()) {
                        it.setTextColor(ContextCompat.getColorStateList(parent.context, R.color.color_camera_param_text))
                    } else {
                        it.setTextColor(ContextCompat.getColor(parent.context, R.color.color_camera_param_text_d))
                    }
                }
                binding.ivAuto.isVisible = item.isAuto
                // The row is highlighted only when the stored position equals this row's position.
                binding.root.isSelected = (currentPosition != null && currentPosition == position)
                binding.root.setOnClickListener {
                    // Support is checked before enable, so an unsupported parameter shows a toast,
                    // while a supported but disabled one ignores the tap without any message.
                    if (!item.isSupportEnable) {
                        ToastUtils.show(com.syralix.hdp.R.string.toast_device_feature_compat_tip)
                        return@setOnClickListener
                    }
                    if (!item.isEnable()) {
                        return@setOnClickListener
                    }
                    val switchOn = if (currentPosition == null || currentPosition != position) {
                        currentPosition = position
                        // Refresh rebinds every row, so the old row loses its highlight before the
                        // callback runs.
                        refresh()
                        true
                    } else {
                        currentPosition = null
                        false
                    }
                    onItemClick?.invoke(item, position, switchOn)
                }

                // This runs after every other UI step so that its overrides win.
                changeUiByDeviceStrategy(parent.context, binding, item)
            }

        }
    }

    /**
     * Pass false to clear the selection without rebinding rows, for example when the list is about
     * to be reloaded anyway.
     */
    fun reset(needNotify: Boolean = true) {
        Log.d(getTAG(), "reset: currentPosition = $currentPosition, needNotify = $needNotify")
        currentPosition = null

        if (needNotify) {
            refresh()
        }
    }

    private fun getDisplayValue(value: Double): String {
        // Whole numbers drop the decimal: 2.0 gives "2", and 2.5 gives "2.5".
        return if (value % 1.0 == 0.0) {
            // 整数返回整数
            value.toInt().toString()
        } else {
            // 小数保留原始小数位数，去除多余零
            value.toString().trimEnd('0').trimEnd('.')
        }
    }


    private fun changeUiByDeviceStrategy(context: Context, binding: ItemCameraParamBinding, data: DeviceDataEntity.CameraParam) {
        // With no current device the method returns at once and the row stays as bound.
        when (DeviceStrategyManager.currentDevice?.deviceType ?: return) {
            DeviceType.C4702 -> {
                if (data is DeviceDataEntity.CameraParam.IrregularList.ISO ||
                    data is DeviceDataEntity.CameraParam.IrregularList.Shutter
                ) {
                    Log.d(getTAG(), "changeUiByDeviceStrategy: $data")
                    val p = (data as DeviceDataEntity.CameraParam.IrregularList)
                    // With HDR on, ISO and Shutter on this device show the auto icon and their
                    // default-index value whatever their own isAuto flag says.
                    val isHdr = DeviceDataHandler.cameraParamHDR?.isOn == true
                    if (isHdr) {
                        binding.ivAuto.isVisible = true
                        binding.tvParamValue.text = p.list.getOrNull(p.defIndex.coerceAtLeast(0)) ?: ""
                    }
                }
            }

            else -> {}
        }

    }
}

/*
 * Shows a camera's ISO values on an arc wheel and sends the chosen index and auto state to the
 * device. initData fills the inherited value and wheel-info lists from the bound ISO list.
 * initView sets the auto icon and pointer from the auto state, loads the slide window into the
 * wheel and wires the listeners. Wheel moves reach setISO through onWheelChange and sendData, and
 * tapping the auto icon sends the toggled state with an index that depends on the device type.
 */
package com.syralix.controller.bledevice.view.param

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import com.syralix.common.extension.getLifecycleScope
import com.syralix.common.extension.indexOfOrNull
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.controller.bledevice.databinding.ViewCameraParamBaseWheelBinding
import com.syralix.controller.bledevice.databinding.ViewCameraParamIsoBinding
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.IArcWheelListener
import kotlinx.coroutines.launch

class ParamViewISO(context: Context) : BaseCameraParamView<String>(context) {

    override val ARC_WHEEL_DATA_SIZE_LIMIT: Int = 30
    override val ARC_WHEEL_SLIDE_WINDOW_SIZE: Int = 26
    override fun getBindData(): DeviceDataEntity.CameraParam.IrregularList.ISO? =
        dataHandler.cameraParamISO

    private val binding: ViewCameraParamBaseWheelBinding =
        ViewCameraParamIsoBinding.inflate(LayoutInflater.from(context), this, true).cameraParamView

    override fun initData() {
        super.initData()
        // Clearing all three lists first keeps repeated calls from appending duplicates; with no
        // bound data they stay empty.
        paramDataValueList.clear()
        arcWheelInfoList.clear()
        arcWheelWindowList.clear()
        getBindData()?.let { data ->
            initSlideWindowMode(data.list.size)
            data.list.forEachIndexed { index, showValue ->
                paramDataValueList.add(showValue)
                // The entry's value is its list position, not the ISO text, which goes to
                // showValue and extra.
                val info = ArcWheelInfo.builder().value(index).showValue(showValue)
                    .needShowValue(checkNeedShowValue(index))
                    .bigScale(checkIsBigScale(index))
                    .extra(showValue)
                    .build()
                arcWheelInfoList.add(info)
            }
        }
    }

    override fun initView() {
        super.initView()
        getBindData()?.let { data ->
            when (data.autoState) {
                // UNSUPPORTED hides the auto icon, OFF shows it unselected, and only ON hides the
                // wheel pointer.
                ParamDataEnum.AutoState.UNSUPPORTED -> {
                    binding.ivAuto.setGone()
                    binding.arcWheelView.hidePointer(false)
                }
                ParamDataEnum.AutoState.OFF -> {
                    binding.ivAuto.setVisible()
                    binding.ivAuto.isSelected = false
                    binding.arcWheelView.hidePointer(false)
                }
                ParamDataEnum.AutoState.ON -> {
                    binding.ivAuto.setVisible()
                    binding.ivAuto.isSelected = true
                    binding.arcWheelView.hidePointer(true)
                }
            }
            binding.ivReset.setGone()
            binding.arcWheelView.apply {
                // The window is set up before the window list and index are handed to the wheel
                // below.
                initSlideWindowData()
                setAngleValue(getMinAngle(), getMaxAngle())
                setDataList(arcWheelWindowList)
                setCurrentIndex(arcWheelWindowIndex)
                // Start events are ignored, while change and end events are forwarded to the outer
                // view.
                arcWheelListener = (object : IArcWheelListener {
                    override fun onWheelChangeStart(wheelInfo: ArcWheelInfo, index: Int) {
                    }

                    override fun onWheelChanged(wheelInfo: ArcWheelInfo, index: Int) {
                        onWheelChanging(wheelInfo, index)
                    }

                    override fun onWheelChangeEnd(wheelInfo: ArcWheelInfo, index: Int, change: Boolean) {
                        // The qualifier is needed because a bare call inside the listener object
                        // would call the listener's own onWheelChangeEnd.
                        this@ParamViewISO.onWheelChangeEnd(wheelInfo, index)
                    }
                })
            }

            /**
             * 自动逻辑设置
             * 1.自动时指针隐藏，拖动手动时指针显示
             * 2.不支持自动时不展示自动图标
             * 单击auto逻辑
             * 1.先更新icon+隐藏指针
             * 2.再更新数据
             */
            binding.ivAuto.setOnClickListener {
                // The icon and pointer update before the send, so a tap from OFF makes autoValue
                // true, hides the pointer and sends ON.
                val autoValue = !binding.ivAuto.isSelected
                binding.arcWheelView.hidePointer(autoValue)
                binding.ivAuto.isSelected = autoValue
                val autoState = if (autoValue) ParamDataEnum.AutoState.ON else ParamDataEnum.AutoState.OFF
                context.getLifecycleScope()?.launch {
                    when (currentHollyDevice?.deviceType) {
                        // C4702 sends the default index, while other devices send the current
                        // index and then call getISO.
                        DeviceType.C4702 -> sendData(data.defIndex, autoState)
                        else -> {
                            sendData(data.curIndex, autoState)
                            getISO()
                        }
                    }
                }
            }
        }
    }

    override fun initSlideWindowData() {
        Log.d(TAG, "initSlideWindowData: ")
        getBindData()?.let { data ->
            val index = if (data.isAuto) {
                if (currentHollyDevice?.deviceType == DeviceType.C4702) data.defIndex else data.curIndex
            } else {
                data.curIndex
            }
            doInitSlideWindowData(index.coerceAtLeast(0))
        }
    }

    override fun onWheelChange(wheelInfo: ArcWheelInfo, index: Int) {
        super.onWheelChange(wheelInfo, index)
        val arcWheelView = binding.arcWheelView
        performHapticFeedback(arcWheelView)
        // Turning the wheel by hand clears the auto icon, and a null from indexOfOrNull means
        // nothing is sent.
        binding.ivAuto.isSelected = false
        arcWheelInfoList.indexOfOrNull(wheelInfo)?.let { sendData(it) }
    }

    private fun sendData(index: Int) {
        getBindData()?.let { data ->
            val autoState = if (data.isSupportAuto) ParamDataEnum.AutoState.OFF else ParamDataEnum.AutoState.UNSUPPORTED
            context.getLifecycleScope()?.launch {
                sendData(index, autoState)
            }
        }
    }

    /**
     * The auto-icon click calls this suspend overload directly, and the private wrapper above
     * launches it for wheel picks.
     */
    suspend fun sendData(index: Int, autoState: ParamDataEnum.AutoState) {
        Log.i(TAG, "sendData: index = $index, autoState = $autoState")
        setISO(index, autoState)
    }

    override fun checkNeedShowValue(index: Int, currentHollyDeviceType: DeviceType?): Boolean {
        return when (currentHollyDeviceType) {
            // C4902 labels every third index (0, 3, 6), and other devices label every second one.
            DeviceType.C4902 -> index % 3 == 0
            else -> index % 2 == 0
        }
    }

    override fun checkIsBigScale(index: Int, currentHollyDeviceType: DeviceType?): Boolean {
        // Big scale ticks fall exactly on the labelled indices.
        return checkNeedShowValue(index, currentHollyDeviceType)
    }

    /**
     * The minimum angle is the default angle but never below 10, so a default of 8 gives 10.
     */
    override fun getMinAngle(currentHollyDeviceType: DeviceType?): Float = 10f.coerceAtLeast(getDefaultAngle())

    /**
     * Since the minimum is already at least 10, the maximum always equals the minimum.
     */
    override fun getMaxAngle(currentHollyDeviceType: DeviceType?): Float = 10f.coerceAtLeast(getMinAngle(currentHollyDeviceType))
}

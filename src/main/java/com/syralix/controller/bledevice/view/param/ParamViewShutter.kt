/*
 * Builds the shutter control: the bound shutter entry's strings become arc wheel entries, shown
 * through a slide window on the wheel, and wheel moves or taps on the auto button go out through
 * setShutter. Selecting auto hides the wheel pointer, and moving the wheel deselects auto. On
 * C4602 devices, the parity of the list length decides which ticks are labelled and how wide the
 * wheel's angle range is.
 */
package com.syralix.controller.bledevice.view.param

import android.content.Context
import android.util.Log
import android.view.LayoutInflater

import com.syralix.common.extension.indexOfOrNull
import com.syralix.common.extension.lifecycleScope
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.controller.bledevice.databinding.ViewCameraParamShutterBinding
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.IArcWheelListener

import kotlinx.coroutines.launch

/**
 * 快门参数控制view
 */
class ParamViewShutter(mContext: Context) : BaseCameraParamView<String>(mContext) {

    /**
     * The layout is inflated into this view, and only its inner cameraParamView is kept.
     */
    private val binding = ViewCameraParamShutterBinding.inflate(LayoutInflater.from(mContext), this, true).cameraParamView

    override val ARC_WHEEL_DATA_SIZE_LIMIT: Int = 30

    override val ARC_WHEEL_SLIDE_WINDOW_SIZE: Int = 26
    override fun getBindData(): DeviceDataEntity.CameraParam.IrregularList.Shutter? {
        return dataHandler.cameraParamShutter
    }

    override fun initData() {
        super.initData()
        // All three lists are cleared first so that calling initData again does not duplicate
        // entries. With no bound data they stay empty.
        paramDataValueList.clear()
        arcWheelInfoList.clear()
        arcWheelWindowList.clear()
        getBindData()?.let { data ->
            initSlideWindowMode(data.list.size)
            data.list.forEachIndexed { index, s ->
                paramDataValueList.add(s)
                // Each entry's value is its list position and its label is the raw string, so
                // ["1/30","1/60"] gives values 0 and 1. onWheelChange maps a picked entry back to
                // this position.
                arcWheelInfoList.add(
                    ArcWheelInfo
                        .builder()
                        .value(index)
                        .showValue(s)
                        .needShowValue(checkNeedShowValue(index))
                        .bigScale(checkIsBigScale(index))
                        .extra(s)
                        .build()
                )
            }
        }

    }

    override fun initView() {
        super.initView()
        getBindData()?.let { data ->
            when (data.autoState) {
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
                else -> {

                }
            }
            // The reset button is hidden for shutter whatever the auto state.
            binding.ivReset.setGone()
            binding.arcWheelView.apply {
                // The window is prepared from the bound index before the wheel is given
                // arcWheelWindowList and arcWheelWindowIndex.
                initSlideWindowData()
                setAngleValue(getMinAngle(), getMaxAngle())
                setDataList(arcWheelWindowList)
                setCurrentIndex(arcWheelWindowIndex)
                // Start events are ignored. Change and end events go to the base-class handlers,
                // and the changed flag is dropped.
                arcWheelListener = (object : IArcWheelListener {
                    override fun onWheelChangeStart(
                        wheelInfo: ArcWheelInfo,
                        index: Int
                    ) {

                    }

                    override fun onWheelChanged(wheelInfo: ArcWheelInfo, index: Int) {
                        this@ParamViewShutter.onWheelChanging(wheelInfo, index)
                    }

                    override fun onWheelChangeEnd(
                        wheelInfo: ArcWheelInfo,
                        index: Int,
                        changed: Boolean
                    ) {
                        this@ParamViewShutter.onWheelChangeEnd(wheelInfo, index)
                    }

                })
            }
            // Toggles auto so that the pointer is hidden exactly while auto is selected. The UI
            // changes even if lifecycleScope is null and nothing is sent.
            binding.ivAuto.setOnClickListener {
                val isSelected = !binding.ivAuto.isSelected
                binding.arcWheelView.hidePointer(isSelected)
                binding.ivAuto.isSelected = isSelected
                val autoState = if (isSelected) {
                    ParamDataEnum.AutoState.ON
                } else {
                    ParamDataEnum.AutoState.OFF
                }
                lifecycleScope?.launch {
                    // C4702 sends defIndex and does not call getShutter. Other devices send
                    // curIndex and then call getShutter.
                    if(currentHollyDevice?.deviceType == DeviceType.C4702){
                        sendData(data.defIndex, autoState)
                    }else{
                        sendData(data.curIndex, autoState)
                        getShutter()
                    }

                }
            }
        }
    }

    override fun initSlideWindowData() {
        Log.d(TAG, "initSlideWindowData: ")
        getBindData()?.let { data ->
            val autoIndex = if (data.isAuto) {
                (if(currentHollyDevice?.deviceType == DeviceType.C4702)  data.defIndex else data.curIndex).coerceAtLeast(0)
            } else {
                data.curIndex.coerceAtLeast(0)
            }
            doInitSlideWindowData(
                autoIndex
            )
        }
    }

    override fun onWheelChange(wheelInfo: ArcWheelInfo, index: Int) {
        super.onWheelChange(wheelInfo, index)
        performHapticFeedback(binding.arcWheelView)
        // Any wheel move clears the auto selection. If the entry is not found in arcWheelInfoList,
        // nothing is sent.
        binding.ivAuto.isSelected = false
        arcWheelInfoList.indexOfOrNull(wheelInfo)?.let {
            sendData(it)
        }
    }

    private fun sendData(index: Int) {
        getBindData()?.let { data ->
            val autoState = if (data.isSupportAuto) {
                ParamDataEnum.AutoState.OFF
            } else {
                ParamDataEnum.AutoState.UNSUPPORTED
            }
            lifecycleScope?.launch {
                sendData(index, autoState)
            }
        }
    }

    suspend fun sendData(index: Int, autoState: ParamDataEnum.AutoState) {
        Log.i(TAG, "sendData: index = $index, autoState = $autoState")
        setShutter(index, autoState)
    }

    override fun checkNeedShowValue(
        index: Int,
        currentHollyDeviceType: DeviceType?
    ): Boolean {
        // On C4602, an odd-length list, or missing data, labels only even positions: size 5 labels
        // 0, 2 and 4, while size 4 labels all. Other devices label every tick.
        return if (currentHollyDeviceType == DeviceType.C4602_INLAND || currentHollyDeviceType == DeviceType.C4602_OVERSEA) {
            val bindData = getBindData()
            val data = bindData?.list
            if (bindData == null || data == null) {
                index % 2 == 0
            } else if (data.size % 2 == 1) {
                index % 2 == 0
            } else {
                true
            }
        } else {
            true
        }
    }

    override fun checkIsBigScale(
        index: Int,
        currentHollyDeviceType: DeviceType?
    ): Boolean {
        // Big ticks are the same as labelled ticks.
        return checkNeedShowValue(index, currentHollyDeviceType)
    }

    override fun getMinAngle(currentHollyDeviceType: DeviceType?): Float {
        // The result is never below 10 or below getDefaultAngle().
        return 10f.coerceAtLeast(getDefaultAngle())
    }

    override fun getMaxAngle(currentHollyDeviceType: DeviceType?): Float {
        // On C4602 an odd-length list gives 10, and otherwise, including missing data, the result
        // is 20. The result is raised to the minimum angle, so a default angle of 15 turns 10 into
        // 15.
        return if (currentHollyDeviceType == DeviceType.C4602_INLAND || currentHollyDeviceType == DeviceType.C4602_OVERSEA) {
            val bindData = getBindData()
            val data = bindData?.list
            if (bindData == null || data == null || data.size % 2 == 0) {
                20f
            } else {
                10f
            }
        } else {
            20f
        }.coerceAtLeast(getMinAngle(currentHollyDeviceType))
    }
}

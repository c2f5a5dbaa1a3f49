/*
 * A settings view that shows the camera's saturation as values on an arc wheel and sends the
 * picked value to the device. The range comes from the bound saturation entity. initData fills
 * paramDataValueList with the numeric values and arcWheelInfoList with one wheel entry per value,
 * in the same order. initView then gives the wheel its window of entries and its listener. When
 * the wheel moves, onWheelChange maps the chosen entry back to its value and sends it, while the
 * reset button sends the entity's default value.
 */
package com.syralix.controller.bledevice.view.param

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import com.syralix.common.extension.indexOfOrNull
import com.syralix.common.extension.lifecycleScope
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.controller.bledevice.databinding.ViewCameraParamBaseWheelBinding
import com.syralix.controller.bledevice.databinding.ViewCameraParamSaturationBinding
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.IArcWheelListener
import kotlinx.coroutines.launch

class ParamViewSaturation @JvmOverloads constructor(
    context: Context,
) : BaseCameraParamView<Double>(context) {

    /**
     * The inner wheel binding from the saturation layout, which is inflated and attached to this
     * view when the view is built.
     */
    private val binding: ViewCameraParamBaseWheelBinding =
        ViewCameraParamSaturationBinding.inflate(LayoutInflater.from(context), this, true).cameraParamView

    override fun getBindData(): DeviceDataEntity.CameraParam.RegularList.Saturation? = dataHandler.cameraParamSaturation

    override fun initData() {
        super.initData()
        // The three lists are cleared first so that calling initData again rebuilds them instead
        // of adding to them.
        paramDataValueList.clear()
        arcWheelInfoList.clear()
        arcWheelWindowList.clear()
        getBindData()?.let { data ->
            (data.minValue.toInt()..data.maxValue.toInt() step data.step.toInt()).forEach {
                paramDataValueList.add(it.toDouble())
            }
            // The slide-window mode is set up from the total value count before any wheel entries
            // exist.
            initSlideWindowMode(paramDataValueList.size)
            // The counter i is the position of each entry. value(i++) stores the position before
            // the increment, so i - 1 afterwards refers to that same position.
            var i = 0
            (data.minValue.toInt()..data.maxValue.toInt() step data.step.toInt()).forEach {
                arcWheelInfoList.add(
                    ArcWheelInfo
                        .builder()
                        .value(i++)
                        .showValue(it.toString())
                        .needShowValue(checkNeedShowValue(i - 1))
                        .bigScale(checkIsBigScale(i - 1))
                        .extra(it)
                        .build()
                )
            }
        }
    }

    override fun initView() {
        super.initView()
        getBindData()?.let { data ->
            binding.apply {
                ivAuto.setGone()
                ivReset.setVisible()
                arcWheelView.apply {
                    // The window is prepared before setDataList and setCurrentIndex, because both
                    // read arcWheelWindowList and arcWheelWindowIndex.
                    initSlideWindowData()
                    // getMaxAngle returns the larger of getMinAngle and getDefaultAngle, and both
                    // are the default angle, so the wheel gets equal minimum and maximum angles.
                    setAngleValue(getMinAngle(), getMaxAngle())
                    setDataList(arcWheelWindowList)
                    setCurrentIndex(arcWheelWindowIndex)
                    // Moves during the drag go to onWheelChanging and the final position goes to
                    // this view's onWheelChangeEnd. The start event is ignored.
                    arcWheelListener = (object : IArcWheelListener {
                        override fun onWheelChanged(wheelInfo: ArcWheelInfo, listPosition: Int) {
                            onWheelChanging(wheelInfo, listPosition)
                        }

                        override fun onWheelChangeStart(wheelInfo: ArcWheelInfo, listPosition: Int) {
                        }

                        override fun onWheelChangeEnd(
                            wheelInfo: ArcWheelInfo, listPosition: Int, needClearMiddleInfo: Boolean,
                        ) {
                            this@ParamViewSaturation.onWheelChangeEnd(wheelInfo, listPosition)
                        }
                    })
                }
                // Reset sends the entity's defValue through the same path as a wheel pick.
                ivReset.setOnClickListener {
                    sendData(data.defValue)
                }
            }
        }
    }

    override fun onWheelChange(wheelInfo: ArcWheelInfo, currentClickPosition: Int) {
        super.onWheelChange(wheelInfo, currentClickPosition)
        performHapticFeedback(binding.arcWheelView)
        // The wheel entry's position in arcWheelInfoList is used as an index into
        // paramDataValueList, which depends on both lists having been built from the same range.
        // If the entry is not found, nothing is sent.
        arcWheelInfoList.indexOfOrNull(wheelInfo)?.let {
            sendData(paramDataValueList[it])
        }
    }

    private fun sendData(value: Double, autoState: ParamDataEnum.AutoState) {
        Log.i(TAG, "sendData: value = $value, autoState = $autoState")
        // If lifecycleScope is null, nothing is launched and the value is not sent.
        lifecycleScope?.launch {
            setSaturation(value, autoState)
        }
    }

    private fun sendData(value: Double) {
        getBindData()?.let {
            // Devices that support auto get OFF, so that a manual value switches auto off. Other
            // devices get UNSUPPORTED.
            if (it.isSupportAuto) {
                sendData(value, ParamDataEnum.AutoState.OFF)
            } else {
                sendData(value, ParamDataEnum.AutoState.UNSUPPORTED)
            }
        }
    }

    // On dense wheels with narrow scale angles only every n-th value is labelled.
    override fun checkNeedShowValue(index: Int, currentHollyDeviceType: DeviceType?): Boolean {
        return if (paramDataValueList.size >= 20) {
            // Wheels with fewer than 20 values label every entry. Otherwise, an angle above 10
            // labels all entries, an angle above 5 labels every second one, and anything smaller
            // labels every 20th. For example, 101 values at angle 4 label indices 0, 20, 40, 60,
            // 80 and 100.
            getMinAngle() > 10f || if (getMinAngle() > 5f) index % 2 == 0 else index % 20 == 0
        } else true
    }

    /**
     * Major tick marks fall exactly on the labelled entries.
     */
    override fun checkIsBigScale(index: Int, currentHollyDeviceType: DeviceType?): Boolean =
        checkNeedShowValue(index, currentHollyDeviceType)

    override fun getMinAngle(currentHollyDeviceType: DeviceType?): Float = getDefaultAngle()

    override fun getMaxAngle(currentHollyDeviceType: DeviceType?): Float =
        getMinAngle(currentHollyDeviceType).coerceAtLeast(getDefaultAngle())

}

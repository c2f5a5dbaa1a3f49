/*
 * A camera zoom panel: it turns the bound zoom info's min, max and step into zoom values, gives
 * each one a tick on an arc wheel, and sends the chosen value to the device with an auto state. A
 * compact major-zoom view opens the wheel panel on touch. A global layout listener hides the
 * option buttons while the panel shows and folds the panel two seconds after the last interaction.
 * Saving a scene template generates a name, shows a loading dialog and starts creation in a
 * coroutine. The device-data observer, registered on attach and removed on detach, closes the
 * dialog once a new template list arrives.
 */
package com.syralix.controller.bledevice.view.param

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import com.syralix.common.extension.indexOfOrNull
import com.syralix.common.extension.lifecycleScope
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.common.utils.ToastUtils
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.databinding.ViewCameraParamZoomBinding
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.IArcWheelListener
import java.math.BigDecimal
import kotlinx.coroutines.launch

class ParamViewZoom constructor(context: Context) :
    BaseCameraParamView<Double>(context),
    DeviceDataObserver {
    private val binding = ViewCameraParamZoomBinding.inflate(LayoutInflater.from(context), this, true)
    var onFold: (() -> Unit)? = null
    var onExpand: (() -> Unit)? = null
    override fun getBindData() =
        dataHandler.cameraParamZoom
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Posted by foldViewDelay and removed when a wheel drag starts or the view detaches; nulled on
     * detach.
     */
    private var foldRunnable: Runnable? = Runnable { foldView() }
    private fun isSupportCreateSceneTemplate(): Boolean {
        // Support counts only when the answer is exactly true.
        return compatManager.isSupportSceneTemplateCreate() == true
    }

    override fun refresh() {
        super.refresh()
        binding.zoomMajorView.refreshZoom()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerDeviceDataObserver(this)
    }

    override fun initData() {
        super.initData()
        // All three lists are cleared and rebuilt together, so wheel index i always matches
        // paramDataValueList[i].
        paramDataValueList.clear()
        arcWheelInfoList.clear()
        arcWheelWindowList.clear()
        getBindData()?.let { zoomInfo ->
            val valueArray = generateSequence(zoomInfo.minValue) {
                it.toBigDecimal().add(
                    BigDecimal.valueOf(zoomInfo.step)
                ).toDouble()
            }.takeWhile { it <= zoomInfo.maxValue }.toMutableList()
            // Set up with the value count before the lists are filled.
            initSlideWindowMode(valueArray.size)
            valueArray.forEachIndexed { index, value ->
                paramDataValueList.add(value)
                // The tick's value is its index, and the real zoom double travels in extra.
                arcWheelInfoList.add(
                    ArcWheelInfo.builder()
                        .value(index)
                        .showValue(getDisplayValue(value))
                        .needShowValue(checkNeedShowValue(index)) // 每10个显示一条数值
                        .bigScale(checkIsBigScale(index)) // 显示数值的位置是长线
                        .extra(value) //显示的Value和实际需要传给设备的值不同
                        .build()
                )
            }
        }
    }

    override fun initView() {
        super.initView()
        if (!isSupportCreateSceneTemplate()) {
            // The save button is removed from the group so that later group visibility changes
            // cannot show it again.
            binding.groupOption.apply {
                referencedIds = referencedIds.toMutableList().filter {
                    it != binding.btnSaveSceneTemplate.id
                }.toIntArray()
            }
            binding.btnSaveSceneTemplate.setGone()
        }
        //参数面板展开时，groupOption不显示，并延迟收起面板
        layoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        // This listener runs on every layout pass and restarts the fold timer each time while the
        // panel is visible. Any previous listener is removed first because initView runs again
        // after each drag ends.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (binding.cameraParamView.root.isVisible) foldViewDelay()
            binding.groupOption.setVisibleOrGone(!binding.cameraParamView.root.isVisible)
        }.also { viewTreeObserver.addOnGlobalLayoutListener(it) }
        getBindData()?.let { info ->
            val controlView = binding.cameraParamView
            // With auto ON the pointer is hidden, and manual modes show it.
            when (info.autoState) {
                ParamDataEnum.AutoState.UNSUPPORTED -> {
                    controlView.ivAuto.setGone()
                    controlView.arcWheelView.hidePointer(false)
                }

                ParamDataEnum.AutoState.OFF -> {
                    controlView.ivAuto.setVisible()
                    controlView.ivAuto.isSelected = false
                    controlView.arcWheelView.hidePointer(false)
                }

                ParamDataEnum.AutoState.ON -> {
                    controlView.ivAuto.setVisible()
                    controlView.ivAuto.isSelected = true
                    controlView.arcWheelView.hidePointer(true)
                }

                else -> {}
            }

            controlView.ivReset.setGone()
            // The slide-window data and angles are set before the list and current index are
            // applied.
            controlView.arcWheelView.apply {
                initSlideWindowData()
                setAngleValue(getMinAngle(), getMaxAngle())
                setDataList(arcWheelInfoList)
                setCurrentIndex(arcWheelWindowIndex)
                arcWheelListener = (object : IArcWheelListener {
                    override fun onWheelChangeStart(wheelInfo: ArcWheelInfo, position: Int) {
                        // A pending fold is cancelled while the user drags.
                        removeCallbacks(foldRunnable)
                    }

                    override fun onWheelChanged(wheelInfo: ArcWheelInfo, position: Int) {
                        onWheelChanging(wheelInfo, position)
                    }

                    override fun onWheelChangeEnd(
                        wheelInfo: ArcWheelInfo,
                        position: Int,
                        isScrolled: Boolean
                    ) {
                        onWheelChangeEnd(wheelInfo, position)
                        foldViewDelay()
                        // Runs initView again so the icons and wheel show the bound data after the
                        // change.
                        initView()
                    }
                })
            }
            binding.zoomMajorView.apply {
                // The touch that opened the panel is passed on to the wheel, so one drag both
                // expands the panel and scrolls.
                onExpandListener = {
                    binding.groupOption.setGone()
                    expandView()
                    it?.let { controlView.arcWheelView.dispatchTouchEvent(it) }
                }
                // indexOf needs an exact Double match. A value not in the list gives -1, which is
                // clamped to the first tick.
                onMajorZoomChanged = {
                    sendData(it)
                    controlView.arcWheelView.setCurrentIndex(
                        paramDataValueList.indexOf(it).coerceAtLeast(0)
                    )
                }
            }
            binding.btnSaveSceneTemplate.setOnClickListener {
                Log.d(TAG, "initView: btnSaveSceneTemplate on click")
                val templateList = dataHandler.sceneTemplateList
                // A missing list counts as zero templates.
                val count = templateList?.list?.size ?: 0
                if (count < compatManager.getSceneTemplateLimitMaxCount()) {
                    showSceneTemplateCreateDialog()
                } else {
                    ToastUtils.show(R.string.toast_scene_template_count_limit)
                }
            }
        }
    }

    private var sceneTemplateName: String? = null

    //create scene template
    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        // Events that do not carry a template list are ignored, and the superclass is notified
        // only for template lists.
        val newTemplateList = event.new as? DeviceDataEntity.Scene.SceneTemplateList ?: return
        super.onDeviceDataChanged(event)
        // A non-null name marks a creation started from this view.
        if (sceneTemplateName != null) {
            val oldTemplateList =
                event.old as? DeviceDataEntity.Scene.SceneTemplateList
            // The new template is the first one whose name is absent from the old list. If there
            // is no old list nothing matches, and the toast gets a null name.
            val newTemplate = newTemplateList.list.firstOrNull {
                oldTemplateList?.list?.all { old -> it.name != old.name } ?: false
            }
            val newTemplateName = newTemplate?.name
            showDialog(false, sceneTemplateCreateLoading)
            ToastUtils.show(
                context.getString(
                    R.string.toast_scene_template_create_success, newTemplateName
                )
            )
            sceneTemplateName = null
        }
    }

    //create scene template loading
    private val sceneTemplateCreateLoading: LoadingDialog by lazy {
        // If the device does not answer within 5000 ms, the timeout callback hides the dialog.
        LoadingDialog(
            context,
            com.syralix.common.R.string.loading,
            false,
            false,
            timeout = 5000L,
            timeoutCallback = {
                showDialog(false, it)
            },
        )
    }

    private fun showSceneTemplateCreateDialog() {
        Log.d(TAG, "showSceneTemplateCreateDialog: ")
        generateSceneTemplateName()
        val dialog = BaseDialog(context).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            setTitle(R.string.dialog_scene_template_create_title)
            setMessage(R.string.dialog_scene_template_create_message)
            // The loading dialog is shown before creation starts, and onDeviceDataChanged or the
            // timeout closes it.
            setPositiveButton(com.syralix.common.R.string.ok) {
                dismiss()
                showDialog(true, sceneTemplateCreateLoading)
                doCreateSceneTemplate()
            }
            setNegativeButton(com.syralix.common.R.string.cancel) {
                cancel()
            }
        }
        dialog.show()
    }

    private fun generateSceneTemplateName(): String {
        val templateList = dataHandler.sceneTemplateList
        // The digits of each name are joined into one number: "T3" gives 3 and "T12" gives 12, so
        // the next name is "T13". Names without digits, or with digits that overflow Int, are
        // skipped, and an empty list gives "T1".
        val maxValue = templateList?.list?.mapNotNull {
            it.name.filter { c -> c.isDigit() }.toIntOrNull()
        }?.maxOrNull() ?: 0
        val name = SCENE_TEMPLATE_NAME_PREFIX + (maxValue + 1)
        Log.d(TAG, "generateSceneTemplateName: $name")
        sceneTemplateName = name
        return name
    }

    private fun doCreateSceneTemplate() {
        Log.d(TAG, "doCreateSceneTemplate: ")
        // If there is no lifecycle scope nothing launches, and the loading dialog stays until its
        // timeout.
        lifecycleScope?.launch {
            createSceneTemplate()
            //设备响应后移除Loading
        }
    }
    //create scene template end

    override fun onWheelChange(wheelInfo: ArcWheelInfo, changeIndex: Int) {
        super.onWheelChange(wheelInfo, changeIndex)
        performHapticFeedback(binding.cameraParamView.arcWheelView)
        // Moving the wheel by hand clears the auto selection.
        binding.cameraParamView.ivAuto.isSelected = false
        // The tick is mapped back to its real zoom value by position.
        arcWheelInfoList.indexOfOrNull(wheelInfo)?.let {
            sendData(paramDataValueList[it])
        }
    }

    private fun sendData(value: Double, autoState: ParamDataEnum.AutoState) {
        Log.i(TAG, "sendData: value = $value, autoState = $autoState")
        lifecycleScope?.launch {
            setZoom(value, autoState)
            // The major view refreshes only after setZoom returns.
            binding.zoomMajorView.refreshZoom()
        }
    }

    private fun sendData(value: Double) {
        // A manual value turns auto OFF, or reports UNSUPPORTED when the device has no auto. If
        // there is no bound data, nothing is sent.
        getBindData()?.let {
            sendData(
                value,
                if (it.isSupportAuto) ParamDataEnum.AutoState.OFF else ParamDataEnum.AutoState.UNSUPPORTED
            )
        }
    }


    override fun checkNeedShowValue(
        index: Int,
        currentHollyDeviceType: DeviceType?
    ): Boolean {
        // Every tenth tick (0, 10, 20…) is labelled.
        return index % 10 == 0
    }

    override fun checkIsBigScale(index: Int, currentHollyDeviceType: DeviceType?): Boolean {
        return checkNeedShowValue(index, currentHollyDeviceType)
    }

    override fun getMinAngle(currentHollyDeviceType: DeviceType?): Float {
        return getDefaultAngle().coerceAtLeast(1F)
    }

    override fun getMaxAngle(currentHollyDeviceType: DeviceType?): Float {
        // The result is clamped to 1.8–3 and never falls below the min angle. A default of 0.5
        // gives min 1 and max 1.8, and a default of 4 gives min 4 and max 4.
        return getDefaultAngle().coerceAtLeast(1.8F).coerceAtMost(3F)
            .coerceAtLeast(getMinAngle())
    }


    private fun foldViewDelay() {
        // Each call restarts the 2000 ms countdown rather than queueing another fold.
        removeCallbacks(foldRunnable)
        postDelayed(foldRunnable, 2000)
    }

    /**
     * Folds at once and drops any pending delayed fold.
     */
    fun foldViewImd() {
        removeCallbacks(foldRunnable)
        foldView()
    }

    private fun foldView() {
        binding.cameraParamView.root.setGone()
        onFold?.invoke()
    }

    private fun expandView() {
        binding.cameraParamView.root.setVisible()
        onExpand?.invoke()
    }

    override fun onDetachedFromWindow() {
        // The observer, layout listener and pending fold are all released before the superclass
        // detaches.
        unregisterDeviceDataObserver(this)
        layoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        removeCallbacks(foldRunnable)
        foldRunnable = null
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SCENE_TEMPLATE_NAME_PREFIX = "T"
    }
}

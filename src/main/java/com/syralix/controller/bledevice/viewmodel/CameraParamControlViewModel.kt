/*
 * Backs the camera control screen of a connected device: it builds the camera option list from the
 * device's capabilities, gates and animates frame captures, tracks frame-recording time, and edits
 * and saves colour-toning templates. Capture and record requests are gated by
 * isFrameAnimationRunning, which animationScale sets and its delayed Runnable clears. Toning work
 * shares one mutable currentToning object: it is reset by initCurrentToningTemplate, changed by
 * onConfirmPickColor, and then sent to the device by setToningColor or createToningTemplate.
 * Device reads and writes go through dataHandler, compatManager and the IHollyDevOpt calls
 * inherited by this class.
 */
package com.syralix.controller.bledevice.viewmodel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.util.Size

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.SizeUtils
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.common.extension.dp2pxF
import com.syralix.common.extension.setGone
import com.syralix.common.global.dispatchOnIo
import com.syralix.controller.bledevice.data.enums.CameraOption
import com.syralix.controller.bledevice.data.enums.ToningHSV
import com.syralix.controller.bledevice.manager.FrameRecordManager
import com.syralix.controller.bledevice.view.FrameImageView
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.entity.DeviceDataEntity.CameraParam
import com.syralix.hdp.data.entity.DeviceDataEntity.Toning.ToningColor
import com.syralix.hdp.data.entity.DeviceDataEntity.Toning.ToningTemplate
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hdp.data.entity.ToningDataEnum
import com.syralix.hdp.device.DeviceType

import kotlin.random.Random

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import tv.danmaku.ijk.media.player.IMediaPlayer

class CameraParamControlViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {
    companion object {
        const val DEFAULT_RECORD_TIME = "00:00:00"
        private const val TONING_TEMPLATE_NAME_PREFIX = "C"
        private const val DEFAULT_VIDEO_WIDTH = 1080
        private const val DEFAULT_VIDEO_HEIGHT = 1920
        private const val FRAME_RECORD_INTERVAL_LIMIT = 1500L
        private const val FRAME_CAPTURE_INTERVAL_LIMIT = 1500L
        private const val MAX_ERROR_RETRY = 3
        private const val SCALE_MULTIPLE = 0.25f
    }

    /**
     * These flows have no replay or buffer, so emit suspends until collectors take the value, and
     * a value emitted while nothing collects is dropped.
     */
    val needShowToningTemplateDialog: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val needShowToningColorDialog: MutableSharedFlow<Boolean> = MutableSharedFlow()

    /**
     * Counts playback errors; videoShouldRetry allows another attempt while this stays below
     * MAX_ERROR_RETRY (0, 1 and 2 pass, 3 stops), and resetVideoRetry sets it back to 0.
     */
    var videoRetry: Int = 0
    /**
     * The listener, the set and the pending Runnable are kept so that a new capture animation can
     * detach, cancel and unschedule the previous one.
     */
    private var listenerAdapter: AnimatorListenerAdapter? = null
    private var animatorSet: AnimatorSet? = null
    private var shotRunnable: Runnable? = null
    var videoSize: Size = Size(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT)
    val needRefreshUiByCameraOptionDialogState: MutableSharedFlow<Boolean> = MutableSharedFlow()
    var isFrameAnimationRunning = false
    var lastFrameCaptureTime: Long = 0
    var lastFrameRecordTime: Long = 0
    var resolution: Int = 0
    val needShowColorPickUi: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun setFramePreviewState(isPlaying: Boolean) {
        Log.d(TAG, "setFramePreviewState: $isPlaying")
        isFramePreviewing.value = isPlaying
    }

    fun videoShouldRetry(): Boolean {
        return videoRetry < MAX_ERROR_RETRY
    }

    fun resetVideoRetry() {
        videoRetry = 0
    }

    /**
     * A zero width or height from the player falls back on its own, so a 0x720 report yields
     * Size(1080, 720).
     */
    fun preserveVideoSize(mp: IMediaPlayer): Size {
        videoSize = Size(
            mp.videoWidth.takeIf { it != 0 } ?: DEFAULT_VIDEO_WIDTH,
            mp.videoHeight.takeIf { it != 0 } ?: DEFAULT_VIDEO_HEIGHT
        )
        return videoSize
    }

    /**
     * The working template that the toning dialogs change in place; createToningTemplate also
     * writes its id and name into this same object.
     */
    var currentToning: ToningTemplate = getDefaultToningTemplate()
    var lastToningTemplateId: Int? = 0

    /**
     * Null until setFramePreviewState is first called, so observers can tell "not yet known" apart
     * from "stopped".
     */
    val isFramePreviewing: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    /**
     * Options are appended in a fixed order. A capability check returning null counts as
     * unsupported because of the `== true` comparison. The record and capture entries appear only
     * while playing, and the record entry shows the stop variant during recording.
     */
    fun getCameraOptionListData(isPlaying: Boolean, isRecording: Boolean): List<CameraOption> {
        val result = ArrayList<CameraOption>()
        if (compatManager.isSupportSetInstallType() == true) {
            result.add(CameraOption.INSTALL_TYPE)
        }
        if (compatManager.isSupportLampControl() == true) {
            result.add(CameraOption.LAMP)
        }
        if (isPlaying) {
            if (compatManager.isSupportFrameRecord() == true) {
                result.add(if (isRecording) CameraOption.FRAME_RECORD_STOP else CameraOption.FRAME_RECORD_START)
            }
            if (compatManager.isSupportFrameCapture() == true) {
                result.add(CameraOption.FRAME_CAPTURE)
            }
        }
        if (compatManager.isSupportSceneTemplate() == true) {
            result.add(CameraOption.SCENE_TEMPLATE)
        }

        if (compatManager.isSupportToning() == true) {
            result.add(CameraOption.TONING)
        }
        Log.d(TAG, "getCameraOptionListData: isPlaying = $isPlaying, size = ${result.size}, result = $result")
        return result
    }

    /**
     * Refused while an animation runs or within 1500 ms of the last accepted capture. The
     * timestamp moves only on success, so a tap at 1000 ms after an accepted one is refused, and
     * another tap at 1600 ms is accepted.
     */
    fun isAllowFrameCapture(): Boolean {
        if (isFrameAnimationRunning) return false

        val currentTime = System.currentTimeMillis()
        val result = (currentTime - lastFrameCaptureTime) > FRAME_CAPTURE_INTERVAL_LIMIT
        if (result) {
            lastFrameCaptureTime = currentTime
        }
        return result
    }


    val isFrameRecording = MutableStateFlow(false)
    val frameRecordSplitTimes = MutableStateFlow(0)
    var frameRecordPath: String = ""
    var recordTime: Long = 0
    var recordTimeFormated: MutableStateFlow<String> = MutableStateFlow(DEFAULT_RECORD_TIME)

    fun isAllowFrameRecord(): Boolean {
        return !isFrameAnimationRunning
    }


    /**
     * Converts free internal storage from bytes to MB with integer division and requires more than
     * 100 MB.
     */
    fun checkHasEnoughStorageToFrameRecord(): Boolean {
        val sdFreeMB = SDCardUtils.getInternalAvailableSize() / 1024 / 1024
        return sdFreeMB > 100
    }

    fun resetRecordTime() {
        recordTime = 0
        recordTimeFormated.value = DEFAULT_RECORD_TIME
        frameRecordSplitTimes.value = 0
    }

    /**
     * Cancelling first also fires the old set's end callback, which posts a fresh shotRunnable;
     * removing callbacks afterwards drops that one too. The views are then reset to scale 1 and no
     * translation before the new run starts.
     */
    fun animationScale(context: Context, fence: ConstraintLayout, img: FrameImageView, isShot: Boolean, bottomConfig: RecyclerView) {
        isFrameAnimationRunning = true
        if (animatorSet != null && animatorSet!!.isRunning) {
            animatorSet!!.cancel()
        }
        if (shotRunnable != null) {
            mHandler.removeCallbacks(shotRunnable!!)
        }
        img.clearAnimation()
        img.scaleX = 1f
        img.scaleY = 1f
        fence.clearAnimation()
        fence.translationX = 0f
        fence.translationY = 0f
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
        }
        // Detaches the previous capture's listener so that only the one added below reacts to this
        // run's end.
        animatorSet!!.removeListener(listenerAdapter)
        //截图缩放动画
        val scaleXAnimator = ObjectAnimator.ofFloat(img, "ScaleX", SCALE_MULTIPLE).setDuration(500)
        val scaleYAnimator = ObjectAnimator.ofFloat(img, "ScaleY", SCALE_MULTIPLE).setDuration(500)
        //截图平移动画
        val bottomMargin = bottomConfig.height + (SCALE_MULTIPLE * img.height) - SizeUtils.dp2px(36f)
        val leftMargin = 16f.dp2pxF()
        val yDistance = context.resources.displayMetrics.heightPixels / 2 - bottomMargin
        val xDistance = -(img.x + img.width / 2 - (SCALE_MULTIPLE * img.width / 2 + leftMargin))

        Log.d(TAG, "animationScale: x = ${img.x}, w = ${img.width}, h = ${img.height}")
        Log.d(TAG, "animationScale: bottomMargin = ${bottomMargin}, leftMargin = ${leftMargin}")

        val translationYAnimator = ObjectAnimator.ofFloat(fence, "translationY", 0f, yDistance).setDuration(900)
        val translationXAnimator = ObjectAnimator.ofFloat(fence, "translationX", 0f, xDistance).setDuration(900)
        animatorSet!!.play(translationYAnimator).with(translationXAnimator).with(scaleXAnimator).with(scaleYAnimator)
        // After the 500 ms delay, both scales end at 1000 ms and both translations end at 1400 ms;
        // the listener fires when the longest of them finishes.
        animatorSet!!.startDelay = 500
        animatorSet!!.start()
        // When the set ends, non-shot thumbnails show their text and gradient. After another 3 s
        // the Runnable restores the views, hides the fence and lets captures and recordings start
        // again.
        listenerAdapter = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!isShot) {
                    img.setTextVisibility(true).showGradientBackground(true)
                }
                shotRunnable = Runnable {
                    fence.translationX = 0f
                    fence.translationY = 0f
                    img.scaleX = 1f
                    img.scaleY = 1f
                    fence.setGone()
                    img.setTextVisibility(false).showGradientBackground(false)
                    isFrameAnimationRunning = false
                }
                mHandler.postDelayed(shotRunnable!!, 3000L)
            }
        }
        animatorSet!!.addListener(listenerAdapter)
    }


    /**
     * recordTime holds the start timestamp. A negative difference, such as after a clock change,
     * is treated as 0. If getSplitTime returned 5 and 660000 ms had passed, the split count would
     * be 660000 / 300000 = 2 and the text would be 00:11:00.
     */
    fun updateRecordTime() {
        var duration = System.currentTimeMillis() - recordTime
        if (duration < 0) {
            duration = 0
        }
        frameRecordSplitTimes.value = (duration / (60 * 1000 * FrameRecordManager.getSplitTime())).toInt()
        recordTimeFormated.value = formatRecordTime(duration / 1000)
    }

    /**
     * Takes whole seconds: 3725 gives 1 hour, 125 % 3600 / 60 = 2 minutes and 5 seconds, so the
     * result is "01:02:05". Hours are not wrapped at 24.
     */
    fun formatRecordTime(time: Long): String {
        val hour = time / 3600
        val minute = time % 3600 / 60
        val second = time % 60
        val hh = String.format("%02d", hour)
        val mm = String.format("%02d", minute)
        val ss = String.format("%02d", second)
        return "${hh}:${mm}:${ss}"
    }

    fun initCurrentToningTemplate() {
        Log.d(TAG, "initCurrentToningTemplate: ")
        currentToning = getDefaultToningTemplate()
    }

    /**
     * Adds one preset colour per RgbCmy entry with all HSV values at zero, and only the SKIN entry
     * is marked as skin. After the loop, selectColor is the first list colour, or 0 for an empty
     * list.
     */
    private fun getDefaultToningTemplate(): ToningTemplate {
        return ToningTemplate().apply {
            ToningDataEnum.ColorSpace.RgbCmy.entries.forEach {
                toningColorList.add(ToningColor().apply {
                    color = it.color
                    colorType = ToningDataEnum.ColorType.PRESET
                    isSkin = it == ToningDataEnum.ColorSpace.RgbCmy.SKIN && colorType.isPreset()

                    hueCur = 0
                    hueDef = 0
                    saturationCur = 0
                    saturationDef = 0
                    valueCur = 0
                    valueDef = 0
                })
                selectColor = toningColorList.firstOrNull()?.color ?: 0
            }
        }
    }

    //region 调色
    fun isAllowAddToningTemplate(): Boolean {
        // Only custom templates count against the device limit, and a missing list counts as zero.
        val listSize = dataHandler.toningTemplateList?.templateList?.count { it.templateType.isCustom() } ?: 0
        val result = listSize < compatManager.getToningTemplateLimitMaxCount()
        Log.d(TAG, "isAllowAddToningTemplate: result = $result, count = $listSize")
        return result
    }


    /**
     * Stamps every colour with the same create and update time, then passes the template to the
     * device-level setToningColor overload on the IO dispatcher and returns that call's result.
     */
    suspend fun setToningColor() = dispatchOnIo {
        currentToning.apply {
            toningColorList.forEach {
                it.createTime = System.currentTimeMillis()
                it.updateTime = it.createTime

            }
        }
        val result = setToningColor(currentToning)
        Log.d(TAG, "setToningColor: $result")
        result
    }

    private fun getLocalToningTemplateNameList(): List<String> {
        val templateList = dataHandler.toningTemplateList?.templateList?.map { it.name } ?: emptyList()
        Log.d(TAG, "getLocalToningTemplateNameList: $templateList")
        return templateList


    }

    /**
     * Returns the first free name from C1 up to C<limit>, checked against every local template
     * name. When all are taken it returns an empty string, which createToningTemplate rejects as
     * blank.
     */
    fun createToningTemplateName(): String {
        val playNameList = getLocalToningTemplateNameList()
        for (index in 1..compatManager.getToningTemplateLimitMaxCount()) {
            val name = "$TONING_TEMPLATE_NAME_PREFIX$index"
            if (!playNameList.contains(name)) {
                return name
            }
        }

        return ""
    }

    private fun getLocalToningTemplateIdList(): List<Int> {
        val templateList = dataHandler.toningTemplateList?.templateList?.map { it.id } ?: emptyList()
        Log.d(TAG, "getLocalToningTemplateIdList: $templateList")
        return templateList


    }

    /**
     * Draws ids from 1000 to 9999 and makes up to 100 attempts to avoid local ids, giving null if
     * every draw collides.
     */
    private fun createToningTemplateId(): Int? {
        val localIdList = getLocalToningTemplateIdList()
        for (loopTime in 0..99) {
            val randomId = Random.nextInt(1000, 10000)
            if (!localIdList.contains(randomId)) {
                return randomId
            }
        }
        return null
    }

    suspend fun createToningTemplate(templateName: String): Boolean {
        if (templateName.isBlank()) {
            Log.e(TAG, "createToningTemplate: name is blank")
            return false
        }

        val id = createToningTemplateId()
        val result = if (id != null) {
            dispatchOnIo {
                currentToning.apply {
                    this.id = id
                    this.name = templateName
                    toningColorList.forEach {
                        it.createTime = System.currentTimeMillis()
                        it.updateTime = it.createTime

                    }
                }
                // The id is recorded before the device call, so it stays set even when creation
                // fails.
                lastToningTemplateId = id
                val result = createToningTemplate(currentToning)
                Log.d(TAG, "createToningTemplate: $result")
                result
            }
        } else {
            Log.e(TAG, "createToningTemplate: id is null")
            false
        }

        return result
    }


    fun showColorPickUi(show: Boolean) {
        Log.d(TAG, "showColorPickUi: $show")
        needShowColorPickUi.value = show
    }

    fun onConfirmPickColor(color: Int) {
        Log.d(TAG, "onConfirmPickColor: $color")
        // Masks the signed ARGB int into an unsigned Long, so opaque red (-65536 as an Int) is
        // stored as 4294901760.
        val currentColor = color.toLong() and 0xFFFFFFFF
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)


        currentToning.apply {
            selectColor = currentColor
            // The picked colour goes to the front of the list and becomes selected. Each
            // confirmation inserts another entry, even for a colour already present.
            toningColorList.add(
                0,
                ToningColor(
                    color = currentColor,
                    colorType = ToningDataEnum.ColorType.CUSTOM,
                    isSkin = false,
                    hueCur = getCustomHSV(hsv, ToningHSV.CUSTOM.H),
                    hueDef = getCustomHSV(hsv, ToningHSV.CUSTOM.H),
                    saturationCur = getCustomHSV(hsv, ToningHSV.CUSTOM.S),
                    saturationDef = getCustomHSV(hsv, ToningHSV.CUSTOM.S),
                    valueCur = getCustomHSV(hsv, ToningHSV.CUSTOM.V),
                    valueDef = getCustomHSV(hsv, ToningHSV.CUSTOM.V),
                )
            )
        }
    }

    /**
     * Android gives hue in 0 to 360 and saturation and value in 0 to 1. Each is scaled to min +
     * fraction × progress and then clamped to min..max, so a hue of 180 maps to min + 0.5 ×
     * progress.
     */
    private fun getCustomHSV(hsv: FloatArray, type: ToningHSV.CUSTOM): Int {
        return when (type) {
            ToningHSV.CUSTOM.H -> {
                ((type.min + hsv[0] / 360 * type.progress).toInt()).coerceIn(type.min, type.max)
            }

            ToningHSV.CUSTOM.S -> {
                ((type.min + hsv[1] * type.progress).toInt()).coerceIn(type.min, type.max)
            }

            ToningHSV.CUSTOM.V -> {
                ((type.min + hsv[2] * type.progress).toInt()).coerceIn(type.min, type.max)
            }
        }
    }
    //endregion


    override fun getLocalCameraParamData(): List<CameraParam> {
        // Zoom is always removed. A focus-frame parameter is kept only when its list has more than
        // two entries, and all other parameters pass through unchanged.
        val localCameraParamData = super.getLocalCameraParamData()
        val result = ArrayList<CameraParam>()
        localCameraParamData.forEach {
            if (it is CameraParam.RegularList.Zoom) {
                // zoom is left out of the list
            } else if (it is CameraParam.StateList.FocusFrame) {
                if (it.list.size > 2) {
                    result.add(it)
                }
            } else {
                result.add(it)
            }
        }

        return result
    }

    /**
     * Falls back to D_0 when no orientation has been read yet.
     */
    val fixRtspOrientation: SystemDataEnum.RtspOrientation get() {
        return dataHandler.rtspOrientation?.orientation ?: SystemDataEnum.RtspOrientation.D_0
    }

    fun isRtspEnable(): Boolean {
        // With no stored RTSP state, streaming is assumed to be enabled.
        return dataHandler.rtspState?.enable ?: true
    }

    fun initDeviceUpgradeStateData() {
        // C4702 devices query their own upgrade state and then the upper device's, one after the
        // other in a single coroutine; every other type requests the general device state.
        if (currentHollyDevice?.deviceType == DeviceType.C4702) {
            launchOnMain {
                getDeviceUpgradeState()
                getUpperDeviceUpgradeState()
            }
        } else {
            launchOnMain {
                getDeviceState()
            }
        }
    }

    fun getCurrentToningTemplateId(): Int? {
        // apply only logs, so the selected id, or null, is returned unchanged.
        return dataHandler.toningTemplateList?.selectTemplateId.apply {
            Log.d(TAG, "getCurrentToningTemplateId: $this")
        }
    }

    fun isAutoStartFramePreview(): Boolean {
        return compatManager.isAutoStartFramePreview().apply {
            Log.d(TAG, "isAutoStartFramePreview: $this")
        }
    }

    override fun onCleared() {
        // Removes a pending restore Runnable so it cannot touch views after the ViewModel is
        // cleared.
        if (shotRunnable != null) mHandler.removeCallbacks(shotRunnable!!)
        super.onCleared()
    }
}

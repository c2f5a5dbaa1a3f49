/*
 * Base Android view for a camera-parameter arc wheel. It keeps the full list of parameter values
 * and wheel entries, and when there are more values than a limit it shows only a window of entries
 * centred on the current value. Attaching to a window runs initData then initView and fires
 * onShow, and detaching fires onDismiss. refresh re-runs the same init, but on C4702 devices only
 * while the wheel is not changing and at least 3 seconds after the last wheel event. The wheel
 * callbacks set the changing flag and the timestamp before passing the event to onWheelChange.
 */
package com.syralix.controller.bledevice.view.param

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syralix.common.base.IUi
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import kotlin.math.floor

abstract class BaseCameraParamView <T> : ConstraintLayout, IUi, IHollyDevOpt {

  protected open val TAG: String = javaClass.simpleName

  protected val orientation = context.resources.configuration.orientation

  protected val isLandscape: Boolean
    get() = orientation == Configuration.ORIENTATION_LANDSCAPE

  companion object {

    /** 默认滑轮数据最大数量, 超过该数量启用滑动窗口机制 */
    const val ARC_WHEEL_DATA_SIZE_LIMIT_DEFAULT = 300

    /** 默认滑轮滑动窗口大小 */
    const val ARC_WHEEL_SLIDE_WINDOW_SIZE_DEFAULT = 270

    private const val REFRESH_TME_INTERVAL = 3000L
  }

  protected var lastRefreshTime = System.currentTimeMillis()

  /** 滑轮是否处于changing状态 */
  protected var isChanging = false

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
  )

  /** 参数值列表 */
  protected val paramDataValueList: MutableList<T> = mutableListOf()

  /** ArcWheelInfo数据 */
  protected val arcWheelInfoList: MutableList<ArcWheelInfo> = mutableListOf()

  /** 是否启用滑动窗口机制 */
  protected var isSlideWindowMode = false
    private set

  /** 默认Dismiss后需要的回调 */
  public var onDismiss: (() -> Unit)? = null

  /** 默认Show后需要的回调 */
  public var onShow: (() -> Unit)? = null

  /** ArcWheel滑动窗口数据 */
  protected val arcWheelWindowList: MutableList<ArcWheelInfo> = mutableListOf()

  /** 滑轮滑动窗口下标 */
  protected var arcWheelWindowIndex = 0
    private set

  protected open val ARC_WHEEL_DATA_SIZE_LIMIT =
    ARC_WHEEL_DATA_SIZE_LIMIT_DEFAULT

  protected open val ARC_WHEEL_SLIDE_WINDOW_SIZE =
    ARC_WHEEL_SLIDE_WINDOW_SIZE_DEFAULT

  /**
   * The lambda reads onDismiss when it runs, not when it is created, so assigning onDismiss later
   * still takes effect.
   */
  public var dismissRunnable = Runnable {
    onDismiss?.invoke()
  }

  /** 参数值列表的分隔装饰 */
  protected val paramValueItemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {}

  /** 刻度列表的分隔装饰 */
  protected val tickMarkItemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {}

  /**
   *  初始化滑窗模式
   * @param valueSize 参数值数量
   */
  protected fun initSlideWindowMode(valueSize: Int) {
    Log.d(TAG, "initSlideWindowMode: $valueSize")
    // The limit must be strictly exceeded: 300 values with the default limit leave the mode off,
    // while 301 turn it on. Call this before doInitSlideWindowData, which reads the flag.
    isSlideWindowMode = valueSize > ARC_WHEEL_DATA_SIZE_LIMIT
  }

  /**
   * 默认滑窗实现
   */
  protected open fun initSlideWindowData() {
    Log.d(TAG, "initSlideWindowData: ")
    getBindData()?.let {
      // For RegularList, the index comes from matching the default value (in auto mode) or the
      // current value among the Double entries of paramDataValueList. If there is no match,
      // indexOf gives -1, which coerceAtLeast turns into 0.
      val curIndex = when (it) {
        is DeviceDataEntity.CameraParam.RegularList -> {
          it.let { bind ->
            paramDataValueList.filterIsInstance<Double>().indexOf(if (bind.isAuto) bind.defValue else bind.curValue)
          }
        }

        is DeviceDataEntity.CameraParam.IrregularList -> {
          if (it.isAuto) it.defIndex else it.curIndex
        }

        else -> 0
      }.coerceAtLeast(0)
      doInitSlideWindowData(curIndex)
    }
  }

  /**
   * 根据当前值初始化arcData
   * @param currentIndex 当前值在paramDataValueList中的下标
   */
  protected fun doInitSlideWindowData(currentIndex: Int) {
    Log.d(TAG, "doInitSlideWindowData: isSlideWindowMode = $isSlideWindowMode, currentIndex = $currentIndex")
    arcWheelWindowList.clear()
    arcWheelWindowIndex = currentIndex
    if (isSlideWindowMode) {
      // The window reaches half the window size on each side of the current index and is clipped
      // at the list ends. With size 270 and 400 entries, index 10 gives 0..145 and a window index
      // of 10. Index 200 gives 65..335 and a window index of 135.
      val start = (currentIndex - ARC_WHEEL_SLIDE_WINDOW_SIZE / 2).coerceAtLeast(0)
      val end = (currentIndex + ARC_WHEEL_SLIDE_WINDOW_SIZE / 2).coerceAtMost(arcWheelInfoList.lastIndex)
      arcWheelWindowList.addAll(arcWheelInfoList.subList(start, end + 1))
      // currentIndex must be a valid index into arcWheelInfoList, or the lookup throws. If the
      // entry is not found in the window, the window index falls back to 0.
      arcWheelWindowIndex = arcWheelWindowList.indexOf(arcWheelInfoList[currentIndex]).coerceAtLeast(0)
    } else {
      arcWheelWindowList.addAll(arcWheelInfoList)
    }
  }

  /** 获取绑定的数据 */
  abstract fun getBindData(): DeviceDataEntity.CameraParam?

  protected open fun initData() {
    Log.d(TAG, "initData: ")
  }

  protected open fun initView() {
    Log.d(TAG, "initView: ")
  }

  private fun init() {
    Log.d(TAG, "init: ")
    initData()
    initView()
  }

  open fun refresh() {
    Log.d(TAG, "refresh: ")
    if (canRefreshData()) {
      init()
    }
  }

  /** 是否能刷新数据(C4702 滑轮在changing时，不刷新参数页面 或 最多3秒刷新一次) */
  private fun canRefreshData(): Boolean {
    val device = DeviceStrategyManager.currentDevice
    // Devices other than C4702, including the case with no current device, always refresh. For
    // C4702, the wheel must not be changing and more than 3000 ms must have passed since
    // lastRefreshTime.
    return device?.deviceType != DeviceType.C4702 || (!isChanging && System.currentTimeMillis() - lastRefreshTime > REFRESH_TME_INTERVAL)
  }

  private fun updateLastRefreshTime(){
    lastRefreshTime = System.currentTimeMillis()
  }

  private fun updateChangingState(isChange: Boolean){
    isChanging = isChange
  }

  protected fun onWheelChanging(wheelInfo: ArcWheelInfo,index: Int){
    updateChangingState(true)
    // Both the changing and end callbacks reset the timestamp. As a result, refresh on C4702 stays
    // blocked for 3 s even after the wheel has stopped.
    updateLastRefreshTime()
    onWheelChange(wheelInfo,index)
  }

  protected fun onWheelChangeEnd(wheelInfo: ArcWheelInfo,index: Int){
    updateChangingState(false)
    updateLastRefreshTime()
    onWheelChange(wheelInfo,index)
  }

  protected fun performHapticFeedback(view: View){
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
  }

  protected open fun onWheelChange(wheelInfo: ArcWheelInfo,index: Int){
    Log.d(TAG, "onWheelChange: wheelInfo = ${wheelInfo.toString()}, index = $index")
  }

  override fun onAttachedToWindow() {
    Log.d(TAG, "onAttachedToWindow: ")
    super.onAttachedToWindow()
    // Unlike refresh, attaching always runs init, with no device or timing check.
    init()
    onShow?.invoke()
  }

  override fun onDetachedFromWindow() {
    Log.d(TAG, "onDetachedFromWindow: ")
    super.onDetachedFromWindow()
    onDismiss?.invoke()
  }

  /** 获取展示的数字 */
  protected fun getDisplayValue(value: Double): String {
    // Whole numbers lose the fractional part: 5.0 shows as "5". Other values are shown without
    // trailing zeros, so 2.5 shows as "2.5".
    return if (value % 1.0 == 0.0) {
      value.toInt().toString()
    } else {
      value.toString().trimEnd('0').trimEnd('.')
    }
  }

  /** 当前滑轮值是否显示为大刻度 */
  protected open fun checkIsBigScale(index: Int, currentHollyDeviceType: DeviceType? = currentHollyDevice?.deviceType): Boolean {
    return true
  }

  /** 当前滑轮值是否显示 */
  protected open fun checkNeedShowValue(index: Int, currentHollyDeviceType: DeviceType? = currentHollyDevice?.deviceType): Boolean{
    return true
  }

  protected open fun getDefaultAngle(): Float{
    val minStep = 1.0f
    val maxAngle = 90.0f
    // The angle is 90 divided by the value count, rounded down, with a minimum of 1. For example,
    // 30 values give 3 and 200 values give 1. An empty or single-value list counts as 2 values and
    // gives 45.
    return floor(maxAngle / paramDataValueList.size.coerceAtLeast(2)).coerceAtLeast(minStep)
  }

  protected open fun getMaxAngle(currentHollyDeviceType: DeviceType? = currentHollyDevice?.deviceType): Float {
    return 1.0f
  }

  protected open fun getMinAngle(currentHollyDeviceType: DeviceType? = currentHollyDevice?.deviceType): Float {
    return 1.0f
  }
}

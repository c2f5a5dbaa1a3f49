/*
 * Base panel layout that passes window attach and detach on to abstract hooks for subclasses and
 * swallows every touch that reaches it.
 */
package com.syralix.cpv.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

abstract class ParamPanel : ConstraintLayout {
  /**
   * Read once at construction, so isLandscape keeps the orientation from creation time and does
   * not follow later configuration changes.
   */
  val orientation: Int = context.resources.configuration.orientation
  fun isLandscape() //是否横屏
    = orientation == Configuration.ORIENTATION_LANDSCAPE

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


  /**
   * The hook runs after the framework's own attach handling; detach likewise calls its hook after
   * super.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    onAttachToWindow()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    onDetachFromWindow()
  }

  //绑定生命周期
  abstract fun onAttachToWindow()

  //解绑生命周期
  abstract fun onDetachFromWindow()

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    //消费所有触摸事件，防止事件继续传递
    return true
  }
}

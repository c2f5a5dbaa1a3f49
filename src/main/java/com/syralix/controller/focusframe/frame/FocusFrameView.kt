/*
 * Draws a bordered focus-frame overlay that can host a centred lock icon. Whether the icon exists,
 * and which image it shows, comes from the focus-frame parameters read through dataHandler, so
 * refreshLockUi must be called again whenever those parameters change. Tapping the icon flips the
 * lock and writes an updated copy of the parameters back through setFocusFrame. show makes the
 * view visible and restarts a timer that hides it after SHOW_TIME, and playLockAnimation shakes
 * the icon only while locked.
 */
package com.syralix.controller.focusframe.frame

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.syralix.common.extension.dp2pxF
import com.syralix.common.extension.getLifecycleScope
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.common.utils.ToastUtils
import com.syralix.controller.focusframe.R
import com.syralix.controller.focusframe.drawable.FrameBorderDrawable
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.entity.DeviceDataEntity
import kotlinx.coroutines.launch

// 支持设置边框大小
class FocusFrameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IHollyDevOpt {

    companion object {
        private const val TAG = "FocusFrameView"
        private const val SHOW_TIME = 3000L
        private const val ANIMATION_DURATION = 200L
    }

    private val lockView = ImageView(context)
    /**
     * Shake distance in pixels: the animator moves the icon to -offset, then +offset, then back to
     * 0 within ANIMATION_DURATION.
     */
    private val shakeOffset = 9f.dp2pxF()

    // Horizontal shake of the lock icon
    private val animator = ObjectAnimator.ofFloat(
        lockView, View.TRANSLATION_X, 0f, -shakeOffset, shakeOffset, 0f
    ).apply {
        duration = ANIMATION_DURATION
        repeatCount = 0
        repeatMode = ObjectAnimator.REVERSE
    }

    /**
     * Posted by show and removed before each repost, so only the most recent show's 3000 ms
     * countdown hides the view.
     */
    private val runnable = Runnable { hide() }
    /**
     * Bound to the main looper, so hide runs on the UI thread whichever thread calls show.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        initAttrs(attrs)
        initView()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun initAttrs(attrs: AttributeSet?) {
        background = FrameBorderDrawable()
    }

    private fun initView() {
        // Starts at 0x0; the real size arrives later through setFocusFrameSize.
        layoutParams = LayoutParams(0, 0)
        // A z of 90 draws the frame above sibling views that have a lower z.
        z = 90f
        refreshLockUi()
    }

    /**
     * Adds the icon when lock is supported and not yet attached, updates its image when attached,
     * and detaches it once lock is no longer supported.
     */
    fun refreshLockUi() {
        if (isSupportLock()) {
            if (indexOfChild(lockView) != -1) {
                refreshLockState()
            } else {
                initLockView()
            }
        } else {
            if (indexOfChild(lockView) != -1) {
                lockView.setImageDrawable(null)
                removeView(lockView)
            }
        }
    }

    private fun initLockView() {
        val lockSize = context.resources.getDimensionPixelSize(R.dimen.frame_lock_size)
        // Constraining all four sides to the parent centres the icon in the frame.
        LayoutParams(lockSize, lockSize).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            lockView.layoutParams = this
        }
        lockView.scaleType = ImageView.ScaleType.CENTER
        refreshLockState()

        lockView.setOnClickListener {
            Log.d(TAG, "lockImageView: click")
            // isLocked reads the stored state, so each tap toggles it.
            setLock(!isLocked())
        }
        addView(lockView)
    }

    private fun refreshLockState() {
        val resId: Int? = when {
            // A null id clears the image when lock is unsupported.
            !isSupportLock() -> null
            isLocked() -> R.drawable.ic_frame_locked
            else -> R.drawable.ic_frame_unlock
        }
        lockView.setImageDrawable(if (resId == null) {
            null
        } else {
            ContextCompat.getDrawable(context, resId)
        })
    }

    private fun setLock(lock: Boolean) {
        if (lock) {
            ToastUtils.show(R.string.frame_lock_tip)
            // The image changes immediately instead of waiting for the stored parameters to be
            // rewritten.
            lockView.setImageResource(R.drawable.ic_frame_locked)
        } else {
            lockView.setImageResource(R.drawable.ic_frame_unlock)
        }
        // With no lifecycle scope nothing is written back, and only the image changes.
        context.getLifecycleScope()?.launch {
            // Missing parameters skip the write; copy keeps every other field and changes only
            // isLocked.
            dataHandler.getCameraParamFocusFrame()?.copy(isLocked = lock)?.let { setFocusFrame(it) }
        }
    }

    private fun isSupportLock(): Boolean = dataHandler.getCameraParamFocusFrame()?.lockable == true

    /**
     * An unsupported lock counts as unlocked even if the stored flag is true.
     */
    fun isLocked(): Boolean =
        if (isSupportLock()) dataHandler.getCameraParamFocusFrame()?.isLocked == true else false

    fun isShowing(): Boolean = visibility == VISIBLE
    private fun hide() = this.setGone()
    fun show() {
        this.setVisible()
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, SHOW_TIME)
    }

    fun playLockAnimation() {
        if (isLocked()) {
            // Cancelling first makes repeated calls restart the shake from 0 instead of
            // overlapping.
            if (animator.isRunning) {
                animator.cancel()
            }
            animator.start()
        }
    }

    fun setFocusFrameSize(width: Int, height: Int) {
        // Reuses the existing params object, so its constraints are kept; requestLayout then
        // applies the new size.
        layoutParams = layoutParams.apply {
            this.width = width
            this.height = height
        }
        requestLayout()
    }
}

/*
 * Shows a full-screen loading dialog with a spinning indicator and a message, an optional timeout,
 * and a minimum visible time. It offers callbacks for show, cancel and dismiss. show() records
 * showTime, stretches the window and posts timeoutRunnable on the dialog's handler.
 * dismissWithExtra() reads showTime to decide whether to wait before dismissing. dismiss() and
 * onDetachedFromWindow() remove that runnable so the timeout cannot fire for a closed dialog.
 * initView() owns the animator, which dismiss() cancels and clears.
 */
package com.syralix.dialog.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import androidx.annotation.StringRes

import com.blankj.utilcode.util.ThreadUtils
import com.syralix.dialog.databinding.DialogSyralixLoadingBinding

/**
 * 公共的Loading弹窗
 */
class LoadingDialog(
    context: Context,
    @StringRes val content: Int,
    cancelable: Boolean = true,
    canceledOnTouchOutside: Boolean = false,
    private val configWindow: ((window: Window) -> Unit)? = null,
    private val timeout: Long? = null,
    private val timeoutCallback: ((dialog: LoadingDialog) -> Unit)? = null,
    private val cancelCallback: ((dialog: LoadingDialog) -> Unit)? = null,
    private val showCallback: ((dialog: LoadingDialog) -> Unit)? = null,
    private val dismissCallback: ((dialog: LoadingDialog) -> Unit)? = null
) : AbstractDialog<DialogSyralixLoadingBinding>(
    context, DialogSyralixLoadingBinding::inflate, cancelable, canceledOnTouchOutside
) {
    /**
     * Elapsed-realtime clock value taken at show(), so wall-clock changes do not distort the
     * minimum display time; reset to 0 by dismissWithExtra().
     */
    private var showTime = 0L
    private var objectAnimatorLoading: ObjectAnimator? = null
    /**
     * The timeout only notifies timeoutCallback and does not dismiss; the callback decides what to
     * do. isShowing is checked again because the runnable can still run if the dialog closed
     * without removing it.
     */
    private val timeoutRunnable = Runnable {
        if (isShowing && timeout != null) {
            timeoutCallback?.invoke(this)
        }
    }
    override fun show() {
        super.show()
        showTime = SystemClock.elapsedRealtime()
        // The window attributes are copied, widened to MATCH_PARENT in both directions and
        // assigned back as a whole, so the window applies the new size.
        window?.apply {
            val wl = WindowManager.LayoutParams()
            wl.copyFrom(attributes)
            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            wl.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = wl
        }
        // The timeout is in milliseconds and is scheduled only when one was given.
        timeout?.let {
            handler.postDelayed(timeoutRunnable, timeout)
        }
        showCallback?.invoke(this)
    }


    // 弹窗至少显示1秒后再关闭
    fun dismissWithExtra(dismissExtra: (() -> Unit)? = null) {
        // When the dialog is not showing, nothing happens and dismissExtra is not run either.
        if(!isShowing) return
        val lastTime = SystemClock.elapsedRealtime() - showTime
        // Example: dismissed 300 ms after show, it waits another 700 ms. Then, if it is still
        // showing, dismiss and dismissExtra run together on the UI thread.
        if (lastTime < 1000) {
            ThreadUtils.runOnUiThreadDelayed({
                // If the dialog was cancelled or dismissed during the wait, neither dismiss nor
                // dismissExtra runs.
                if (isShowing) {
                    dismiss()
                    dismissExtra?.invoke()
                }
            }, 1000 - lastTime)
        } else {
            dismiss()
            dismissExtra?.invoke()
        }
        showTime = 0
    }

    /**
     * Every dismiss path stops the infinite animation and drops the pending timeout, then reports
     * through dismissCallback.
     */
    override fun dismiss() {
        super.dismiss()
        objectAnimatorLoading?.cancel()
        objectAnimatorLoading = null
        handler.removeCallbacks(timeoutRunnable)
        dismissCallback?.invoke(this)
    }

    /**
     * Dialog.cancel() also dismisses the dialog, so a cancel fires cancelCallback and, through
     * dismiss(), dismissCallback.
     */
    override fun cancel() {
        super.cancel()
        cancelCallback?.invoke(this)
    }

    override fun initView() {
        // Turns the indicator 0 to 360 degrees once per 1000 ms and repeats forever. The
        // decelerate interpolator makes each turn slow toward its end and restart at full speed.
        objectAnimatorLoading = ObjectAnimator.ofFloat(binding.loading, "rotation", 0f, 360f).apply {
            interpolator = DecelerateInterpolator()
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            start()
        }
        binding.tvLoading.text = context.resources.getString(content)
    }

    override fun configWindow(window: Window) {
        configWindow?.invoke(window)
    }

    /**
     * Covers a detach that does not go through dismiss(), so the timeout does not outlive the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(timeoutRunnable)
    }


    /**
     * Reads the TextView, so the result reflects the latest updateContent call, not the
     * constructor's resource id.
     */
    fun getContent(): String {
        return binding.tvLoading.text.toString()
    }

    fun updateContent(@StringRes content: Int){
        binding.tvLoading.text = context.resources.getString(content)
    }
    fun updateContent(content: String){
        binding.tvLoading.text = content
    }
}

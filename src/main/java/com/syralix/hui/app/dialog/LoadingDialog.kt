/*
 * Shows a full-screen, transparent, non-cancelable loading dialog with a spinning image and
 * optional tip strings from resource ids. The constructor inflates the layout and sets up the
 * window. show() then stretches the window, fills or hides the tips, posts a main-thread timeout
 * and starts an endless rotation. dismiss() stops the rotation and drops pending callbacks. On
 * timeout, onTimeout() dismisses the dialog and then notifies the listener.
 */
package com.syralix.hui.app.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import com.syralix.hui.app.databinding.HuiDialogLoadingBinding

/**
 * 等待对话框
 */
class LoadingDialog(
    val baseContext: Context,
    private val timeoutMills: Long = 5000L, // 5s超时
    private val mainTip: Int? = null,
    private val subTip: Int? = null
) : AbsDialog(baseContext) {

    private val binding: HuiDialogLoadingBinding = HuiDialogLoadingBinding.inflate(layoutInflater)
    /**
     * Runs on the main looper, so the timeout callback reaches the dialog on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Invoked only on the timeout path, after the dialog has dismissed itself; a normal dismiss()
     * never calls it.
     */
    var onTimeoutListener: (() -> Unit)? = null
    private var objectAnimatorLoading: ObjectAnimator? = null

    init {
        initView()
    }

    private fun initView() {
        // Back presses and outside taps can't close the dialog, so it ends only through dismiss()
        // or the timeout.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        window?.apply {
            // A zero dim amount keeps the screen behind the transparent background undimmed.
            setDimAmount(0.0f)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun show() {
        super.show()
        Log.d("LoadingDialog","show")

        // Set after super.show() so the window exists; MATCH_PARENT makes the dialog cover
        // the whole screen.
        window?.let {
            val layoutParams = WindowManager.LayoutParams().apply {
                copyFrom(it.attributes)
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            it.attributes = layoutParams
        }

        // A null resource id clears and hides the text view, so a tip left from earlier content
        // never shows.
        if(mainTip == null){
            binding.acTvMainTip.text = ""
            binding.acTvMainTip.visibility = View.GONE
        }else{
            binding.acTvMainTip.text = context.resources.getString(mainTip)
            binding.acTvMainTip.visibility = View.VISIBLE
        }
        if(subTip == null){
            binding.acTvSubTip.text = ""
            binding.acTvSubTip.visibility = View.GONE
        }else{
            binding.acTvSubTip.text = context.resources.getString(subTip)
            binding.acTvSubTip.visibility = View.VISIBLE
        }

        // 超时取消
        if (timeoutMills > 0) {
            // Posted only when timeoutMills is positive, so zero or a negative value disables the
            // timeout; the default 5000 fires 5 s after show().
            handler.postDelayed({
                onTimeout()
            }, timeoutMills)
        }

        // Rotates 0 to 360 degrees every 800 ms with linear speed, repeating until
        // cancelLoadingAnimator() cancels it.
        val objectAnimator = ObjectAnimator.ofFloat(binding.acIvLoading, "rotation", 0.0f, 360.0f)
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.duration = 800L
        objectAnimator.repeatCount = ValueAnimator.INFINITE
        objectAnimator.start()
        objectAnimatorLoading = objectAnimator
    }

    private fun cancelLoadingAnimator() {
        objectAnimatorLoading?.cancel()
        objectAnimatorLoading = null
    }

    override fun dismiss() {
        super.dismiss()
        Log.d("LoadingDialog","dismiss")
        cancelLoadingAnimator()
        // A null token removes every pending callback, including the timeout, so a dialog
        // dismissed early never fires onTimeout later.
        handler.removeCallbacksAndMessages(null)
    }

    private fun onTimeout() {
        // Dismissing first stops the animation and clears the handler before the listener runs.
        dismiss()
        onTimeoutListener?.invoke()
    }
}

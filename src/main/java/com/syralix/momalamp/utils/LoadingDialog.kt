/*
 * A cancelable dialog with a rotating loading icon and a text taken from a string resource.
 * initView starts the endless rotation and sets the text, and dismiss stops and drops the
 * animator. show stamps the time so that dismissWithExtra can keep the dialog up for at least one
 * second before closing it and running the optional callback.
 */
package com.syralix.momalamp.utils

import android.animation.ObjectAnimator
import android.content.Context
import android.os.SystemClock
import android.view.Window
import android.view.animation.DecelerateInterpolator
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.syralix.hui.AbstractDialog
import com.syralix.momalamp.databinding.DialogSyralixLoadingBinding

class LoadingDialog(context: Context, private val content: Int) :
    AbstractDialog<DialogSyralixLoadingBinding>(
        context,
        DialogSyralixLoadingBinding::inflate,
        cancelable = true,
        canceledOnTouchOutside = false
    ) {

    private var objectAnimatorLoading: ObjectAnimator? = null

    /**
     * Elapsed-realtime stamp set by show; it is reset to 0 once a dismissal has been handled.
     */
    private var showTime: Long = 0

    override fun show() {
        super.show()
        showTime = SystemClock.elapsedRealtime()
    }

    fun dismissWithExtra(dismissExtra: (() -> Unit)? = null) {
        if (!isShowing) {
            return
        }
        val v = SystemClock.elapsedRealtime() - showTime
        // Example: if the dialog was shown 300 ms ago, the dismissal and the callback run on the
        // UI thread after another 700 ms.
        if (v < 1000) {
            ThreadUtils.runOnUiThreadDelayed({
                dismiss()
                dismissExtra?.invoke()
            }, (1000 - v))
        } else {
            dismiss()
            dismissExtra?.invoke()
        }
        // The delayed task has already fixed its delay and does not read showTime.
        showTime = 0
    }

    override fun dismiss() {
        super.dismiss()
        if (objectAnimatorLoading != null) {
            objectAnimatorLoading?.cancel()
            objectAnimatorLoading = null
        }
    }

    override fun configWindow(window: Window) {
    }

    override fun initView() {
        objectAnimatorLoading = ObjectAnimator.ofFloat(binding.loading, "rotation", 0.0f, 360.0f).apply {
            interpolator = DecelerateInterpolator()
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            start()
        }

        binding.tvLoading.text = StringUtils.getString(content)
    }

    fun updateContent(content: Int) {
        binding.tvLoading.text = StringUtils.getString(content)
    }
}

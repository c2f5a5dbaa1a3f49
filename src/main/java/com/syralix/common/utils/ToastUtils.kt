/*
 * Shows a custom-layout toast just below the title bar, and can be called from any thread. Each
 * show call builds the toast directly when it runs on the main thread, or posts the work to a
 * main-looper Handler otherwise. A new Toast and a freshly inflated view are made for every
 * message, using the application taken when the object first loads.
 */
package com.syralix.common.utils

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.blankj.utilcode.util.Utils
import com.syralix.common.R
import com.syralix.common.databinding.ToastCommonBinding

object ToastUtils {
    const val DURATION_SHORT = 2000L
    const val DURATION_LONG = 35000L

    private val handler = Handler(Looper.getMainLooper())
    private val application: Application = Utils.getApp()

    /**
     * Display text is id
     */
    fun show(msg: Int, isShort: Boolean = true) {
        // A Toast needs a Looper thread, so callers on other threads are posted to the main-looper
        // handler, while main-thread callers show at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showSystemToast(application.getString(msg), isShort)
        } else {
            handler.post {
                showSystemToast(application.getString(msg), isShort)
            }
        }
    }

    /**
     * Display text is string
     */
    fun show(msg: String, isShort: Boolean = true) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showSystemToast(msg, isShort)
        } else {
            handler.post {
                showSystemToast(msg, isShort)
            }
        }
    }

    private fun showSystemToast(msg: String, isShort: Boolean = true) {
        val toast = Toast(application)
        val toastViewBinding = ToastCommonBinding.inflate(LayoutInflater.from(application))
        toastViewBinding.tvToast.text = msg
        toast.view = toastViewBinding.root
        toast.duration = if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
        // The Y offset is title_bar_height plus common_toast_margin in pixels, so the toast sits
        // just under the title bar.
        toast.setGravity(
            Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, application.resources
                .getDimensionPixelSize(R.dimen.title_bar_height) +
                    application.resources.getDimensionPixelSize(R.dimen.common_toast_margin)
        )
        toast.show()
    }
}

/*
 * Shows a dialog whose two buttons forward taps to caller-supplied callbacks. The buttons read
 * their callback at click time, so a callback set through the chainable setters after initView
 * still takes effect. configDialog stops outside touches from closing it, and configWindow narrows
 * the window to the screen width minus a margin on each side.
 */
package com.syralix.hdp.core.connect.ui.dialog

import android.app.Dialog
import android.util.Log
import android.view.Window
import android.view.WindowManager
import com.syralix.common.base.BaseDialogFragment
import com.syralix.common.extension.dp2px
import com.syralix.hdp.databinding.DialogLocationPermissionBinding

class LocationPermissionDialog :
    BaseDialogFragment<DialogLocationPermissionBinding>(DialogLocationPermissionBinding::inflate) {

    /**
     * Null until set, in which case a tap does nothing; the callback gets this dialog to act on.
     */
    private var onPositiveBtnClickListener: ((LocationPermissionDialog) -> Unit)? = null
    private var onNegativeBtnClickListener: ((LocationPermissionDialog) -> Unit)? = null

    override fun initView() {
        Log.d(TAG, "initView: ")
        binding.apply {
            btnPositive.setOnClickListener {
                onPositiveBtnClickListener?.invoke(this@LocationPermissionDialog)
            }
            btnNegative.setOnClickListener {
                onNegativeBtnClickListener?.invoke(this@LocationPermissionDialog)
            }
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
    }

    /**
     * Returns this for chaining; a later call replaces the earlier listener.
     */
    fun setOnPositiveBtnClickListener(listener: (LocationPermissionDialog) -> Unit): LocationPermissionDialog {
        onPositiveBtnClickListener = listener
        return this
    }

    fun setOnNegativeBtnClickListener(listener: (LocationPermissionDialog) -> Unit): LocationPermissionDialog {
        onNegativeBtnClickListener = listener
        return this
    }

    override fun configDialog(dialog: Dialog) {
        Log.d(TAG, "configDialog: ")
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun configWindow(window: Window) {
        Log.d(TAG, "configWindow: ")
        window.attributes = window.attributes.apply {
            val padding = 15f.dp2px()
            // The margin counts on both sides: a 1080-pixel screen with padding 45 gives a width
            // of 990.
            width = window.context.resources.displayMetrics.widthPixels - padding * 2
        }
    }
}

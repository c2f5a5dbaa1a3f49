/*
 * A dialog that shows an access point's network name and password and reports presses on its two
 * buttons. The caller chains setSsid, setPwd and the two listener setters, then shows it. initView
 * writes both texts and attaches click handlers, and configWindow narrows the window width to the
 * screen width minus a side margin.
 */
package com.syralix.hdp.core.connect.ui.dialog

import android.app.Dialog
import android.util.Log
import android.view.Window
import com.syralix.common.base.BaseDialogFragment
import com.syralix.common.extension.dp2px
import com.syralix.hdp.R
import com.syralix.hdp.databinding.DialogApConnectBinding

class ApConnectDialog : BaseDialogFragment<DialogApConnectBinding>(DialogApConnectBinding::inflate) {

    private var onPositiveBtnClickListener: ((ApConnectDialog) -> Unit)? = null
    private var onNegativeBtnClickListener: ((ApConnectDialog) -> Unit)? = null

    /**
     * Both values must be set before initView runs, because the labels are filled only once there.
     */
    private var apSsid: String = ""
    private var apPwd: String = ""

    override fun initView() {
        Log.d(TAG, "initView: ")
        with(binding) {
            tvName.text = getString(R.string.dialog_connect_ap_wifi_name, apSsid)
            tvPwd.text = getString(R.string.dialog_connect_ap_wifi_pwd, apPwd)

            // The listener is looked up when the button is clicked, so one set after the view
            // exists still takes effect; with none set, a click does nothing.
            btnPositive.setOnClickListener {
                // The dialog is passed in rather than dismissed here, so closing it is up to the
                // listener.
                onPositiveBtnClickListener?.invoke(this@ApConnectDialog)
            }

            btnNegative.setOnClickListener {
                onNegativeBtnClickListener?.invoke(this@ApConnectDialog)
            }
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
    }

    fun setSsid(ssid: String): ApConnectDialog {
        this.apSsid = ssid
        return this
    }

    fun setPwd(pwd: String): ApConnectDialog {
        this.apPwd = pwd
        return this
    }

    fun setOnPositiveBtnClickListener(listener: (ApConnectDialog) -> Unit): ApConnectDialog {
        this.onPositiveBtnClickListener = listener
        return this
    }

    fun setOnNegativeBtnClickListener(listener: (ApConnectDialog) -> Unit): ApConnectDialog {
        this.onNegativeBtnClickListener = listener
        return this
    }

    override fun configDialog(dialog: Dialog) {
        Log.d(TAG, "configDialog: ")
    }

    override fun configWindow(window: Window) {
        Log.d(TAG, "configWindow: ")
        window.attributes = window.attributes.apply {
            // A 15dp margin is taken from each side; for example, on a 1080px-wide screen where
            // 15dp is 45px, the width becomes 1080 - 90 = 990px.
            width = (window.context.resources.displayMetrics.widthPixels - 15f.dp2px() * 2)
        }
    }

}

/*
 * Shows a centered dialog where the user types or picks a Wi-Fi network name and password, then
 * passes them to an IOtaWifiListener. Tapping the name selector starts a scan through the wifi
 * manager and shows a spinner while the list is empty. The change listener then fills the adapter
 * with a "WLAN" header and the scanned Wifi entries. A Wifi posted on EventBus fills the name
 * field, and every name edit looks up the matching network to decide whether the password row is
 * shown. An error code set before showing appears in onStart and is reset in onStop, and onDestroy
 * releases the manager and EventBus subscription.
 */
package com.syralix.setting.ota

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.dialog.R
import com.syralix.dialog.ui.AbstractDialog
import com.syralix.hlog.HLog
import com.syralix.setting.databinding.StDialogOtaWifiBinding
import com.iwdael.wifimanager.IWifi
import com.iwdael.wifimanager.IWifiManager
import com.iwdael.wifimanager.Wifi
import com.iwdael.wifimanager.WifiManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OtaWifiPopupDialog(
    context: Context,
    private val windowConfig: (window: Window) -> Unit = {}
) :
    AbstractDialog<StDialogOtaWifiBinding>(
        context,
        StDialogOtaWifiBinding::inflate,
        true,
        true,
        R.style.dialogFullScreenDim
    ) {
    private var wifiManager: IWifiManager? = null

    private var cleanAdapter: CleanAdapter? = null
    private var otaWifiListener: IOtaWifiListener? = null
    private var objectAnimatorLoading: ObjectAnimator? = null
    private var selectWifi: IWifi? = null

    private var configNetError = OtaNetErrorCode.None

    init {
        // Registering here keeps each instance subscribed from construction until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        // The manager is created on the first call and reused afterwards.
        if (wifiManager == null) {
            wifiManager = WifiManager.create(context)
        }
        binding.btnSelectNegative.setOnClickListener {
            // While the list is open, the negative button calls show(), which closes the list and
            // restores the positive button, instead of notifying the listener.
            if (binding.wifiRv.visibility == View.VISIBLE) {
                show()
            } else {
                otaWifiListener?.onNegativeClick()
            }
        }
        binding.btnSelectPositive.setOnClickListener {
            var name = binding.nameEt.text?.toString() ?: ""
            if (name.isEmpty()) {
                showNameEmpty()
                return@setOnClickListener
            }
            // The length check runs only when the typed name matches a scanned encrypted network:
            // a 7-character password on such a network shows the error, while unmatched names pass
            // with any password.
            if (selectWifi?.isEncrypt() == true && binding.pwdEt.text.length < MIN_WIFI_PWD_LENGTH) {
                showConfigNetError(com.syralix.setting.R.string.st_ota_dialog_wifi_error)
                return@setOnClickListener
            }

            // Capabilities are empty when the name matches no scanned network.
            otaWifiListener?.onPositiveClick(
                binding.nameEt.text?.toString() ?: "",
                binding.pwdEt.text?.toString() ?: "",
                selectWifi?.capabilities() ?: ""
            )
        }
        binding.nameSelectTv.setOnClickListener {
            // When isOpened() is false, no scan is attempted and the network error is shown
            // instead.
            if (!wifiManager?.isOpened()!!) {
                showConfigNetError(com.syralix.setting.R.string.st_net_error)
                return@setOnClickListener
            }
            // Passing 0 blanks the tip text but leaves the tip visible.
            showConfigNetError(0)
            if (binding.wifiRv.visibility == View.VISIBLE) {
                hideWifiList()
                hideLoading()
            } else {
                showWifiList()
                // This is true when the adapter already holds items, so the spinner appears only
                // for an empty list.
                val isNotFoundWifi = cleanAdapter?.getAllData()?.isNotEmpty() ?: false
                if (!isNotFoundWifi) {
                    showLoading()
                }
                val scanSuccess = wifiManager?.scanWifi() ?: false
                // The list closes with the refresh error only when the scan request fails and
                // there is nothing cached; with cached items, the old list stays visible.
                if (scanSuccess.not() && isNotFoundWifi.not()) {
                    hideWifiList()
                    hideLoading()
                    showConfigNetError(com.syralix.setting.R.string.st_ota_dialog_wifi_refresh_error)
                }
            }
        }
        // The adapter is built once and registered with both holder types; the title holder
        // renders the String header.
        val adapter = cleanAdapter ?: CleanAdapter(context).also {
            cleanAdapter = it
            it.registerHolders(OtaWifiHolder::class.java, OtaWifiTitleHolder::class.java)
        }
        binding.setAdapter(adapter)
        // Each delivery rebuilds the whole list: the "WLAN" header first, then only entries that
        // are Wifi. A connected network's name prefills the name field only while that field is
        // blank.
        wifiManager?.setOnWifiChangeListener { wifiList ->
            HLog.d(TAG, "wifiList: ${wifiList.size}")
            val allList = ArrayList<Any>()
            allList.add("WLAN")
            wifiList.forEach {
                if (it is Wifi) {
                    allList.add(it)
                }
                if (it.isConnected()) {
                    if (binding.nameEt.text == null || binding.nameEt.text!!.isBlank()) {
                        binding.nameEt.setText(it.name())
                    }
                }
            }
            cleanAdapter?.setData(allList)
            // Any delivery ends the spinner, even an empty list.
            hideLoading()
        }
        binding.stPwdHintCb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.pwdEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.pwdEt.transformationMethod = PasswordTransformationMethod.getInstance()
            }

            // Swapping the transformation method moves the cursor, so it is put back at the end.
            binding.pwdEt.setSelection(binding.pwdEt.text?.length ?: 0)
        }
        binding.nameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var fromEditable = false
                if (s != null && s is Editable) {
                    // Trim trailing characters until the SSID fits in 32 UTF-8 bytes
                    while (s.toString().toByteArray().size > 32 && s.length > 1) {
                        s.delete(s.length - 1, s.length)
                        fromEditable = true
                    }
                }
                // The toast appears only when truncation actually happened.
                if (fromEditable) {
                    ToastUtils.showLong(com.syralix.setting.R.string.st_input_reach_max)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                selectWifi = findWifiInfo(s?.toString() ?: "")
                // A name with no scanned match defaults to encrypted, so the password row stays
                // visible for hand-typed networks.
                val isEncrypt = selectWifi?.isEncrypt() ?: true
                setPwdInputVisibility(isEncrypt)
                otaWifiListener?.onSsidChange(s?.toString() ?: "", isEncrypt)
                hideTips()
            }
        })

        // Any password edit clears the name and network tips.
        binding.pwdEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                hideTips()
            }

        })
    }

    private fun showWifiList() {
        // The list and the positive button are never visible together.
        binding.wifiRv.visibility = View.VISIBLE
        binding.btnSelectPositive.visibility = View.GONE
    }

    private fun hideWifiList() {
        binding.wifiRv.visibility = View.GONE
        binding.btnSelectPositive.visibility = View.VISIBLE
    }

    override fun show() {
        super.show()
        // Every show starts with the list closed.
        hideWifiList()
    }

    override fun dismiss() {
        super.dismiss()
        hideLoading()
        // Unchecking fires the checkbox listener, so the password is masked again the next time
        // the dialog opens.
        binding.stPwdHintCb.isChecked = false
    }

    private fun showLoading() {
        binding.loadingLayout.visibility = View.VISIBLE
        // The animator is created on the first call and restarted afterwards.
        if (objectAnimatorLoading == null) {
            objectAnimatorLoading = ObjectAnimator.ofFloat(binding.loading, "rotation", 0f, 360f)
        }
        objectAnimatorLoading?.interpolator = DecelerateInterpolator()
        objectAnimatorLoading?.duration = 1000
        objectAnimatorLoading?.repeatCount = ObjectAnimator.INFINITE
        objectAnimatorLoading?.start()
    }

    private fun hideLoading() {
        binding.loadingLayout.visibility = View.GONE
        objectAnimatorLoading?.cancel()
    }


    private fun setPwdInputVisibility(isEncrypt: Boolean) {
        val views = arrayOf(
            binding.pwdTv,
            binding.pwdEt,
            binding.stPwdHintCb
        )
        for (i in views.indices) {
            views[i].visibility = if (isEncrypt) View.VISIBLE else View.GONE
        }
    }

    fun getWifiSSid(): String {
        return binding.nameEt.text?.toString() ?: ""
    }

    fun getWifiPwd(): String {
        return binding.pwdEt.text?.toString() ?: ""
    }

    fun setWifiPwd(wifiPwd: String) {
        binding.pwdEt.setText(wifiPwd)
        binding.pwdEt.setSelection(wifiPwd.length)
    }

    private fun showNameEmpty() {
        binding.nameEtTip.visibility = View.VISIBLE
    }

    fun findWifiInfo(wifiName: String): IWifi? {
        // Returns the first entry in wifiManager.getWifi() whose name matches exactly, or null for
        // an empty name, no match or no manager.
        if (wifiName.isNullOrEmpty()) return null
        return wifiManager?.getWifi()?.filter { it.name() == wifiName }?.let {
            if (it.isNotEmpty()) {
                it[0]
            } else {
                null
            }
        }
    }

    // With an id of 0 the text is cleared, but the tip is still made visible.
    private fun showConfigNetError(@StringRes stringId: Int = com.syralix.setting.R.string.st_ota_dialog_wifi_error) {
        if (stringId != 0) {
            binding.commomTip.setText(stringId)
        } else {
            binding.commomTip.text = ""
        }
        binding.commomTip.visibility = View.VISIBLE
    }

    private fun hideConfigNetError() {
        binding.commomTip.visibility = View.GONE
    }

    private fun hideTips() {
        binding.nameEtTip.visibility = View.GONE
        hideConfigNetError()
        // Clearing the code as well means a pending error is not shown again at the next onStart.
        configNetError = OtaNetErrorCode.None
    }

    // This must be called before the dialog starts for the message to appear in onStart.
    fun setConfigNetError(configNetError: OtaNetErrorCode) {
        this.configNetError = configNetError
    }

    override fun onStart() {
        super.onStart()
        // PswNull maps to the password-empty message, and any other code except None maps to the
        // generic Wi-Fi error.
        if (configNetError != OtaNetErrorCode.None) {
            showConfigNetError(
                if (configNetError == OtaNetErrorCode.PswNull)
                    com.syralix.setting.R.string.st_ota_dialog_wifi_pwd_empty
                else
                    com.syralix.setting.R.string.st_ota_dialog_wifi_error
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Resetting here shows a given error for only one showing.
        configNetError = OtaNetErrorCode.None
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
    }

    override fun configWindow(window: Window) {
        window.setGravity(Gravity.CENTER)
        val layoutParams = window.attributes
        // For example, a 1080 px screen at density 3 makes 24 dp equal 72 px, so the width is 1080
        // − 144 = 936 px.
        layoutParams.width =
            ScreenUtils.getScreenWidth() - (2 * dpToPx(context, 24)).toInt()
        window.attributes = layoutParams
        // The caller's hook runs after the defaults, so it can override gravity or width.
        windowConfig.invoke(window)
    }


    // Returns this so the call can be chained after construction.
    fun setOtaWifiListener(otaWifiListener: IOtaWifiListener): OtaWifiPopupDialog {
        this.otaWifiListener = otaWifiListener
        return this
    }


    interface IOtaWifiListener {
        /**
         * 正确执行后的回调
         */
        fun onPositiveClick(ssid: String, password: String, capabilities: String)

        /**
         * 取消
         */
        fun onNegativeClick()

        /**
         * wifi名称变化
         */
        fun onSsidChange(ssid: String, isEncrypt: Boolean)
    }

    // Main-thread delivery is needed because the handler touches views. Setting the name also
    // triggers afterTextChanged, which updates the password row and the listener.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(wifi: Wifi) {
        binding.nameEt.setText(wifi.name())
        hideWifiList()
    }

    fun dpToPx(context: Context?, dp: Int): Float {
        // A null context yields 0, so the dialog width becomes the full screen width.
        return if (context == null) {
            0f
        } else TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        )
    }

    // The dialog is dismissed first, then the manager is released, then the instance is
    // unsubscribed so no further Wifi events reach it.
    fun onDestroy() {
        dismiss()
        wifiManager?.destroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val TAG = "OtaWifiPopupDialog"
        private const val MIN_WIFI_PWD_LENGTH = 8
    }
}

/*
 * Presents a full-screen dialog where the user picks or types a Wi-Fi SSID and password for OTA,
 * then hands them to an IOtaWifiListener. Tapping the select button starts a scan through
 * IWifiManager, and the results fill a CleanAdapter list. A Wifi posted on EventBus (a list pick)
 * fills the name field. Each edit of the name looks up the matching scan result to decide whether
 * the password fields show. Error state set through setConfigNetError appears in onStart and is
 * cleared in onStop or by any edit, and onDestroy must be called to release the manager and
 * EventBus registration.
 */
package com.syralix.device.ui.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.extension.dp2px
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.common.extension.setVisibleOrGone
import com.syralix.device.databinding.DialogOtaWifiBinding
import com.syralix.dialog.R
import com.syralix.dialog.ui.AbstractDialog
import com.syralix.setting.ota.OtaWifiHolder
import com.syralix.setting.ota.OtaWifiTitleHolder
import com.iwdael.wifimanager.IWifi
import com.iwdael.wifimanager.IWifiManager
import com.iwdael.wifimanager.Wifi
import com.iwdael.wifimanager.WifiManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * windowConfig runs last in configWindow, so whatever it sets on the window overrides the default
 * gravity and width.
 */
class OtaWifiDialog(context: Context, private val windowConfig: (window: Window) -> Unit = {}) :
    AbstractDialog<DialogOtaWifiBinding>(context, DialogOtaWifiBinding::inflate, true, true, R.style.dialogFullScreenDim) {
    companion object {
        private const val TAG = "OtaWifiDialog"
        /**
         * The positive button rejects a password shorter than this, but only when the selected
         * scan result reports encryption.
         */
        private const val MIN_WIFI_PWD_LENGTH = 8
    }

    // onSsidChange fires after every edit of the name field, and isEncrypt is true when no scanned
    // network matches the typed name.
    interface IOtaWifiListener {
        fun onPositiveClick(ssid: String, pwd: String, capabilities: String)
        fun onNegativeClick()
        fun onSsidChange(ssid: String, isEncrypt: Boolean)
    }

    private var wifiManager: IWifiManager? = null
    private var otaWifiListener: IOtaWifiListener? = null

    // Holds the scan result whose name exactly equals the typed SSID, or null when none does; it
    // is refreshed on every name edit.
    private var selectWifi: IWifi? = null

    private var cleanAdapter: CleanAdapter? = null

    private var objectAnimatorLoading: ObjectAnimator? = null

    // Set from outside before showing, rendered once in onStart, and reset to None in onStop and
    // whenever either text field changes.
    private lateinit var configNetError: OtaNetErrorCode

    enum class OtaNetErrorCode { None, NetError, PswNull }

    // Registration here has to be balanced by onDestroy, otherwise the bus keeps a reference to
    // this dialog.
    init {
        configNetError = OtaNetErrorCode.None
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        Log.d(TAG, "initView: ")
        if (wifiManager == null) wifiManager = WifiManager.create(context)
        binding.btnNegative.setOnClickListener {
            // While the network list is open the negative button acts as a back action, since
            // show() collapses the list; otherwise it reports a cancel.
            if (binding.rvWifi.visibility != View.VISIBLE) {
                otaWifiListener?.onNegativeClick()
            } else {
                show()
            }
        }

        binding.btnPositive.setOnClickListener {
            val wifiName = binding.etWifiName.text?.toString() ?: ""
            if (wifiName.isEmpty()) {
                showNameEmpty()
                return@setOnClickListener
            }
            // If the typed name matches no scan result, selectWifi is null and this length check
            // is skipped even though the password fields are visible.
            if (selectWifi?.isEncrypt() == true) {
                if (binding.etWifiPwd.text.length < MIN_WIFI_PWD_LENGTH) {
                    showConfigNetError(com.syralix.device.R.string.dialog_ota_wifi_common_error)
                    return@setOnClickListener
                }
            }
            otaWifiListener?.onPositiveClick(
                binding.etWifiName.text?.toString() ?: "",
                binding.etWifiPwd.text?.toString() ?: "",
                selectWifi?.capabilities() ?: ""
            )
        }

        binding.btnSelectWifi.setOnClickListener {
            // wifiManager is assigned at the top of initView, so the non-null assertion holds for
            // clicks after initView has run.
            val wifiStatus = wifiManager?.isOpened()!!
            if (!wifiStatus) {
                showConfigNetError(com.syralix.device.R.string.dialog_ota_wifi_network_error)
                return@setOnClickListener
            } else {
                // Passing 0 blanks the tip text but leaves the tip visible.
                showConfigNetError(0)
            }
            if (binding.rvWifi.visibility == View.VISIBLE) {
                hideWifiList()
                hideLoading()
            } else {
                showWifiList()
                // The spinner only appears when there are no earlier results, so a rescan keeps
                // the old list on screen.
                var hasWifiList = cleanAdapter?.allData?.isNotEmpty() == true
                if (!hasWifiList) {
                    showLoading()
                }
                // If the scan fails to start and nothing is cached, the list collapses and a
                // refresh error is shown; with cached data the failure is silent.
                if (wifiManager?.scanWifi() != true) {
                    if (!hasWifiList) {
                        hideWifiList()
                        hideLoading()
                        showConfigNetError(com.syralix.device.R.string.dialog_ota_wifi_refresh_error)
                    }
                }
            }
        }
        if (cleanAdapter == null) {
            cleanAdapter = CleanAdapter(context).apply {
                registerHolders(
                    OtaWifiHolder::class.java,
                    OtaWifiTitleHolder::class.java
                )
            }

        }
        binding.adapter = cleanAdapter
        // Each result callback rebuilds the list from scratch: a "WLAN" title string first, then
        // only entries that are Wifi instances.
        wifiManager?.setOnWifiChangeListener { wifiList: MutableList<IWifi> ->
            Log.d(TAG, "wifiList: ${wifiList.size}")
            val data = mutableListOf<Any>()
            data.add("WLAN")
            wifiList.forEach { wifi ->
                if (wifi is Wifi) {
                    data.add(wifi)
                }
                // The connected network pre-fills the name only while the field is blank; setText
                // then runs the name watcher, which sets selectWifi.
                if (wifi.isConnected() && binding.etWifiName.text.isNullOrBlank()) {
                    binding.etWifiName.setText(wifi.name())

                }
            }



            cleanAdapter?.setData(data)
            hideLoading()
        }
        binding.btnHintPwd.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.etWifiPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.etWifiPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            binding.etWifiPwd.setSelection(binding.etWifiPwd.text?.length ?: 0)
        }
        binding.etWifiName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 以下方法限制 wifi 长度不得超过 32 字节
                if (s is Editable) {
                    var reachLimit = false
                    // Trims trailing chars until the UTF-8 size is at most 32 bytes, never below
                    // one char. Example: 31 ASCII chars plus one 3-byte char is 34 bytes, so one
                    // deletion brings it to 31.
                    while (s.toString().toByteArray(charset("UTF-8")).size > 32 && s.length > 1) {
                        s.delete(s.length - 1, s.length)
                        reachLimit = true
                    }
                    if (reachLimit) {
                        ToastUtils.showLong(com.syralix.device.R.string.toast_ota_wifi_name_input_reach_max)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                val wifiSsid = s?.toString() ?: ""
                selectWifi = findWifiInfo(wifiSsid)
                // An unmatched name counts as encrypted, so the password fields stay shown by
                // default.
                val isEncrypt = selectWifi?.isEncrypt() ?: true
                setPwdInputVisibility(isEncrypt)
                otaWifiListener?.onSsidChange(s?.toString() ?: "", isEncrypt)
                // Any edit hides both tips and clears configNetError.
                hideTips()
            }
        })
        binding.etWifiPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                hideTips()
            }
        })
    }

    private fun showWifiList() {
        binding.rvWifi.setVisible()
        binding.btnPositive.setGone()
    }

    private fun hideWifiList() {
        binding.rvWifi.setGone()
        binding.btnPositive.setVisible()
    }

    // Every show starts with the list collapsed and the positive button visible.
    override fun show() {
        super.show()
        hideWifiList()
    }

    override fun dismiss() {
        super.dismiss()
        hideLoading()
        // Unchecking fires the toggle listener, which masks the password again for the next show.
        binding.btnHintPwd.isChecked = false
    }


    // The animator is built once and reused; it repeats forever, so hideLoading must cancel it.
    private fun showLoading() {
        binding.layoutLoading.setVisible()
        if (objectAnimatorLoading == null) {
            val animator = ObjectAnimator.ofFloat(binding.loading, "rotation", 0f, 360f)
            animator.interpolator = DecelerateInterpolator()
            animator.duration = 1000
            animator.repeatCount = ObjectAnimator.INFINITE
            objectAnimatorLoading = animator
        }
        objectAnimatorLoading?.start()
    }

    private fun hideLoading() {
        binding.layoutLoading.setGone()
        objectAnimatorLoading?.cancel()
    }

    private fun setPwdInputVisibility(isEncrypt: Boolean) {
        arrayOf<TextView>(binding.tvWifiPwd, binding.etWifiPwd, binding.btnHintPwd).forEach { view ->
            view.setVisibleOrGone(isEncrypt)
        }
    }

    fun getWifiSSid(): String {
        return binding.etWifiName.text?.toString() ?: ""
    }

    fun getWifiPwd(): String {
        return binding.etWifiPwd.text?.toString() ?: ""
    }

    fun setWifiPwd(wifiPwd: String) {
        binding.etWifiPwd.setText(wifiPwd)
        binding.etWifiPwd.setSelection(wifiPwd.length)
    }

    private fun showNameEmpty() {
        binding.tvNameTip.setVisible()
    }

    private fun hideTips() {
        binding.tvNameTip.setGone()
        hideConfigNetError()
        configNetError = OtaNetErrorCode.None
    }

     // Returns the first scan result with exactly this name, so with several access points sharing
     // an SSID the earliest one in list order wins. An empty name or a missing manager gives null.
     fun findWifiInfo(wifiName: String): IWifi? {
         if (wifiName.isEmpty()) return null
        wifiManager?.getWifi()?.filter { it.name() == wifiName }?.apply {
            if (isNotEmpty()) return this[0]
        }
        return null
    }

    // The default argument shows the generic error text.
    private fun showConfigNetError(stringId: Int = com.syralix.device.R.string.dialog_ota_wifi_common_error)  {
        if (stringId != 0) binding.tvCommonTip.setText(stringId)
        else binding.tvCommonTip.setText("")
        binding.tvCommonTip.setVisible()
    }

    private fun hideConfigNetError() {
        binding.tvCommonTip.setGone()
    }


    // The code only reads the value in onStart, so it must be set before show() to appear.
    fun setConfigNetError(configNetError: OtaNetErrorCode) {
        this.configNetError = configNetError
    }


    // PswNull shows the empty-password message, and NetError shows the generic error.
    override fun onStart() {
        super.onStart()
        if (configNetError != OtaNetErrorCode.None) {
            showConfigNetError(
                if (configNetError == OtaNetErrorCode.PswNull) com.syralix.device.R.string.dialog_ota_wifi_pwd_empty
                else com.syralix.device.R.string.dialog_ota_wifi_common_error
            )
        }
    }

    // Resetting here stops a stale error from reappearing on the next show.
    override fun onStop() {
        super.onStop()
        configNetError = OtaNetErrorCode.None
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
    }

    override fun configWindow(window: Window) {
        window.setGravity(Gravity.CENTER)
        val attributes = window.attributes
        // Leaves a 24dp margin on each side; for example, a 1080px screen at density 3 gives 1080
        // − 2 × 72 = 936px.
        attributes.width = ScreenUtils.getScreenWidth() - 24f.dp2px() * 2
        window.attributes = attributes
        windowConfig.invoke(window)
    }

    // Returns this so setup calls can be chained.
    fun setOtaWifiListener(otaWifiListener: IOtaWifiListener): OtaWifiDialog {
        this.otaWifiListener = otaWifiListener
        return this
    }

    // Runs on the main thread because it touches views; setting the name triggers the watcher,
    // which updates selectWifi and the password fields.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(wifi: Wifi) {
        binding.etWifiName.setText(wifi.name())
        hideWifiList()
    }

    // Dismisses first so the spinner stops, then releases the manager and unregisters from
    // EventBus.
    fun onDestroy() {
        dismiss()
        wifiManager?.destroy()
        EventBus.getDefault().unregister(this)
    }
}

/*
 * Tests app-level setting code under Robolectric without a connected camera. The cases cover the
 * settings tab and its hidden debug-code dialog, app and camera version checks against the
 * StandInApiServer, and renaming through a proxy that records device writes. They also cover the
 * OTA Wi-Fi dialog's checks, applying a language, the contact screen's clipboard copy and the
 * debug tap counter. A plain FragmentActivity built with each test instance hosts fragments and
 * dialogs, and stop() ends screens, stops the server and restores the shared statics.
 */
package com.syralix.setting

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.DialogX
import com.syralix.TestRoutes
import com.syralix.TestScreens
import com.syralix.arouter.ota.IOtaCheckListener
import com.syralix.common.config.IConfigService
import com.syralix.debug.CheckDebug
import com.syralix.debug.DebugActivity
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.http.HttpManager
import com.syralix.http.standin.StandInApiServer
import com.syralix.http.url.UrlInfo
import com.syralix.http.url.UrlManager.UrlType
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.setting.app.AppSettingFragment
import com.syralix.setting.contact.ContactActivity
import com.syralix.setting.inner.SettingDeviceRenameActivity
import com.syralix.setting.language.LanguageHelper
import com.syralix.setting.language.LanguageViewModel
import com.syralix.setting.ota.OtaC4702Manager
import com.syralix.setting.ota.OtaWifiPopupDialog
import com.syralix.setting.reddot.RedDotManager
import com.syralix.setting.store.Setting
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult

@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {
    private val app = RuntimeEnvironment.getApplication().also { Utils.init(it); DialogX.init(it) }
    private val server = StandInApiServer().start()
    /**
     * JUnit builds a new instance for each test, so every test gets its own host activity.
     */
    private val activity = TestScreens.build(FragmentActivity::class.java).setup().get()

    // ARouter and the sign key live in statics that other test classes share: left as they were found
    private fun resetStatics() {
        TestRoutes.reset()
        HttpManager::class.java.getDeclaredField("signKeyResponse").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Screens end before the server stops, so nothing still open sends a request to a stopped
     * server.
     */
    @After fun stop() { TestScreens.end(); server.stop(); resetStatics() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun waitFor(check: () -> Boolean) {
        // 500 rounds of looper idling plus a 20 ms real sleep: about 10 s of wall time.
        repeat(500) { idle(); if (check()) return; Thread.sleep(20) }
        throw AssertionError("condition not reached")
    }

    /**
     * Depth-first search that checks the root itself before its children and returns the first
     * view of the given type that matches.
     */
    private fun <T : View> find(root: View, type: Class<T>, match: (T) -> Boolean = { true }): T? =
        if (type.isInstance(root) && match(type.cast(root)!!)) type.cast(root)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type, match) } }

    @Test
    fun settingsTabListsItsRowsAndItsDebugCodeOpensTheDebugScreen() {
        TestRoutes.start(app)
        val fragment = AppSettingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        // Measure and layout make the RecyclerView bind its rows.
        val rv = fragment.requireView().findViewById<RecyclerView>(R.id.setting_rv)!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // Takes the first non-empty TextView in each row as that row's title.
        val texts = (0 until rv.childCount).map { find(rv.getChildAt(it), TextView::class.java) { t -> t.text.isNotEmpty() }!!.text.toString() }
        assertEquals(listOf(R.string.title_setting, R.string.st_language_setting, R.string.st_about_app_setting, R.string.setting_item_app_contact).map { app.getString(it) }, texts)

        val model = ViewModelProvider(fragment)[SettingViewModel::class.java]
        fun openCodeDialog(code: String) {
            model.showDebugItem.value = false
            // Taps the first row up to five times and stops as soon as showDebugItem turns true.
            // Resetting the flag above makes each call tap again.
            repeat(5) { if (model.showDebugItem.value != true) { rv.getChildAt(0).performClick(); idle() } }
            val decor = activity.window.decorView
            // The code dialog shows an EditText, and the host activity has none of its own.
            waitFor { find(decor, EditText::class.java) != null }
            find(decor, EditText::class.java)!!.setText(code)
            find(decor, TextView::class.java) { it.text == app.getString(com.syralix.common.R.string.ok) }!!.performClick()
            idle()
        }
        openCodeDialog("654321")
        // A wrong code starts no activity. Reading the queue here also empties it before the
        // second attempt.
        assertNull(shadowOf(app).nextStartedActivity)
        openCodeDialog("123456")
        // Only "123456" leads to the debug screen.
        assertEquals(DebugActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aboutUpdateCheckFindsTheNewerAppAndShowsItsDialog() {
        HttpManager.setUrlInfo(app, UrlInfo(UrlType.Custom, server.baseUrl))
        // Answers every call by looking up the method name, so the check runs as versionCode 100
        // and versionName "1.0.0".
        val model = SettingViewModel().apply { configService = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IConfigService::class.java)) { _, m, _ ->
            mapOf("applicationId" to "com.syralix.macam", "versionCode" to 100, "versionName" to "1.0.0")[m.name] } as IConfigService }
        val loading = LoadingDialog(activity, R.string.version_last)
        model.checkApkVersion(loading)
        waitFor { model.checkUpgradeResDataLiveData.value != null }
        // The server offers 200, which is above the proxy's versionCode of 100.
        assertEquals(200, model.checkUpgradeResDataLiveData.value!!.versionValue)
        // Passes the result back as the screen would, which shows the update dialog.
        model.onGetCheckUpgradeResData(model.checkUpgradeResDataLiveData.value, loading)
        waitFor { activity.window.decorView.findViewById<View>(R.id.version_name_tips) != null }
        assertEquals("V1.0.0-V2.0.0", activity.window.decorView.findViewById<TextView>(R.id.version_name_tips)!!.text.toString())
    }

    @Test
    fun deviceVersionCheckMarksTheRedDotAndRefusesARepeatTooSoon() {
        HttpManager.setUrlInfo(app, UrlInfo(UrlType.Custom, server.baseUrl))
        val results = mutableListOf<Any>()
        val listener = object : IOtaCheckListener {
            override fun onSuccess(hasNewVersion: Boolean, versionCode: Int) { results += hasNewVersion to versionCode }
            override fun onError(errCode: Int, errMsg: String?) { results += errCode }
        }
        Thread.sleep(600) // a check within 500 ms of the last one is refused
        // Two calls back to back.
        repeat(2) { OtaC4702Manager.checkDeviceVersionByNet("AA:01", 100, "1.0.0", "C4702", "SN1", false, listener) }
        waitFor { results.size == 2 }
        // The second call is refused with ERROR_CODE_TOO_OFTEN straight away, so the refusal is
        // recorded before the first call's reply of (true, 120).
        assertEquals(listOf<Any>(OtaC4702Manager.ERROR_CODE_TOO_OFTEN, true to 120), results)
        // The newer version found for "AA:01" marks its red dot.
        assertTrue(RedDotManager.deviceUpgradeRedDot("AA:01"))
    }

    @Test
    fun renameRefusesAnEmptyName() {
        val writes = mutableListOf<String>()
        val option = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDeviceOptionService::class.java)) { _, m, a ->
            if (m.name == "write") writes += "${a[0]}/${a[1]}=${a[2]}"; null
        } as IDeviceOptionService
        // get() without setup() runs no lifecycle. This lets the test set deviceOption before it
        // calls setContentView and initView itself.
        val screen = TestScreens.build(SettingDeviceRenameActivity::class.java, Intent().putExtra(SettingDeviceRenameActivity.EXTRA_DEVICE_NAME, "Cam")).get()
        screen.deviceOption = option
        screen.setContentView(R.layout.st_activity_setting_device_rename)
        screen.initView()
        // The empty name is tried first, and only "Studio" must reach write.
        for (n in listOf("", "Studio")) {
            screen.findViewById<EditText>(R.id.st_device_name)!!.setText(n)
            screen.findViewById<View>(R.id.st_device_rename_button)!!.performClick()
        }
        assertEquals(listOf("18aa/2a00=Studio"), writes)
    }

    @Test
    fun otaWifiDialogAsksForANameAndAPasswordForAnEncryptedNetwork() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // One network whose capabilities mark it as WPA2-protected.
        shadowOf(wifi).setScanResults(listOf(ShadowScanResult.newInstance("CamNet", "00:11", "[WPA2-PSK-CCMP]", -40, 2412)))
        val chosen = mutableListOf<String>()
        val dialog = OtaWifiPopupDialog(activity).setOtaWifiListener(object : OtaWifiPopupDialog.IOtaWifiListener {
            override fun onPositiveClick(ssid: String, password: String, capabilities: String) { chosen += "$ssid/$password/$capabilities" }
            override fun onNegativeClick() {}
            override fun onSsidChange(ssid: String, isEncrypt: Boolean) {}
        })
        dialog.show()
        val ok = dialog.findViewById<View>(R.id.btn_selectPositive)!!
        // Pressing OK with no name entered shows the name tip.
        ok.performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.name_et_tip)!!.visibility)

        dialog.findViewById<View>(R.id.name_select_tv)!!.performClick()
        // The broadcast makes the open network list read the scan results set above.
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        idle()
        assertEquals(2, dialog.findViewById<RecyclerView>(R.id.wifi_rv)!!.adapter!!.itemCount)
        dialog.findViewById<EditText>(R.id.name_et)!!.setText("CamNet")
        dialog.findViewById<EditText>(R.id.pwd_et)!!.setText("short")
        // "short" (5 characters) is refused with the tip shown. "longenough" (10 characters)
        // passes.
        ok.performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.commom_tip)!!.visibility)
        dialog.findViewById<EditText>(R.id.pwd_et)!!.setText("longenough")
        ok.performClick()
        // The listener gets the SSID, the password and the scan result's capability string.
        assertEquals(listOf("CamNet/longenough/[WPA2-PSK-CCMP]"), chosen)
        // Closes the dialog so it does not outlive the test.
        dialog.onDestroy()
    }

    @Test
    fun languageChoiceIsAppliedOnTheSpot() {
        // what AppLanguageItemHolder does on a tap: store the choice, then apply it
        Setting.writeSetting(app, Setting.KEY_LANGUAGE, LanguageViewModel.LANGUAGE_ENGLISH)
        SettingInit.switchLanguage(app, LanguageViewModel.LANGUAGE_ENGLISH)
        // the start's own DataStore collector may apply the stored default first; the choice wins
        waitFor { app.resources.configuration.locales[0] == Locale.ENGLISH && LanguageHelper.getAppliedLanguage() == Locale.ENGLISH }

        // a malformed stored locale reads as "follow the system" and is dropped
        SPUtils.getInstance("Utils").put("KEY_LOCALE", "zh\$CN\$x", true)
        assertNull(LanguageHelper.getAppliedLanguage())
        // Reading the malformed value also removes the key.
        assertFalse(SPUtils.getInstance("Utils").contains("KEY_LOCALE"))
    }

    @Test
    fun contactScreenCopiesTheFacebookAddress() {
        // This local activity shadows the class's host activity.
        val activity = TestScreens.build(ContactActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.ll_facebook)!!.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied text is exactly the facebook_address string.
        assertEquals(app.getString(R.string.facebook_address), clip.getItemAt(0).text.toString())
    }

    @Test
    fun debugEntryOpensOnlyOnTheFifthQuickTap() {
        // Counts calls made in quick succession: the first four return false and the fifth returns
        // true.
        repeat(4) { assertFalse(CheckDebug.isShowDebug()) }
        assertTrue(CheckDebug.isShowDebug())
    }
}

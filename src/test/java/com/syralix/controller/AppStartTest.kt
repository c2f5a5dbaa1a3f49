package com.syralix.controller

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.syralix.TestScreens
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.activity.WebViewActivity
import com.syralix.devices.event.MessageEvent
import com.syralix.dialog.ui.CustomPopupDialog
import com.syralix.privp.PrivateProtocolDialog
import com.syralix.qcs.QrCodeScannerActivity
import com.syralix.setting.language.LanguageHelper
import com.syralix.setting.language.LanguageViewModel.LanguageItem
import com.syralix.setting.store.Setting
import java.time.Duration
import java.util.Locale
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start, as the README runs it: the Application, then the launcher activity by its launcher intent
 * (SplashActivity), the privacy consent, and on to MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun noConsentYet() = SPUtils.getInstance().clear()

    @After
    fun end() = TestScreens.end()

    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    @Test
    fun startAsksConsentThenOpensMain() {
        assertTrue(app is HollyApplication)
        val route = ARouter.getInstance().build("/Common/WebViewActivity").also { LogisticsCenter.completion(it) }
        assertEquals(WebViewActivity::class.java, route.destination) // the route tables were handed over at start
        val splash = TestScreens.build(SplashActivity::class.java, launcher()).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as PrivateProtocolDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(com.syralix.privp.R.id.tv_private_confirm)!!.performClick()
        assertTrue(SPUtils.getInstance().getBoolean("AgreePrivatePolicy"))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun refusingConsentLeaves() {
        val splash = TestScreens.build(SplashActivity::class.java, launcher()).setup().get()
        (ShadowDialog.getLatestDialog() as PrivateProtocolDialog).findViewById<View>(com.syralix.privp.R.id.tv_private_cancel)!!.performClick()
        assertTrue(splash.isFinishing)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun mainSwitchesTabsByClickAndAnswersItsEvents() {
        val main = TestScreens.build(MainActivity::class.java, Intent().putExtra("key_activity_main_activity_tab_index", 2)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = main.findViewById<ViewPager2>(R.id.main_view_pager)!!
        assertEquals(2, pager.currentItem)
        val tabs = main.findViewById<MagicIndicator>(R.id.bottom_indicator)!!.navigator.getChildAt(0) as ViewGroup
        tabs.getChildAt(1).performClick()
        assertEquals(1, pager.currentItem)
        assertTrue(tabs.getChildAt(1).findViewById<View>(R.id.tab_item_img)!!.isSelected)

        EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_KEY_QRCODE))
        assertEquals(QrCodeScannerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_KEY_REQUEST_PERMISSION))
        assertTrue((ShadowDialog.getLatestDialog() as CustomPopupDialog).isShowing)
    }

    @Test
    fun backFromARoutedScreen() {
        val main = TestScreens.build(MainActivity::class.java).setup().get()
        ARouter.getInstance().build("/Setting/LanguageActivity").navigation(main)
        val opened = shadowOf(main).nextStartedActivity
        val language = TestScreens.build(Class.forName(opened.component!!.className) as Class<android.app.Activity>, opened).setup().get()
        (language as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(language.isFinishing)
        assertFalse(main.isFinishing)
    }

    @Test
    fun languageSwitchRecreatesMainWhoseTabsStillSwitch() {
        Utils.init(app) // blankj lists the live activities of the app it was last given
        val main = TestScreens.build(MainActivity::class.java).setup()
        val old = main.get()
        ARouter.getInstance().build("/Setting/LanguageActivity").navigation(old)
        val opened = shadowOf(old).nextStartedActivity
        val language = TestScreens.build(Class.forName(opened.component!!.className) as Class<Activity>, opened).setup().get()
        val rows = language.findViewById<ViewGroup>(com.syralix.setting.R.id.titleBar)!!.let { (it.parent as ViewGroup).let { g -> (0 until g.childCount).map(g::getChildAt).first { v -> v is RecyclerView } } as RecyclerView }
        // a tap needs the stored choice shown checked; then the language that is not in use is tapped
        idleUntil { (rows.adapter as? CleanAdapter)?.allData?.any { (it as LanguageItem).checked } == true }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        val chinese = LanguageHelper.getAppliedLanguage() == Locale.SIMPLIFIED_CHINESE
        rows.findViewHolderForAdapterPosition(if (chinese) 2 else 1)!!.itemView.performClick()
        idleUntil { main.get() !== old }
        val tabs = main.get().findViewById<MagicIndicator>(R.id.bottom_indicator)!!.navigator.getChildAt(0) as ViewGroup
        tabs.getChildAt(1).performClick()
        assertEquals(1, main.get().findViewById<ViewPager2>(R.id.main_view_pager)!!.currentItem)
        // every app's start applies the stored choice, later tests' too: the default (the system's) is stored again
        Setting.writeSetting(app, Setting.KEY_LANGUAGE, 0)
        idleUntil { LanguageHelper.getLocal(app.resources.configuration) == LanguageHelper.getSystemLanguage() }
        SPUtils.getInstance("Utils").remove("KEY_LOCALE") // blankj keeps the choice for the apps of later tests
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 1..100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}

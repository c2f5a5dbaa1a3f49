package com.syralix.setting

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.syralix.debug.CheckDebug
import com.syralix.setting.contact.ContactActivity
import com.syralix.setting.language.LanguageHelper
import com.syralix.setting.language.LanguageViewModel
import com.syralix.setting.store.Setting
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingLanguageContactTest {
    private val app = RuntimeEnvironment.getApplication().also { Utils.init(it) }

    private fun waitFor(check: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun languageChoiceIsStoredAndAppliedOnTheSpotAndAtStart() {
        // what AppLanguageItemHolder does on a tap: store the choice, then apply it
        Setting.writeSetting(app, Setting.KEY_LANGUAGE, LanguageViewModel.LANGUAGE_ENGLISH)
        SettingInit.switchLanguage(app, LanguageViewModel.LANGUAGE_ENGLISH)
        waitFor { app.resources.configuration.locales[0].language == "en" }
        assertEquals(Locale("en", ""), LanguageHelper.getAppliedLanguage())
        assertEquals(2, runBlocking { Setting.readSetting(app, Setting.KEY_LANGUAGE, 0).first { it == 2 } })

        // at start the stored choice is applied: Chinese
        Setting.writeSetting(app, Setting.KEY_LANGUAGE, LanguageViewModel.LANGUAGE_CHINESE_SIMPLIFIED)
        SettingInit.onCreate(app)
        waitFor { LanguageHelper.getAppliedLanguage() == Locale.SIMPLIFIED_CHINESE }
        assertEquals("zh", app.resources.configuration.locales[0].language)

        // a malformed stored locale reads as "follow the system" and is dropped
        SPUtils.getInstance("Utils").put("KEY_LOCALE", "zh\$CN\$x", true)
        assertNull(LanguageHelper.getAppliedLanguage())
        assertFalse(SPUtils.getInstance("Utils").contains("KEY_LOCALE"))
    }

    @Test
    fun contactScreenCopiesTheFacebookAddress() {
        val activity = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.ll_facebook)!!.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(app.getString(R.string.facebook_address), clip.getItemAt(0).text.toString())
    }

    @Test
    fun debugEntryOpensOnlyOnTheFifthQuickTap() {
        repeat(4) { assertFalse(CheckDebug.isShowDebug()) }
        assertTrue(CheckDebug.isShowDebug())
        assertFalse(CheckDebug.isShowDebug())
    }
}

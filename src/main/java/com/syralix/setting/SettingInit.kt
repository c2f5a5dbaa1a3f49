/*
 * Keeps the app's locale in line with the stored language setting. onCreate collects the setting
 * flow, defaulting to automatic, and applies each value it emits. switchLanguage applies a value
 * at once, passing the activity along when the context is one. initLanguage maps the value to a
 * Locale and calls LanguageHelper only when that Locale differs from the one already applied.
 */
package com.syralix.setting

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.syralix.setting.language.LanguageHelper
import com.syralix.setting.language.LanguageViewModel
import com.syralix.setting.store.Setting
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SettingInit {
    fun onCreate(application: Application) {
        // This scope is not tied to any lifecycle, so collection continues for as long as the flow
        // keeps emitting.
        CoroutineScope(Dispatchers.Main).launch {
            Setting.readSetting(application, Setting.KEY_LANGUAGE, LanguageViewModel.LANGUAGE_AUTO).collect { languageData ->
                initLanguage(application, languageData)
            }
        }
    }

    /**
     * 修改系统语言
     */
    internal fun switchLanguage(context: Context, languageData: Int) {
        // Only an Activity context passes an activity on. Any other context passes null.
        initLanguage(context, languageData, context as? Activity)
    }

    /**
     * 修改系统语言
     */
    private fun initLanguage(context: Context, languageData: Int, activity: Activity? = null) {
        val resources = context.resources
        Log.d("SettingInit", "initLanguage = ${languageData}")
        //当前设置生效语言 与设置目标语言不相同，则修改
        val appliedLanguage = LanguageHelper.getAppliedLanguage()
        val settingLocale = getSettingLocale(languageData)
        if (appliedLanguage != settingLocale) {
            Log.d("SettingInit", "applyLocale = ${settingLocale}")
            applyLocale(settingLocale, activity)
        }
    }

    private fun applyLocale(locale: Locale, activity: Activity?) {
        LanguageHelper.applyLanguage(locale, activity)
    }

    private fun getSettingLocale(languageData: Int): Locale {
        return when (languageData) {
            LanguageViewModel.LANGUAGE_CHINESE_SIMPLIFIED -> Locale.SIMPLIFIED_CHINESE
            LanguageViewModel.LANGUAGE_ENGLISH -> Locale.ENGLISH
            else -> LanguageHelper.getSystemLanguage()
        }
    }
}

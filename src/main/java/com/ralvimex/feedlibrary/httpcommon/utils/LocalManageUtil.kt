/*
 * Maps a stored integer language choice to a Locale and applies it in two ways: to a fresh
 * configuration context, and to the application's own resources. saveSelectLanguage persists the
 * choice through SPUtils and then applies it. saveCurrentSystemLanguage reads the device language
 * and routes it through saveSelectLanguage with the system flag set. onConfigurationChanged
 * records the system locale and then reapplies the saved choice.
 */
package com.ralvimex.feedlibrary.httpcommon.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.util.DisplayMetrics
import android.util.Log
import com.ralvimex.feedlibrary.SPUtils
import java.util.Locale
import kotlin.jvm.JvmStatic

object LocalManageUtil {
    private val TAG = LocalManageUtil::class.java.simpleName

    var CN_HANS = "zh-Hans"
    var CN_HANT = "zh-Hant"

    /**
     * These values are what SPUtils stores as selectLanguage and what selectedLanguageLocale
     * matches on, from 0 to 10.
     */
    const val CN_SM = 0

    const val CN_TC = 1

    const val EN = 2

    const val FR = 3

    const val DE = 4

    const val IT = 5

    const val ES = 6

    const val PT = 7

    const val JA = 8

    const val RU = 9

    const val KO = 10

    private val selectedLanguageLocale: Locale
        get() {
            val language = SPUtils.getInstance().selectLanguage
            // Any stored value outside 0..10, for example -1, falls through to English.
            return when (language) {
                CN_SM -> Locale.CHINA
                CN_TC -> Locale.TAIWAN
                EN -> Locale.ENGLISH
                FR -> Locale.FRENCH
                DE -> Locale.GERMAN
                IT -> Locale.ITALIAN
                // Locale lowercases the language code, so this gives the language "es" with no
                // country.
                ES -> Locale("ES")
                PT -> Locale("PT")
                JA -> Locale.JAPAN
                RU -> Locale("RU")
                KO -> Locale.KOREA
                else -> Locale.ENGLISH
            }
        }

    fun saveSelectLanguage(context: Context, select: Int, isSystemSet: Boolean) {
        if (isSystemSet) {
            // Only system-driven saves set the token to "first"; a user choice leaves it
            // unchanged.
            SPUtils.getInstance().setToken("first")
        }
        // The language must be saved before setLocal and setApplicationLanguage, because both read
        // it back through selectedLanguageLocale.
        SPUtils.getInstance().saveLanguage(select)
        setLocal(context)
        setApplicationLanguage(context)
    }

    /**
     * Set up target language
     */
    @JvmStatic
    fun setLocal(context: Context): Context {
        // Only the returned context carries the new locale, though Locale.setDefault inside also
        // changes the process-wide default.
        return updateResources(context, selectedLanguageLocale)
    }

    /**
     * Update resources
     */
    private fun updateResources(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        val res = context.resources
        // Copying keeps the passed context's own configuration unmodified.
        val configuration = Configuration(res.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * 设置应用Applicaton的语言
     */
    fun setApplicationLanguage(context: Context) {
        val resources = context.applicationContext.resources
        val dm = resources.displayMetrics
        val config = resources.configuration
        val locale = selectedLanguageLocale
        // This mutates the application resources' configuration object in place;
        // updateConfiguration below applies it.
        config.locale = locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)

            // The returned context is not kept, so on N and above the effect comes from the
            // default LocaleList, setLocales and updateConfiguration.
            context.applicationContext.createConfigurationContext(config)
            Locale.setDefault(locale)
        }
        // Runs on every API level, so before N only config.locale carries the change.
        resources.updateConfiguration(config, dm)
    }

    /**
     * 保存系统语言
     */
    private fun saveSystemCurrentLanguage(context: Context?) {
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and above, the first entry of the default LocaleList is treated as the system
            // language.
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }

        Log.d(TAG, locale.language)

        SPUtils.getInstance().setSystemCurrentLocal(locale)
    }

    /**
     * 文字发生变化后，刷新App
     */
    fun onConfigurationChanged(context: Context?) {
        saveSystemCurrentLanguage(context)
        // A null context throws here, after the system locale has already been saved.
        setLocal(context!!)
        setApplicationLanguage(context)
    }

    /**
     * 保存系统语言
     */
    fun saveCurrentSystemLanguage(context: Context) {
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }

        val language = locale.language

        // A language that has no branch, such as "ar", saves nothing, so the previous choice stays
        // in effect.
        when (language) {
            Locale.ENGLISH.language -> saveSelectLanguage(context, EN, true)
            // For example, "zh-Hans-CN" picks CN_SM, "zh-Hant-HK" picks CN_TC, and "zh-TW" has no
            // script tag and falls to the country check below.
            Locale.CHINESE.language -> if (locale.toLanguageTag().contains(CN_HANS)) {
                saveSelectLanguage(context, CN_SM, true)
            } else if (locale.toLanguageTag().contains(CN_HANT)) {
                saveSelectLanguage(context, CN_TC, true)
            } else {
                // Without a script tag, only the CN country falls back to Simplified Chinese
                if (locale.country == "CN") {
                    saveSelectLanguage(context, CN_SM, true)
                } else {
                    saveSelectLanguage(context, CN_TC, true)
                }
            }
            Locale.FRENCH.language -> saveSelectLanguage(context, FR, true)
            Locale.GERMAN.language -> saveSelectLanguage(context, DE, true)
            Locale.ITALIAN.language -> saveSelectLanguage(context, IT, true)
            "es" -> saveSelectLanguage(context, ES, true)
            "pt" -> saveSelectLanguage(context, PT, true)
            Locale.JAPANESE.language -> saveSelectLanguage(context, JA, true)
            "ru" -> saveSelectLanguage(context, RU, true)
            Locale.KOREAN.language -> saveSelectLanguage(context, KO, true)
        }
    }
}

/*
 * Saves the app's chosen locale and applies it to the running app. The choice is stored in the
 * "Utils" SharedPreferences as "language$country", or as a follow-system marker, and is read back
 * by getAppliedLanguage, which drops malformed values. Applying a locale rewrites the application
 * Resources configuration and then polls until that configuration reports the new locale. On
 * success it recreates the other activities or relaunches the app; on timeout it always
 * relaunches. Locales are compared only by language and country.
 */
package com.syralix.setting.language

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import java.util.Locale

class LanguageHelper {
    companion object {
        private const val KEY_LOCALE = "KEY_LOCALE"
        private const val VALUE_FOLLOW_SYSTEM = "VALUE_FOLLOW_SYSTEM"
        fun applyLanguage(locale: Locale, activity: Activity? = null) {
            applyLanguage(locale, activity, false)
        }

        fun applyLanguage(locale: Locale, activity: Activity?, isRelaunchApp: Boolean) {
            applyLanguageReal(locale, activity, isRelaunchApp)
        }

        //实际执行切换语言方法
        private fun applyLanguageReal(
            locale: Locale?,
            activity: Activity?,
            isRelaunchApp: Boolean
        ) {
            // Passing true commits the value synchronously, so it is already stored before any
            // relaunch below.
            val sp = spUtils
            if (locale == null) {
                sp.put(KEY_LOCALE, VALUE_FOLLOW_SYSTEM, true)
            } else {
                sp.put(KEY_LOCALE, locale2String(locale), true)
            }
            // A null locale means follow the system, so the device-wide configuration supplies the
            // locale that is applied now.
            var finalLocale = locale
            if (finalLocale == null) {
                val configuration = Resources.getSystem().configuration
                finalLocale = getLocal(configuration)
            }
            // Without an activity a successful update stops here, and nothing is recreated.
            updateAppContextLanguage(finalLocale) { succeed ->
                if (succeed) {
                    if (activity == null) {
                        return@updateAppContextLanguage
                    }
                    restart(isRelaunchApp, activity)
                } else {
                    // 局部应用语言失败，需要重启App
                    // 应用语言到全局
                    AppUtils.relaunchApp()
                }
            }
        }

        //Locale转string
        private fun locale2String(locale: Locale): String {
            // The first $ is a literal separator, e.g. Locale("zh", "CN") becomes "zh$CN" and a
            // locale with no country becomes "en$".
            return "${locale.language}$${locale.country}"
        }

        //获取configuration中的locale,处理版本兼容
        fun getLocal(configuration: Configuration): Locale {
            // From API 24 the configuration holds a locale list, and only its first entry is used.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0]
            } else {
                configuration.locale
            }
        }

        fun updateAppContextLanguage(
            destLocale: Locale,
            consumer: Utils.Consumer<Boolean>?
        ) {
            // Starts polling at attempt 0; the consumer gets true or false exactly once, unless it
            // is null.
            pollCheckAppContextLocal(destLocale, 0, consumer)
        }

        //更新所有activity内语言
        fun updateAllActivityContextLanguage(destLocale: Locale) {
            // Updates each activity's Resources in place without recreating it, so views already
            // shown keep their old text.
            val activities = ActivityUtils.getActivityList()
            for (activity in activities) {
                updateActivityContextLanguage(activity, destLocale)
            }
        }

        private fun updateActivityContextLanguage(
            activity: Activity,
            destLocale: Locale
        ) {
            val resources = activity.resources
            val configuration = resources.configuration
            setLocal(configuration, destLocale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        private fun pollCheckAppContextLocal(
            destLocale: Locale,
            index: Int,
            consumer: Utils.Consumer<Boolean>?
        ) {
            val resources = Utils.getApp().resources
            val configuration = resources.configuration
            val appLocal = getLocal(configuration)
            // appLocal is captured before setLocal, so the check below passes only once an earlier
            // update has taken effect or the app was already on destLocale.
            setLocal(configuration, destLocale)
            Utils.getApp().resources.updateConfiguration(configuration, resources.displayMetrics)
            // With no consumer the configuration is updated once and no polling is done.
            if (consumer == null) {
                return
            }
            if (isSameLocale(appLocal, destLocale)) {
                consumer.accept(true)
            } else {
                // Retries every 16 ms while index is below 20, so there are at most 21 checks,
                // about 320 ms, before false is reported.
                if (index < 20) {
                    ThreadUtils.runOnUiThreadDelayed(
                        {
                            pollCheckAppContextLocal(
                                destLocale,
                                index + 1,
                                consumer
                            )
                        }, 16
                    )
                } else {
                    Log.e("LanguageUtils", "appLocal didn't update.")
                    consumer.accept(false)
                }
            }
        }

        private fun restart(
            isRelaunchApp: Boolean,
            activity: Activity?
        ) {
            // Relaunching restarts the whole app; otherwise every tracked activity except the
            // given one, matched by identity, is recreated.
            if (isRelaunchApp) {
                AppUtils.relaunchApp()
            } else {
                val activityList = ActivityUtils.getActivityList()
                for (ac in activityList) {
                    if (ac === activity) continue
                    ac.recreate()
                }
            }
        }

        /**
         * Locales that differ only in variant, e.g. en_US and en_US with a variant, count as the
         * same.
         */
        fun isSameLocale(l0: Locale, l1: Locale): Boolean {
            // CAN NOT use {@link Locale#equals} as it contains language, country, variant
            return StringUtils.equals(l1.language, l0.language) &&
                    StringUtils.equals(l1.country, l0.country)
        }

        private fun setLocal(configuration: Configuration, locale: Locale) {
            configuration.setLocale(locale)
        }

        //获取已设置的语言，语言以string存储，使用时转Locale,
        fun getAppliedLanguage(): Locale? {
                // A missing key reads as an empty string, which is treated like follow-system and
                // returns null.
                val languageStr = spUtils.getString(KEY_LOCALE)
                return if (TextUtils.isEmpty(languageStr) || VALUE_FOLLOW_SYSTEM == languageStr) {
                    null
                } else {
                    string2Locale(languageStr)
                }
            }

        //转为Locale
        private fun string2Locale(str: String): Locale? {
            val locale = string2LocaleReal(str)
            if (locale == null) {
                Log.e("LanguageUtils", "The string of $str is not in the correct format.")
                // A malformed value is removed, so later reads return null instead of logging the
                // error again.
                spUtils.remove(KEY_LOCALE)
            }
            return locale
        }

        private fun string2LocaleReal(str: String): Locale? {
            var isRightFormat = false
            if (isRightFormatLocalStr(str)) {
                isRightFormat = true
            }
            if (!isRightFormat) {
                return null
            }
            var locale: Locale? = null
            try {
                // The format check guarantees exactly one $, so index is valid; e.g. "en$" gives
                // language "en" and an empty country.
                val index = str.indexOf("$")
                val language = str.substring(0, index)
                val country = str.substring(index + 1)
                locale = Locale(language, country)
            } catch (e: Exception) {
                //ignore
            }
            return locale
        }

        private fun isRightFormatLocalStr(str: String): Boolean {
            var count = 0
            // Stops at the second $, so "a$b$c" fails, and a string with no $ also fails on the
            // final count check.
            for (element in str) {
                if (element == '$') {
                    if (count < 1) {
                        ++count
                    } else {
                        return false
                    }
                }
            }
            return count == 1
        }

        //获取系统当前locale
        fun getSystemLanguage(): Locale {
            // Reads the device-wide configuration, which ignores any locale this class has applied
            // to the app.
            val configuration = Resources.getSystem().configuration
            return getLocal(configuration)
        }

        private val spUtils: SPUtils
            /**
             * Each access fetches the SPUtils instance for the "Utils" preferences file.
             */
            private get() = SPUtils.getInstance("Utils")
    }
}

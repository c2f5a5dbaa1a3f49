/*
 * Filters rename input as the user types, editing the given Editable in place by the current
 * device's type. C4702 trims from the end until the UTF-8 size fits maxLength, with a toast if
 * anything was cut. C4703_INLAND, C4703_OVERSEA and C4901_INLAND strip disallowed characters, and
 * other or null types leave text unchanged.
 */
package com.syralix.device.viewmodel

import android.text.Editable
import android.util.Log
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.common.utils.ToastUtils
import com.syralix.device.R
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.device.DeviceType
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.text.Regex

class DeviceRenameViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {
    /**
     * Limit is in UTF-8 bytes, not chars, and is read from compatManager again on every loop check
     * below.
     */
    val maxLength: Int
        get() = compatManager.getDeviceRenameMaxLength()

    fun onInput(et: Editable) {
        Log.d(TAG, "onInput: $et")
        val content = et.toString()

        when (currentHollyDevice?.deviceType) {
            DeviceType.C4702 -> {
                var toast = false
                val pattern: Pattern =
                    Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\uddff]")

                // Trim from the end, dropping a whole emoji surrogate pair at once, until the UTF-8 size fits
                while (et.toString().toByteArray().size > maxLength) {
                    // Stops the loop once nothing is left to delete, so a limit below zero cannot
                    // spin forever.
                    if (et.isEmpty()) {
                        break
                    }
                    if(et.length >= 2){
                        // A matching last pair loses both chars, so no lone surrogate remains;
                        // otherwise one char goes. For example, "ab" with limit 1 loses "b", then
                        // "a" fits.
                        val search:CharSequence = et.subSequence(et.length -2,et.length )
                        val matcher: Matcher = pattern.matcher(search)
                        if (matcher.find()) {
                            et.delete(et.length -2, et.length)
                        } else {
                            et.delete(et.length -1, et.length)
                        }
                    }else{
                        et.delete(et.length -1, et.length)
                    }
                    toast = true
                }

                if (toast) {
                    ToastUtils.show(R.string.toast_device_rename_reach_length_limit)
                }
                // content was captured before trimming, so byteSize is the pre-trim size while
                // length is post-trim.
                Log.d(TAG, "onInput: length = ${et.length}, byteSize = ${content.toByteArray().size}")
            }
            DeviceType.C4703_INLAND,DeviceType.C4703_OVERSEA,DeviceType.C4901_INLAND -> {
                // 定义一个正则表达式，匹配非中文字符和非英文字符和非数字字符
                val pattern = Regex("[^\\u4e00-\\u9fa5a-zA-Z0-9 ]")

                // 使用正则表达式替换函数将非中文、英文和数字的字符替换为空字符串
                pattern.containsMatchIn(content).let { contains ->
                    if (contains) {
                        // Rewrites the whole Editable with the filtered text, only when a
                        // disallowed char was found.
                        et.replace(0, et.length, pattern.replace(content, ""))
                    }
                }
            }
            else -> {}
        }
    }
}

/*
 * Helpers for usage collection. splitAppElement cuts an app usage record at local midnight
 * boundaries, taking today's start from getWeeOfToday, so that each resulting record lies within
 * one day. resEncrypt RSA-encrypts a string into Base64 text. The two constants are plain
 * property-name strings.
 */
@file:JvmName("UtilsKt")

package com.syralix.stat.collector.util

import com.blankj.utilcode.util.EncryptUtils
import com.syralix.stat.collector.entity.AppElement
import java.util.ArrayList
import java.util.Calendar

const val SYSTEM_PACKAGE_NAME_PROPERTY = "sys.syralix.release"
const val SYSTEM_VERSION_CODE = "sys.syralix.version.sdk"

/**
 * 获取当天0点时间戳（单位：毫秒）
 */
fun getWeeOfToday(): Long {
    // Calendar.getInstance uses the default time zone, so this midnight is local time; all four
    // fields must be cleared, or leftover seconds or milliseconds would shift the result.
    val zero = Calendar.getInstance()
    zero[Calendar.HOUR_OF_DAY] = 0
    zero[Calendar.SECOND] = 0
    zero[Calendar.MINUTE] = 0
    zero[Calendar.MILLISECOND] = 0
    return zero.timeInMillis
}


/**
 * A record that does not start before today's midnight is returned unchanged in a one-item list.
 * Otherwise today's part [midnight, endTime] comes first, then earlier days newest-first, each
 * ending one second before the following midnight. Example: a start 36 h before midnight gives
 * days = 1 and three pieces: [midnight, end], [midnight-24h, midnight-1s] and [start,
 * midnight-24h-1s].
 */
fun splitAppElement(it: AppElement): ArrayList<AppElement> {
    var zeroTimeOftday = getWeeOfToday()
    val list = ArrayList<AppElement>()
    if (zeroTimeOftday > it.startTime) {
        list.add(
            AppElement(
                it.appPkgCode,
                it.appVersionValue, it.appVersionName, it.appName, zeroTimeOftday, it.endTime
            )
        )
        // Whole days between the start and midnight, rounded down; 0 means the record began
        // yesterday.
        var days = ((zeroTimeOftday - it.startTime) / (1000 * 60 * 60 * 24)).toInt()
        if (days == 0) {
            list.add(
                AppElement(
                    it.appPkgCode,
                    it.appVersionValue, it.appVersionName, it.appName, it.startTime, zeroTimeOftday - 1 * 1000
                )
            )
        } else
            while (-1 < days) {
                // The last step, where the oldest piece begins at the record's real startTime.
                if (days == 0) {
                    list.add(
                        AppElement(
                            it.appPkgCode,
                            it.appVersionValue, it.appVersionName, it.appName, it.startTime, zeroTimeOftday - 1 * 1000
                        )
                    )
                } else {
                    val end = zeroTimeOftday - 1 * 1000
                    // Move the cursor back one day so the next piece ends just before it.
                    zeroTimeOftday -= (1000 * 60 * 60 * 24).toLong()
                    list.add(
                        AppElement(
                            it.appPkgCode,
                            it.appVersionValue, it.appVersionName, it.appName, zeroTimeOftday, end
                        )
                    )
                }
                days--
            }

    } else list.add(it)

    return list
}

fun resEncrypt(data: String, key: ByteArray): String {
    try {
        return String(
            EncryptUtils.encryptRSA2Base64(
                data.toByteArray(),
                key,
                2048,
                "RSA/ECB/PKCS1Padding"
            )
        )
    } catch (e: Exception) {
        // Any failure, such as a malformed key, yields the literal "key error" in place of
        // ciphertext, so callers get no exception to tell it apart.
        e.printStackTrace()
    }
    return "key error"

}

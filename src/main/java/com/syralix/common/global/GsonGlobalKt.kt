/*
 * Gson parsing helpers that log a failure and return null instead of throwing. The reified
 * overload builds a TypeToken and delegates to the Type overload.
 */
package com.syralix.common.global

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import java.lang.reflect.Type

fun <T> fromJsonSafely(json: String?, type: Type): T? {
    return try {
        // 使用 Gson 将 JSON 字符串解析为指定类型的对象
        GsonUtils.fromJson<T>(json, type)
    } catch (e: Exception) {
        // 捕获异常并处理（例如打印错误信息）
        Log.e(GsonGlobal.TAG, "fromJsonSafely: ${e.message}")
        e.printStackTrace()
        null // 返回 null，表示解析失败
    }
}

fun <T> fromJsonSafely(json: String?, type: Class<T>): T? {
    return try {
        // 使用 Gson 将 JSON 字符串解析为指定类型的对象
        GsonUtils.fromJson(json, type)
    } catch (e: Exception) {
        // 捕获异常并处理（例如打印错误信息）
        Log.e(GsonGlobal.TAG, "fromJsonSafely: ${e.message}")
        e.printStackTrace()
        null // 返回 null，表示解析失败
    }
}

/**
 * The anonymous TypeToken subclass keeps generic arguments, such as List<User>, that a plain Class
 * would lose.
 */
inline fun <reified T> fromJsonSafely(json: String?): T? =
    fromJsonSafely(json, object : com.google.gson.reflect.TypeToken<T>() {}.type)

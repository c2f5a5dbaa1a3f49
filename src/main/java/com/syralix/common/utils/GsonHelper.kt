/*
 * Shares one default Gson instance for JSON conversion. fromJson throws JsonSyntaxException on
 * malformed input.
 */
package com.syralix.common.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object GsonHelper {
    private var gson = Gson()

    fun getGson() = gson

    @Throws(JsonSyntaxException::class)
    fun <T : Any> fromJson(json: String, classOfT: Class<T>): T {
        return gson.fromJson(json, classOfT)
    }

    fun toJson(src: Any?): String {
        return gson.toJson(src)
    }
}

/*
 * Reads an Android system property by calling SystemProperties.get through reflection; any
 * exception during lookup or invoke yields an empty string.
 */
package com.syralix.common.utils

object SystemUtils {
    fun getSystemProperty(key: String): String {
        var s = ""
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val get = systemPropertiesClass.getMethod("get", String::class.java)
            s = get.invoke(null, key) as String
        } catch (_: Exception) {
        }
        return s
    }
}

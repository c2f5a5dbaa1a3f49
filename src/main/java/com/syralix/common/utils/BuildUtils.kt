/*
 * Loads the controller module's BuildConfig class by name and instantiates it so other helpers can
 * read its fields. Any failure gives null.
 */
package com.syralix.common.utils

object BuildUtils {

    private const val TAG = "BuildUtils"

    fun getMainModuleBuildConfig(): Any? {
        return try {
            Class.forName("com.syralix.controller.BuildConfig").newInstance()
        } catch (e: Exception) {
            null
        }
    }

}

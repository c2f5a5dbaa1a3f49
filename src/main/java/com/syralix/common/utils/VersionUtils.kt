/*
 * Compares versions as a three-way Boolean?, where version names are split into dot-separated
 * numeric segments and compared from left to right.
 */
package com.syralix.common.utils

object VersionUtils {

    /**
     * 对比两个版本名称大小  返回值:true(源>目标), false(源<目标),null(源=目标)
     */
    fun compareVersionName(sourceVersion: String, targetVersion: String): Boolean? {
        // Every v or V is removed and non-numeric segments count as 0, so "v1.2.x" becomes [1, 2,
        // 0].
        val source = sourceVersion.replace("[vV]".toRegex(), "").split(".")
            .map { it.toIntOrNull() ?: 0 }
        val target = targetVersion.replace("[vV]".toRegex(), "").split(".")
            .map { it.toIntOrNull() ?: 0 }

        val maxLength = maxOf(source.size, target.size)

        for (i in 0 until maxLength) {
            // The shorter list is padded with zeros, so "1.2" and "1.2.0" are equal and return
            // null, while "1.10" beats "1.9" because 10 > 9.
            val sourcePart = if (i in source.indices) source[i] else 0
            val targetPart = if (i in target.indices) target[i] else 0

            when {
                sourcePart > targetPart -> return true
                sourcePart < targetPart -> return false
            }
        }

        return null // 版本相等
    }

    /**
     * 对比版本号大小 返回值:true(源>目标), false(源<目标),null(源=目标)
     */
    fun compareVersionCode(sourceVersion: Int, targetVersion: Int): Boolean? {
        return if (sourceVersion == targetVersion) {
            null
        } else {
            sourceVersion > targetVersion
        }
    }

    /**
     * 对比版本号大小 返回值:true(源>目标), false(源<目标),null(源=目标)
     */
    fun compareVersionCode(sourceVersion: Long, targetVersion: Long): Boolean? {
        return if (sourceVersion == targetVersion) {
            null
        } else {
            sourceVersion > targetVersion
        }
    }

}

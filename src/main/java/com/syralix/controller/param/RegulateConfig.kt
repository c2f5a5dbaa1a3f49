/*
 * Holds one adjustable parameter's range, step, default and auto flag, and parses it from JSON,
 * returning null when parsing throws.
 */
package com.syralix.controller.param

import com.blankj.utilcode.util.GsonUtils

data class RegulateConfig(
    val min: Int,
    val max: Int,
    val step: Int,
    val default: Int,
    val auto: Boolean
) {

    companion object {

        fun from(string: String): RegulateConfig? {
            return try {
                GsonUtils.fromJson(string, RegulateConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}

/*
 * Returns the blankj SPUtils for a preferences file name, with a fixed default name.
 */
package com.syralix.common.utils

object SPUtils {

    fun getHollySP(spName: String = "sp_syralix_macam"): com.blankj.utilcode.util.SPUtils {
        return com.blankj.utilcode.util.SPUtils.getInstance(spName)
    }
}

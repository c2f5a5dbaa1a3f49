/*
 * Gives implementers JSON serialization of their own fields through GsonUtils.
 */
package com.syralix.hdp.data.dto

import com.blankj.utilcode.util.GsonUtils

interface IDataTransObj {
    open fun toJson(): String {
        return GsonUtils.toJson(this)
    }
}

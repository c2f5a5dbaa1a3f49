package com.syralix.stat.collector.http.entity

/**
 * Fields match the JSON keys in the example below, one to one.
 */
data class AesKeyRequestBody
/**
 * 请求体示例
 *{
     *"code": 0,
     *"msg": "success",
     *"data": "ssdssdsdsd *&^vdfg",
     *"success": true
 *}
 *
 */
(
    val code: Int,
    val msg: String?,
    val data: String,
    val success: Boolean
)

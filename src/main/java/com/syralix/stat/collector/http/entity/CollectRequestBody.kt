package com.syralix.stat.collector.http.entity

/**
 *{
 *"dataType": 1,
 *"array": true,
 *"dataContent": "加密后的数据"
 *}
 */
data class CollectRequestBody(
    val dataType: Int,//数据类型
    val array: Boolean,// 是否为数组
    val dataContent: String,// 数据内容
)

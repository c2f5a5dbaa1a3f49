package com.syralix.stat.collector.http.entity

/**
 * The collector server's answer; code 200 is success.
 */
data class CollectResponse<T>(
    val code: Int,
    val msg: String?,
    val data: T?,
)

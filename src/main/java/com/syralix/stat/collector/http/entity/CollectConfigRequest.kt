package com.syralix.stat.collector.http.entity

/**
 * Signed request for the collection switches: sign is md5(key + timeStamp + body + key).
 */
data class CollectConfigRequest(
    val timeStamp: Long,
    val sign: String,
    val body: String,
)

package com.syralix.hdp.core.protocol

/**
 * 响应类型
 */
enum class ResponseType {
    /** 读取-特征-数据 */
    READ_CHARACTERISTIC,

    /** 读取-描述-数据 */
    READ_DESCRIPTOR,

    /** 写入响应 */
    WRITE
}

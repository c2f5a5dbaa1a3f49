package com.syralix.momalamp.hccp.cmd

/**
 * Parsing maps status bytes to these values by explicit case, so their order here does not matter.
 */
enum class ConfigNetStatus {
    Start,      //配网开始
    Done,       //配网完成
    ErrorTimeOut,//配网失败超时
    ErrorMaxCount,//配网失败超过最大数
    ErrorHasRoot,//配网失败已经有了root
    ErrorOther//其他
}

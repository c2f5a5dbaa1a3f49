package com.syralix.common.config

/**
 * 提供APP相关的配置清单
 */
interface IConfigService {
    /**
     * 获取应用id
     */
    fun applicationId():String

    /**
     * 获取当前版本号
     */
    fun versionCode(): Int

    /**
     * 获取版本名称
     */
    fun versionName(): String

    /**
     * 获取版本详细名称
     */
    fun versionNameDetail(): String
    /**
     * 获取是否为海外版本
     */
    fun overSea(): Boolean
    /**
     * 获取是否为调试版本
     */
    fun debug(): Boolean
}

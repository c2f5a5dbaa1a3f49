/*
 * Declares the capability contract that DeviceCompatManager and the per-model profiles implement.
 * It has a version setter, nullable Boolean feature flags, and non-null values for limits and
 * geometry: rename length, screen size and orientation, focus area, template and color counts,
 * auto preview, and password length bounds. Nullable flags let an implementer answer null when it
 * cannot decide, as the manager does when no model is set.
 */
package com.syralix.hdp.core.compat

import android.graphics.Rect
import android.util.Size

/**
 * Only isSupportXXX has a default body. Adding any other member forces every implementer that
 * lacks it, DeviceCompatManager included, to define it before the code compiles.
 */
interface IFeatureCompat {

    /**
     * 设置需要比较的SDK版本
     */
    fun setVersion(versionName: String, versionCode: Long)

    /**
     * 是否支持参数调节
     */
    fun isSupportParamAdjust(): Boolean?

    /**
     * 是否支持遥控器遥控
     */
    fun isSupportRemoteControl(): Boolean?

    /**
     * SD卡素材传输
     */
    fun isSupportMaterialImport(): Boolean?

    /**
     * 摄像机投屏
     */
    fun isSupportCameraProjection(): Boolean?

    /**
     * 屏幕投屏
     */
    fun isSupportScreenProjection(): Boolean?
    /**
     * 是否支持缩放调节
     */
    fun isSupportZoom(): Boolean?

    /**
     * 白平衡
     */
    fun isSupportWB(): Boolean?

    /**
     * 电平
     */
    fun isSupportEV(): Boolean?

    /**
     * 对比度
     */
    fun isSupportContrast(): Boolean?

    /**
     * 饱和度
     */
    fun isSupportSaturation(): Boolean?

    /**
     * 锐度
     */
    fun isSupportSharpness(): Boolean?

    /**
     * 光圈
     */
    fun isSupportAperture(): Boolean?

    /**
     * 对焦模式
     */
    fun isSupportFocusMode(): Boolean?

    /**
     * 抗闪烁
     */
    fun isSupportAntiFlicker(): Boolean?

    /**
     * 快门
     */
    fun isSupportShutter(): Boolean?

    /**
     * ISO
     */
    fun isSupportISO(): Boolean?

    /**
     * HDR
     */
    fun isSupportHDR(): Boolean?

    /**
     * 面部测光
     */
    fun isSupportFaceAE(): Boolean?

    /**
     * 面部对焦
     */
    fun isSupportFaceAF(): Boolean?

    /**
     * 对焦框
     */
    fun isSupportFocusFrame(): Boolean?

    /**
     * 曝光锁定
     */
    fun isSupportExposureLock(): Boolean?

    /**
     * 内存信息
     */
    fun isSupportMemoryInfo(): Boolean?

    /**
     * IP地址
     */
    fun isSupportIpAddressInfo(): Boolean?

    /**
     * Mac地址
     */
    fun isSupportMacAddressInfo(): Boolean?

    /**
     * 蓝牙地址
     */
    fun isSupportBleAddressInfo(): Boolean?

    /**
     * 开机时间
     */
    fun isSupportBootTimeInfo(): Boolean?

    /**
     * 重命名设备
     */
    fun isSupportRenameDevice(): Boolean?

    /**
     * 安装类型设置
     */
    fun isSupportSetInstallType(): Boolean?

    /**
     * 升级系统
     */
    fun isSupportUpgradeSystem(): Boolean?

    /**
     * 升级IQ文件
     */
    fun isSupportUpgradeIQ(): Boolean?

    /**
     * 网络配置
     */
    fun isSupportNetConfig(): Boolean?

    /**
     * 恢复出厂设置
     */
    fun isSupportFactoryReset(): Boolean?
    /**
     * 占位
     */
    fun isSupportXXX(): Boolean? {
        // Any implementer keeping this default answers null. DeviceCompatManager delegates to
        // super, so it also answers null.
        return null
    }

    /**
     * 是否支持定焦
     */
    fun isSupportSceneTemplate(): Boolean?

    /**
     * 定焦模板，删除功能
     */
    fun isSupportSceneTemplateDelete(): Boolean?

    /**
     * 定焦模板，新建功能
     */
    fun isSupportSceneTemplateCreate(): Boolean?

    /**
     * 支持录屏拍照
     */
    fun isSupportFrameCapture(): Boolean?

    /**
     * 支持录屏录像
     */
    fun isSupportFrameRecord(): Boolean?

    /**
     * 是否支持调色
     */
    fun isSupportToning(): Boolean?

    /**
     * 是否支持调色模板预设
     */
    fun isSupportToningTemplatePreset(): Boolean?

    /**
     * 灯控
     */
    fun isSupportLampControl(): Boolean?

    /**
     * 是否支持白平衡微调
     */
    fun isSupportWbFineAdjustment(): Boolean?

    /**
     * 获取重命名允许的最大字符长度
     */
    fun getDeviceRenameMaxLength(): Int

    /**
     * 获取屏幕分辨率大小
     */
    fun getScreenResolution(): Size

    /**获取屏幕方向 */
    fun isScreenVertical(): Boolean

    /**
     * 获取对焦合法区域坐标
     */
    fun getFocusFence(): Rect

    /**
     * 获取定焦模板最大数量
     */
    fun getSceneTemplateLimitMaxCount(): Int

    /**
     * 获取调色预设模板最大数量
     */
    fun getToningTemplateLimitMaxCount(): Int

    /**
     * 获取调色颜色最大数量
     */
    fun getToningColorPickLimitMaxCount(): Int

    /**
     * 是否需要自动启动取帧预览
     */
    fun isAutoStartFramePreview(): Boolean

    /**
     * 获取网络配置密码最小输入长度
     */
    fun getNetConfigPwdInputMinLength(): Int

    /**
     * 获取网络配置密码最大输入长度
     */
    fun getNetConfigPwdInputMaxLength(): Int
}

/*
 * Defines the numeric ids of setting items as top-level Long constants. The JvmName places them in
 * the class SettingItemIdKt, so Java code reads them as its static fields.
 */
@file:JvmName("SettingItemIdKt")

package com.syralix.setting.inner

/**
 * 未知
 */
const val ID_UNKNOWN = 0L

/**
 * 视频分辨率
 */
const val ID_VIDEO_RESOLUTION =  1L

/**
 * 视频帧率
 */
const val ID_VIDEO_RATE = 2L

/**
 * 设备名称
 * uuid = 0x2A00
 */
const val ID_ITEM_CAMERA_ABOUT_NAME = 3L

/**
 * 设备型号
 */
const val ID_ITEM_CAMERA_ABOUT_MODEL = 4L

/**
 * 设备SN
 */
const val ID_ITEM_CAMERA_ABOUT_SN = 5L

/**
 * 内存容量
 */
const val ID_ITEM_CAMERA_ABOUT_MEMORY = 6L

/**
 * 存储容量
 */
const val ID_ITEM_CAMERA_ABOUT_STORAGE = 7L

/**
 * 系统版本
 */
const val ID_ITEM_CAMERA_ABOUT_SYSTEM = 8L

/**
 * 当前状态
 */
const val ID_ITEM_CAMERA_ABOUT_STATUS = 9L

/**
 * 法律信息
 */
const val ID_ITEM_CAMERA_ABOUT_LEGAL = 10L

/**
 * 恢复出厂设置
 */
const val ID_ITEM_CAMERA_ABOUT_RESET = 11L

// 网络连接信息
const val ID_ITEM_STATUS_IP = 12L
const val ID_ITEM_STATUS_MAC = 13L
const val ID_ITEM_STATUS_BLUETOOTH = 14L
const val ID_ITEM_STATUS_START_TIME = 15L

/**
 * The four protocol entries take ids 16 to 19 and continue the one-by-one count from ID_UNKNOWN.
 */
const val ID_ITEM_USER_PROTOCOL = 16L
const val ID_ITEM_SAFE_PROTOCOL = 17L
const val ID_ITEM_OPEN_PROTOCOL = 18L
const val ID_ITEM_SERVICE_PROTOCOL = 19L

// 版本信息
const val ID_DEVICE_ORIENTATION = 20L
const val ID_ITEM_CAMERA_VERSION = 21L
const val ID_ITEM_CAMERA_SYSTEM_VERSION = 22L
/**
 * The last item id is 23, and ID_END below stands apart at 99, so new ids from 24 to 98 keep it
 * the largest.
 */
const val ID_ITEM_CAMERA_IQ_VERSION = 23L

/**
 * 结束
 */
const val ID_END = 99L

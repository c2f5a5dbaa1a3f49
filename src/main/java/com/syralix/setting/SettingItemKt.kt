/*
 * Defines the integer type codes a SettingItem can carry, and the SettingItemType annotation that
 * lets lint check values assigned to SettingItem.type against them.
 */
@file:JvmName("SettingItemKt")

package com.syralix.setting

import androidx.annotation.IntDef

/**
 * Default for SettingItem.type; the holder's click handling has no branch for it.
 */
const val SETTING_TYPE_UNKNOWN = 0

const val SETTING_TYPE_CAMERA_VIDEO = 1

const val SETTING_TYPE_CAMERA_NET = 2

const val SETTING_TYPE_CAMERA_ABOUT = 3

const val SETTING_TYPE_CAMERA_ROTATE = 4

const val SETTING_TYPE_MIC = 5

const val SETTING_TYPE_UPGRADE_MIC = 6

const val SETTING_TYPE_UPGRADE_APP = 7

const val SETTING_TYPE_CONTACT = 8

const val SETTING_TYPE_DEBUG_PAGE = 9

const val SETTING_TYPE_AUDIO = 10

const val SETTING_TYPE_RTSP = 11

const val SETTING_TYPE_ANTI_FLICKER = 12

const val SETTING_ADJUSTMENT = 13

const val SETTING_TYPE_PRIVATE_POLICY = 14

const val SETTING_TYPE_AGREEMENT = 15

const val SETTING_TYPE_LANGUAGE = 16

/**
 * The constants are listed in a different order from their numeric values; only membership
 * matters, and every constant above is included.
 */
@IntDef( SETTING_TYPE_UNKNOWN,
        SETTING_TYPE_CAMERA_VIDEO,
        SETTING_TYPE_CAMERA_NET,
        SETTING_TYPE_CAMERA_ABOUT,
        SETTING_TYPE_MIC,
        SETTING_TYPE_UPGRADE_APP,
        SETTING_TYPE_UPGRADE_MIC,
        SETTING_TYPE_CAMERA_ROTATE,
        SETTING_TYPE_CONTACT,
        SETTING_TYPE_DEBUG_PAGE,
        SETTING_TYPE_AUDIO,
        SETTING_TYPE_RTSP,
        SETTING_TYPE_ANTI_FLICKER,
        SETTING_ADJUSTMENT,
        SETTING_TYPE_PRIVATE_POLICY,
        SETTING_TYPE_AGREEMENT,
        SETTING_TYPE_LANGUAGE)
annotation class SettingItemType

/*
 * Position codes sent in the banner request body; `Body.position` defaults to the device banner
 * code.
 */
@file:JvmName("DevBannerRequestKt")

package com.syralix.http.devbanner

const val POSITION_DEVICE_BANNER = "0000"

const val POSITION_CONTACT_US = "0001"

/*
 * Lamp type values; every lamp that GetMomaLampImpl builds gets MOMA_LAMP_TYPE_SHIDING.
 */
@file:JvmName("MomaLampTypeKt")

package com.syralix.momalamp.hccp.device

const val MOMA_LAMP_TYPE_UNKNOWN = 0
const val MOMA_LAMP_TYPE_SHIDING = 101

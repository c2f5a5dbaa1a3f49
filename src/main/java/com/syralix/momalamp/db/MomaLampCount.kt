/*
 * Holds the single count column returned by getMomaLampCount.
 */
package com.syralix.momalamp.db

data class MomaLampCount(val count:Int)

/*
 * StatManager.preInit turns each constant into one listener per info.
 */
package com.syralix.stat

/**
 * Where StatManager sends the statistics: the Umeng SDK or the app's own collector.
 */
enum class StatType {
    Umeng, Syralix
}

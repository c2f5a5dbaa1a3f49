package com.syralix.common.extension

// coerceIn throws on an empty range; fall back to the midpoint of the bounds.
fun Int.coerceInSafely(minimumValue: Int, maximumValue: Int): Int {
    return try {
        // Bounds 9 and 4 make an empty range, so the midpoint truncates to 6.
        coerceIn(minimumValue, maximumValue)
    } catch (e: Exception) {
        (minimumValue + maximumValue) / 2
    }
}

/*
 * Sets how long a tip view stays before it is removed automatically: never, or a given number of
 * milliseconds.
 */
package com.valbeto.ap.ui

sealed interface DismissTime {
    object Infinite: DismissTime
    data class Specific(val time:Int): DismissTime
}

/*
 * Wraps indexOf so that an element that is not found gives null instead of -1.
 */
package com.syralix.common.extension

fun <E> Collection<E>.indexOfOrNull(element: E): Int? {
    val index: Int = indexOf(element)
    return if (index >= 0) index else null
}

/*
 * Tests whether one byte array is a prefix of another, comparing the arrays byte by byte.
 */
package com.syralix.common.extension

fun ByteArray.startWith(other: ByteArray): Boolean {
    // An empty other always matches, and an other longer than this array never does.
    if (size < other.size) {
        return false
    }
    for (i in other.indices) {
        if (this[i] != other[i]) {
            return false
        }
    }
    return true
}

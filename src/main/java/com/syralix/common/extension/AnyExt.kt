/*
 * Null checks written as calls, which also work when the receiver is null itself.
 */
package com.syralix.common.extension

fun <T> T?.isNull(): Boolean {
    return this == null
}

fun <T> T?.isNotNull(): Boolean {
    return this != null
}

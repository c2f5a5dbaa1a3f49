// Stands in for com.pedro.common's ByteArray.asString of the RootEncoder fork (no registry serves
// it): the bytes as text, for logs.
package com.pedro.common

fun ByteArray.asString(): String = String(this)

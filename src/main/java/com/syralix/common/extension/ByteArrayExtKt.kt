/*
 * An object whose only member is a TAG string equal to its own name.
 */
package com.syralix.common.extension

object ByteArrayExt {

    const val TAG: String = "ByteArrayExt"
}

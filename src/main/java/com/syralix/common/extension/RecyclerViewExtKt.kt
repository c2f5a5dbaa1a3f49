/*
 * An object whose only member is a TAG string equal to its own name.
 */
package com.syralix.common.extension

object RecyclerViewExt {

    const val TAG: String = "RecyclerViewExt"
}

/*
 * An object whose only member is a TAG string equal to its own name.
 */
package com.syralix.common.extension

object NavControllerExt {

    const val TAG: String = "NavControllerExt"
}

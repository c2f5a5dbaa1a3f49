/*
 * Groups named integer constants; CameraTypeId numbers the supported cameras starting from 1.
 */
package com.syralix.common.helper

object StyleName {

    /**
     * Cameras the connection guide has a screen for.
     */
    object CameraTypeId {
        const val TAN_JING_MINI = 1
        const val TAN_JING_PRO = 2
        const val LI_JING = 3
    }
}

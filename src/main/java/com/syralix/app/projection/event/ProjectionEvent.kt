/*
 * Events about projection permission, a stop made by the system, and RTP status codes.
 */
package com.syralix.app.projection.event

import com.syralix.app.projection.enums.ProjectionType

sealed interface ProjectionEvent {
    data class HasProjectionPermission(val projectionType: ProjectionType) : ProjectionEvent
    /**
     * Has no fields, so one shared instance stands for every system-initiated stop.
     */
    object ProjectionStopFromSystem:ProjectionEvent
    /**
     * status holds an integer code, such as one of the RtpStatus constants.
     */
    data class RtpStatus(val status:Int):ProjectionEvent
}

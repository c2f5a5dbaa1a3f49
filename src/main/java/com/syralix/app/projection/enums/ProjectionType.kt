/*
 * Names the two kinds of sources that can be projected.
 */
package com.syralix.app.projection.enums

enum class ProjectionType {
    SCREEN, CAMERA
}

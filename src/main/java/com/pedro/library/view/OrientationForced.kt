/*
 * Enumerates three orientation values, with NONE alongside portrait and landscape.
 */
package com.pedro.library.view

enum class OrientationForced {
    PORTRAIT, LANDSCAPE, NONE
}

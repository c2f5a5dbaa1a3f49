/*
 * Two material kinds, each with an integer flag: CUTOUT is 0 and STICKER is 1.
 */
package com.syralix.controller.materialtransfer.data.enums

enum class MaterialType(val flag: Int) {
    CUTOUT(0), STICKER(1);
}

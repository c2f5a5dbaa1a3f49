/*
 * Holds a max, min and step; as a data class it is compared and copied by value.
 */
package com.syralix.setting.inner

data class AdjustmentModel(
    val max: Int,
    val min: Int,
    val step: Int
)

/*
 * Holds the title as an Int, with a nullable loading flag that can change after creation.
 */
package com.syralix.devices.list

data class ItemTitleInfo(
    val title: Int,
    var loading: Boolean? = null
)

/*
 * Same settings as ApTipViewAttributeLong, minus the button text and button callback.
 */
package com.valbeto.ap.ui

data class ApTipViewAttributeShort(
    val title: String = "",
    val withCloseIcon: Boolean = false,
    val dismissTime: DismissTime = DismissTime.Infinite,
    val onCloseClick: () -> Unit = {},
    val onTimeoutCallback: () -> Unit = {},
)

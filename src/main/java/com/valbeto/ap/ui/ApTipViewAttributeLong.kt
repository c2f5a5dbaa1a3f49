/*
 * Settings for a tip view with a title, optional close icon, one button and a dismiss time, whose
 * callbacks default to doing nothing.
 */
package com.valbeto.ap.ui

data class ApTipViewAttributeLong(
    val title: String = "",
    val withCloseIcon: Boolean = false,
    val buttonText: String = "",
    val dismissTime: DismissTime = DismissTime.Infinite,
    val onButtonClick: () -> Unit = {},
    val onCloseClick: () -> Unit = {},
    val onTimeoutCallback: () -> Unit = {}
)

/*
 * Wraps a TutorialInfo as the item type for TutorialFirstHolder.
 */
package com.syralix.tutorial

import com.syralix.http.tutorial.TutorialInfo

data class TutorialFirstInfo(
    val tutorialInfo: TutorialInfo,
)

/*
 * Callback that receives the TutorialInfo of a tapped tutorial item.
 */
package com.syralix.tutorial

import com.syralix.http.tutorial.TutorialInfo

fun interface TutorialClickListener {

    fun onItemClick(data: TutorialInfo)

}

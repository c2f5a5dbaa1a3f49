/*
 * Declares callbacks for a top-row pick, a bottom-tab pick and tab container visibility.
 */
package com.syralix.cpv.pro

import com.syralix.cpv.model.CpvParamInfo

interface ProViewListener {
    fun onTopItemSelected(data: CpvParamInfo, index: Int)
    fun onBottomItemSelected(data: CpvParamInfo, index: Int)
    fun onTabContainerShow(show: Boolean)
}

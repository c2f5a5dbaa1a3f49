/*
 * Receives bottom-tab taps and reselection of a tab after a rebuild.
 */
package com.syralix.cpv.listener

import com.syralix.cpv.model.CpvParamInfo

interface CpvItemClickListener {
    fun onClick(data: CpvParamInfo, index: Int)
    fun onSelected(data: CpvParamInfo, index: Int)
}

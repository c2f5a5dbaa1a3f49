/*
 * Picks the top-panel creator that matches a parameter's type and forwards that creator's item
 * events to an outside listener. create builds a new creator for EV, ISO, WB, shutter, aperture or
 * AF. It registers itself as that creator's listener, keeps it, and lets it build its view into
 * the parent. show, close and isShowing pass straight to the most recent creator. onClick and
 * onSelected relay to itemSelectListener and do nothing while it is null.
 */
package com.syralix.cpv.top

import androidx.constraintlayout.widget.ConstraintLayout
import com.syralix.common.report.HAnalyticsReportUtils
import com.syralix.common.report.ReportConstant
import com.syralix.cpv.listener.CpvItemClickListener
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.TYPE_AF
import com.syralix.cpv.model.TYPE_APERTURE
import com.syralix.cpv.model.TYPE_EV
import com.syralix.cpv.model.TYPE_ISO
import com.syralix.cpv.model.TYPE_SHUTTER
import com.syralix.cpv.model.TYPE_WB
import com.syralix.cpv.top.seekbar.EvSeekBarParamCreator
import com.syralix.cpv.top.seekbar.IsoSeekBarParamCreator
import com.syralix.cpv.top.seekbar.WbSeekBarParamCreator
import com.syralix.cpv.top.select.AfParamCreator
import com.syralix.cpv.top.select.ApertureParamCreator
import com.syralix.cpv.top.select.ShutterParamCreator

class TopParamHelper : CpvItemClickListener {
    /**
     * Only the most recently created creator is held, and an unmatched type leaves the previous
     * one in place.
     */
    private var topParamCreator: TopParamCreator? = null
    var itemSelectListener: CpvItemClickListener? = null

    fun create(parent: ConstraintLayout, paramData: CpvParamInfo) {
        val creator: TopParamCreator? = when (paramData.type) {
            TYPE_EV -> {
                EvSeekBarParamCreator()
            }

            TYPE_ISO -> {
                IsoSeekBarParamCreator()
            }

            TYPE_WB -> {
                // Only the WB branch reports an analytics event, and it reports one each time
                // create runs for WB.
                HAnalyticsReportUtils.report(ReportConstant.CLICK_WB)
                WbSeekBarParamCreator()
            }

            TYPE_SHUTTER -> {
                ShutterParamCreator()
            }

            TYPE_APERTURE -> {
                ApertureParamCreator()
            }

            TYPE_AF -> {
                AfParamCreator()
            }

            else -> {
                null
            }
        }
        // For an unmatched type nothing is built, and the parent's existing children stay in
        // place, because clearing happens only inside onCreate.
        if (creator != null) {
            creator.itemSelectListener = this
            topParamCreator = creator
            creator.onCreate(parent, paramData)
        }
    }

    var topParamCreatorIsShowing: Boolean = false

    fun show() {
        topParamCreator?.show()
    }

    fun close() {
        topParamCreator?.close()
    }

    fun isShowing(): Boolean {
        if (topParamCreator != null) {
            return topParamCreator!!.isShowing()
        }
        return false
    }

    override fun onClick(data: CpvParamInfo, index: Int) {
        itemSelectListener?.onClick(data, index)
    }

    override fun onSelected(data: CpvParamInfo, index: Int) {
        itemSelectListener?.onSelected(data, index)
    }
}

/*
 * Customises the TitleBar library's transparent style so that the left, right and centre titles
 * share one colour and one text size from the common resources. Every padding is zero and the
 * divider line is hidden.
 */
package com.syralix.common.base

import android.content.Context
import android.content.res.ColorStateList
import com.hjq.bar.style.TransparentBarStyle
import com.syralix.common.R

class BaseTitleBarStyle : TransparentBarStyle() {

    override fun getLeftTitleColor(context: Context?): ColorStateList {
        // context!! throws if the library passes null. ColorStateList.valueOf gives the same
        // colour for every state, so pressed or disabled titles keep it.
        return ColorStateList.valueOf(context!!.resources.getColor(R.color.common_tx_color_title_bar))
    }

    override fun getLeftTitleSize(context: Context?): Float {
        // getDimension returns pixels already scaled for the screen, which is the unit the library
        // expects for text size.
        return context!!.resources.getDimension(R.dimen.common_title_bar_text_size)
    }

    override fun getRightTitleColor(context: Context?): ColorStateList {
        return ColorStateList.valueOf(context!!.resources.getColor(R.color.common_tx_color_title_bar))
    }

    override fun getRightTitleSize(context: Context?): Float {
        return context!!.resources.getDimension(R.dimen.common_title_bar_text_size)
    }

    override fun getTitleColor(context: Context?): ColorStateList {
        return ColorStateList.valueOf(context!!.resources.getColor(R.color.common_tx_color_title_bar))
    }

    override fun getTitleSize(context: Context?): Float {
        return context!!.resources.getDimension(R.dimen.common_title_bar_text_size)
    }


    /**
     * With all padding zero, children sit flush against the bar's edges, so any spacing must come
     * from the layout.
     */
    override fun getChildVerticalPadding(context: Context?): Int {
        return 0
    }

    override fun getLeftHorizontalPadding(context: Context?): Int {
        return 0
    }

    override fun getLeftIconPadding(context: Context?): Int {
        return 0
    }

    override fun getRightHorizontalPadding(context: Context?): Int {
        return 0
    }

    override fun getRightIconPadding(context: Context?): Int {
        return 0
    }

    override fun getTitleHorizontalPadding(context: Context?): Int {
        return 0
    }

    override fun getTitleIconPadding(context: Context?): Int {
        return 0
    }

    override fun isLineVisible(context: Context?): Boolean {
        return false
    }
}

/*
 * Re-lays out the device detail title bar for the current orientation. In landscape it becomes a
 * vertical strip pinned to the left edge at full height, with its width taken from
 * title_bar_height. In portrait it becomes a horizontal strip across the top, with that same
 * dimension as its height. Each nested LinearLayout and its children get a length of 0 along the
 * bar, so their size along it comes from any layout weight. The orientation is read from
 * application resources on each call, so the function must be called again after a configuration
 * change to switch layouts.
 */
package com.syralix.devices.detail.titlebar

import android.content.res.Configuration
import android.content.res.Resources
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.Utils
import com.syralix.common.R
import com.syralix.devices.databinding.ActivityDeviceDetailBinding

object TitleHelper {
    //布局titlebar
    fun layoutTitleBar(binding: ActivityDeviceDetailBinding) {
        // Both branches set all four anchors, so switching orientation leaves no stale constraint
        // from the other layout.
        val cslp = binding.titleBar.layoutParams as ConstraintLayout.LayoutParams

        if (isLandScape()) {
            cslp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            cslp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            cslp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            // With the right anchor unset, the bar keeps its fixed width instead of stretching
            // across the parent.
            cslp.rightToRight = ConstraintLayout.LayoutParams.UNSET
            cslp.width = resources.getDimensionPixelSize(R.dimen.title_bar_height)
            cslp.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            binding.titleBar.layoutParams = cslp
            binding.titleBar.orientation = LinearLayout.VERTICAL
            (0 until binding.titleBar.childCount).forEach { index ->
                if (binding.titleBar.getChildAt(index) is LinearLayout) {
                    val childLinearLayout =
                        binding.titleBar.getChildAt(index) as LinearLayout
                    val llp = (childLinearLayout.layoutParams as LinearLayout.LayoutParams)
                    llp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    // A height of 0 inside a vertical LinearLayout leaves sizing to layout_weight;
                    // a child without a weight collapses.
                    llp.height = 0
                    childLinearLayout.layoutParams = llp
                    childLinearLayout.orientation = LinearLayout.VERTICAL
                    (0 until childLinearLayout.childCount).forEach { c ->
                        val childChildLayout = childLinearLayout.getChildAt(c)
                        // Every child of a nested LinearLayout is cast directly, so any child that
                        // is not an ImageView throws ClassCastException.
                        val iv = childChildLayout as ImageView
                        val lp = iv.layoutParams
                        lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                        lp.height = 0
                        iv.layoutParams = lp
                    }
                }
            }
        } else {
            cslp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            cslp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            cslp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            // The bottom anchor is unset to mirror the landscape branch, so the bar keeps its
            // fixed height.
            cslp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            cslp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            cslp.height = resources.getDimensionPixelSize(R.dimen.title_bar_height)
            binding.titleBar.layoutParams = cslp
            binding.titleBar.orientation = LinearLayout.HORIZONTAL
            (0 until binding.titleBar.childCount).forEach { index ->
                if (binding.titleBar.getChildAt(index) is LinearLayout) {
                    val childLinearLayout =
                        binding.titleBar.getChildAt(index) as LinearLayout
                    val llp = (childLinearLayout.layoutParams as LinearLayout.LayoutParams)
                    // A width of 0 along the horizontal axis leaves sizing to layout_weight, the
                    // same as the landscape branch.
                    llp.width = 0
                    llp.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    childLinearLayout.layoutParams = llp
                    childLinearLayout.orientation = LinearLayout.HORIZONTAL
                    (0 until childLinearLayout.childCount).forEach { c ->
                        val childChildLayout = childLinearLayout.getChildAt(c)
                        val iv = childChildLayout as ImageView
                        val lp = iv.layoutParams
                        lp.width = 0
                        lp.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                        iv.layoutParams = lp
                    }
                }
            }
        }
    }

    /**
     * This is the application's resources rather than an activity's, so the orientation comes from
     * the application configuration.
     */
    private val resources: Resources
        get() = Utils.getApp().resources

    private fun isLandScape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}

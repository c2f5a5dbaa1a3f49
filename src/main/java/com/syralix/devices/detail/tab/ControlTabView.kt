/*
 * Shows a row of three tab buttons next to a content container whose child view is supplied by
 * callers. A tab click runs through onClickListener. It refreshes the labels and selection through
 * notifyDataSetChanged, shows the container if it is hidden, and then reports the old and new tab
 * to onTabChangedListener. Hiding the container with setContentContainerVisible(false) resets the
 * selection to Blank without notifying the listener. Clicks on Regulate are blocked with a tip
 * when CameraCompat reports that adjustment is not supported.
 */
package com.syralix.devices.detail.tab

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ColorUtils
import com.syralix.common.compatibility.CameraCompat
import com.syralix.common.compatibility.ControllerCompat
import com.syralix.common.utils.getVisibilityByBoolean
import com.syralix.devices.R
import com.syralix.devices.databinding.ViewControlTabBinding

class ControlTabView(context: Context) : ConstraintLayout(context, null) {

    /**
     * Blank means that no tab is selected; only a differing tab click or hiding the container
     * changes this value.
     */
    var currentTab: TabItem = TabItem.Blank
        private set

    private val binding: ViewControlTabBinding =
        ViewControlTabBinding.inflate(LayoutInflater.from(context), this, true)

    private val tabGroups = arrayListOf<TextView>()

    var onTabChangedListener: ((old: TabItem, new: TabItem) -> Unit)? = null

    /**
     * Because this is lazy, the orientation is read on the first updateTabContent call and reused
     * afterwards, so a later rotation only takes effect if the view is recreated. Landscape gives
     * a wrap-content width and full height; portrait gives full width and wrap-content height.
     */
    private val contentLayoutParams by lazy {
        if (isLandScape()) {
            //横屏
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        } else {
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }

    }

    private val onClickListener = OnClickListener {
        val tab = currentTab
        val clickTab = getTabItem(it.id)
        // The Regulate check runs before any state change, so an unsupported click leaves the
        // selection, the container and the listener untouched.
        if (clickTab == TabItem.Regulate) {
            if (!CameraCompat.isSupportAdjustment()) {
                //不支持调节时，Tip提示
                CameraCompat.showCompatTip()
                return@OnClickListener
            }
        }
        // Clicking the already selected tab does nothing. For example, with Pro current, a click
        // on Other sets currentTab to Other, shows the container and calls the listener with (Pro,
        // Other).
        if (tab != clickTab) {
            currentTab = clickTab
            notifyDataSetChanged()
            // The container is shown before the listener runs, so the listener sees it as visible.
            if (!isContentShowing()) {
                // 如果内容视图不显示, 则显示
                setContentContainerVisible(true)
            }
            onTabChangedListener?.invoke(tab, currentTab)
        }
    }

    init {
        tabGroups.addAll(listOf(binding.tabPro, binding.tabRegulate, binding.tabOther))
        tabGroups.forEach {
            it.setOnClickListener(onClickListener)
        }
        // The Regulate button's visibility is derived from ControllerCompat, while the click check
        // above uses CameraCompat.
        binding.tabRegulate.visibility = ControllerCompat.isSupportAdjustment().getVisibilityByBoolean()

        // The raised z makes this view draw above sibling views that have a lower z.
        z = 100f
    }

    /**
     * Rewrites the text and selected state of every tab; when currentTab is Blank, no tab is
     * selected.
     */
    private fun notifyDataSetChanged() {
        tabGroups.forEach {
            val item = getTabItem(it.id)
            it.text = context.getString(item.titleResId)
            it.isSelected = getTabItem(it.id) == currentTab
        }
    }

    /**
     * Any id other than the three tab ids maps to Blank.
     */
    private fun getTabItem(id: Int): TabItem {
        return when (id) {
            R.id.tab_pro -> TabItem.Pro
            R.id.tab_regulate -> TabItem.Regulate
            R.id.tab_other -> TabItem.Other
            else -> TabItem.Blank
        }
    }

    /**
     * Showing the container gives the tab group its background colour. Hiding it makes the
     * background transparent and clears the selection, so the next tab click always counts as a
     * change.
     */
    fun setContentContainerVisible(visible: Boolean) {
        binding.controlTabContentContainerId.visibility =
            if (visible) View.VISIBLE else View.GONE
        // 切换背景颜色
        if (visible) {
            binding.tabGroup.setBackgroundColor(ColorUtils.getColor(R.color.control_tab_bg))
        } else {
            binding.tabGroup.setBackgroundColor(Color.TRANSPARENT)
            // 清除控件所选状态
            currentTab = TabItem.Blank
            notifyDataSetChanged()
        }
    }

    /**
     * Removes the existing content first, so the container holds only the latest content view.
     */
    fun updateTabContent(contentView: ViewGroup) {
        binding.controlTabContentContainerId.run {
            removeAllViews()
            addView(contentView, contentLayoutParams)
        }
    }

    fun isContentShowing(): Boolean {
        return binding.controlTabContentContainerId.visibility == View.VISIBLE
    }

    private fun isLandScape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Blank has titleResId 0 and is never mapped to a tab button, so getString is only called with
     * real ids.
     */
    sealed interface TabItem {
        object Blank : TabItem {
            override val titleResId: Int
                get() = 0
        }

        object Pro : TabItem {
            override val titleResId: Int
                get() = R.string.tab_title_pro
        }

        object Regulate : TabItem {
            override val titleResId: Int
                get() = R.string.tab_title_regulate
        }

        object Other : TabItem {
            override val titleResId: Int
                get() = R.string.tab_title_other
        }

        val titleResId: Int
    }
}

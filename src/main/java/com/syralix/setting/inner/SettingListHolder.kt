/*
 * Binds one SettingListItem into a settings row of a CleanAdapter list. onHolderCreated finds the
 * child views once and wires the row click, and updateItem then sets each view's content and
 * visibility on every bind. Clicks go to a SettingListItemClickListenerImpl built with the
 * context, the adapter and the shared SettingListModel.
 */
package com.syralix.setting.inner

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.common.utils.dpToPx
import com.syralix.setting.R

internal class SettingListHolder(itemView: View, cleanAdapter: CleanAdapter) : BaseCleanHolder<SettingListItem>(itemView, cleanAdapter),
    IHolderLayoutIdProvider {
    private var itemLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var iconImageView: ImageView? = null
    private var subTitleView: TextView? = null
    private var rightArrowView: View? = null
    private var divider: View? = null
    private var redDot: ImageView? = null

    private var dp16: Int = itemView.context.dpToPx(16).toInt()

    /**
     * Comes from the base holder's getViewModel and is passed to the click handler below, so it
     * has to be declared before itemClickListener, since properties initialize in declaration
     * order.
     */
    private val viewModel: SettingListModel = getViewModel(SettingListModel::class.java)
    private val itemClickListener = SettingListItemClickListenerImpl(itemView.context, adapter, viewModel)
    override fun onHolderCreated(itemView: View) {
        itemLayout = itemView.findViewById(R.id.sl_item_layout)
        // data is read at click time, so the click uses the item bound last; before any bind it is
        // null and the tap is ignored.
        itemLayout?.setOnClickListener {
            data?.let {
                itemClickListener.onItemClick(it, holderPosition)
            }
        }
        titleView = itemView.findViewById(R.id.sl_title)
        iconImageView = itemView.findViewById(R.id.sl_icon)
        subTitleView = itemView.findViewById(R.id.sl_subTitle)
        rightArrowView = itemView.findViewById(R.id.sl_right_arrow)
        divider = itemView.findViewById(R.id.sl_divider)
        redDot = itemView.findViewById(R.id.redDot)
    }

    override fun holderLayoutId(): Int {
        return R.layout.st_layout_list_item
    }

    /**
     * Holders are reused for other rows, so each view below gets both its shown and its hidden
     * case; without an else branch a previous row's icon, subtitle or dot would stay visible.
     */
    override fun updateItem(data: SettingListItem, position: Int) {
        data.let { item ->
            if (item.bgRes != 0) {
                itemLayout?.setBackgroundResource(item.bgRes)
            } else {
                itemLayout?.setBackgroundResource(com.syralix.common.R.drawable.transparent)
            }
            if (item.title != 0) {
                titleView?.text = itemView.context.getText(item.title)
                titleView?.visibility = View.VISIBLE
            } else {
                titleView?.visibility = View.GONE
            }
            if (item.icon != 0) {
                iconImageView?.visibility = View.VISIBLE
                iconImageView?.setImageResource(item.icon)
            } else {
                iconImageView?.visibility = View.GONE
            }
            var showSubText = false
            // Null and empty both hide the subtitle: for "" showSubText stays false and the GONE
            // branch below runs.
            item.subTitle?.let {
                if (it.isNotEmpty()) {
                    showSubText = true
                    subTitleView?.visibility = View.VISIBLE
                    subTitleView?.text = item.subTitle
                }
            }
            if (!showSubText) {
                subTitleView?.visibility = View.GONE
            }
            rightArrowView?.visibility = if (item.rightArrow) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Margins change only when the params are LinearLayout.LayoutParams, and other param
            // types keep theirs. The item's values are used as given, as pixels.
            itemLayout?.layoutParams?.let {
                if (it is LinearLayout.LayoutParams) {
                    it.marginStart = item.marginStart
                    it.marginEnd = item.marginEnd
                    it.topMargin = item.marginTop
                    it.bottomMargin = item.marginBottom
                }
            }
            if (item.divider) {
                divider?.visibility = View.VISIBLE
            } else {
                divider?.visibility = View.GONE
            }

            if (item.redDot) {
                redDot?.setImageResource(item.redDotRes)
                redDot?.visibility = View.VISIBLE
            } else {
                redDot?.visibility = View.GONE
            }
        }

    }
}

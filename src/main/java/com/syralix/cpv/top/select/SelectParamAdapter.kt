/*
 * Shows a single-choice list of CpvParamInfo rows in two layouts, an auto row and a regular row,
 * with subclasses filling regular rows through onBindView. currentPosition is the one selection
 * shared by both holder kinds. A tap moves it, repaints the old and new rows and reports the
 * change through cpvItemClickListener.
 */
package com.syralix.cpv.top.select

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.cpv.databinding.CpvItemAutoBottomBinding
import com.syralix.cpv.databinding.CpvItemSelectParamBinding
import com.syralix.cpv.listener.CpvItemClickListener
import com.syralix.cpv.model.CpvParamInfo

abstract class SelectParamAdapter : BaseListAdapter<CpvParamInfo>() {

    /**
     * View type codes read in onCreateViewHolder: VIEW_TYPE_AUTO inflates the auto layout, and any
     * other value inflates the regular one.
     */
    companion object {
        const val VIEW_TYPE_NORMAL = 0
        const val VIEW_TYPE_AUTO = 1
    }

    /**
     * Index of the selected row. It starts at 0, so the first row is selected before any tap, and
     * only a row tap changes it here.
     */
    var currentPosition = 0

    var cpvItemClickListener: CpvItemClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<out ViewBinding, CpvParamInfo> {
        return if (viewType == VIEW_TYPE_AUTO) {
            ItemAutoView(
                CpvItemAutoBottomBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            ItemStableView(CpvItemSelectParamBinding.inflate(LayoutInflater.from(parent.context), parent, false), parent)
        }
    }

    /**
     * Called on every regular row bind before the selection state is set, so subclasses fill the
     * row content while the adapter decides isSelected.
     */
    abstract fun onBindView(context: Context?, binding: CpvItemSelectParamBinding?, data: CpvParamInfo, position: Int)

    inner class ItemAutoView(binding: CpvItemAutoBottomBinding) : ViewHolder<CpvItemAutoBottomBinding, CpvParamInfo>(binding) {

        override fun bind(position: Int, data: CpvParamInfo) {
            val binding = getBinding()
            // Selection is drawn on the auto child view, not on the root as in regular rows.
            binding.auto.isSelected = position == currentPosition
            // Binding the selected row reports onSelected, so every rebind of that row reports
            // again, including the rebind caused by notifyItemChanged.
            if (position == currentPosition) {
                cpvItemClickListener?.onSelected(data, position)
            }
            binding.root.setOnClickListener {
                // Disabled rows and the already selected row ignore taps, so onClick fires only on
                // a real change. The position used here is the one captured at bind time.
                if (data.disable) return@setOnClickListener
                if (position == currentPosition) return@setOnClickListener
                cpvItemClickListener?.onClick(data, position)
                // Both the old and new rows are rebound so that only one shows as selected. For
                // example, with currentPosition 2, tapping row 5 sets it to 5 and repaints rows 2
                // and 5.
                val old = currentPosition
                currentPosition = position
                notifyItemChanged(old)
                notifyItemChanged(currentPosition)
                cpvItemClickListener?.onSelected(data, position)
            }
        }
    }

    inner class ItemStableView(binding: CpvItemSelectParamBinding, private val parent: ViewGroup) : ViewHolder<CpvItemSelectParamBinding, CpvParamInfo>(binding) {

        override fun bind(position: Int, data: CpvParamInfo) {
            val binding = getBinding()
            val context = parent.context
            onBindView(context, binding, data, position)
            // Set after onBindView, so it overrides any selected state the subclass applied to the
            // root.
            binding.root.isSelected = position == currentPosition
            if (position == currentPosition) {
                cpvItemClickListener?.onSelected(data, position)
            }
            binding.root.setOnClickListener {
                // Same tap rules and repaint order as the auto row.
                if (data.disable) return@setOnClickListener
                if (position == currentPosition) return@setOnClickListener
                cpvItemClickListener?.onClick(data, position)
                val old = currentPosition
                currentPosition = position
                notifyItemChanged(old)
                notifyItemChanged(currentPosition)
                cpvItemClickListener?.onSelected(data, position)
            }
        }
    }
}

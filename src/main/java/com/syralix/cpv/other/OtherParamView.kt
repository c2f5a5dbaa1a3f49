/*
 * Runs a camera settings panel with two linked RecyclerViews: one lists the "other" parameters the
 * device supports, and one lists the allowed values for the selected parameter. Selecting a
 * parameter sends that parameter's rule values to the value adapter, and the value adapter's
 * observer shows or hides the value list by its item count. Picking a value rebuilds the parameter
 * list from ParamHolder, so it shows the current settings. Outside callers use updateView to
 * refresh after a type code arrives, and reset to hide the value list and clear the parameter
 * selection state.
 */
package com.syralix.cpv.other

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.syralix.common.compatibility.ControllerCompat
import com.syralix.controller.param.CameraParam
import com.syralix.controller.param.ParamHolder
import com.syralix.controller.param.ParamRule
import com.syralix.cpv.base.ParamPanel
import com.syralix.cpv.databinding.CpvLayoutOtherParamBinding
import com.syralix.hlog.loggable.LogUtil

class OtherParamView(context: Context, attrs: AttributeSet?) : ParamPanel(context, attrs) {
    /**
     * Inflating with this as the parent attaches the layout directly to the panel.
     */
    val binding = CpvLayoutOtherParamBinding.inflate(LayoutInflater.from(context), this)

    override fun onAttachToWindow() {
        binding.settingList.run {
            adapter?.also {
                // Re-reads ParamHolder on every attach, so values changed while the panel was
                // detached are shown.
                it.takeIf { it is ItemAdapter }?.let { it as ItemAdapter }?.updateData(getAllParam())
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onDetachFromWindow() {
    }

    /**
     * With a null or unrecognised type, only a visible parameter list is refreshed. The value list
     * is redrawn only for "7004" while HDR is selected, or for "900f" while AntiFlicker is
     * selected.
     */
    fun updateView(type: String? = null) {
        LogUtil.d(TAG, "updateView: type = $type")
        if (binding.settingValueList.isVisible) {
            binding.settingList.run {
                // A missing adapter or a non-ItemAdapter adapter skips the value-list refresh,
                // because the selected item cannot be read.
                if (adapter == null || adapter !is ItemAdapter) return@run
                val adapter = adapter as ItemAdapter
                LogUtil.d(TAG, "updateView: getSelectedItem = ${adapter.getSelectedItem()}")
                adapter.getSelectedItem().also {
                    if (type == "7004") {
                        if (it is CameraParam.OtherParam.HDR) {
                            binding.settingValueList.adapter?.notifyDataSetChanged()
                        }
                    } else if (type == "900f") {
                        if (it is CameraParam.OtherParam.AntiFlicker) {
                            binding.settingValueList.adapter?.notifyDataSetChanged()
                        } else if (it is CameraParam.OtherParam.HDR) {

                        }
                    }
                }
            }
        }
        if (binding.settingList.isVisible) {
            binding.settingList.run {
                if (adapter == null) return@run
                if (adapter is ItemAdapter) {
                    val adapter = adapter as ItemAdapter
                    LogUtil.d(TAG, "updateView: getSelectedItem = ${adapter.getSelectedItem()}")
                    adapter.updateData(getAllParam())

                    if (type == "900f") {
                        adapter.getSelectedItem() is CameraParam.OtherParam.HDR
                    }
                }
                // Notifies whatever adapter is set, even one that is not an ItemAdapter and so got
                // no new data.
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun initView() {
        val list = getAllParam()
        val landscape: Boolean = isLandscape()

        val valueAdapter =
            ValueAdapter(ArrayList()).apply {
                // The value list is only shown while it has entries
                registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    // Only the whole-data-set callback is overridden, so visibility follows the
                    // item count only when the adapter reports a full change. For example, an
                    // empty list after deselection hides the list.
                    override fun onChanged() {
                        if (itemCount == 0) {
                            binding.settingValueList.visibility = GONE
                        } else {
                            binding.settingValueList.visibility = VISIBLE
                        }
                    }
                })
                // After a value is chosen, the parameter list is rebuilt from ParamHolder, so the
                // parameter's displayed value matches the new setting.
                onSelectedChanged = { data, _ ->
                    binding.settingList.run {
                        if (adapter == null) return@run
                        if (adapter is ItemAdapter) (adapter as ItemAdapter).updateData(getAllParam())
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        binding.settingValueList.apply {
            this.adapter = valueAdapter
            // Hidden until a parameter is selected and its values arrive.
            visibility = GONE
            // Both lists scroll vertically in landscape and horizontally in portrait.
            layoutManager = LinearLayoutManager(
                context,
                if (landscape) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL,
                false
            )
            initOtherParamRecycleView(this)
        }

        binding.settingList.apply {
            this.adapter = ItemAdapter(list).apply {
                // Deselecting a parameter, or selecting one with no matching branch, sends an
                // empty list, and the value observer then hides the value list.
                onSelectedChanged = { data, selected ->
                    val values = ArrayList<CameraParam.OtherParam>()
                    if (data is CameraParam.OtherParam.HDR) {
                        if (selected) {
                            values.addAll(ParamRule.HdrRule.allValues)
                        }
                    } else if (data is CameraParam.OtherParam.AntiFlicker) {
                        if (selected) {
                            values.addAll(ParamRule.AntiFlickerRule.allValues)
                        }
                    } else if (data is CameraParam.OtherParam.FaceAe) {
                        if (selected) {
                            values.addAll(ParamRule.FaceAeRule.allValues)
                        }
                    } else if (data is CameraParam.OtherParam.FocusFrame) {
                        if (selected) values.addAll(ParamRule.FocusFrameParamRule.allValues)
                    }
                    valueAdapter.updateData(values.toList())
                }
            }
            layoutManager = LinearLayoutManager(
                context,
                if (landscape) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL,
                false
            )
            initOtherParamRecycleView(this)
        }
    }

    private fun initOtherParamRecycleView(rv: RecyclerView) {
        // The 15dp padding always lies along the scroll axis and the 12dp padding across it.
        // Landscape gets 15dp top and bottom, and portrait gets 15dp left and right.
        val marginVertical = SizeUtils.dp2px(15f)
        val paddingHorizontal = SizeUtils.dp2px(12f)
        if (isLandscape()) {
            rv.setPadding(paddingHorizontal, marginVertical, paddingHorizontal, marginVertical)
        } else {
            rv.setPadding(marginVertical, paddingHorizontal, marginVertical, paddingHorizontal)
        }
        rv.addItemDecoration(OtherParamTabItemDecoration(isLandscape()))
    }

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so binding already
     * exists when initView runs here.
     */
    init {
        initView()
    }

    /**
     * Gives every item equal gaps along the scroll axis, so a few items spread across the whole
     * list length instead of bunching at the start.
     */
    class OtherParamTabItemDecoration(private val isLandscape: Boolean) : RecyclerView.ItemDecoration() {
        private fun isLandscape(): Boolean {
            return isLandscape
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = state.getItemCount()
            val textWidth = SizeUtils.dp2px(52f)
            // Views not yet bound to an adapter position get no offsets.
            if (position == RecyclerView.NO_POSITION) return
            // Spread the items evenly over the available length, at least by the list padding
            val left = if (isLandscape()) 0 else
                (((parent.measuredWidth - parent.paddingLeft - parent.paddingRight) / itemCount - textWidth) / 2)
                    .coerceAtLeast(parent.paddingLeft)

            val top = if (isLandscape())
                (((parent.measuredHeight - parent.paddingTop - parent.paddingBottom) / itemCount - textWidth) / 2)
                    .coerceAtLeast(parent.paddingTop)
            else 0
            // The same gap goes on both sides. For example, in portrait with a measured width of
            // 1080px, 45px side paddings, 3 items and a 156px text width, (990 / 3 − 156) / 2 =
            // 87px each side. That fills each item's 330px share. The integer division truncates
            // the result.
            outRect.set(left, top, left, top)
        }
    }

    /**
     * Builds a fresh list on each call in the order HDR, anti-flicker, face AE, then focus frame.
     * HDR and the two focus-related entries are added only when ControllerCompat reports support.
     */
    private fun getAllParam(): List<CameraParam.OtherParam> {
        return mutableListOf<CameraParam.OtherParam>().apply {
            if (ControllerCompat.isSupportHdr()) add(ParamHolder.hdrValue)
            add(ParamHolder.antiFlickerValue)
            if (ControllerCompat.isSupportFocus()) {
                add(ParamHolder.faceAeValue)
                add(ParamHolder.focusFrameValue)
            }
        }
    }

    fun reset() {
        // Hides the value list directly without clearing the value adapter's data.
        binding.settingValueList.visibility = View.GONE
        binding.settingList.run {
            adapter?.also {
                (it as? ItemAdapter)?.reset()
            }
        }
    }

    companion object {
        const val TAG = "OtherParamView"
    }
}

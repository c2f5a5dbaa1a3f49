/*
 * Shows a parameter panel with the current saturation, sharpness and contrast values in a
 * RecyclerView driven by RegulateAdapter, plus a restore button. Values are read from ParamHolder
 * when the view is built and again on every onAttachToWindow, so the list picks up changes made
 * elsewhere. Restore pushes the three rule defaults into both the list and ParamHolder.
 * ItemDecoration spaces the items along whichever direction the layout manager uses.
 */
package com.syralix.cpv.regulate

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.syralix.controller.param.CameraParam
import com.syralix.controller.param.ParamHolder
import com.syralix.controller.param.ParamRule
import com.syralix.cpv.base.ParamPanel
import com.syralix.cpv.databinding.CpvLayoutRegulateParamBinding

class RegulateParamView(context: Context) : ParamPanel(context) {

    /**
     * The binding is inflated and attached to this view at construction. It must stay declared
     * above the init block, because Kotlin runs initializers in order and initView reads it.
     */
    val binding =
        CpvLayoutRegulateParamBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initView()
    }

    private fun initView() {
        val regulateAdapter = RegulateAdapter(getParams().toMutableList())
        binding.rvRegulate.apply {
            adapter = regulateAdapter
            layoutManager = LinearLayoutManager(
                context,
                // a landscape panel lays the items out horizontally
                if (orientation == Configuration.ORIENTATION_LANDSCAPE)  LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL,
                false
            )
            addItemDecoration(ItemDecoration())
        }

        binding.ivRegulateRestore.setOnClickListener {
            // The order is saturation, sharpness, contrast, the same as getParams. The indices 0,
            // 1 and 2 used below depend on it.
            val defaultParams = listOf<CameraParam.RegulateParam>(
                ParamRule.SaturationRule.defaultValue,
                ParamRule.SharpnessRule.defaultValue,
                ParamRule.ContrastRule.defaultValue,
            )
            regulateAdapter.updateData(defaultParams.toMutableList())
            ParamHolder.setParamValue(ParamHolder.PARAM_SATURATION, defaultParams[0], true)
            ParamHolder.setParamValue(ParamHolder.PARAM_SHARPNESS, defaultParams[1], true)
            ParamHolder.setParamValue(ParamHolder.PARAM_CONTRAST, defaultParams[2], true)
        }
    }

    private fun getParams(): List<CameraParam.RegulateParam> {
        return listOf<CameraParam.RegulateParam>(
            ParamHolder.saturationValue,
            ParamHolder.sharpnessValue,
            ParamHolder.contrastValue
        )
    }


    /**
     * Re-reads ParamHolder on each attach. Only a RegulateAdapter receives new data, but any
     * adapter present is notified.
     */
    override fun onAttachToWindow() {
        binding.rvRegulate.adapter?.let {
            if (it is RegulateAdapter) {
                it.updateData(getParams().toMutableList())
            }
            it.notifyDataSetChanged()
        }
    }

    override fun onDetachFromWindow() {
    }

    companion object {
        const val TAG = "RegulateParamView"
    }

    class ItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Adds 12dp after every item except the last: below it in a vertical list, to its
            // right in a horizontal one. With 3 items, positions 0 and 1 get the gap and position
            // 2 gets none. A view with no adapter position (-1) also gets the gap.
            val itemCount = parent.adapter?.itemCount ?: 0
            val itemPosition = parent.getChildAdapterPosition(view)
            // This expects the LinearLayoutManager set in initView. Any other manager type makes
            // this cast throw.
            val orientation = (parent.layoutManager as LinearLayoutManager).orientation
            val spacing = SizeUtils.dp2px(12f)
            if (itemPosition < itemCount - 1) {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect.bottom = spacing
                } else {
                    outRect.right = spacing
                }
            }
        }
    }
}

/*
 * Draws the icon for each entry in the AF selection list and hides its text label, so only the
 * icon shows.
 */
package com.syralix.cpv.top.select

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.syralix.cpv.R
import com.syralix.cpv.databinding.CpvItemSelectParamBinding
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.top.CpvTopIntParamInfo

class AfParamAdapter : SelectParamAdapter() {
    override fun onBindView(
        context: Context?,
        binding: CpvItemSelectParamBinding?,
        data: CpvParamInfo,
        position: Int
    ) {
        if (data is CpvTopIntParamInfo) {
            binding?.cpvName?.text = data.showValue
            binding?.cpvName?.setVisibility(View.GONE)
            // When auto is on, the first list item is the auto entry, so positions shift down by
            // one; for example, position 1 becomes 0 and shows ic_af_c.
            var curPosition = position
            if (data.auto) {
                curPosition--
            }
            val imgId = when (curPosition) {
                0 -> R.drawable.ic_af_c
                1 -> R.drawable.ic_af_s
                else -> R.drawable.ic_af_c
            }
            binding?.cpvImage?.setImageResource(imgId)
            // The icon is resized to wrap its drawable, overriding whatever size the item layout
            // gives it.
            val lp = binding?.cpvImage?.layoutParams
            lp?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding?.cpvImage?.layoutParams = lp
        }
    }
}

/*
 * Shows each aperture entry's text label and picks one of three icons based on its position in the
 * list.
 */
package com.syralix.cpv.top.select

import android.content.Context
import com.syralix.cpv.R
import com.syralix.cpv.databinding.CpvItemSelectParamBinding
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.top.CpvTopFloatParamInfo

class ApertureParamAdapter :SelectParamAdapter(){
    override fun onBindView(
        context: Context?,
        binding: CpvItemSelectParamBinding?,
        data: CpvParamInfo,
        position: Int
    ) {
        if (data is CpvTopFloatParamInfo) {
            binding?.cpvName?.text = data.showValue
            // The auto entry at position 0 shifts the other positions down by one.
            var curPosition = position
            if (data.auto) {
                curPosition--
            }
            // Every position beyond 1 gets the fast icon, so longer lists repeat it.
            val imgId = when (curPosition) {
                0 -> R.drawable.ic_aperture_slow
                1 -> R.drawable.ic_aperture_normal
                else -> R.drawable.ic_aperture_fast
            }
            binding?.cpvImage?.setImageResource(imgId)
        }
    }
}

/*
 * Shows each aperture option's label and picks an icon from its position, so icons follow list
 * order rather than the aperture value.
 */
package com.syralix.cpv.top.select.old

import android.content.Context
import com.syralix.cpv.R
import com.syralix.cpv.databinding.CpvItemSelectParamBinding
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.top.CpvTopFloatParamInfo

class ApertureParamAdapter : SelectParamAdapter() {
    override fun onBindView(context: Context?, binding: CpvItemSelectParamBinding?, data: CpvParamInfo, position: Int) {

        if (data is CpvTopFloatParamInfo) {
            binding?.cpvName?.text = data.showValue
            var tempPosition = position
            if (data.auto) {
                // The auto entry occupies position 0, so with auto enabled list positions 1, 2 and
                // 3 map to the slow, normal and fast icons; every later position also gets the
                // fast icon.
                tempPosition--
            }
            binding?.cpvImage?.setImageResource(
                when (tempPosition) {
                    0 -> R.drawable.ic_aperture_slow
                    1 -> R.drawable.ic_aperture_normal
                    else -> R.drawable.ic_aperture_fast
                }
            )
        }
    }
}

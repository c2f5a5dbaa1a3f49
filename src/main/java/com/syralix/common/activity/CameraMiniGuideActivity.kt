/*
 * Shows the mini tutorial, sets its one language-dependent picture from the device language, and
 * closes when the title bar's left view is tapped.
 */
package com.syralix.common.activity

import com.syralix.common.BaseActivity
import com.syralix.common.R
import com.syralix.common.databinding.ActivityUsingMiniTutorialsBinding

class CameraMiniGuideActivity : BaseActivity<ActivityUsingMiniTutorialsBinding>(ActivityUsingMiniTutorialsBinding::inflate) {

    override fun init() {

        val language = resources.configuration.locale.language
        // Languages other than en and zh keep the picture the layout defines.
        when (language) {
            "en" -> {
                binding.msgCameraPic.setImageResource(R.mipmap.using_mini_two_en)
            }
            "zh" -> {
                binding.msgCameraPic.setImageResource(R.mipmap.using_mini_two_zh)
            }
        }
        binding.titleBar.leftView.setOnClickListener { finish() }
    }

}

/*
 * Shows a four-image tutorial whose pictures follow the device language, with the title bar's left
 * view closing the screen.
 */
package com.syralix.common.activity

import com.syralix.common.BaseActivity
import com.syralix.common.R
import com.syralix.common.databinding.ActivityUsingLijingTutorialsBinding

class CameraLiJingGuideActivity :BaseActivity<ActivityUsingLijingTutorialsBinding>(ActivityUsingLijingTutorialsBinding::inflate) {

    override fun init() {
        val language = resources.configuration.locale.language
        // Only the language code is compared, so every Chinese locale takes the zh branch whatever
        // its region; any other language keeps the images the layout defines.
        when (language) {
            "en" -> {
                // The English set uses the same pro guide images as the pro tutorial.
                binding.imgTextOne.setImageResource(R.mipmap.guide_pro_one_en)
                binding.msgThreePic.setImageResource(R.mipmap.guide_pro_two_en)
                binding.msgAppPic.setImageResource(R.mipmap.pro_three_en)
                binding.msgFourPic.setImageResource(R.mipmap.guide_pro_four_en)
            }
            "zh" -> {
                binding.imgTextOne.setImageResource(R.mipmap.guide_pro_one)
                binding.msgThreePic.setImageResource(R.mipmap.guide_pro_two)
                binding.msgAppPic.setImageResource(R.mipmap.pro_three_zh)
                binding.msgFourPic.setImageResource(R.mipmap.guide_pro_four)
            }
        }
        binding.titleBar.leftView.setOnClickListener { finish() }
    }


}

/*
 * Shows the pro tutorial: four pictures are picked by device language, the title bar's left view
 * closes the screen, and oversea builds get a different title.
 */
package com.syralix.common.activity

import com.syralix.common.BaseActivity
import com.syralix.common.R
import com.syralix.common.databinding.ActivityUsingProTutorialsBinding
import com.syralix.common.utils.FlavorUtil

class CameraProGuideActivity : BaseActivity<ActivityUsingProTutorialsBinding>(ActivityUsingProTutorialsBinding::inflate) {

    override fun init() {

        val language = resources.configuration.locale.language
        // Region is ignored, so every Chinese locale uses the zh set; any other language keeps the
        // layout's own images.
        when (language) {
            "en" -> {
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
        // Only when FlavorUtil reports an oversea build does this replace the layout's title;
        // otherwise that title stays.
        if (FlavorUtil.isOversea()){
            binding.titleBar.title = "VenusLiv V2"
        }
    }

}

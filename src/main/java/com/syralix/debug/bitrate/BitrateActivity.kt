/*
 * Lets the user pick one bitrate option and save it. The list comes from BitrateManager. Row
 * holders write a BitrateInfo into HttpViewModel's bitrateInfoLiveData, and the observer here
 * re-marks which row is checked and refreshes the list. The title bar's right button saves the
 * checked entry and closes the screen.
 */
package com.syralix.debug.bitrate

import androidx.lifecycle.ViewModelProvider

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.BaseActivity
import com.syralix.debug.databinding.DebugActivityBitrateBinding
import com.syralix.debug.http.HttpViewModel

class BitrateActivity :
    BaseActivity<DebugActivityBitrateBinding>(DebugActivityBitrateBinding::inflate) {
    private var viewModel: HttpViewModel? = null
    private var cleanAdapter: CleanAdapter? = null

    override fun immersiveMode(): Boolean {
        return false
    }

    override fun init() {
        viewModel = ViewModelProvider(this)[HttpViewModel::class.java]

        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                // Saving happens only when some row is checked; otherwise the screen stays open.
                getCheckedBitrateInfo()?.let {
                    BitrateManager.setBitrateInfo(this@BitrateActivity, it)
                    finish()
                }
            }
        })

        cleanAdapter = CleanAdapter(context = this)
        cleanAdapter?.registerHolders(BitrateHolder::class.java)
        binding.adapter = cleanAdapter

        // 初始化码率
        cleanAdapter?.setData(BitrateManager.getBitrateInfos(this))

        // 数据变化
        viewModel?.bitrateInfoLiveData?.observe(this) {
            // Unchecks every other row. Equality is the data-class one over type, bitrate and
            // isChecked, so rows with identical fields would all be checked together.
            cleanAdapter?.allData?.let { list ->
                list.forEach { data ->
                    if (data is BitrateInfo) {
                        data.isChecked = data == it
                    }
                }
            }
            cleanAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Returns the first checked row in list order, or null when the adapter is missing or nothing
     * is checked.
     */
    private fun getCheckedBitrateInfo(): BitrateInfo? {
        cleanAdapter?.allData?.forEach { data ->
            if (data is BitrateInfo && data.isChecked) {
                return data
            }
        }
        return null
    }
}

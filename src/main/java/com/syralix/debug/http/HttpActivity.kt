/*
 * Lets the user pick a server environment from a list of UrlInfo entries and save it. init wires
 * up the HttpViewModel, the title bar, and a CleanAdapter with HttpHolder rows. When
 * urlInfoLiveData changes, only the matching row is marked checked, and the list redraws. The
 * right title-bar button saves the checked entry through HttpManager and closes the screen.
 */
package com.syralix.debug.http

import androidx.lifecycle.ViewModelProvider
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.common.BaseActivity
import com.syralix.common.config.IConfigService
import com.syralix.debug.databinding.DebugActivityHttpBinding
import com.syralix.http.HttpManager
import com.syralix.http.url.UrlInfo
import com.kongzue.dialogx.dialogs.PopTip
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class HttpActivity : Hilt_HttpActivity<DebugActivityHttpBinding>(DebugActivityHttpBinding::inflate) {

    private var cleanAdapter: CleanAdapter? = null
    private var viewModel: HttpViewModel? = null

    @Inject
    lateinit var configService: IConfigService

    override fun init() {
        viewModel = ViewModelProvider(this)[HttpViewModel::class.java]
        // This is set before the list loads, because overSea() chooses which URL set getUrlInfos
        // returns.
        viewModel?.configService = configService
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                val urlInfo = getCheckedUrlInfo()
                if (urlInfo != null) {
                    HttpManager.setUrlInfo(this@HttpActivity, urlInfo)
                    finish()
                } else {
                    PopTip.show("请选择一个环境")
                }
            }
        })
        cleanAdapter = CleanAdapter(this)
        cleanAdapter?.registerHolders(HttpHolder::class.java)
        binding.setAdapter(cleanAdapter)
        // A null configService or view model counts as not overseas.
        cleanAdapter?.setData(HttpManager.getUrlInfos(this, viewModel?.configService?.overSea() == true))

        // HttpHolder writes a clicked row here, and every other UrlInfo is unchecked, which gives
        // single selection.
        viewModel?.urlInfoLiveData?.observe(this) { urlInfo ->
            cleanAdapter?.allData?.forEach {
                if (it is UrlInfo) {
                    it.isChecked = it == urlInfo
                }
            }
            cleanAdapter?.notifyDataSetChanged()
        }
    }

    override fun immersiveMode() = false

    /**
     * Returns the first checked UrlInfo, or null when none is checked, which makes onRightClick
     * show a tip instead of saving.
     */
    private fun getCheckedUrlInfo(): UrlInfo? {
        cleanAdapter?.allData?.forEach {
            if (it is UrlInfo) {
                if (it.isChecked) {
                    return it
                }
            }
        }
        return null
    }
}

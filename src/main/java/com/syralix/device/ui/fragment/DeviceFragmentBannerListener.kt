/*
 * Handles banner clicks by logging the click and opening the clicked item's target URL in the
 * app's web view.
 */
package com.syralix.device.ui.fragment

import android.util.Log
import com.syralix.common.activity.WebViewManager
import com.syralix.device.data.bean.BannerBean
import com.youth.banner.listener.OnBannerListener

class DeviceFragmentBannerListener :
    OnBannerListener<BannerBean> {
    override fun OnBannerClick(data: BannerBean?, position: Int) {
        Log.d("DeviceFragment", "OnBannerClick: position = $position, data = $data")
        // Null data, a null URL or a blank URL leave the click without any action.
        data?.targetUrl?.takeIf { it.isNotBlank() }?.let {
            WebViewManager.go(it)
        }
    }
}

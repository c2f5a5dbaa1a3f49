/*
 * Fetches the home banners and turns each item with a non-blank image URL into a BannerBean; a
 * failed or empty response yields an empty list.
 */
package com.syralix.device.viewmodel

import com.syralix.device.data.bean.BannerBean
import com.syralix.http.HttpManager

suspend fun DeviceViewModel.getCloudBannerListBlock(): List<BannerBean> {
    return HttpManager.service.getHomeBannerList().takeIf { it.isSuccess }?.data
        ?.items?.filter { !it.imgUrl.isNullOrBlank() }
        ?.map {
            // A missing linkUrl becomes an empty targetUrl.
            BannerBean(
                false, imgUrl = it.imgUrl ?: "", targetUrl = it.linkUrl ?: ""
            )
        }?.filter { it.imgUrl.isNotBlank() } ?: emptyList()
}

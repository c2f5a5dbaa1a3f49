/*
 * Holds shared decorations for the device tab's lists and sets up the banner. The view's first
 * banner call sets the adapter and indicator, and later calls only swap the data. Images come from
 * a drawable resource or from a URL loaded through Glide.
 */
package com.syralix.device.ui.helper

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.syralix.common.utils.VerticalItemDecoration
import com.syralix.device.data.bean.BannerBean
import com.syralix.device.databinding.FragmentDeviceBinding
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

/**
 * @Description 设备首页（DeviceFragment）与搜索弹窗的帮助类
 */
object DeviceFragmentHelper {
    private const val TAG = "DeviceFragmentHelper"

    /**
     * 12 dp between my-device rows. It is one instance, shared by every list that adds it.
     */
    val myDeviceListItemDecoration = VerticalItemDecoration(SizeUtils.dp2px(12f))

    /**
     * 8 dp between rows of the search dialog list.
     */
    val searchDeviceListItemDecoration = VerticalItemDecoration(SizeUtils.dp2px(8f))

    /**
     * The first call sets the adapter and indicator; later calls only swap the data. Local banners
     * show their drawable, cloud ones load their image URL.
     */
    fun decorateDeviceBanner(context: Context, binding: FragmentDeviceBinding, list: List<BannerBean>, fromInit: Boolean) {
        Log.d(TAG, "decorateDeviceBanner: count = ${list.size}, fromInit = $fromInit")
        // Calls that are not the first one rely on a first call having already set the adapter;
        // they only replace the data.
        if (!fromInit) {
            binding.banner.setDatas(list)
            return
        }
        binding.banner.setAdapter(object : BannerImageAdapter<BannerBean>(list) {
            override fun onBindView(holder: BannerImageHolder, data: BannerBean, position: Int, size: Int) {
                // Local banners show the drawable in resId. Other banners fetch imgUrl.
                if (data.isLocal) {
                    holder.imageView.setImageResource(data.resId)
                } else {
                    // Glide ties the request to the image view, so a recycled holder loads the new
                    // URL.
                    Glide.with(holder.imageView).load(data.imgUrl).into(holder.imageView)
                }
            }
        }).setIndicator(CircleIndicator(context))
    }
}

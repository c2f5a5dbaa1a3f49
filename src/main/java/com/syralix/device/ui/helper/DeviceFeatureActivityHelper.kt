/*
 * Supplies the layout manager and spacing for the device feature list: one card per row with a 12
 * dp gap.
 */
package com.syralix.device.ui.helper

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.syralix.common.utils.VerticalItemDecoration

/**
 * @Description 设备功能页面（DeviceFeatureActivity）的帮助类
 */
object DeviceFeatureActivityHelper {

    /** One feature card per row. */
    fun getDeviceFeatureListLayoutManager(context: Context): RecyclerView.LayoutManager =
        LinearLayoutManager(context)

    /**
     * dp2px turns 12 dp into pixels for the screen density, so the gap looks the same on every
     * device.
     */
    fun getDeviceFeatureListItemDecoration(): RecyclerView.ItemDecoration =
        VerticalItemDecoration(SizeUtils.dp2px(12f))
}

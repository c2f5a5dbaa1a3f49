/*
 * Shows a list of microphone volume rows that hides itself whenever there is nothing to show. When
 * attached, it sets up the RecyclerView, registers an observer that forwards device data events
 * back to this view, and loads the current mic list from DeviceDataHandler. Events carrying a
 * MicInfoList rebuild the list: fetched results always do, notifications only when the throttle
 * allows. The observer is unregistered when the view is detached.
 */
package com.syralix.controller.bledevice.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syralix.common.base.IUi
import com.syralix.common.extension.setGone
import com.syralix.common.extension.setVisible
import com.syralix.controller.bledevice.databinding.ViewMicVolumeAdjustListBinding
import com.syralix.controller.bledevice.ui.adapter.MicVolumeAdapter
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataHandler
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity.Mic.MicInfoList
import com.syralix.hdp.device.DeviceType

/**
 * @desc 麦克风音量调节View
 *
 */
class MicVolumeAdjustView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), IUi,
    DeviceDataObserver, IHollyDevOpt {
    /**
     * Inflated and attached to this view at construction, so the child views exist before
     * onAttachedToWindow runs.
     */
    private val binding =
        ViewMicVolumeAdjustListBinding.inflate(LayoutInflater.from(context), this, true)

    private val micVolumeListAdapter = MicVolumeAdapter()

    /**
     * 获取数据模型
     */
    private fun getBindData(): MicInfoList? {
        return DeviceDataHandler.micInfoList
    }

    override fun onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow: ")
        super.onAttachedToWindow()
        init()
    }

    private fun init() {
        initView()
        initObserver()
        initData()
    }

    private fun initView() = with(binding) {
        Log.d(TAG, "initView: ")
        // The view starts hidden; initData decides whether to show it.
        root.setGone()
        rvMicVolume.adapter = micVolumeListAdapter
        rvMicVolume.layoutManager = getLinearLayoutManager(rvMicVolume.context, false)
        rvMicVolume.addItemDecoration(object : RecyclerView.ItemDecoration() {})
    }

    private fun initObserver() {
        Log.d(TAG, "initObserver: ")
        // The wrapper sends events to this view's own override, so the type filter and throttle
        // there still apply. It is stored in a field so that detach can unregister the same
        // instance.
        val deviceDataObserver = object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) {
                this@MicVolumeAdjustView.onDeviceDataChanged(event)
            }
        }
        registerDeviceDataObserver(deviceDataObserver)
        this.deviceDataObserver = deviceDataObserver
    }

    /**
     * A null entity, a null list or an empty list hides the view; otherwise the adapter gets the
     * rows and the view is shown.
     */
    private fun initData(micInfoList: MicInfoList? = getBindData()) = with(binding) {
        Log.d(TAG, "initData: ")
        micInfoList?.list?.let {
            if (it.isEmpty()) {
                root.setGone()
            } else {
                micVolumeListAdapter.updateData(it)
                root.setVisible()
            }
        } ?: root.setGone()
    }

    private var deviceDataObserver: DeviceDataObserver? = null

    override fun onDeviceDataChanged(event: DeviceDataEvent) {
        val newEntity = event.new
        // Events for other entity types are ignored before super is called.
        if (newEntity !is MicInfoList) {
            return
        }

        super.onDeviceDataChanged(event)

        // fromGet is checked first, so an event with both flags refreshes without the throttle.
        if (event.fromGet) {
            initData(newEntity)
        } else if (event.fromNotify) {
            if (canRefreshData()) {
                initData(newEntity)
            }
        }

    }

    /**
     * 是否可以刷新
     */
    private fun canRefreshData(): Boolean {
        // Refreshes always pass unless the current device is a C4702. For a C4702, a refresh
        // passes only if more than the interval has passed since the adapter's last refresh. For
        // example, a last refresh at 10000 ms and a notify at 12500 ms gives 2500, so it is
        // skipped; a notify at 13001 ms refreshes.
        return DeviceStrategyManager.currentDevice?.deviceType != DeviceType.C4702
                || (System.currentTimeMillis() - micVolumeListAdapter.lastRefreshTime) > REFRESH_TME_INTERVAL
    }

    override fun onDetachedFromWindow() {
        // This is null if initObserver never ran.
        deviceDataObserver?.let { unregisterDeviceDataObserver(it) }
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TAG = "MicVolumeAdjustView"

        /**
         * 刷新间隔
         */
        private const val REFRESH_TME_INTERVAL = 3000L
    }
}

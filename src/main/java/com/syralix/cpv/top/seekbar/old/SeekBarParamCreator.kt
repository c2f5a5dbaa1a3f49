/*
 * Builds the legacy seek-bar row of an auto toggle, a RangeSeekBar and a tick-label strip, then
 * hands them to a subclass through onBindView. onViewCreated must run first, because it stores the
 * views that onSelectAuto uses and wires the listeners before binding. Changes from the bar or
 * from the auto view end in onItemSelected, which subclasses override.
 */
package com.syralix.cpv.top.seekbar.old

import android.view.View
import com.syralix.common.utils.dpToPx
import com.syralix.cpv.R
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.top.TopParamCreator
import com.syralix.cpv.utils.Utils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * @fileName SeekBarParamCreator
 */
abstract class SeekBarParamCreator: TopParamCreator() {

    /**
     * Both views stay null until onViewCreated, so any earlier onSelectAuto call does nothing.
     */
    private var autoTv: View? = null
    private var topParamSeekbar: RangeSeekBar? = null
    private var paramInfo: CpvParamInfo? = null

    private enum class ResponseState {
        INIT, READY, RESPONSE
    }

    private var isInit = false
    /**
     * Tracks a user touch so that the next non-user callback gets reported, as the listener below
     * shows.
     */
    private var needResponse = ResponseState.INIT

    override fun getTopViewLayoutId(): Int {
        return R.layout.cpv_item_seekbar_param_layout_old
    }

    override fun onViewCreated(view: View, paramData: CpvParamInfo) {
        //自动
        val auto = view.findViewById<View>(R.id.item_auto)!!
        auto.visibility = if (paramData.auto) View.VISIBLE else View.GONE
        Utils.expendTouchArea(auto, view.context.dpToPx(12).toInt())
        autoTv = auto
        //数值选择器
        val topParamSeekbar = view.findViewById<RangeSeekBar>(R.id.top_param_seekbar)!!
        this.topParamSeekbar = topParamSeekbar
        //刻度view
        val tickMarkView = view.findViewById<MagicIndicator>(R.id.tick_mark_view)!!
        val commonNavigator = CommonNavigator(view.context)
        commonNavigator.isAdjustMode = true
        val adapter = createAdapter()
        commonNavigator.setAdapter(adapter)
        tickMarkView.navigator = commonNavigator
        auto.setOnClickListener{
            // Choosing auto hides the thumb and reports AUTO at once, without moving the bar.
            onSelectAuto(true)
            onItemSelected(paramData, "AUTO")
        }
        topParamSeekbar.setOnRangeChangedListener(object: OnRangeChangedListener{
            override fun onRangeChanged(
                seekBar: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // A touch moves the state from INIT to READY and only shows the thumb; further
                // touch events while READY are ignored.
                if (needResponse == ResponseState.INIT && isFromUser) {
                    needResponse = ResponseState.READY
                    onSelectAuto(false)
                } else if (needResponse == ResponseState.INIT && !isFromUser) {
                    // The first non-user callback after creation is swallowed once, and later ones
                    // report leftValue as a whole-number position.
                    if (!isInit) {
                        isInit = true
                        return
                    }
                    onSelectAuto(false)
                    onItemSelected(paramData, leftValue.toInt().toString())
                } else if (needResponse == ResponseState.READY && !isFromUser) {
                    needResponse = ResponseState.RESPONSE
                    onItemSelected(paramData, leftValue.toInt().toString())
                    //最终恢复默认状态
                    needResponse = ResponseState.INIT
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }
        })
        // Binding comes last, so the values it sets already meet the listeners above.
        onBindView(auto, topParamSeekbar, tickMarkView, paramData)
    }

    /**
     * When auto is selected no thumb is drawn, and a manual value shows the thumb again.
     */
    protected fun onSelectAuto(isAuto: Boolean) {
        autoTv?.setSelected(isAuto)
        topParamSeekbar?.setDrawThumb(!isAuto)
    }

    private fun createAdapter(): TickMarkAdapter {
        return TickMarkAdapter()
    }

    abstract fun onBindView(autoTv: View, topParamSeekbar: RangeSeekBar, tickMarkView: MagicIndicator, paramData: CpvParamInfo)
    /**
     * By default curValue is passed on unparsed, and the listener always receives 0.
     */
    protected open fun onItemSelected(paramData: CpvParamInfo, curValue: String) {
        val paramInfo = CpvParamInfo()
        paramInfo.type = paramData.type
        paramInfo.cur = (curValue)
        paramData.cur = (paramInfo.cur)
        itemSelectListener?.onClick(paramInfo, 0)
    }

    companion object {
        private const val TAG = "SeekBarParamCreator"
    }

}

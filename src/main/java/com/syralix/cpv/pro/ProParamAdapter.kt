/*
 * Shows a list of camera parameter entries as selectable tabs. The TYPE_AUTO entry gets its own
 * toggle layout and every other type shares a title and value layout. Clicking an enabled tab that
 * is not already active moves currentPosition, stores the entry's type in currentTab, redraws the
 * old and new rows and then notifies onTabSelectedListener. getItemName turns each entry's raw cur
 * into display text based on its type, HDR state and focus support. It is called on every bind, so
 * its analytics reports fire during binding as well as through getCurrentName. reset clears the
 * selection and redraws all rows.
 */
package com.syralix.cpv.pro

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.Utils
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.compatibility.CameraCompat
import com.syralix.common.report.HAnalyticsReportUtils
import com.syralix.common.report.ReportConstant
import com.syralix.controller.param.ParamHolder
import com.syralix.cpv.R
import com.syralix.cpv.databinding.CpvItemAutoBinding
import com.syralix.cpv.databinding.CpvItemProParamBinding
import com.syralix.cpv.listener.CpvItemClickListener
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.TYPE_AF
import com.syralix.cpv.model.TYPE_APERTURE
import com.syralix.cpv.model.TYPE_AUTO
import com.syralix.cpv.model.TYPE_EV
import com.syralix.cpv.model.TYPE_ISO
import com.syralix.cpv.model.TYPE_SHUTTER
import com.syralix.cpv.model.array.CpvArrayIntInfo
import com.syralix.cpv.model.step.CpvStepFloatInfo
import com.syralix.cpv.top.seekbar.EvSeekBarParamCreator
import com.syralix.hlog.loggable.LogUtil

/**
 * The adapter keeps its own mutable copy of the list passed in, so later changes to the caller's
 * list do not reach it.
 */
class ProParamAdapter(proDataArray: List<CpvParamInfo>) :
    BaseListAdapter<CpvParamInfo>(proDataArray.toMutableList()) {

    companion object {
        const val TAG = "ProParamAdapter"
        /**
         * Fallback value looked up in the AF entry's param list when cur is not numeric or focus
         * is unsupported.
         */
        const val AF_DEFAULT = 3
        const val INVALID_POSITION = -1
        const val INVALID_VIEW_TYPE = -1
    }

    /**
     * Type of the selected entry, or null when none is selected. Non-auto rows highlight by
     * comparing their type with this value, while currentPosition records the row index.
     */
    var currentTab: Int? = null
    var onTabSelectedListener: CpvItemClickListener? = null
    val context: Application = Utils.getApp()
    val data: List<CpvParamInfo>
        get() = sourceData

    /**
     * 当前激活的标签页位置
     */
    var currentPosition: Int = INVALID_POSITION
        private set


    /**
     * Returns the first entry whose type matches, or null if there is none.
     */
    fun getDataByType(type: Int): CpvParamInfo? {
        return sourceData.find { type == it.type }
    }
    
    /**
     * 获取第N个位置的类型
     *
     * @param position 位置索引
     * @return 类型值，如果位置无效则返回 INVALID_VIEW_TYPE
     */
    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions map to INVALID_VIEW_TYPE, which onCreateViewHolder handles with
        // the non-auto layout.
        return if (position in sourceData.indices) sourceData[position].type else INVALID_VIEW_TYPE
    }

    /**
     * 创建 ViewHolder 实例
     * 根据 viewType 动态 inflate 对应的布局，并创建相应的 ViewHolder
     *
     * @param parent ViewGroup
     * @param viewType 视图类型
     * @return ViewHolder 实例
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder<out ViewBinding, CpvParamInfo> {
        return if (viewType == TYPE_AUTO) {
            CpvItemAutoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .createViewHolder { b, position, info -> b.run {
                    // The auto toggle's selected state comes from the entry's own auto flag, not
                    // from the tab selection.
                    auto.isSelected = info.curIsAuto()
                    root.isEnabled = !info.disable
                    auto.setOnClickListener {
                        // Clicking the already active row does nothing, so the listener is not
                        // called twice for the same tab.
                        if (position == currentPosition) return@setOnClickListener
                        if (info.disable) return@setOnClickListener
                        currentTab = info.type
                        // The also call passes the old position to notifyItemChanged before
                        // currentPosition is reassigned. For example, moving from 2 to 4 redraws
                        // row 2 and then row 4.
                        notifyItemChanged(currentPosition.also { currentPosition = position })
                        notifyItemChanged(currentPosition)
                        onTabSelectedListener?.onSelected(info, position)
                    }
                } }
        } else {
            CpvItemProParamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .createViewHolder { b, position, info -> b.run {
                    name.text = getItemTitle(info.type)
                    curValue.text = getItemName(context, info) ?: ""
                    // A row is drawn as selected when its type equals currentTab.
                    root.isSelected = info.type == currentTab
                    root.isEnabled = !info.disable
                    name.isEnabled = !info.disable
                    curValue.isEnabled = !info.disable
                    // When focus is unsupported, the AF row is shown in the disabled colour even
                    // though isEnabled follows only the disable flag.
                    if (info.type == TYPE_AF && !CameraCompat.isSupportFocus()) {
                        name.setTextColor(
                            context.resources.getColor(
                                R.color.control_tab_disable_bg
                            )
                        )
                        curValue.setTextColor(
                            context.resources.getColor(
                                R.color.control_tab_disable_bg
                            )
                        )
                    }
                    root.setOnClickListener {
                        // This check runs before the other guards, so an unsupported AF tab always
                        // shows the tip and never becomes active.
                        if (info.type == TYPE_AF && !CameraCompat.isSupportFocus()) {
                            CameraCompat.showCompatTip()
                            return@setOnClickListener
                        }
                        if (position == currentPosition) {
                            return@setOnClickListener
                        }
                        if (info.disable) return@setOnClickListener
                        currentTab = info.type
                        notifyItemChanged(currentPosition.also { currentPosition = position })
                        notifyItemChanged(currentPosition)
                        onTabSelectedListener?.onSelected(info, position)
                    }
                } }
        }
    }

    /**
     * 获取当前激活的标签页数据的名称描述
     *
     * @return 当前项的名称描述字符串，如果没有当前项则返回 null
     */
    fun getCurrentName(): String? {
        val currentItem = getCurrentItem()
        // Returns null when no tab is active, for example after reset.
        return currentItem?.let { getItemName(context, it) }
    }

    /**
     * 获取当前激活的标签页数据
     *
     * @return 当前项的数据对象，如果当前位置无效则返回 null
     */
    internal fun getCurrentItem(): CpvParamInfo? {
        // getOrNull makes INVALID_POSITION and any stale index return null instead of throwing.
        return sourceData.getOrNull(currentPosition)
    }


    /**
     * 根据参数类型获取对应的标题
     *
     * @param type 参数类型
     */
    fun getItemTitle(type: Int): String {
        // The type value is used directly as an index into the title array, and types outside it
        // get an empty title.
        val titles = context.resources.getStringArray(R.array.cpv_bottom_menu_name)
        return if (type in titles.indices) titles[type] else ""
    }
    
    /**
     * 获取当前参数的名称描述
     *
     * @param context 上下文
     * @param data 参数数据对象
     * @return 名称描述字符串
     */
    fun getItemName(context: Context, data: CpvParamInfo): String? {
        LogUtil.d(TAG, "getItemName: data = $data")
        val name = when (data.type) {
            TYPE_ISO -> {
                // Manual ISO treats cur as an index into param. For example, cur "2" with param
                // [100, 200, 400] gives "400". A non-numeric cur uses index 0, and an out-of-range
                // index shows cur unchanged. Whichever branch runs, an open HDR replaces the
                // result with the auto text.
                if (data.curIsAuto()) {
                    data.cur
                } else {
                    HAnalyticsReportUtils.report(ReportConstant.CLICK_ISO)
                    // 如果是数组类型，根据索引获取数组中的实际值
                    if (data is CpvArrayIntInfo && data.param != null) {
                        val index = try {
                            data.cur.toInt()
                        } catch (e: Exception) {
                            0
                        }
                        // 确保索引在有效范围内
                        if (index in data.param.indices) {
                            data.param[index].toString()
                        } else {
                            data.cur
                        }
                    } else {
                        data.cur
                    }
                }.let { if (ParamHolder.hdrIsOpen()) context.getString(R.string.auto_text) else it }
            }

            TYPE_SHUTTER -> {
                val originName = data.cur
                // With HDR open, the shutter shows the auto text and skips the analytics report.
                if (ParamHolder.hdrIsOpen()) {
                    context.getString(R.string.auto_text)
                } else {
                    HAnalyticsReportUtils.report(ReportConstant.CLICK_SHUTTER)
                    originName
                }
            }

            TYPE_EV -> {
                if (data.curIsAuto()) {
                    data.cur
                } else {
                    HAnalyticsReportUtils.report(ReportConstant.CLICK_EV)
                    
                    if (data is CpvStepFloatInfo) {
                        // cur is read as a step index counted from data.min, falling back to 0
                        // when it does not parse, and indexToValue turns it into the EV display
                        // value.
                        val index = try {
                            data.cur.toInt()
                        } catch (e: Exception) {
                            0
                        }
                        
                        EvSeekBarParamCreator.indexToValue(data.min, index)
                    } else {
                        data.cur
                    }
                }
            }

            TYPE_APERTURE -> {
                HAnalyticsReportUtils.report(ReportConstant.CLICK_APERTURE)
                // The full package name is needed because Utils here refers to the imported blankj
                // class.
                com.syralix.cpv.utils.Utils.apertureValueToName(context, data.cur)
            }

            TYPE_AF -> {
                HAnalyticsReportUtils.report(ReportConstant.CLICK_AF)
                
                // An AF entry that is not a CpvArrayIntInfo throws ClassCastException here.
                val ele = data as CpvArrayIntInfo
                
                // indexOf returns -1 when the value is not in param, so getOrNull then falls back
                // to the raw cur. For example, param [1, 3, 4] with cur "4" gives index 2, which
                // selects the third AF name.
                val index = if (CameraCompat.isSupportFocus()) {
                    val curInt = ele.cur.toIntOrNull()
                    ele.param.indexOf(curInt ?: AF_DEFAULT)
                } else {
                    ele.param.indexOf(AF_DEFAULT)
                }
                
                val afNames = context.resources.getStringArray(R.array.cpv_af_name)
                afNames.getOrNull(index) ?: ele.cur
            }

            else -> {
                data.cur
            }
        }
        // Whatever the type, an entry in auto mode whose computed name is "AUTO" in any letter
        // case is shown with the localized auto text.
        if(data.curIsAuto()
            && "AUTO" .equals(name,true)
            && context != null){
            return context.getString(R.string.auto_text)
        }else{
            return name
        }
    }
    
    /**
     * 重置当前选择的标签页状态
     * 清除当前选中的位置和标签页类型，并刷新列表以反映最新的状态
     *
     * @return void
     */
    fun reset() {
        LogUtil.d(TAG, "reset: ")
        // A full refresh is used because clearing currentTab changes the highlight state of every
        // non-auto row.
        currentPosition = INVALID_POSITION
        currentTab = null
        notifyDataSetChanged()
    }

}

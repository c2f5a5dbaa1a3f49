/*
 * Builds the bottom tab strip of camera parameters for a MagicIndicator CommonNavigator, with one
 * title view per CpvParamInfo held in dataList. setData replaces the list and clears the cached
 * title views. The navigator then calls getCount and getTitleView, which inflate each tab with a
 * localized menu name and a current value formatted by getItemName. A tab click records
 * currentPosition, highlights the tab and forwards the item to itemClickListener, while
 * deselection resets its colors. updateData copies a new current value into matching entries and
 * triggers a rebuild, during which the tab at currentPosition is highlighted again and reported
 * through onSelected.
 */
package com.syralix.cpv.bottom

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.syralix.cpv.R
import com.syralix.cpv.ShadowTextView
import com.syralix.cpv.databinding.CpvItemBottomItemBinding
import com.syralix.cpv.listener.CpvItemClickListener
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.TYPE_APERTURE
import com.syralix.cpv.model.TYPE_AUTO
import com.syralix.cpv.model.TYPE_EV
import com.syralix.cpv.model.TYPE_ISO
import com.syralix.cpv.model.TYPE_SHUTTER
import com.syralix.cpv.model.array.CpvArrayIntInfo
import com.syralix.cpv.model.step.CpvStepFloatInfo
import com.syralix.cpv.top.seekbar.old.EvSeekBarParamCreator
import com.syralix.cpv.utils.Utils

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class BottomParamAdapter : CommonNavigatorAdapter() {
    /**
     * Entries in tab order, so a tab's index is its position here; click handlers read the entry
     * at click time, so a later change to its disable flag is honoured.
     */
    private val dataList: MutableList<CpvParamInfo> = mutableListOf()
    /**
     * Index of the last clicked enabled tab, -1 until the first click; setData does not reset it.
     */
    private var currentPosition = -1
    /**
     * Title views keyed by index, filled in getTitleView so clickItemByIndex can simulate a tap;
     * setData clears it, so it holds only views built since the last data change.
     */
    private val titleViewSparseArray = SparseArray<View>()
    /**
     * Gets onClick for real or simulated taps, and onSelected when the selected tab is rebuilt.
     */
    var itemClickListener: CpvItemClickListener? = null
    override fun getCount(): Int {
        return dataList.size
    }

    /**
     * Auto entries get a plain layout with no name or value binding; every other type shows its
     * value text and a name taken from the cpv_bottom_menu_name array, indexed by the type
     * constant.
     */
    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val info = dataList[index]
        val type = info.type
        val view = if (type == TYPE_AUTO) {
            LayoutInflater.from(context).inflate(R.layout.cpv_item_auto, null)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.cpv_item_bottom_item, null)
            val binding = DataBindingUtil.bind<CpvItemBottomItemBinding>(view)
            binding?.curValue?.text = getItemName(context, info) ?: ""
            val menuNameArray = context?.resources?.getStringArray(R.array.cpv_bottom_menu_name)
            if (menuNameArray != null) {
                // The type is used as an array index, so a type past the array's end throws here,
                // is caught, and leaves the name unset.
                try {
                    binding?.name?.setText(menuNameArray[info.type])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            updateTextColor(context, view, info.disable)
            view
        }
        val titleView = CommonPagerTitleView(context)
        titleViewSparseArray.put(index, titleView)
        titleView.contentView = view
        // Disabled tabs ignore taps entirely: no selection change and no callback.
        titleView.setOnClickListener {
            val data = dataList[index]
            if (data.disable) {
                return@setOnClickListener
            }
            currentPosition = index
            onSelectedItem(view, data)
            itemClickListener?.onClick(data, index)
        }
        titleView.onPagerTitleChangeListener =
            object : CommonPagerTitleView.OnPagerTitleChangeListener {

                // Left empty; highlighting comes from the click handler and the rebuild check
                // below, not from the navigator.
                override fun onSelected(index: Int, totalCount: Int) {}

                // Clears the highlight and restores the normal or disabled color.
                override fun onDeselected(index: Int, totalCount: Int) {
                    view.isSelected = false
                    updateTextColor(context, view, info.disable)
                }

                override fun onLeave(
                    index: Int,
                    totalCount: Int,
                    leavePercent: Float,
                    leftToRight: Boolean
                ) {
                }

                override fun onEnter(
                    index: Int,
                    totalCount: Int,
                    enterPercent: Float,
                    leftToRight: Boolean
                ) {
                }
            }
        view.isEnabled = !info.disable
        // After notifyDataSetChanged every tab is rebuilt, so the selected tab is highlighted
        // again here and the listener hears onSelected rather than onClick.
        if (currentPosition == index && !info.disable) {
            onSelectedItem(view, info)
            itemClickListener?.onSelected(info, index)
        }
        return titleView
    }

    override fun getIndicator(context: Context?): IPagerIndicator? {
        return null
    }

    /**
     * Returns the selected tab's value text, or an empty string when nothing is selected or the
     * index no longer fits the list.
     */
    fun getCurrentName(context: Context?): String? {
        val size = dataList.size
        return if (currentPosition in 0 until size) {
            val data = dataList[currentPosition]
            getItemName(context, data)
        } else ""
    }

    /**
     * Formats cur by type. Unless it is auto, EV and ISO keep an index in cur. EV passes that
     * index and data.min to EvSeekBarParamCreator.indexToValue. ISO looks the index up in param:
     * with param [100, 200, 400], cur "1" gives "200", while cur "5" is out of range and shows "5"
     * as is.
     */
    private fun getItemName(context: Context?, data: CpvParamInfo): String? {
        var value: String? = null
        val type = data.type
        value = when (type) {
            TYPE_EV -> if (data.curIsAuto()) data.cur else {
                if (data is CpvStepFloatInfo) {
                    var index = 0
                    // A cur that does not parse as an integer leaves the index at 0, so the first
                    // step is used.
                    try {
                        index = data.cur.toInt()
                    } catch (e: Exception) {
                    }
                    EvSeekBarParamCreator.indexToValue(data.min, index)
                } else data.cur
            }
            TYPE_ISO -> {
                if (data.curIsAuto()) data.cur else {
                    if (data is CpvArrayIntInfo) {
                        val param = data.param
                        if (param != null) {
                            var index = 0
                            try {
                                index = data.cur.toInt()
                            } catch (e: Exception) {
                            }
                            if (0 <= index && index < param.size) "${param[index]}" else data.cur
                        } else data.cur
                    } else data.cur
                }
            }
            TYPE_APERTURE -> {
                // Aperture text comes from Utils.apertureValueToName, which is handed the possibly
                // null context.
                Utils.apertureValueToName(context, data.cur)
            }
            TYPE_SHUTTER -> {
                data.cur
            }
            else -> data.cur
        }
        // Auto values whose text is "AUTO" in any letter case become the localized auto_text
        // string; without a context the raw text stays.
        if (data.curIsAuto() && "AUTO".equals(value, true) && context != null) {
            value = context.getString(R.string.auto_text)
        }
        return value
    }

    /**
     * Marks only this tab as selected and recolors it; other tabs lose their highlight through
     * onDeselected.
     */
    private fun onSelectedItem(rootView: View, data: CpvParamInfo) {
        rootView.isSelected = true
        updateTextColor(rootView.context, rootView, data.disable)
    }

    /**
     * Returns the first entry with the given type, or null.
     */
    fun getDataByType(type: Int): CpvParamInfo? {
        for (data in dataList) {
            if (data.type == type) {
                return data
            }
        }
        return null
    }

    /**
     * Index of the first entry with the type, or null; the return inside forEachIndexed leaves the
     * whole function because the lambda is inlined.
     */
    fun getIndexByType(type: Int): Int? {
        dataList.forEachIndexed { index, data ->
            if (data.type == type) {
                return index
            }
        }
        return null
    }

    /**
     * The guard stops the initial -1 from matching a caller passing -1.
     */
    fun isSelected(index: Int): Boolean {
        if (index < 0) {
            return false
        }
        return currentPosition == index
    }

    /**
     * Simulates a tap through the cached title view, so disabled tabs still ignore it; it does
     * nothing if that tab has not been built since the last setData.
     */
    fun clickItemByIndex(index: Int) {
        val view = titleViewSparseArray.get(index)
        view?.callOnClick()
    }

    /**
     * Copies the given list; setData does not call notifyDataSetChanged, so the navigator shows
     * the new data only after a refresh.
     */
    fun setData(dataList: List<CpvParamInfo>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        titleViewSparseArray.clear()
    }

    /**
     * Matches by type, so every entry of that type gets the new cur, and then all tabs are rebuilt
     * through notifyDataSetChanged.
     */
    fun updateData(data: CpvParamInfo) {
        for (obj in dataList) {
            if (obj.type == data.type) {
                obj.apply {
                    cur = data.cur
                }
            }
        }
        this.notifyDataSetChanged()
    }

    /**
     * The disabled state wins over selection: disabled tabs use sub_color, otherwise the selected
     * flag picks high_light_color or main_color. The safe calls skip layouts without name or
     * cur_value, such as the auto layout, and a null context changes nothing.
     */
    internal fun updateTextColor(context: Context?, rootView: View, disable: Boolean) {
        if (context == null) {
            return
        }
        val name = rootView.findViewById<TextView>(R.id.name)
        val curValue = rootView.findViewById<TextView>(R.id.cur_value)
        if (disable) {
            name?.setTextColor(context.resources.getColor(com.syralix.common.R.color.sub_color))
            curValue?.setTextColor(context.resources.getColor(com.syralix.common.R.color.sub_color))
        } else {
            if (rootView.isSelected) {
                name?.setTextColor(context.resources.getColor(com.syralix.common.R.color.high_light_color))
                curValue?.setTextColor(context.resources.getColor(com.syralix.common.R.color.high_light_color))
            } else {
                name?.setTextColor(context.resources.getColor(com.syralix.common.R.color.main_color))
                curValue?.setTextColor(context.resources.getColor(com.syralix.common.R.color.main_color))
            }
        }
    }

}

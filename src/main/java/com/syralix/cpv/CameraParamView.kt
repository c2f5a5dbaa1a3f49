/*
 * Camera parameter panel that shows parameters as tabs in a bottom MagicIndicator, backed by one
 * lazily created BottomParamAdapter. A tap on a bottom tab moves the indicator, closes the top
 * view and reports the tap through cpvSelectListener. The panel's own onClick writes a chosen item
 * into the adapter and reports it as a top selection. setData, reset and that onClick each
 * recompute whether the EV item is disabled, based on the ISO and shutter items.
 */
package com.syralix.cpv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.syralix.cpv.base.ParamPanel
import com.syralix.cpv.bottom.BottomParamAdapter
import com.syralix.cpv.listener.CpvItemClickListener
import com.syralix.cpv.model.CpvParamInfo
import com.syralix.cpv.model.TYPE_APERTURE
import com.syralix.cpv.model.TYPE_EV
import com.syralix.cpv.model.TYPE_ISO
import com.syralix.cpv.model.TYPE_SHUTTER
import com.syralix.cpv.model.TYPE_WB
import com.syralix.cpv.top.TopParamHelper

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class CameraParamView : ParamPanel, CpvItemClickListener {
  private var bottomMenuView: MagicIndicator? = null
  private var adapter: BottomParamAdapter? = null
  private var topParamHelper = TopParamHelper()
  var cpvSelectListener: CpvSelectListener? = null


  override fun onFinishInflate() {
    super.onFinishInflate()
    bottomMenuView = findViewById(R.id.bottom_menu)
    val navigator = CommonNavigator(context).apply {
      isAdjustMode = true
    }
    navigator.adapter = bottomMenuAdapter
    // onSelected only moves the indicator, while onClick also closes the top view and forwards the
    // tap to cpvSelectListener when one is set.
    bottomMenuAdapter.itemClickListener = (object : CpvItemClickListener {
      override fun onClick(data: CpvParamInfo, index: Int) {
        onSelected(data, index)
        topParamHelper.close()
        cpvSelectListener?.onBottomItemSelected(data, index)
        if (!data.isBottomAuto() && false) {
          //isBottomAuto不可点击底部菜单，取消底部tab指引
          bottomMenuView?.onPageSelected(index)
        }
      }

      override fun onSelected(data: CpvParamInfo, index: Int) {
        bottomMenuView?.onPageSelected(index)
      }

    })
    bottomMenuView?.navigator = navigator
  }

  fun hideTopView() {
    topParamHelper.close()
  }

  val isTopViewShowing: Boolean
    get() = topParamHelper.isShowing()

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )

  override fun onAttachToWindow() {

  }


  override fun onDetachFromWindow() {
  }

  /**
   * EV enablement is computed from this item before it is written into the adapter, so a new ISO
   * or shutter value already counts.
   */
  override fun onClick(data: CpvParamInfo, index: Int) {
    updateEvDataEnable(data)
    bottomMenuAdapter.updateData(data)
    cpvSelectListener?.onTopItemSelected(data, index)
  }

  override fun onSelected(data: CpvParamInfo, index: Int) {
  }

  /**
   * EV is checked against the new list, because the adapter still holds the old items until the
   * next line.
   */
  fun setData(dataList: List<CpvParamInfo>) {
    updateEvDataEnable(null, dataList)
    bottomMenuAdapter.setData(dataList)
    bottomMenuAdapter.notifyDataSetChanged()
  }

  //更新曝光数据使能
  private fun updateEvDataEnable(topData: CpvParamInfo?, dataList: List<CpvParamInfo>? = null) {
    val ev = if (dataList?.isNotEmpty() == true) {
      getDataByType(dataList, TYPE_EV)
    } else {
      bottomMenuAdapter.getDataByType(TYPE_EV)
    }
    val sensitive = if (topData != null && topData.type == TYPE_ISO) {
      topData
    } else {
      if (dataList?.isNotEmpty() == true) {
        getDataByType(dataList, TYPE_ISO)
      } else {
        bottomMenuAdapter.getDataByType(TYPE_ISO)
      }
    }
    val shutter = if (topData != null && topData.type == TYPE_SHUTTER) {
      topData
    } else {
      if (dataList?.isNotEmpty() == true) {
        getDataByType(dataList, TYPE_SHUTTER)
      } else {
        bottomMenuAdapter.getDataByType(TYPE_SHUTTER)
      }
    }
    //感光度和快门均非自动时禁用曝光
    if (ev != null) {
      ev.disable = sensitive != null && shutter != null && !sensitive.isTopAuto && !shutter.isTopAuto
    }
  }

  //更新各参数当前值
  fun reset(
    ev: String,
    iso: String,
    wb: String,
    shutter: String,
    aperture: String
  ) {
    // Each value is written only if the adapter already holds an item of that type, so reset has
    // no effect before setData. EV is then rechecked against the adapter's items.
    val evInfo = bottomMenuAdapter.getDataByType(TYPE_EV)
    if (evInfo != null) {
      evInfo.cur = ev
    }
    val isoInfo = bottomMenuAdapter.getDataByType(TYPE_ISO)
    if (isoInfo != null) {
      isoInfo.cur = iso
    }
    val wbInfo = bottomMenuAdapter.getDataByType(TYPE_WB)
    if (wbInfo != null) {
      wbInfo.cur = wb
    }
    val shutterInfo = bottomMenuAdapter.getDataByType(TYPE_SHUTTER)
    if (shutterInfo != null) {
      shutterInfo.cur = shutter
    }
    val apertureInfo = bottomMenuAdapter.getDataByType(TYPE_APERTURE)
    if (apertureInfo != null) {
      apertureInfo.cur = aperture
    }
    updateEvDataEnable(null)
    bottomMenuAdapter.notifyDataSetChanged()
  }

  private fun getDataByType(
    dataList: List<CpvParamInfo>?,
    type: Int
  ): CpvParamInfo? {
    return dataList?.firstOrNull {
      it.type == type
    }
  }

  fun getBottomCurrentName(): String {
    return bottomMenuAdapter.getCurrentName(context) ?: ""
  }

  /**
   * Created on first access and kept in adapter, so every caller, the navigator included, shares
   * one instance.
   */
  private val bottomMenuAdapter: BottomParamAdapter
    get() {
      var bottomMenuAdapter = this.adapter
      if (bottomMenuAdapter == null) {
        bottomMenuAdapter = BottomParamAdapter()
        this.adapter = bottomMenuAdapter
      }
      return bottomMenuAdapter
    }
  //外部主动选中时更新顶部参数
  fun updateTopParamByType(type: Int) {
    // Only when the type has a tab and that tab is selected is the tab clicked again through the
    // adapter. An unknown type gives a null index, and nothing happens.
    val index = bottomMenuAdapter.getIndexByType(type)
    if (index != null && bottomMenuAdapter.isSelected(index)) {
      bottomMenuAdapter.clickItemByIndex(index)
    }
  }

  companion object {
    @JvmStatic
    fun fromXml(context: Context): CameraParamView {
      val inflate = LayoutInflater.from(context).inflate(R.layout.cpv_layout_camera_param_view, null, false)
      return inflate as CameraParamView
    }
  }
}

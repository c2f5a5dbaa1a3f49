/*
 * Callbacks the camera parameter panel uses to report bottom and top selections.
 */
package com.syralix.cpv

import com.syralix.cpv.model.CpvParamInfo

interface CpvSelectListener {
  //底部菜单选中回调
  fun onBottomItemSelected(data: CpvParamInfo, index: Int)

  //顶部菜单选中回调
  fun onTopItemSelected(data: CpvParamInfo, index: Int)

  //设置condBar显示隐藏
  fun onTabContainerShow(show: Boolean)
}

/*
 * Receives the stored lamp count and either rejects the batch with a toast or starts the network
 * check for the chosen items.
 */
package com.syralix.momalamp.ui.add

import com.blankj.utilcode.util.ToastUtils
import com.syralix.momalamp.R
import com.syralix.momalamp.db.MomaLampCount
import com.syralix.momalamp.hccp.cmd.MomaLampCmdManager

internal class StartConfigNetHandler(
    private val itemList: List<AddDeviceItemInfo>,
    private val activity: AddDeviceActivity,
) : (MomaLampCount) -> Unit {
    override fun invoke(it: MomaLampCount) {
        //检查数据库数量
        if (it.count + itemList.size >= MomaLampCmdManager.maxNodeCount()) {
            //超过了最大数量
            ToastUtils.showShort(R.string.ml_add_device_max_count)
        } else {
            activity.addNetCheckConfig(itemList)
        }
    }
}

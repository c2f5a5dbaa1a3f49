/*
 * Holds the selected entry name that list rows observe, plus an optional device option service
 * assigned from outside. onLongClick shows a bottom menu with edit and delete choices. Edit opens
 * the edit screen with the entry. Any other index sends the entry as JSON to "1f02" with option 2,
 * then posts an HccpEvent and shows a tip on success, or shows a failure tip; both outcomes
 * dismiss the menu.
 */
package com.syralix.setting.rtsp

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syralix.common.utils.GsonHelper
import com.syralix.protocol.HccpEvent
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.ParamData
import com.syralix.setting.R
import com.syralix.setting.rtsp.edit.SettingRtspUrlEditActivity
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@dagger.hilt.android.lifecycle.HiltViewModel
class RtspUrlViewModel @Inject constructor() : ViewModel() {
    var selectName = MutableLiveData<String>()

    var deviceOption: IDeviceOptionService? = null

    fun onLongClick(context: Context?, data: RtspUrlInfo) {
        // With no context, no strings can be loaded, so no menu is shown.
        if (context == null) {
            return
        }
        BottomMenu.show(
            arrayOf<String>(
                context.resources.getString(R.string.st_url_edit),
                context.resources.getString(R.string.st_url_delete)
            )
        ).setMaskColor(Color.parseColor("#cc000000")).setOnMenuItemClickListener(object :
            OnMenuItemClickListener<BottomMenu> {
            override fun onClick(dialog: BottomMenu?, text: CharSequence?, index: Int): Boolean {
                // Index 0 is the first menu label, edit; every other index takes the delete path
                // below.
                if (index == 0) {
                    SettingRtspUrlEditActivity.gotoEdit(context, data)
                    dialog?.dismiss()
                    return false
                }
                // If deviceOption is null, nothing is sent, and this code never dismisses the
                // menu.
                deviceOption?.write("", "1f02", GsonHelper.toJson(data), 2, object : IDeviceOptionListener {
                    override fun onSuccess(data: ParamData) {
                        // Inside this callback, data refers to the returned ParamData, not the
                        // RtspUrlInfo, so the event carries the device reply as obj.
                        EventBus.getDefault().post(HccpEvent(uuidPrefix = "1f02", opt = 2, data = "", obj = data))
                        PopTip.show(R.string.st_write_success)
                        dialog?.dismiss()
                    }

                    override fun onFailed(errorCode: Int, errorMsg: String) {
                        PopTip.show(R.string.st_write_failed)
                        dialog?.dismiss()
                    }

                    override fun onMultiSuccess(dataList: List<ParamData>) {

                    }
                })
                return true
            }
        }).setCustomView(object : OnBindView<BottomDialog>(R.layout.st_bottom_menu_resolution) {
            override fun onBind(dialog: BottomDialog?, v: View?) {
                // Without a bound view, the cancel button is left unwired.
                v ?: return
                v.findViewById<Button>(R.id.st_bottom_menu_cancel)!!.setOnClickListener { dialog?.dismiss() }
            }
        })
    }

}

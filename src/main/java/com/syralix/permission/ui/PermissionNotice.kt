/*
 * Wraps a DialogX PopNotification that explains a permission request. The notification is built,
 * and the type's flag stored, only at construction and only when the type has notice resources and
 * the flag was unset, so later instances of that type hold null and their show and dismiss do
 * nothing. Callers construct, then call show and dismiss, which both return the instance for
 * chaining.
 */
package com.syralix.permission.ui

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syralix.common.utils.SPUtils
import com.syralix.permission.R
import com.syralix.permission.enums.HLPermissionType
import com.kongzue.dialogx.dialogs.PopNotification
import com.kongzue.dialogx.interfaces.OnBindView

internal data class PermissionNotice(
    val type: HLPermissionType,
) {
    private var notification: PopNotification? = null

    init {
        Log.d(TAG, "showPermissionRequestNotice: $type")

        // Marking before display means the notice is offered once per type, even if show is never
        // called on this instance.
        if (type.hasInitNotice() && needShow()) {
            setNotShowForever()

            // Built with noAutoDismiss, so it stays up until dismiss is called.
            notification = PopNotification.build()
                .setCustomView(object : OnBindView<PopNotification>(R.layout.notice_permission_request) {
                    override fun onBind(dialog: PopNotification, v: View?) {
                        // The layout must contain these three ids, since each lookup is asserted
                        // non-null.
                        v?.let {
                            it.findViewById<ImageView>(R.id.iv_permission_icon)!!.setImageResource(type.noticeIcon)
                            it.findViewById<TextView>(R.id.tv_permission_title)!!.text = it.context.getString(type.noticeTitle)
                            it.findViewById<TextView>(R.id.tv_permission_desc)!!.text = it.context.getString(type.noticeDesc)
                        }
                    }
                })
                .noAutoDismiss()
        }
    }

    private fun isShowing(): Boolean {
        return notification?.isShow == true
    }

    private fun needShow(): Boolean {
        return (!SP.getBoolean(type.name, false)).apply {
            Log.d(TAG, "needShow: $this")
        }
    }

    private fun setNotShowForever() {
        SP.put(type.name, true)
    }

    fun show() = apply {
        val result = (!isShowing()).apply {
            if (this) {
                notification?.show()
            }
        }
        Log.d(TAG, "show: result = $result, type = $type")
    }

    fun dismiss() = apply {
        val result = isShowing().apply {
            if (this) {
                notification?.dismiss()
            }
        }
        Log.d(TAG, "dismiss: result = $result, type = $type")
    }

    companion object {
        private const val TAG = "PermissionNotice"

        private val SP = SPUtils.getHollySP("sp_syralix_permission_notice")
    }
}

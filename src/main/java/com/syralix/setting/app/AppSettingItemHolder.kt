/*
 * Renders one settings row by binding a SettingItem's icon and title, and reacts to taps by
 * checking the item's type constant. The language and about types open screens by ARouter path.
 * The contact type shows a dialog with an image from the view model's contact data when
 * FlavorUtil.isInland() is true, and starts ContactActivity otherwise. The click listener is set
 * once in onHolderCreated and reads the currently bound data at tap time, so rebinding through
 * updateItem changes what a tap does without adding listeners.
 */
package com.syralix.setting.app

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.cleanadapter.helper.CleanAdapterHelper
import com.syralix.common.utils.FlavorUtil
import com.syralix.common.utils.dpToPx
import com.syralix.common.utils.expendTouchArea
import com.syralix.setting.R
import com.syralix.setting.SettingItem
import com.syralix.setting.SettingViewModel
import com.syralix.setting.contact.ContactActivity
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class AppSettingItemHolder(itemView: View, cleanAdapter: CleanAdapter) : BaseCleanHolder<SettingItem>(itemView, cleanAdapter),
    IHolderLayoutIdProvider {
    /**
     * These values must match the types AppSettingFragment gives its SettingItem rows; any other
     * type makes a tap do nothing.
     */
    companion object {
        const val APP_SETTING_LANGUAGE = 1
        const val APP_SETTING_ABOUT = 2
        const val APP_SETTING_CONTACT = 3
    }

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    /**
     * The view model is resolved lazily, on first use, from the fragment the adapter is attached
     * to; here that first use is a contact tap.
     */
    internal val settingViewModel by lazy { with(CleanAdapterHelper) { attachedFragment.getModel(SettingViewModel::class.java) } }

    override fun onHolderCreated(itemView: View) {
        iconView = itemView.findViewById(R.id.iv_icon)
        titleView = itemView.findViewById(R.id.tv_name)
        itemView.setOnClickListener {
            // A null data value, before any bind, matches no branch, so the tap is ignored.
            when (data?.type) {
                APP_SETTING_LANGUAGE -> {
                    ARouter.getInstance().build("/Setting/LanguageActivity").navigation()
                }
                APP_SETTING_ABOUT -> {
                    ARouter.getInstance().build("/Setting/AboutActivity").navigation()
                }
                APP_SETTING_CONTACT -> {
                    if (FlavorUtil.isInland()) {
                        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.setting_contact_us) {
                            override fun onBind(customDialog: CustomDialog, v: View?) {
                                if (v == null) return
                                val iv = v.findViewById<ImageView>(R.id.qrcode_image)
                                // The URL is read when the dialog binds. If contact data has not
                                // arrived yet, no image loads, and the long-press handler below
                                // still receives that null or empty value.
                                val imageUrl = settingViewModel?.contactUsData?.value?.imgUrl
                                if (imageUrl != null && imageUrl.isNotEmpty()) {
                                    Glide.with(itemView.context).load(imageUrl).into(iv!!)
                                }
                                v.findViewById<ImageView>(R.id.close)!!.setOnClickListener { customDialog.dismiss() }
                                iv!!.setOnLongClickListener {
                                    settingViewModel?.saveToSdcard(itemView.context, imageUrl)
                                    true
                                }
                                // The dialog view's touch area is widened by 14 dp, converted to
                                // pixels for this context.
                                v.expendTouchArea(itemView.context.dpToPx(14).toInt())
                            }
                        }).setMaskColor(itemView.context.resources.getColor(com.syralix.dialog.R.color.black80))
                    } else {
                        itemView.context.startActivity(Intent(itemView.context, ContactActivity::class.java))
                    }
                }
            }
        }
    }

    /**
     * This runs on every bind and sets only the icon and title; the click behaviour follows from
     * data.type through the listener above.
     */
    override fun updateItem(data: SettingItem, position: Int) {
        iconView?.setImageResource(data.drawableResId)
        titleView?.setText(data.title)
    }

    override fun holderLayoutId(): Int = R.layout.st_item_app_setting_item
}

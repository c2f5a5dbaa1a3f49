/*
 * Binds a SettingItem to one row of the settings list and turns taps on that row into navigation
 * or actions. onHolderCreated looks up the row's views, resolves a shared SettingViewModel and
 * wires two click listeners. updateItem then copies an item's fields onto those views each time
 * the adapter binds. Taps on the row dispatch on the item's type to a screen, dialog or version
 * check, while taps on the switch flip the item's switch value in place. Disabled items ignore
 * both kinds of tap and are drawn at 0.4 alpha.
 */
package com.syralix.setting

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.syralix.cleanadapter.CleanAdapter
import com.syralix.cleanadapter.core.BaseCleanHolder
import com.syralix.cleanadapter.extensions.IHolderLayoutIdProvider
import com.syralix.cleanadapter.helper.CleanAdapterHelper
import com.syralix.common.utils.FlavorUtil
import com.syralix.common.utils.dpToPx
import com.syralix.common.utils.expendTouchArea
import com.syralix.dialog.ui.LoadingDialog
import com.syralix.privp.PrivateProtocolJump
import com.syralix.setting.contact.ContactActivity
import com.syralix.setting.inner.SettingAudioActivity
import com.syralix.setting.inner.SettingJump
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class SettingItemHolder(itemView: View,
                        cleanAdapter: CleanAdapter) :
        BaseCleanHolder<SettingItem>(itemView, cleanAdapter), IHolderLayoutIdProvider {

    companion object {
        private const val TAG = "SettingItemHolder"
    }

    /**
     * View references are filled once in onHolderCreated; a view whose id is absent from the
     * layout stays null, and the safe calls below then skip it.
     */
    private var icon: ImageView? = null
    private var title: TextView? = null
    private var subTitle: TextView? = null
    private var rightArrow: View? = null
    private var itemLayout: LinearLayout? = null
    private var redDot: View? = null

    private var showVersionDetail = false
    /**
     * Set in onHolderCreated and read by the click handlers for services, contact data, version
     * checks and saving images.
     */
    internal var settingViewModel: SettingViewModel? = null
    /**
     * Built on first access, so the loading dialog is only created once an upgrade row has been
     * tapped; later taps reuse the same instance.
     */
    private val versionCheckLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(context, R.string.version_check_upgrade)
    }

    /**
     * Shown only for items whose switch is non-null; its selected state mirrors
     * SettingItem.switch.
     */
    internal var switchButton: ImageView? = null

    override fun onHolderCreated(itemView: View) {
        switchButton = itemView.findViewById(R.id.switchButton)
        icon = itemView.findViewById(R.id.icon)
        title = itemView.findViewById(R.id.title)
        subTitle = itemView.findViewById(R.id.subTitle)
        rightArrow = itemView.findViewById(R.id.rightArrow)
        itemLayout = itemView.findViewById(R.id.item_layout)
        redDot = itemView.findViewById(R.id.redDot)

        // Uses the fragment's scope when the holder sits in a fragment, so rows share that
        // fragment's view model; otherwise it falls back to one looked up from the view's context.
        val fragment = attachedFragment
        if (fragment != null) {
            settingViewModel = with(CleanAdapterHelper) { fragment.getModel(SettingViewModel::class.java) }
        } else {
            settingViewModel = with(CleanAdapterHelper) { itemView.context.getModel(SettingViewModel::class.java) }
        }

        val itemClickListener = object : SettingClickListener {
            override fun onItemClick(data: SettingItem) {
                // Disabled rows do nothing on tap, although they stay visible and still receive
                // clicks.
                if (!data.enable) return
                // Types with no branch here, such as SETTING_TYPE_UNKNOWN or
                // SETTING_TYPE_LANGUAGE, fall through without any action.
                when (data.type) {
                    SETTING_TYPE_CAMERA_VIDEO ->
                        SettingJump.gotoVideoSetting(itemView.context, settingViewModel?.deviceOptionService)
                    SETTING_TYPE_CAMERA_ABOUT -> {
                        SettingJump.gotoCameraAboutSetting(itemView.context, settingViewModel?.deviceOptionService)
                    }
                    SETTING_TYPE_MIC -> {
                        SettingJump.gotoAudio(itemView.context, SettingAudioActivity.VALUE_AUDIO_TYPE_6501)
                    }
                    SETTING_TYPE_UPGRADE_APP -> {
                        // When FlavorUtil reports an overseas build, the tap returns before the
                        // check, so the subtitle keeps its old text.
                        if (FlavorUtil.isOversea()) return
                        settingViewModel?.checkApkVersion(versionCheckLoadingDialog)
                        // Writes the current version name into the item's subtitle and asks the
                        // adapter to rebind it; a missing view model or service yields an empty
                        // subtitle.
                        val versionName = settingViewModel?.configService?.versionName() ?: ""
                        data.subTitle = versionName
                        cleanAdapter.updateItem(data)
                    }
                    SETTING_TYPE_CONTACT -> {
                        // This flag comes from configService, not FlavorUtil; a null view model or
                        // service counts as not overseas, so the dialog path is taken.
                        val isOversea = settingViewModel?.configService?.overSea() ?: false
                        if (!isOversea) {
                            CustomDialog.show(object: OnBindView<CustomDialog>(R.layout.setting_contact_us) {
                                override fun onBind(dialog: CustomDialog, v: View?) {
                                    if (v == null) return
                                    val qrcodeImage = v.findViewById<ImageView>(R.id.qrcode_image)
                                    // The URL is read when the dialog binds, so it reflects
                                    // whatever contact data the view model holds at that moment.
                                    val url: String? = settingViewModel?.contactUsData?.value?.imgUrl


                                    // A null or empty URL leaves the QR image unloaded, but the
                                    // close and long-press handlers are still attached.
                                    if (!url.isNullOrEmpty()) {
                                        Glide.with(itemView.context)
                                                .load(url)
                                                .into(qrcodeImage!!)
                                    }

                                    v.findViewById<ImageView>(R.id.close)!!.setOnClickListener {
                                        dialog.dismiss()
                                    }

                                    // A long press hands the same URL to saveToSdcard and returns
                                    // true, so the press is consumed.
                                    qrcodeImage!!.setOnLongClickListener {
                                        settingViewModel?.saveToSdcard(itemView.context, url)
                                        true
                                    }

                                    // Converts 14 dp to pixels for the current display and passes
                                    // the result to expendTouchArea on the dialog's root view.
                                    v.expendTouchArea(
                                            itemView.context.dpToPx(14).toInt())
                                }

                            }).setMaskColor(itemView.context.resources.getColor(com.syralix.dialog.R.color.black80))
                        } else {
                            // Overseas users get a full contact screen instead of the dialog.
                            itemView.context.startActivity(
                                    Intent(itemView.context,
                                            ContactActivity::class.java))
                        }
                    }

                    SETTING_TYPE_AUDIO -> SettingJump.gotoAudio(itemView.context)
                    SETTING_TYPE_RTSP -> SettingJump.gotoRtspSetting(itemView.context)
                    SETTING_TYPE_ANTI_FLICKER -> SettingJump.gotoAntiFlicker(itemView.context)
                    SETTING_ADJUSTMENT ->{
                        SettingJump.gotoAudio(itemView.context, SettingAudioActivity.VALUE_ADJUSTMEN)
                    }
                    SETTING_TYPE_PRIVATE_POLICY -> PrivateProtocolJump.gotoPrivatePolicy()
                    SETTING_TYPE_AGREEMENT -> PrivateProtocolJump.gotoUserAgreement()

                }
            }

            override fun onSwitchClick(data: SettingItem) {
                if (!data.enable) return
                // A null switch means the row has no toggle, so nothing happens. Otherwise the
                // button's selected state and the item's value are both inverted, e.g. true
                // becomes false, without asking the adapter to rebind.
                val switch = data.switch
                switch?.let { switchNonNull ->
                    switchButton?.apply {
                        isSelected = !switchNonNull
                    }
                    data.switch = !switchNonNull
                }
            }

        }

        // Both listeners read the holder's current data at tap time, so a recycled holder acts on
        // the item it is bound to now; taps before any bind are ignored.
        itemLayout?.setOnClickListener {
            data?.let {
                itemClickListener.onItemClick(it)
            }
        }

        switchButton?.setOnClickListener {
            data?.let {
                itemClickListener.onSwitchClick(it)
            }
        }

        Log.d(TAG, "onHolderCreated itemLayout = $itemLayout, alpha = ${itemLayout?.alpha}")
    }

    /**
     * Called on every bind, so each view property is set in both branches to overwrite whatever a
     * previous item left on a recycled row.
     */
    override fun updateItem(data: SettingItem, position: Int) {
        Log.d(TAG,
                "updateItem data = $data, position = $position, holderPosition = $holderPosition")

        data.apply {
            // A resource id of 0 is the default and means no icon, so the icon view is hidden.
            if (drawableResId != 0) {
                icon?.setImageResource(drawableResId)
                icon?.visibility = View.VISIBLE
            } else {
                icon?.visibility = View.GONE
            }
            this@SettingItemHolder.title?.text = title
            this@SettingItemHolder.title?.isEnabled = enable
            this@SettingItemHolder.subTitle?.text = subTitle
            Log.d(TAG, "updateItem itemLayout = $itemLayout, alpha = ${itemLayout?.alpha}")

            if(enable ){
                // Enabled rows draw at full opacity and disabled ones at 0.4; alpha is only
                // assigned when it differs from the current value.
                if (itemLayout?.alpha != 1f) {
                    itemLayout?.alpha = 1f
                }
            }else {
                if (itemLayout?.alpha != 0.4f) {
                    itemLayout?.alpha = 0.4f
                }
            }

            // A non-null switch shows the toggle and hides the arrow; for example, switch = false
            // shows an unselected toggle, while null shows only the arrow.
            this.switch?.let {
                switchButton?.isSelected = it
                switchButton?.visibility = View.VISIBLE
                rightArrow?.visibility = View.GONE
            } ?: run {
                switchButton?.visibility = View.GONE
                rightArrow?.visibility = View.VISIBLE
            }

            if (redDot) {
                this@SettingItemHolder.redDot?.visibility = View.VISIBLE
            } else {
                this@SettingItemHolder.redDot?.visibility = View.GONE
            }
        }
    }

    /**
     * The adapter inflates this layout for the holder; any id looked up in onHolderCreated that it
     * lacks stays null.
     */
    override fun holderLayoutId(): Int {
        return R.layout.item_setting_item
    }

    /**
     * Restores full opacity when the row leaves the window; updateItem sets the correct alpha
     * again on the next bind.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        itemLayout?.alpha = 1f
    }

}

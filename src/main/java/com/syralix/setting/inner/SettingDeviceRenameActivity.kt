/*
 * Lets the user rename a device: the current name comes in as an intent extra and is shown in an
 * editable field. When the button is pressed, the field's text is written back through the
 * injected device option service. A text watcher trims the field from the end until its UTF-8 byte
 * count fits a limit taken from the field's length filter, and shows a tip when it cuts. A
 * successful write shows a tip, posts a rename event with the new name on the default EventBus,
 * and closes the screen. A failed write only shows a tip.
 */
package com.syralix.setting.inner

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.hlog.HLog
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.ParamData
import com.syralix.setting.R
import com.syralix.setting.model.SETTING_EVENT_RENAME
import com.syralix.setting.model.SettingEvent
import com.kongzue.dialogx.dialogs.PopTip
import com.syralix.common.HollyActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint(HollyActivity::class)
class SettingDeviceRenameActivity : Hilt_SettingDeviceRenameActivity() {

    companion object {
        /**
         * Intent key for the device's current name; a missing or empty value leaves the field
         * blank.
         */
        const val EXTRA_DEVICE_NAME = "EXTRA_DEVICE_NAME"
    }

    private var name: EditText? = null
    private var renameButton: Button? = null
    private var titleBar: TitleBar? = null
    /**
     * Limit counted in UTF-8 bytes, not characters; initView replaces it with the layout's length
     * filter max, or 14 when there is none.
     */
    private var maxLength = 14

    @Inject
    lateinit var deviceOption: IDeviceOptionService

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.st_activity_setting_device_rename)
        super.onCreate(savedInstanceState)
    }

    override fun immersiveMode() = false

    override fun initView() {
        val deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME)
        titleBar = findViewById(R.id.titleBar)
        titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }
        })
        name = findViewById(R.id.st_device_name)
        // The limit is read before the watcher is added and the text is set, so the incoming name
        // is trimmed against the layout's limit too.
        maxLength = getMaxLength()
        name?.addTextChangedListener(textWatcher)
        if (!TextUtils.isEmpty(deviceName)) {
            // setText runs the watcher at once, so a stored name that is too long is cut and the
            // limit tip can show as the screen opens.
            name?.setText(deviceName)
        }

        renameButton = findViewById(R.id.st_device_rename_button)
        renameButton?.setOnClickListener {
            val nameString = name?.text?.toString()
            if (!nameString.isNullOrEmpty()) {
                // Writes the name to the "2a00" id, the value the ID_ITEM_CAMERA_ABOUT_NAME doc
                // gives for the device name; the result comes back through the listener.
                deviceOption.write("18aa", "2a00", nameString, 1, object : IDeviceOptionListener{
                    override fun onMultiSuccess(dataList: List<ParamData>) {

                    }

                    override fun onSuccess(data: ParamData) {
                        PopTip.show(R.string.st_write_success)
                        onRenameSuccess(nameString)
                        finish()
                    }

                    // On failure the screen stays open with the typed name, so the user can press
                    // the button again.
                    override fun onFailed(errorCode: Int, errorMsg: String) {
                        PopTip.show(R.string.st_write_failed)
                    }

                })
            } else {
                // Reached when the field is null or empty; a name made only of spaces is not empty
                // and is still written.
                PopTip.show(R.string.st_device_rename_empty)
            }
        }

    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Example with a limit of 14: five three-byte characters make 15 bytes, so one character
        // is removed, leaving 12 bytes, and the tip shows.
        override fun afterTextChanged(s: Editable?) {
            s?.let { s ->
                var hasReachMax = false
                val emoji = Pattern.compile(
                    "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udd00-\\ud83e\\uddff]"
                )
                // Trim from the end until the UTF-8 size fits, removing a whole emoji surrogate pair at once
                while (s.toString().toByteArray().size > maxLength && !s.isEmpty()) {
                    // A surrogate pair needs two chars, so when only one char is left it is
                    // deleted directly.
                    if (s.length >= 2) {
                        // Only the last two chars are tested, so a pair in the matched ranges is
                        // removed as one unit and no lone half surrogate is left behind.
                        val matcher = emoji.matcher(s.subSequence(s.length - 2, s.length))
                        if (matcher.find()) {
                            s.delete(s.length - 2, s.length)
                        } else {
                            s.delete(s.length - 1, s.length)
                        }
                    } else {
                        s.delete(s.length - 1, s.length)
                    }
                    hasReachMax = true
                }
                if (hasReachMax) {
                    PopTip.show(R.string.st_input_reach_max)
                }
                val length = s.length
                val byteLength = s.toString().toByteArray().size
                HLog.i("Setting-TAG", "afterTextChanged: length=$length,byte=$byteLength}")
            }
        }

    }


    /**
     * Returns the max of the first LengthFilter on the name field, or 14 when the field is missing
     * or has no such filter.
     */
    private fun getMaxLength(): Int {
        val filters = name?.filters
        if (filters != null) {
            for (filter in filters) {
                if (filter is InputFilter.LengthFilter) {
                    return filter.max
                }
            }
        }
        return 14
    }

    override fun initData() {

    }

    /**
     * Posts a SettingEvent of type SETTING_EVENT_RENAME, with the new name in its any field, for
     * any subscriber on the default EventBus.
     */
    fun onRenameSuccess(nameString: String) {
        val event = SettingEvent(SETTING_EVENT_RENAME)
        event.any = nameString
        EventBus.getDefault().post(event)
    }

}

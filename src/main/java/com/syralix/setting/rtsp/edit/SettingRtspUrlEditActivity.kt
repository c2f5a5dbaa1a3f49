/*
 * Screen for adding or editing one streaming URL entry with a name, server address, secret and
 * platform type. Launch extras pick the mode: 3 means edit an existing entry and 1 means add a new
 * one. The chosen mode decides the title, which fields are prefilled and whether the type spinner
 * is locked. On confirm, the input is checked and turned into JSON. The JSON goes to the device
 * option service, and only after a successful write is an event posted on EventBus and the screen
 * closed.
 */
package com.syralix.setting.rtsp.edit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.utils.GsonHelper
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.common.utils.getTextSum
import com.syralix.common.utils.stringFilter
import com.syralix.protocol.HccpEvent
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.ParamData
import com.syralix.setting.R
import com.syralix.setting.databinding.StActivityRtspEditBinding
import com.syralix.setting.rtsp.RtspUrlInfo
import com.syralix.setting.rtsp.RtspUrlViewModel
import com.syralix.setting.rtsp.typeToImageRes
import com.kongzue.dialogx.dialogs.PopTip
import com.syralix.common.HollyActivity
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(HollyActivity::class)
class SettingRtspUrlEditActivity : Hilt_SettingRtspUrlEditActivity() {

    /**
     * Stays null until initView inflates the layout, and write reads it with safe calls. With no
     * binding the name comes back null and the user sees the empty-name tip.
     */
    private var binding: StActivityRtspEditBinding? = null
    private val viewModel: RtspUrlViewModel by viewModels()

    @Inject
    lateinit var deviceOption: IDeviceOptionService

    /**
     * Mode flag read from the launch intent; 3 means edit, and every other value is treated as
     * add.
     */
    private var optionType: Int = 1
    private var rtspUrlInfo: RtspUrlInfo? = null

    /**
     * Spinner position of the chosen type. It starts at 0, so the first type is used if the
     * listener never reports a selection.
     */
    private var currentIndex: Int = 0
    private var selectTypeList = mutableListOf<RtspUrlInfo>()

    /**
     * Keeps its own copy of the type list. Spinner positions map straight to indexes in that copy,
     * and write looks up the chosen type through getItem.
     */
    private val adapter = object : BaseAdapter() {
        private val dataList: MutableList<RtspUrlInfo> = arrayListOf()

        fun setData(datas: List<RtspUrlInfo>) {
            dataList.clear()
            dataList.addAll(datas)
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return dataList.size
        }

        override fun getItem(position: Int): RtspUrlInfo {
            return dataList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val item = getItem(position);
            lateinit var root: View
            val spinnerViewHolder: SpinnerViewHolder
            // A new row is inflated only when there is no recycled view, and its holder is kept in
            // the tag. Recycled rows get their holder back from the tag and skip the lookups.
            if (convertView == null) {
                spinnerViewHolder = SpinnerViewHolder()
                val itemLayout = LayoutInflater.from(this@SettingRtspUrlEditActivity).inflate(R.layout.st_activity_rtsp_spinner_item, parent, false)
                spinnerViewHolder.imageView = itemLayout.findViewById(R.id.sp_item_icon)
                spinnerViewHolder.textView = itemLayout.findViewById(R.id.sp_item_name)
                itemLayout.tag = spinnerViewHolder
                root = itemLayout
            } else {
                root = convertView
                spinnerViewHolder = convertView.tag as SpinnerViewHolder
            }
            spinnerViewHolder.textView?.text = item.name
            spinnerViewHolder.imageView?.setImageResource(typeToImageRes(item.iconType))
            return root;
        }
    }

    @SuppressLint("WrongConstant")
    override fun initView() {
        val _binding = StActivityRtspEditBinding.inflate(layoutInflater)
        binding = _binding
        setContentView(_binding.root)

        _binding.titleBar.addStatusBarMargin()

        _binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }
        })
        _binding.stName.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        _binding.stName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Name is limited to 8, as measured by getTextSum.
                checkName(s, _binding.stName, 8)
            }
        })

        _binding.stSelectType.adapter = adapter
        adapter.setData(selectTypeList)

        _binding.stSelectType.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                currentIndex = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Edit mode prefills every field from the passed entry and locks the spinner on the
        // entry's type. If no type in the list matches, the spinner stays at position 0.
        if (this.optionType == 3) {
            _binding.titleBar.setTitle(R.string.st_rtsp_update_title)
            _binding.stName.setText(rtspUrlInfo?.name)
            _binding.stServerAddress.setText(rtspUrlInfo?.serverAddress)
            _binding.stSecret.setText(rtspUrlInfo?.secret)
            for ((index, item) in selectTypeList.withIndex()) {
                if (rtspUrlInfo != null && item.iconType == rtspUrlInfo!!.iconType) {
                    _binding.stSelectType.setSelection(index)
                }
            }
            _binding.stSelectType.isEnabled = false
            _binding.stSelectTypeArrow.visibility = View.GONE
        } else {
            _binding.titleBar.setTitle(R.string.st_rtsp_edit_title)
            _binding.stSecret.isEnabled = true
            _binding.stSelectTypeArrow.visibility = View.VISIBLE
        }

        _binding.stOk.setOnClickListener {
            write()
        }
    }

    private fun write() {
        // The trim predicate strips spaces and control characters (code points up to U+0020) from
        // both ends.
        val name = binding?.stName?.text?.toString()?.trim { it <= ' ' }
        val serverAddress = binding?.stServerAddress?.text?.toString()?.trim { it <= ' ' }
        val secret = binding?.stSecret?.text?.toString()?.trim { it <= ' ' }

        if (name.isNullOrEmpty()) {
            PopTip.show(R.string.st_name_is_null)
            return
        }

        if (serverAddress.isNullOrEmpty()) {
            PopTip.show(R.string.st_address_is_null)
            return
        }

        if (!serverAddress.lowercase(Locale.getDefault()).startsWith("rtmp") || serverAddress.lowercase(Locale.getDefault()).startsWith("rtmps")) {
            PopTip.show(R.string.st_address_support_agreement)
            return
        }

        val serverAddressNew = if (serverAddress.last() != File.separatorChar) {
            "${serverAddress}${File.separator}"
        } else {
            serverAddress
        }

        // In edit mode the stored name goes in first position and the newly typed name is passed
        // as the fifth argument. In add mode the typed name goes first.
        val rtspUrlInfo = if (this.optionType == 3) {
            RtspUrlInfo(this.rtspUrlInfo?.name ?: "", serverAddressNew, adapter.getItem(currentIndex).iconType, secret, name)
        } else {
            RtspUrlInfo(name, serverAddressNew, adapter.getItem(currentIndex).iconType, secret)
        }

        val writeJson = GsonHelper.toJson(rtspUrlInfo)
        // The write option matches the mode: 3 for edit, and 1 for add or any other value.
        val option = if (this.optionType == 3) 3 else 1
        // Success posts an event carrying the same key, option and JSON, then closes the screen.
        // Failure only shows a tip and leaves the screen open so the user can retry. Multi-result
        // callbacks are ignored.
        deviceOption.write("", "1f02", writeJson, option, object : IDeviceOptionListener {
            override fun onSuccess(data: ParamData) {
                EventBus.getDefault().post(HccpEvent(uuidPrefix = "1f02", opt = option, data = writeJson))
                finish()
            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
                PopTip.show(R.string.st_write_failed)
            }

            override fun onMultiSuccess(dataList: List<ParamData>) {

            }
        })
    }

    /**
     * Trims the text and runs stringFilter on it. If filtering changed the text, the filtered text
     * replaces it and the cursor moves to the end. Otherwise, text over the limit loses its last
     * character. Because setText fires afterTextChanged again, the check repeats on each result
     * until the text passes. For example, text one unit over the limit is cut by one character and
     * then checked again.
     */
    private fun checkName(editable: Editable, editText: EditText, maxLength: Int) {
        val string = editable.toString().trim { it <= ' ' }
        val filter = string.stringFilter()
        if (string != filter) {
            editText.setText(filter)
            if (editText.text?.isNotEmpty() == true) {
                editText.setSelection(editText.text.toString().length)
            }
        } else {
            if (string.getTextSum() > maxLength) {
                PopTip.show(R.string.st_name_is_full)
                val text = string.substring(0, string.length - 1)
                editText.setText(text)
                editText.setSelection(editText.text.toString().length)
                return
            }
        }
    }

    override fun initData() {

    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras and the type list are read before super.onCreate. initView reads all three,
        // so they must hold values by the time the views are built.
        this.optionType = intent.getIntExtra(PARAM_OPTION_TYPE, 1)
        this.rtspUrlInfo = intent.getParcelableExtra(PARAM_RTSP_URL_INFO)
        // Types are listed in iconType order 0 to 3, so a type's list index equals its iconType.
        selectTypeList = mutableListOf(
            RtspUrlInfo(getString(R.string.st_type_bilibli), "", 0),
            RtspUrlInfo(getString(R.string.st_type_douyu), "", 1),
            RtspUrlInfo(getString(R.string.st_type_huya), "", 2),
            RtspUrlInfo(getString(R.string.st_type_customize), "", 3),
        )
        super.onCreate(savedInstanceState)
    }

    private class SpinnerViewHolder {
        var imageView: ImageView? = null
        var textView: TextView? = null
    }

    companion object {

        private const val TAG = "SettingRtspUrlEditActivity"

        const val PARAM_OPTION_TYPE = "PARAM_OPTION_TYPE"
        const val PARAM_RTSP_URL_INFO = "PARAM_RTSP_URL_INFO"

        @JvmStatic
        fun gotoEdit(context: Context?, data: RtspUrlInfo) {
            if (context == null) {
                return
            }
            val intent = Intent(context, SettingRtspUrlEditActivity::class.java)
            intent.putExtra(PARAM_OPTION_TYPE, 3)
            intent.putExtra(PARAM_RTSP_URL_INFO, data)
            context.startActivity(intent)
        }

        @JvmStatic
        fun gotoAdd(context: Context?) {
            if (context == null) {
                return
            }
            val intent = Intent(context, SettingRtspUrlEditActivity::class.java)
            intent.putExtra(PARAM_OPTION_TYPE, 1)
            context.startActivity(intent)
        }
    }
}

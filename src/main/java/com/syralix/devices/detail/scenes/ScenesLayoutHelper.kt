/*
 * Keeps the scene indicator in the device detail screen (image and text in scenesLayout) in step
 * with the device's scene list and current index, and lets the user pick a scene from a bottom
 * dialog. Both initData, which reads the BLE CCT entry keyed "8000", and the init observer of
 * viewModel.scenesDataValue mark each dataList entry shown when its value is in the param list.
 * They mark it selected when it equals param[index], and fall back to the none look when nothing
 * is selected. The dialog builds one title view per shown entry and posts a MessageEvent on click.
 * selectScenes clears every selection, updates the indicator and sends the value by the path that
 * deviceType picks. The adapter field is set only when the dialog's view is initialized, so
 * refreshes before the first dialog show do nothing.
 */
package com.syralix.devices.detail.scenes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.syralix.ble.BleClientManager
import com.syralix.devices.R
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.databinding.DialogBottomScenesSelectBinding
import com.syralix.devices.databinding.ItemBottomScenesBinding
import com.syralix.devices.detail.BleWriteCctCallback
import com.syralix.devices.detail.DeviceDetailViewModel
import com.syralix.devices.event.MessageEvent
import com.syralix.devices.listener.ILayoutHelper
import com.syralix.dialog.ui.BottomPopupDialog
import com.syralix.protocol.array.CctArrayIntInfo
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.wifi.PairUUIDValue
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.EventBus

/**
 * deviceType picks the send path in selectScenes: only C4701 and C4702 send anything, so the
 * Unknown default only updates the local state.
 */
class ScenesLayoutHelper(val binding: ActivityDeviceDetailBinding, private val viewModel: DeviceDetailViewModel, val deviceType : DeviceType = DeviceType.Unknown) : ILayoutHelper {
    companion object {
        /**
         * Matches the value of the first dataList entry, which getNoneScenesInfo looks up and
         * selectScenes treats as "no scene".
         */
        const val SCENES_NONE = -1
        const val SCENES_STANDARD = 0
        const val SCENES_DIGITAL = 1
        const val SCENES_CLOTHING = 2
        const val SCENES_HOME_APPLIANCES = 3
    }

    var marginBottom = 0
    /**
     * Set inside the dialog's viewInitialized callback, and null until then.
     */
    private var adapter: CommonNavigatorAdapter? = null

    /**
     * The first entry uses -1 as both its value and its bottom drawable, so getTitleView leaves
     * its item unfilled and selectScenes never sends it.
     */
    val dataList: List<ScenesInfo> = arrayListOf(
        ScenesInfo(
            R.string.scenes_none,
            R.drawable.scenes_pro,
            -1,
            -1,
            false,
            false
        ),
        ScenesInfo(
            R.string.scenes_standard,
            R.drawable.scenes_standard_tip,
            R.drawable.scenes_standard,
            SCENES_STANDARD,
        ),
        ScenesInfo(
            R.string.scenes_jewelry,
            R.drawable.scenes_digital_tip,
            R.drawable.scenes_digital,
            SCENES_DIGITAL,
        ),
        ScenesInfo(
            R.string.scenes_makeups,
            R.drawable.scenes_clothing_tip,
            R.drawable.scenes_clothing,
            SCENES_CLOTHING,
        ),
        ScenesInfo(
            R.string.scenes_drink,
            R.drawable.scenes_home_appliances_tip,
            R.drawable.scenes_home_appliances,
            SCENES_HOME_APPLIANCES,
        ),
    )

    init {
        // Runs on every new value and recomputes the show flag for every entry, and the selected
        // flag for shown ones.
        viewModel.scenesDataValue.observeForever {
            for (scenesInfo in dataList) {
                var show = false
                it?.param?.let { params ->
                    for (value in params) {
                        // The SCENES_NONE check keeps the none entry hidden here even if the
                        // device lists -1.
                        if (value == scenesInfo.getValue() && value != SCENES_NONE) {
                            show = true
                            break
                        }
                    }
                }

                scenesInfo.setShow(show)
                if (show) {
                    val selected = it?.param?.let { params ->
                        val index = it.curValue?.toIntOrNull() ?: 0
                        scenesInfo.getValue() == params[if (index in params.indices) index else 0]
                    } ?: false
                    scenesInfo.setSelected(selected)
                    if (scenesInfo.isSelected()) {
                        binding.scenesLayout.image.setImageResource(scenesInfo.getDrawableResId())
                        binding.scenesLayout.text.text = StringUtils.getString(scenesInfo.getTitleId())
                    }
                }
            }
            // 如果都没有选中 则选中 None
            var findScenes = true
            // When no entry ended up selected, the indicator shows the none image and title.
            for (info in dataList) {
                if (info.isSelected()) {
                    findScenes = false
                    break
                }
            }
            if (findScenes) {
                binding.scenesLayout.image.setImageResource(R.drawable.scenes_pro)
                binding.scenesLayout.text.text = StringUtils.getString(R.string.scenes_none)
            }
            show()
        }
    }

    override fun initView() {
        // Starts with the scenes container gone. Nothing in this class makes it visible again.
        hide()
    }

    override fun initData() {
        // The same "8000" key that selectScenes writes for C4702 devices.
        val cctData = BleClientManager.selectBleDeviceManager?.deviceDetailCct?.get("8000")
        val cctValue = cctData?.value
        val descriptorInfo = cctData?.descriptor?.value
        // The descriptor holds the JSON list of scene values that the device supports.
        val cctArray = GsonUtils.fromJson(descriptorInfo, CctArrayIntInfo::class.java)
        for (scenesInfo in dataList) {
            var show = false
            // Unlike the observer, this loop does not skip SCENES_NONE, so a -1 in param would
            // show the none entry.
            for (value in cctArray?.param ?: intArrayOf()) {
                if (value == scenesInfo.getValue()) {
                    show = true
                    break
                }
            }
            scenesInfo.setShow(show)
            if (show) {
                var index = try {
                    // toIntOrNull already returns null instead of throwing, so a null or
                    // non-numeric value becomes index 0.
                    cctValue?.toIntOrNull() ?: 0
                } catch (e: Exception) {
                    0
                }
                // An out-of-range index falls back to the first entry
                if (index !in 0 until cctArray.param.size) {
                    index = 0
                }
                // Selected only when the entry's value equals the device's current entry, e.g.
                // param [0,1], value "1" selects digital.
                val curValue = scenesInfo.getValue() == cctArray?.param?.get(index)
                scenesInfo.setSelected(curValue)
                if (scenesInfo.isSelected()) {
                    binding.scenesLayout.image.setImageResource(scenesInfo.getDrawableResId())
                    binding.scenesLayout.text.text = StringUtils.getString(scenesInfo.getTitleId())
                }
            }
        }

        var findScenes = true
        for (info in dataList) {
            if (info.isSelected()) {
                findScenes = false
                break
            }
        }
        if (findScenes) {
            binding.scenesLayout.image.setImageResource(R.drawable.scenes_pro)
            binding.scenesLayout.text.text = StringUtils.getString(R.string.scenes_none)
        }
    }

    override fun show() {
    }

    override fun hide() {
        binding.scenesLayout.scenes.visibility = View.GONE
    }

    /**
     * Built on the first showBottomScenesSelector call. The list of shown entries is taken when
     * viewInitialized runs, so its item count reflects the show flags at that moment.
     */
    private val bottomScenesDialog: BottomPopupDialog<DialogBottomScenesSelectBinding> by lazy {
        BottomPopupDialog(
            context = this.binding.root.context,
            doInflate = DialogBottomScenesSelectBinding::inflate,
            viewInitialized = { binding, _ ->
                val list = dataList.filter { it.isShow() }
                val commonNavigator = CommonNavigator(binding.root.context)
                commonNavigator.setAdjustMode(true)
                val adapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return list.size
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        val itemBinding: ItemBottomScenesBinding? = DataBindingUtil.bind(
                            LayoutInflater.from(binding.root.context)
                                .inflate(R.layout.item_bottom_scenes, null)
                        )
                        val scenesInfo = list[index]
                        // Entries with bottom drawable -1 get an empty item view.
                        if (scenesInfo.getBottomDrawableResId() != -1) {
                            itemBinding?.itemBottomImage?.setImageResource(scenesInfo.getBottomDrawableResId())
                            itemBinding?.itemBottomText?.text = StringUtils.getString(scenesInfo.getTitleId())
                            // The item's selected state comes from the entry's flag when the view
                            // is built. selectScenes refreshes it through notifyDataSetChanged.
                            itemBinding?.root?.isSelected = scenesInfo.isSelected()
                        }
                        val titleView = CommonPagerTitleView(context)
                        titleView.setContentView(itemBinding?.root)
                        titleView.setOnClickListener {
                            // The click does not change any selection itself. It only posts the
                            // tapped entry on the EventBus.
                            EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_KEY_SELECT_SCENES, scenesInfo))
                        }
                        return titleView
                    }

                    override fun getIndicator(context: Context): IPagerIndicator? {
                        return null
                    }
                }
                commonNavigator.adapter = adapter
                binding.scenesRv.navigator = commonNavigator
                this@ScenesLayoutHelper.adapter = adapter
            },
        )
    }

    fun showBottomScenesSelector() {
        bottomScenesDialog.show()
    }

    fun selectScenes(scenesInfo: ScenesInfo) {
        // Picking none while nothing is selected only redraws the indicator and returns, without
        // clearing flags or sending.
        if (scenesInfo.getValue() == SCENES_NONE) {
            var findScenes = true
            for (info in dataList) {
                if (info.isSelected()) {
                    findScenes = false
                    break
                }
            }
            if (findScenes) {
                binding.scenesLayout.image.setImageResource(scenesInfo.getDrawableResId())
                binding.scenesLayout.text.text = StringUtils.getString(scenesInfo.getTitleId())
                return
            }
        }

        // Clearing first keeps at most one entry selected.
        for (info in dataList) {
            info.setSelected(false)
        }
        binding.scenesLayout.image.setImageResource(scenesInfo.getDrawableResId())
        binding.scenesLayout.text.text = StringUtils.getString(scenesInfo.getTitleId())
        // The none entry (-1) is left unselected and is never sent to the device.
        if (scenesInfo.getValue() != -1) {
            scenesInfo.setSelected(true)
            when (deviceType) {
                DeviceType.C4701 -> {
                    // C4701 sends the value through the view model as a "8000" pair.
                    viewModel.sendControlData("8000", PairUUIDValue("8000", scenesInfo.getValue().toString()))
                }
                DeviceType.C4702 -> {
                    // C4702 writes it straight to the BLE CCT entry "8000".
                    BleClientManager.selectBleDeviceManager?.deviceDetailCct?.write("8000", scenesInfo.getValue().toString(), BleWriteCctCallback())
                }
                else -> {
                }
            }
        }
        this.adapter?.notifyDataSetChanged()
    }

    fun moveToCustomScenes() {
        // Clears any selected scene and shows the none look, without sending anything.
        selectScenes(getNoneScenesInfo())
    }

    fun getNoneScenesInfo() : ScenesInfo {
        // first throws if no entry has value -1. dataList's first entry always does.
        return dataList.first { it.getValue() == -1 }
    }
}

/*
 * Shows one of three audio setting panels, picked by the int intent extra PARAM_AUDIO_TYPE, and
 * reads and writes each value through the injected IDeviceOptionService under service "18aa" and a
 * characteristic string. onCreate inflates the binding and registers with EventBus. initData reads
 * the current values asynchronously and fills the visible panel. The listeners set in initView
 * send user changes through writeCct, which writes only when isReal is true, that is, at the end
 * of a drag or on a click. currentAudioGain and currentAdjustment hold the last progress the bars
 * reported, and EventBus events for "7001" move the adjustment bar.
 */
package com.syralix.setting.inner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.SeekBar
import com.blankj.utilcode.util.GsonUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.hcpp.event.DeviceOptionEvent
import com.syralix.hlog.HLog
import com.syralix.hlog.loggable.LogUtil
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.ParamData
import com.syralix.seekbar.StepSeekBar
import com.syralix.setting.R
import com.syralix.setting.databinding.StActivitySettingAudioBinding
import com.kongzue.dialogx.dialogs.PopTip
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * @desc 音频调整
 */
@AndroidEntryPoint(BaseSettingActivity::class)
class SettingAudioActivity : Hilt_SettingAudioActivity() {

    /**
     * Assigned once in onCreate and never cleared; every other member reaches the views through
     * safe calls on it.
     */
    private var binding: StActivitySettingAudioBinding? = null

    @Inject
    lateinit var deviceOption: IDeviceOptionService

    /**
     * Starts as the plain audio type and is replaced in initData by the intent extra.
     */
    private var audioType: Int = VALUE_AUDIO_TYPE_AUDIO

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated and set as content before super.onCreate, so the views already
        // exist when the base class's onCreate runs.
        binding = StActivitySettingAudioBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)

        // 会动态设置TitleBar marginTop等于statusBarHeight
        binding?.apply {
            titleBar.addStatusBarMargin()
        }

        super.onCreate(savedInstanceState)
        // Registered after super.onCreate and unregistered in onDestroy; onMessageEvent is the
        // subscriber that this registration enables.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        // The left title button just closes the screen; no pending value is written on the way
        // out.
        binding?.titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }
        })
        // Only ACTION_UP writes the step to the device. Other actions reach writeCct with isReal =
        // false and are only logged.
        binding?.slStepSeekbar?.onStepChangeListener = object : StepSeekBar.OnStepChangeListener { override fun onChange(step: Int, action: Int) {
            HLog.i(TAG, "step: $step, action: $action")
            writeCct("18aa", "900d", step, action == MotionEvent.ACTION_UP)
        } }
        binding?.stAudioGain?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This call never reaches the device, because writeCct does nothing when isReal is
                // false. Only onStopTrackingTouch writes. For example, dragging from 3 to 7
                // updates the label at each step to "+7", and releasing writes "7". Progress set
                // in code, such as by the read in initData, also arrives here and updates the
                // label without writing.
                if (currentAudioGain != progress) {
                    writeCct("18aa", "900b", progress, false)
                }
                currentAudioGain = progress
                binding?.stAudioGainValue?.text = "+$progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // A null bar falls back to writing 0.
                val audioGain = seekBar?.progress ?: 0
                writeCct("18aa", "900b", audioGain, true)
                currentAudioGain = audioGain
            }
        })
        binding?.stNoiseReductionStrong?.setOnClickListener {
            // Writes at once through the default isReal = true and marks this button selected
            // before the device replies. A failed write only shows a tip and leaves the selection
            // as set.
            writeCct("18aa", "900e", AUDIO_NOISE_REDUCTION_STRONG)
            binding?.stNoiseReductionStrong?.isSelected = true
            binding?.stNoiseReductionWeak?.isSelected = false
        }
        binding?.stNoiseReductionWeak?.setOnClickListener {
            writeCct("18aa", "900e", AUDIO_NOISE_REDUCTION_WEAK)
            binding?.stNoiseReductionStrong?.isSelected = false
            binding?.stNoiseReductionWeak?.isSelected = true
        }
        binding?.adjustmentSeekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This works like the gain bar. Progress changes only log and track the value, and
                // the release in onStopTrackingTouch sends the final value to "7001".
                if (currentAdjustment != progress) {
                    LogUtil.d(TAG, "新增调节 onProgressChanged: $progress")
                    writeCct("18aa", "7001", progress, false)
                }
                currentAdjustment = progress
                binding?.adjustmentValue?.text = "+$progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val adjustment = seekBar?.progress ?: 0
                LogUtil.d(TAG, "新增调节 onStopTrackingTouch: $adjustment")
                writeCct("18aa", "7001", adjustment, true)
                currentAdjustment = adjustment
            }
        })
    }

    /**
     * Sends the value as its decimal string, for example 7 becomes "7", with the fixed argument 1.
     * The result is reported only as a success or failure tip. onMultiSuccess is ignored.
     */
    @Suppress("SameParameterValue")
    private fun writeCct(
        serviceUuidCut: String,
        charaUuidCut: String,
        value: Int,
        isReal: Boolean = true
    ) {
        if (isReal) {
            deviceOption.write(serviceUuidCut, charaUuidCut, value.toString(),
                1,
                object : IDeviceOptionListener {
                    override fun onSuccess(data: ParamData) {
                        PopTip.show(R.string.st_write_success)
                    }

                    override fun onFailed(code: Int, msg: String) {
                        PopTip.show(R.string.st_write_failed)
                    }

                    override fun onMultiSuccess(dataList: List<ParamData>) {
                    }
                })
        }
    }

    override fun initData() {
        // A missing extra selects the plain audio panel. A value other than 1, 2 or 3 matches no
        // branch, so no panel visibility is set and nothing is read.
        audioType = intent.getIntExtra(PARAM_AUDIO_TYPE, VALUE_AUDIO_TYPE_AUDIO)
        when (audioType) {
            VALUE_AUDIO_TYPE_AUDIO -> {
                binding?.titleBar?.setTitle(R.string.st_audio_title)
                binding?.setShowAudio(true)
                binding?.setShowAudio6501(false)
                binding?.setShowAdjustment(false)
                deviceOption.readAsync("18aa", "900b", object : IDeviceOptionListener {
                    override fun onSuccess(data: ParamData) {
                        HLog.i(TAG, "onReadSuccess->18aa,900b,data: $data")
                        // A value that is not an integer shows as 0. The SeekBar then clamps the
                        // progress to its own range, while the label shows the unclamped number.
                        val audioGain = try {
                            data.current.toInt()
                        } catch (e: Exception) {
                            0
                        }
                        binding?.stAudioGain?.progress = audioGain
                        binding?.stAudioGainValue?.text = "+$audioGain"
                    }

                    override fun onFailed(code: Int, msg: String) {
                        HLog.w(TAG, "onReadFailure->18aa,900b,$code,$msg")
                    }

                    override fun onMultiSuccess(dataList: List<ParamData>) {

                    }
                })
            }
            // This type shows the noise reduction buttons and the step bar. It issues two
            // independent reads, and either may finish first.
            VALUE_AUDIO_TYPE_6501 -> {
                binding?.titleBar?.setTitle(R.string.st_audio_title_6501)
                binding?.setShowAudio(false)
                binding?.setShowAudio6501(true)
                binding?.setShowAdjustment(false)
                deviceOption.readAsync("18aa", "900e", object : IDeviceOptionListener {
                    override fun onSuccess(data: ParamData) {
                        HLog.i(TAG, "onReadSuccess->18aa,900e,noiseReductionLevelString: $data")
                        val audioNoiseReduction = try {
                            data.current.toInt()
                        } catch (e: Exception) {
                            0
                        }
                        // A strong or weak reading selects only its own button and leaves the
                        // other as it was. Any other value, including
                        // AUDIO_NOISE_REDUCTION_DEFAULT (0) or an unparsable one, clears both
                        // buttons.
                        when (audioNoiseReduction) {
                            AUDIO_NOISE_REDUCTION_STRONG -> {
                                binding?.stNoiseReductionStrong?.isSelected = true
                            }

                            AUDIO_NOISE_REDUCTION_WEAK -> {
                                binding?.stNoiseReductionWeak?.isSelected = true
                            }

                            else -> {
                                binding?.stNoiseReductionStrong?.isSelected = false
                                binding?.stNoiseReductionWeak?.isSelected = false
                            }
                        }
                    }

                    override fun onFailed(code: Int, msg: String) {
                        HLog.w(TAG, "onReadFailure->18aa,900e,$code,$msg")
                    }

                    override fun onMultiSuccess(dataList: List<ParamData>) {

                    }
                })
                deviceOption.readAsync("18aa", "900d", object : IDeviceOptionListener {
                    override fun onSuccess(data: ParamData) {
                        HLog.i(TAG, "onReadSuccess->18aa,900d,audio6501Volume: $data")
                        // An unreadable step falls back to 1, not the 0 used by the other reads.
                        val select = try {
                            data.current.toInt()
                        } catch (e: Exception) {
                            1
                        }
                        binding?.slStepSeekbar?.apply {
                            setCurrentValue(select)
                        }
                    }

                    override fun onFailed(code: Int, msg: String) {
                        HLog.w(TAG, "onReadFailure->18aa,900d,$code,$msg")
                    }

                    override fun onMultiSuccess(dataList: List<ParamData>) {
                    }
                })
            }
            // The adjustment panel reads "7001". Its range comes from the device, so the bar's max
            // changes on every successful read.
            VALUE_ADJUSTMEN -> {
                binding?.setShowAudio(false)
                binding?.setShowAudio6501(false)
                binding?.setShowAdjustment(true)
                binding?.titleBar?.setTitle(R.string.st_audio_title)
                deviceOption.readAsync("18aa", "7001", object : IDeviceOptionListener {
                    override fun onSuccess(data: ParamData) {
                        val adjustment = try {
                            data.current.toInt()
                        } catch (e: Exception) {
                            0
                        }
                        binding?.adjustmentValue?.text = "+$adjustment"
                        // data.value is expected to be JSON for AdjustmentModel. Its max replaces
                        // the bar's range before data.current gives the position, which the old
                        // range would clamp.
                        val adjustmentModel = GsonUtils.fromJson<AdjustmentModel>(data.value, AdjustmentModel::class.java)
                        binding?.adjustmentSeekbar?.max = adjustmentModel.max
                        // Setting progress in code fires the initView listener, which updates
                        // currentAdjustment and the label. It does not write, because that path
                        // passes isReal = false.
                        binding?.adjustmentSeekbar?.progress = adjustment
                        LogUtil.d(TAG, "onReadSuccess->18aa,7001,data: $data, range: $adjustmentModel")
                    }

                    override fun onFailed(code: Int, msg: String) {
                        LogUtil.d(TAG, "onReadFailure->18aa,7001,$code,$msg")
                    }

                    override fun onMultiSuccess(dataList: List<ParamData>) {
                    }
                })
            }
        }
    }

    /**
     * Runs on the main thread, so touching the views is allowed. Events with any other uuidPrefix
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeviceOptionEvent) {
        if (event.uuidPrefix == "7001") {
            LogUtil.d(TAG, "onMessageEvent->${event.uuidPrefix}, ${event.data}")
            // The new progress goes through the adjustment listener's onProgressChanged, so the
            // label and currentAdjustment follow it, but nothing is written back to the device.
            binding?.adjustmentSeekbar?.progress = event.data as Int
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after super.onDestroy. Until this line runs, an event can still reach
        // onMessageEvent.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val TAG = "Setting-TAG"

        /**
         * 音频的类型
         */
        const val PARAM_AUDIO_TYPE = "param_audio_type"
        /**
         * These are the values of PARAM_AUDIO_TYPE: 1 selects the gain bar, 2 the noise reduction
         * buttons and step bar, and 3 the device-ranged adjustment bar.
         */
        const val VALUE_AUDIO_TYPE_AUDIO = 1
        const val VALUE_AUDIO_TYPE_6501 = 2
        const val VALUE_ADJUSTMEN = 3

        /**
         * 降噪等级弱
         */
        const val AUDIO_NOISE_REDUCTION_WEAK = 1

        /**
         * 降噪等级强
         */
        const val AUDIO_NOISE_REDUCTION_STRONG = 2

        /**
         * 降噪等级默认
         */
        const val AUDIO_NOISE_REDUCTION_DEFAULT = 0
    }

    /**
     * Both start at 0 and are compared in onProgressChanged, so only a changed progress reaches
     * writeCct. They are instance fields, even though they are declared after the companion
     * object.
     */
    private var currentAudioGain = 0
    private var currentAdjustment = 0

}

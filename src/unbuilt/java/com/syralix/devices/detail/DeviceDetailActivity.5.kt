package com.syralix.devices.detail

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.Log
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.syralix.arouter.ota.IOtaService
import com.syralix.common.listener.IDevice
import com.syralix.common.utils.addStatusBarMargin
import com.syralix.common.utils.dpToPx
import com.syralix.devices.databinding.ActivityDeviceDetailBinding
import com.syralix.devices.detail.ap.ApRotation
import com.syralix.devices.detail.cpv.CpvLayoutHelper
import com.syralix.devices.detail.installkind.InstallKindDialog
import com.syralix.devices.detail.scenes.ScenesLayoutHelper
import com.syralix.devices.detail.titlebar.TitleHelper
import com.syralix.devices.detail.zoom.ZoomLayoutHelper
import com.syralix.devices.listener.LayoutHelperListener
import com.syralix.hlog.loggable.LogUtil
import com.syralix.mplayer.media.IjkVideoView
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.setting.language.LanguageHelper
import com.valbeto.ap.ui.ApConnectStateManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeviceDetailActivity : BaseVBActivity<ActivityDeviceDetailBinding>(),
    ScaleGestureDetector.OnScaleGestureListener,
    IDevice {

    @Inject
    lateinit var otaService: IOtaService

    private var currentDeviceType: DeviceType? = null

    private lateinit var zoomLayoutHelper: ZoomLayoutHelper

    private var scenesLayoutHelper: ScenesLayoutHelper? = null
    private lateinit var binding: ActivityDeviceDetailBinding
    private val notFirst = AtomicBoolean(false)
    private lateinit var cpvLayoutHelper: CpvLayoutHelper
    private lateinit var mVideoView: IjkVideoView
    private var momaDevice: MomaDevice? = null
    private var hasUpgrade = false
    private var bottomControlBottomMargin = 0

    private var nowRotation: ApRotation? = null

    private fun doShowInstallKindDialog() {
        showChooseInstallKindDialog()
        // The not-first flag is stored on the main thread, and the in-memory flag is set only
        // after that call returns.
        CoroutineScope(Dispatchers.Main).launch {
            ApConnectStateManager.setNotFirst(this@DeviceDetailActivity, true)
            notFirst.set(true)
        }
    }

    private fun showChooseInstallKindDialog() {
        val orientation = resources.configuration.orientation
        InstallKindDialog(
            this,
            ApRotation.rotationToInstallKindModel(nowRotation!!),
            orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            LogUtil.d("DeviceDetailActivity", "选择了： $it")
            nowRotation = it.rotation
            rotateRTSP(nowRotation!!)
        }.show()
    }

    /**
     * 旋转播放界面
     */
    fun rotateRTSP(apRotation: ApRotation, needWrite: Boolean = true) {
        mVideoView.mRenderView.setVideoRotation(apRotation.degree)
        (mVideoView.mRenderView as TextureView).layoutParams =
            (mVideoView.mRenderView as TextureView).layoutParams.apply {
                width = WRAP_CONTENT
                height = WRAP_CONTENT
            }
        onVideoPropertyChanged()
        // With needWrite false, the rotation is applied to the view only and nothing is written to
        // the device.
        if (needWrite)
            getDeviceOptionService().write(
                "18aa",
                "7002",
                "${apRotation.code}",
                1,
                object : IDeviceOptionListener {}
            )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.d("DeviceDetailActivity", "onConfigurationChanged: ")
        val orientation = resources.configuration.orientation
        // A configuration change can bring back the system locale, so the language chosen in the
        // app is applied again.
        LanguageHelper.getAppliedLanguage()?.let {
            Log.d("DeviceDetailActivity", "onConfigurationChanged: locale = $it")
            setLocale(it)
        }
        // In portrait the rotate button follows the video view's visibility; in landscape it is
        // hidden and the window goes fullscreen.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.rotateButton.visibility = binding.videoView.visibility
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

            // The status bar margin is added only in portrait, because landscape runs fullscreen.
            binding.titleBar.addStatusBarMargin()
            TitleHelper.layoutTitleBar(binding)
            binding.titleBar.refreshDrawableState()
            zoomLayoutHelper.onConfigurationChanged()
            cpvLayoutHelper.setOrientation(Configuration.ORIENTATION_PORTRAIT)

            // The bottom control margin is applied again only when the stream rotation is a
            // portrait one.
            if (nowRotation == ApRotation.NormalProtrait || nowRotation == ApRotation.AntiProtrait) {
                cpvLayoutHelper.onBottomMarginChanged(bottomControlBottomMargin)
                zoomLayoutHelper.onBottomMarginChanged(bottomControlBottomMargin)
            }
        } else {
            binding.rotateButton.visibility = View.GONE
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            TitleHelper.layoutTitleBar(binding)
            zoomLayoutHelper.onConfigurationChanged()
            cpvLayoutHelper.setOrientation(Configuration.ORIENTATION_LANDSCAPE)
        }
    }

    private fun setLocale(dstLocale: Locale) {
        LanguageHelper.updateAllActivityContextLanguage(dstLocale)
        LanguageHelper.updateAppContextLanguage(dstLocale) { result ->
            Log.d("DeviceDetailActivity", "setLocale: result = $result")
        }
    }

    private fun initScenes() {
        scenesLayoutHelper = ScenesLayoutHelper(
            binding,
            viewModel,
            currentDeviceType
        ).apply {
            // C4701 gets a 24 dp bottom margin, set before initView builds the layout.
            if (this@DeviceDetailActivity.currentDeviceType == DeviceType.C4701) {
                setMarginBottom(this@DeviceDetailActivity.dpToPx(24).toInt())
            }
            initView()
        }
    }

    private fun initZoom() {
        // This lateinit field must be set before the first configuration change, which calls into
        // it.
        zoomLayoutHelper = ZoomLayoutHelper(binding, viewModel, currentDeviceType)
        zoomLayoutHelper.initView()
        zoomLayoutHelper.setZoomLayoutListener(object : LayoutHelperListener<String> {
            override fun onItemSelect(info: String, index: Int) {
                showControlTips(info)
            }
        })
    }

    private fun showControlTips(info: String) {
        // cpvLayoutHelper must be initialized before a zoom item can be selected.
        cpvLayoutHelper.showTipText(info)
    }

    private fun initTitleBar() {
        binding.titleBar.addStatusBarMargin()
        // A z of 100 keeps the title bar drawn above sibling views such as the video.
        binding.titleBar.z = 100f
        binding.titleBack.setOnClickListener {
            // In landscape, back first returns to portrait; only a press in portrait closes the
            // screen.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish()
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        binding.titleUpgrade.setOnClickListener {
            otaService.showOtaNewVersionDialog(
                this,
                momaDevice?.deviceInfo?.address ?: ""
            )
        }
        viewModel.otaVersionLiveData.observe(this) {
            // Results for any other device address are ignored.
            if (it != null && it.first == momaDevice?.deviceInfo?.address) {
                // The upgrade button shows if either the OTA or the IQ check reports a new
                // version, so each observer also reads the other live data's latest value; this
                // branch mirrors the one below.
                if (it.second || viewModel.iqVersionLiveData.value?.second == true) {
                    LogUtil.d("DeviceDetailActivity", "show ota new version ")
                    binding.titleUpgrade.visibility = View.VISIBLE
                    hasUpgrade = true
                } else {
                    LogUtil.d("DeviceDetailActivity", "hide ota new version ")
                    binding.titleUpgrade.visibility = View.GONE
                }
            }
        }
        viewModel.iqVersionLiveData.observe(this) {
            if (it != null && it.first == momaDevice?.deviceInfo?.address) {
                // Mirrors the observer above, so whichever result arrives last still accounts for
                // both checks.
                if (it.second || viewModel.otaVersionLiveData.value?.second == true) {
                    LogUtil.d("DeviceDetailActivity", "show ota new version ")
                    binding.titleUpgrade.visibility = View.VISIBLE
                    hasUpgrade = true
                } else {
                    LogUtil.d("DeviceDetailActivity", "hide ota new version ")
                    binding.titleUpgrade.visibility = View.GONE
                }
            }
        }
    }

}

/*
 * Shows a splash ad and then opens the main screen, first showing a privacy-policy dialog whenever
 * the view model says it is needed. initData chooses between the dialog and the ad. The ad view's
 * listener sets the delay and reposts one shared runnable on mHandler, and lifecycle callbacks
 * cancel or repost that runnable. Agreeing in the dialog stores flags in SPUtils and opens
 * MainActivity; refusing stores false and closes the splash.
 */
package com.syralix.controller

import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SPUtils
import com.syralix.common.activity.WebViewManager
import com.syralix.common.base.BaseActivity
import com.syralix.controller.databinding.ActivitySplashBinding
import com.syralix.controller.viewmodel.SplashViewModel
import com.syralix.http.data.constant.HttpMediaContent
import com.syralix.privp.PrivateProtocolDialog
import com.ralvimex.feedlibrary.HySplashView
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate) {
    companion object {
        private const val IMAGE_DELAY_TIME = 2000L
        private const val VIDEO_DELAY_TIME = 11000L
    }

    private var privateProtocolDialog: PrivateProtocolDialog? = null
    private val viewModel: SplashViewModel by viewModels()
    /**
     * Read each time the runnable is posted: 2000 ms for media type 1, 11000 ms for any other
     * type. onSplashNoMedia resets it to 2000 ms without reposting.
     */
    private var delayShowTime = IMAGE_DELAY_TIME
    /**
     * One shared instance, so removeCallbacks can cancel exactly the pending jump.
     */
    private val delayGoRunnable = Runnable {
        showPrivatePolicyDialogOrGoHome()
    }

    override fun initView() {
        binding.viewSplashPush.run {
            setPriority(2)
            setOnViewListener(object : HySplashView.OnViewListener {
                override fun onShowMediaType(type: Int) {
                    // 根据广告页的媒体类型来调整跳转主页时长（图片2秒，视频11秒）
                    delayShowTime = if (type == 1) {
                        IMAGE_DELAY_TIME
                    } else {
                        VIDEO_DELAY_TIME
                    }
                    // Reposting restarts the wait from now. For example, an image reported 500 ms
                    // after start sends the user home about 2500 ms after start.
                    startDelayGoHome(true)
                }

                override fun playCompletion() {
                    onSplashPushFinish()
                }

                override fun onPlayFinish() {
                    onSplashPushFinish()
                }

                override fun onSplashSkip() {
                    onSplashPushFinish()
                }

                override fun onSplashNoMedia() {
                    // 没有广告媒体时按图片时长跳转主页
                    delayShowTime = IMAGE_DELAY_TIME
                }

                override fun onSplashItemClick(linkUrl: String?) {
                    // A null or empty link is ignored.
                    linkUrl?.takeIf { it.isNotEmpty() }?.let {
                        WebViewManager.go(it)
                    }
                }
            })
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
    }

    override fun initData() {
        if (viewModel.needShowPrivatePolicyDialog()) {
            showPrivatePolicyDialog()
        } else {
            startSplashPush()
        }
    }


    private fun startSplashPush() {
        Log.d(TAG, "startSplashPush: ")
        binding.viewSplashPush.startShow(HttpMediaContent.Position.SPLASH.value)
        // The delay is read when posted; a media type reported after this call reposts the timer
        // with the matching delay.
        startDelayGoHome(true)
    }

    private fun startDelayGoHome(start: Boolean) {
        Log.d(TAG, "startDelayGoHome: $start")
        mHandler.run {
            if (start) {
                // Removing before posting keeps at most one jump pending, so repeated calls
                // restart the wait instead of stacking navigations.
                removeCallbacks(delayGoRunnable)
                postDelayed(delayGoRunnable, delayShowTime)
            } else {
                removeCallbacks(delayGoRunnable)
            }
        }
    }

    private fun onSplashPushFinish() {
        Log.d(TAG, "onSplashPushFinish: ")
        // Cancels the timer so that the ad ending and the timer firing cannot both open
        // MainActivity.
        startDelayGoHome(false)
        lifecycleScope.launch {
            showPrivatePolicyDialogOrGoHome()
        }
    }

    private fun showPrivatePolicyDialogOrGoHome() {
        Log.d(TAG, "showPrivatePolicyDialogOrGoHome: ")
        // The check runs again at the moment the timer fires or the ad ends.
        if (viewModel.needShowPrivatePolicyDialog()) {
            // 直接显示隐私政策弹窗
            showPrivatePolicyDialog()
        } else {
            gotoMainActivity()
        }
    }

    private fun gotoMainActivity() {
        Log.d(TAG, "gotoMainActivity: ")
        MainActivity.go(this, 0)
        // Finishing removes the splash from the back stack.
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Nothing navigates while the activity is stopped. onRestart reposts with the full current
        // delay, so the wait restarts rather than resumes.
        startDelayGoHome(false)
    }

    override fun onRestart() {
        super.onRestart()
        startDelayGoHome(true)
    }

    override fun onDestroy() {
        // Dismisses a visible dialog so it does not outlive its activity.
        privateProtocolDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // Cancels the pending jump so the runnable cannot run after destroy.
        startDelayGoHome(false)
        super.onDestroy()
    }

    /**
     * 显示隐私政策弹窗
     */
    private fun showPrivatePolicyDialog() {
        Log.d(TAG, "showPrivatePolicyDialog: ")
        // The dialog is created once and reused; its title, message and buttons are set again on
        // every call.
        if (privateProtocolDialog == null) {
            privateProtocolDialog = PrivateProtocolDialog.create(this)
        }
        privateProtocolDialog?.run {
            setDialogTitle(resources.getString(com.syralix.privp.R.string.private_dialog_title))
            setDialogMessage(
                getClickable(
                    resources.getString(com.syralix.privp.R.string.private_dialog_content),
                    resources.getString(com.syralix.privp.R.string.private_policy_btn),
                    resources.getString(com.syralix.privp.R.string.user_agreement_btn)
                )
            )
            setDialogButton(
                getString(com.syralix.common.R.string.agree),
                {
                    // 不重复显示政策
                    SPUtils.getInstance().put("AgreePrivatePolicy", true)
                    // Stores the fixed integer 20251014 under "PrivatePolicyVersion" next to the
                    // agree flag.
                    SPUtils.getInstance().put(
                        "PrivatePolicyVersion",
                        20251014
                    )
                    gotoMainActivity()
                },
                getString(com.syralix.privp.R.string.no_agree),
                {
                    // Refusing records false and closes the splash without opening MainActivity.
                    SPUtils.getInstance().put("AgreePrivatePolicy", false)
                    // 退出
                    finish()
                })
            // The isShowing check keeps a second call from showing the dialog twice.
            if (!isShowing) {
                show()
            }
        }
    }
}

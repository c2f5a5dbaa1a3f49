/*
 * Base screen that builds its view from a ViewBinding factory passed to the constructor and runs a
 * fixed setup order in onCreate: binding, bar colors, initView, setContentView, initObserver,
 * initData. It tracks resume state from onResume and onPause. It tracks foreground state from the
 * AppUtils status callbacks, which it registers in onCreate and removes in onDestroy. The
 * remaining lifecycle overrides log and delegate to super, and @CallSuper obliges subclasses to
 * call them in turn. Coroutine helpers launch on lifecycleScope, so their jobs end with the
 * activity.
 */
package com.syralix.common.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Description: 抽取基础逻辑
 */
abstract class BaseActivity<V : ViewBinding>(
    val inflater: (layoutInflater: LayoutInflater) -> V
) : AppCompatActivity(), IUi, Utils.OnAppStatusChangedListener {
    /**
     * Assigned in onCreate before any init hook runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: V
        protected set

    open val TAG: String = javaClass.simpleName

    /**
     * Set at the first onResume and never cleared, so it tells whether the screen has been resumed
     * at least once.
     */
    protected var hasInit = false
        private set

    protected var isResume = false
        private set

    /**
     * Main-thread handler, created on first use.
     */
    protected val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Starts true and is changed only by onForeground and onBackground, not by this activity's own
     * onPause or onStop.
     */
    protected var isForeground = true

    @CallSuper
    override fun attachBaseContext(newBase: Context?) {
        Log.i(TAG, "attachBaseContext: $this")
        super.attachBaseContext(newBase)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate: $this")
        super.onCreate(savedInstanceState)
        AppUtils.registerAppStatusChangedListener(this)
        // The binding must exist before initImmersiveMode, because getPageBackgroundColor reads
        // binding.root; initView runs before setContentView, so views are set up before the layout
        // is attached.
        binding = inflater(layoutInflater)
        initImmersiveMode()
        initView()
        setContentView(binding.root)
        initObserver()
        initData()
    }

    fun isActivityOnTop(): Boolean {
        // Matches by class name, so any instance of the same class on top returns true.
        val isTop = ActivityUtils.getTopActivity().javaClass.name == javaClass.name
        Log.d(TAG, "isActivityOnTop: $isTop")
        return isTop
    }

    @CallSuper
    override fun onStart() {
        Log.i(TAG, "onStart: $this")
        super.onStart()
    }

    @CallSuper
    override fun onResume() {
        Log.i(TAG, "onResume: $this")
        // isResume is true only between onResume and onPause.
        isResume = true
        hasInit = true
        super.onResume()
    }

    @CallSuper
    override fun onForeground(activity: Activity?) {
        Log.i(TAG, "onForeground: $activity")
        isForeground = true
    }

    @CallSuper
    override fun onAttachedToWindow() {
        Log.i(TAG, "onAttachedToWindow: $this")
        super.onAttachedToWindow()
    }

    @Deprecated("Deprecated in Java")
    @CallSuper
    override fun onBackPressed() {
        Log.i(TAG, "onBackPressed: $this")
        super.onBackPressed()
    }

    @CallSuper
    override fun onPause() {
        Log.i(TAG, "onPause: $this")
        isResume = false
        super.onPause()
    }

    @CallSuper
    override fun onStop() {
        Log.i(TAG, "onStop: $this")
        super.onStop()
    }

    @CallSuper
    override fun onBackground(activity: Activity?) {
        Log.i(TAG, "onBackground: $activity")
        isForeground = false
    }

    @CallSuper
    override fun finish() {
        Log.i(TAG, "finish: $this")
        super.finish()
    }

    @CallSuper
    override fun onDestroy() {
        Log.i(TAG, "onDestroy: $this")
        AppUtils.unregisterAppStatusChangedListener(this)
        super.onDestroy()
    }

    @CallSuper
    override fun onDetachedFromWindow() {
        Log.i(TAG, "onDetachedFromWindow: $this")
        super.onDetachedFromWindow()
    }

    @CallSuper
    override fun onNewIntent(intent: Intent) {
        Log.i(TAG, "onNewIntent: $this")
        super.onNewIntent(intent)
    }

    @CallSuper
    override fun onRestart() {
        Log.i(TAG, "onRestart: $this")
        super.onRestart()
    }

    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.i(TAG, "onConfigurationChanged: $this")
        super.onConfigurationChanged(newConfig)
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        Log.i(TAG, "onSaveInstanceState: $this")
        super.onSaveInstanceState(outState)
    }

    @CallSuper
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        Log.i(TAG, "onRestoreInstanceState: $this")
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * 设置沉浸模式
     */
    open fun initImmersiveMode() {
        window.statusBarColor = getStatusBarColor()
        window.navigationBarColor = getNavigationBarColor()
    }

    /**
     * 获取状态栏背景色
     */
    open fun getStatusBarColor(): Int {
        return getPageBackgroundColor()
    }

    /**
     * 获取导航栏背景色
     */
    open fun getNavigationBarColor(): Int {
        return getPageBackgroundColor()
    }

    /**
     * 获取页面背景色
     */
    @ColorInt
    open fun getPageBackgroundColor(): Int {
        val background = binding.root.background
        // Only a plain color background gives its color; an image or a missing background yields
        // black, so a layout with no background gets black status and navigation bars unless the
        // getters are overridden.
        return if (background != null && background is ColorDrawable) background.color
        else Color.BLACK
    }

    /**
     * 设置是否保持屏幕常亮
     */
    protected fun setKeepScreenOn(keep: Boolean) {
        Log.d(TAG, "setKeepScreenOn: $keep")
        if (keep) {
            // The flag is set on this activity's window, so it keeps the screen on only while that
            // window is visible.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
    /**
     * 当前屏幕是否是竖屏
     */
    fun isPortrait(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * 当前屏幕是否是横屏
     */
    fun isLandScape(): Boolean = !isPortrait()

    fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job {
        // lifecycleScope runs on the main dispatcher by default, and the jobs of all three helpers
        // are cancelled when the lifecycle is destroyed.
        return lifecycleScope.launch(block = block)
    }

    protected fun launchOnIo(block: suspend CoroutineScope.() -> Unit): Job {
        // The block runs off the main thread, so it must switch back before touching views.
        return lifecycleScope.launch(context = Dispatchers.IO, block = block)
    }

    protected fun launchOnDefault(block: suspend CoroutineScope.() -> Unit): Job {
        return lifecycleScope.launch(context = Dispatchers.Default, block = block)
    }

    /**
     * Called from onCreate before setContentView; initObserver and initData follow after it.
     */
    abstract fun initView()

    abstract fun initObserver()

    abstract fun initData()
}

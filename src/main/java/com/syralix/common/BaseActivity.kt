/*
 * Base activity that builds a ViewBinding with the constructor-supplied inflate function and
 * optionally makes the status bar translucent and transparent. It then sets the binding root as
 * content and calls the subclass init hook. The other lifecycle callbacks only log under the
 * subclass's simple name, and isResume is true between onResume and onPause.
 */
package com.syralix.common

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.syralix.hlog.loggable.LogUtil

/**
 *
 * 基础拥有<a href="https://developer.android.google.cn/topic/libraries/view-binding?hl=zh-cn#kts">viewBinding</a>的Activity
 * viewBinding 知识
 * 功能：更容易引用代码中的View
 * viewBinding需要在build.gradle中作如下设置
 *
 * android{
 * buildFeatures{
 * viewBinding true
 * }
 * }
 *
 */
abstract class BaseActivity<T : ViewBinding> constructor(private val onBinding: (inflate: LayoutInflater) -> T) :
    AppCompatActivity() {
    /**
     * Assigned in onCreate just before setContentView, so reading it from a constructor or field
     * initializer throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: T
    private val TAG: String = javaClass.simpleName

    protected var isResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //1. 用Activity的layoutInflater函数构建binding实例
        binding = onBinding(layoutInflater)
        // Subclasses opt out of the translucent, transparent status bar by overriding
        // immersiveMode to return false.
        if (immersiveMode()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
        }
        //最后把binding的根试图传递给setContentView方法
        setContentView(binding.root)
        LogUtil.d(TAG, "onCreate")
        // Runs last, after the content view is set, so subclasses can use views from binding right
        // away.
        init()

    }

    override fun onResume() {
        super.onResume()
        isResume = true
        LogUtil.d(TAG, "onResume")
    }

    override fun onPause() {
        super.onPause()
        isResume = false
        LogUtil.d(TAG, "onPause")
    }

    override fun onStart() {
        super.onStart()
        LogUtil.d(TAG, "onStart")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.d(TAG, "onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG, "onDestroy")
    }

    override fun onRestart() {
        super.onRestart()
        LogUtil.d(TAG, "onRestart")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil.d(TAG, "onNewIntent")
    }

    open fun immersiveMode(): Boolean {
        return true
    }

    abstract fun init()

}

package com.syralix.common.base

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.syralix.common.extension.getBaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 弹窗基类 - 提供完整的生命周期管理和沉浸式模式支持
 * 
 * <p>此基类提供了一个标准化的Dialog开发框架，包括View Binding集成、
 * 生命周期管理、UI控制接口和沉浸式模式支持等功能。</p>
 * 
 * <p><strong>核心特性：</strong></p>
 * <ul>
 *   <li><strong>自动销毁：</strong>宿主（LifecycleOwner类型的Context）销毁时自动关闭Dialog</li>
 *   <li><strong>View Binding：</strong>自动生成的ViewBinding实例</li>
 *   <li><strong>生命周期：</strong>完整的生命周期回调管理</li>
 *   <li><strong>沉浸式：</strong>自动适配沉浸式模式</li>
 *   <li><strong>协程支持：</strong>内置协程作用域管理</li>
 * </ul>
 * 
 * <p><strong>使用方式：</strong></p>
 * <pre>
 * class MyDialog(context: Context) : BaseCompatDialog<DialogMyBinding>(
 *     context,
 *     DialogMyBinding::inflate
 * ) {
 *     override fun configDialog(dialog: Dialog) {
 *         // 配置Dialog
 *     }
 *     
 *     override fun configWindow(window: Window) {
 *         // 配置Window
 *     }
 *     
 *     override fun initView() {
 *         // 初始化视图
 *         binding.button.setOnClickListener { dismiss() }
 *     }
 *     
 *     override fun initData() {
 *         // 初始化数据
 *     }
 *     
 *     override fun initObserver() {
 *         // 初始化观察者
 *     }
 * }
 * </pre>
 * 
 * <p><strong>生命周期说明：</strong></p>
 * <ol>
 *   <li>onCreate - 创建ViewBinding，配置Dialog和Window</li>
 *   <li>initImmersiveMode - 初始化沉浸式模式</li>
 *   <li>initView - 初始化视图和事件监听器</li>
 *   <li>initObserver - 初始化数据观察者</li>
 *   <li>initData - 初始化数据</li>
 * </ol>
 * 
 * <p><strong>自动销毁机制：</strong></p>
 * <p>当父上下文是LifecycleOwner（如Activity）且其销毁时，Dialog会自动调用dismiss()方法，
 * 避免窗口泄漏问题。这通过观察宿主的Lifecycle事件实现。</p>
 * 
 * <p><strong>沉浸式模式：</strong></p>
 * <p>当Dialog设置为全屏时，会自动透明化系统栏，提供沉浸式体验。
 * 此功能可通过重写initImmersiveMode()方法进行自定义。</p>
 * 
 * @param V Dialog绑定的View Binding类型
 * @param parentContext 父上下文，用于获取宿主生命周期
 * @param inflater ViewBinding的inflate方法引用
 * @param themeResId 主题资源ID
 * 
 * @see androidx.appcompat.app.AppCompatDialog 父类AppCompatDialog
 * @see com.syralix.common.base.ITag 标签接口
 * @see com.syralix.common.base.IUi UI接口
 * @see androidx.lifecycle.LifecycleEventObserver 生命周期观察者
 * @see androidx.viewbinding.ViewBinding View Binding基类
 */
abstract class BaseCompatDialog<V : ViewBinding>(
    private val parentContext: Context,
    private val inflater: (LayoutInflater) -> V,
    @StyleRes themeResId: Int = 0
) : AppCompatDialog(parentContext, themeResId), ITag, IUi, LifecycleEventObserver {

    /**
     * ViewBinding实例，用于访问布局中的视图组件
     * 
     * <p>在onCreate方法中通过inflater参数初始化，
     * 提供类型安全的视图访问方式。</p>
     */
    protected lateinit var binding: V

    /**
     * 父上下文对应的宿主Activity，可能为null
     */
    protected val activity: FragmentActivity?
        get() = parentContext.getBaseActivity()

    /**
     * 生命周期状态变更回调
     * 
     * <p>当宿主销毁时，自动关闭Dialog，
     * 避免窗口泄漏问题。</p>
     * 
     * @param source 生命周期所有者（宿主）
     * @param event 生命周期事件
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // This only fires if parentContext was a LifecycleOwner when onCreate ran, since the
        // observer is added there. A dialog that was never created is not watched.
        if (event == Lifecycle.Event.ON_DESTROY) {
            // 宿主销毁时自动关闭Dialog
            if (isShowing) {
                // This goes through the overridden dismiss, so an exception thrown while the host
                // is being destroyed is logged, not rethrown.
                dismiss()
            }
        }
    }

    /**
     * Dialog附加到窗口时的回调
     * 
     * <p>用于记录和调试Dialog的生命周期。</p>
     */
    override fun onAttachedToWindow() {
        Log.i(TAG, "onAttachedToWindow: $this")
        super.onAttachedToWindow()
    }

    /**
     * Dialog创建方法 - 初始化ViewBinding和UI
     * 
     * <p>这是Dialog创建的核心方法，负责初始化ViewBinding、
     * 配置Dialog和Window，以及设置沉浸式模式。</p>
     * 
     * @param savedInstanceState 保存的实例状态，可为null
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate: $this")
        super.onCreate(savedInstanceState)
        
        // 观察来自的生命周期（与Activity绑定）
        // 弹窗强依赖场景页面，当来自的场景页面被销毁时，弹窗也一并关闭
        (parentContext as? LifecycleOwner)?.lifecycle?.addObserver(this)
        
        // 初始化Dialog根视图
        binding = inflater(layoutInflater)
        // binding is assigned here, before any hook runs. Reading it before onCreate throws
        // UninitializedPropertyAccessException.
        setContentView(binding.root)
        
        // 配置Dialog和Window
        configDialog(this)
        // configWindow is skipped when there is no window, and configDialog still runs.
        window?.let { configWindow(it) }
        
        // 初始化UI组件
        initImmersiveMode()
        // Hooks run in a fixed order: views first, then observers, then data. Work started in
        // initData therefore lands after the observers exist.
        initView()
        initObserver()
        initData()
    }

    /**
     * 设置Dialog为全屏模式
     * 
     * <p>如果设置为全屏，需要手动配置Dialog Window尺寸。
     * 布局根视图为match_parent。</p>
     * 
     * @return 返回当前Dialog实例，支持链式调用
     */
    protected fun setFullScreen() = apply {
        // This sets the window attributes that isFullScreen reads. It must run in configDialog or
        // configWindow, because initImmersiveMode checks them right after those two calls. Calling
        // it later resizes the window but leaves the bars alone.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * 判断Dialog是否为全屏模式
     * 
     * <p>通过检查WindowManager.LayoutParams的宽高是否都为MATCH_PARENT来判断。</p>
     * 
     * @return true表示全屏模式，false表示非全屏模式
     */
    private fun isFullScreen(): Boolean {
        // False when there is no window; true only if both width and height are MATCH_PARENT. For
        // example, width MATCH_PARENT with height WRAP_CONTENT gives false, and the system bars
        // stay as they are.
        return (window?.attributes ?: return false).run { width to height }.let { (width, height) ->
            listOf(width, height).all { it == WindowManager.LayoutParams.MATCH_PARENT }
        }
    }

    /**
     * Dialog开始显示时的回调
     */
    override fun onStart() {
        Log.i(TAG, "onStart: $this")
        super.onStart()
    }

    /**
     * Dialog停止显示时的回调
     */
    override fun onStop() {
        Log.i(TAG, "onStop: $this")
        super.onStop()
    }

    /**
     * Dialog从窗口分离时的回调
     * 
     * <p>在此处销毁沉浸式模式配置。</p>
     */
    override fun onDetachedFromWindow() {
        Log.i(TAG, "onDetachedFromWindow: ")
        // dismiss时销毁沉浸式模式
        context.getBaseActivity()?.let { ImmersionBar.destroy(it, this) }
        super.onDetachedFromWindow()
    }

    /**
     * 显示Dialog
     */
    override fun show() {
        Log.i(TAG, "show: $this")
        super.show()
    }

    /**
     * 检查Dialog是否正在显示
     * 
     * @return true表示正在显示，false表示未显示
     */
    override fun isShowing(): Boolean {
        // This logs on every call, including the check made during host destruction.
        val showing = super.isShowing()
        Log.i(TAG, "isShowing: $showing")
        return showing
    }

    /**
     * 取消Dialog（可被取消时）
     */
    override fun cancel() {
        Log.i(TAG, "cancel: $this")
        super.cancel()
    }

    /**
     * 关闭Dialog
     * 
     * <p>包含异常处理，避免关闭过程中的崩溃。</p>
     */
    override fun dismiss() {
        Log.i(TAG, "dismiss: $this")
        // 捕获关闭过程中抛出的异常
        try {
            // Any Exception from the platform dismiss is logged and swallowed. Callers, including
            // the ON_DESTROY handler, never see a failure and cannot tell whether the dialog
            // closed.
            super.dismiss()
        } catch (e: Exception) {
            Log.e(TAG, "dismiss: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 处理返回按键事件
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Log.i(TAG, "onBackPressed: $this")
        super.onBackPressed()
    }

    /**
     * 配置Dialog - 抽象方法，子类必须实现
     * 
     * <p>在此方法中设置Dialog的基本属性。</p>
     * 
     * @param dialog Dialog实例
     */
    abstract fun configDialog(dialog: Dialog)

    /**
     * 配置Window - 抽象方法，子类必须实现
     * 
     * <p>在此方法中设置Window的显示属性。</p>
     * 
     * @param window Window实例
     */
    abstract fun configWindow(window: Window)

    /**
     * 初始化沉浸式模式
     * 
     * <p>当Dialog为全屏时，自动透明化系统栏。
     * 可重写此方法自定义沉浸式行为。</p>
     */
    protected open fun initImmersiveMode() {
        Log.i(TAG, "initImmersiveMode: $this")
        // Bars are made transparent only for a full-screen window. Override to change this; a
        // non-full-screen dialog keeps the host's bars.
        if (isFullScreen()) transparentSystemBars()
    }

    /**
     * 透明化系统栏
     * 
     * <p>同时透明化状态栏和导航栏，提供沉浸式体验。</p>
     */
    protected fun transparentSystemBars() {
        transparentStatusBar()
        transparentNavigationBar()
    }

    /**
     * 透明化状态栏
     */
    protected fun transparentStatusBar() {
        // No-op when context does not resolve to an activity. The status bar and navigation bar
        // are each set up with their own init call.
        context.getBaseActivity()?.let {
            ImmersionBar.with(it, this).transparentStatusBar().init()
        }
    }

    /**
     * 透明化导航栏
     */
    protected fun transparentNavigationBar() {
        context.getBaseActivity()?.let {
            ImmersionBar.with(it, this).transparentNavigationBar().init()
        }
    }

    /**
     * 设置状态栏颜色
     * 
     * @param color 颜色值
     * @deprecated Android15废弃，请使用Insets
     */
    @Deprecated("Android15废弃", ReplaceWith("Insets"))
    protected fun setStatusBarColor(@ColorInt color: Int) {
        // No-op while the window is null.
        window?.statusBarColor = color
    }

    /**
     * 设置状态栏对比度强制执行
     * 
     * @param enforceContrast 是否强制对比度
     * @deprecated Android15废弃，请使用Insets
     */
    @Deprecated("Android15废弃", ReplaceWith("Insets"))
    protected fun setStatusBarContrastEnforced(enforceContrast: Boolean) {
        // The property exists only from Android 10 (API 29); on older versions this call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isStatusBarContrastEnforced = enforceContrast
        }
    }

    /**
     * 设置导航栏颜色
     * 
     * @param color 颜色值
     * @deprecated Android15废弃，三键导航有效
     */
    @Deprecated("Android15：手势导航废弃，三键导航有效", ReplaceWith("Insets"))
    protected fun setNavigationBarColor(@ColorInt color: Int) {
        window?.navigationBarColor = color
    }

    /**
     * 设置导航栏对比度强制执行
     * 
     * @param enforceContrast 是否强制对比度
     * @deprecated Android15废弃，三键导航有效
     */
    @Deprecated("Android15：手势导航废弃，三键导航有效", ReplaceWith("Insets"))
    protected fun setNavigationBarContrastEnforced(enforceContrast: Boolean) {
        // The property exists only from Android 10 (API 29); on older versions this call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = enforceContrast
        }
    }

    /**
     * 初始化视图组件 - 抽象方法，子类必须实现
     * 
     * <p>在此方法中初始化视图、设置监听器等UI相关操作。</p>
     */
    protected abstract fun initView()

    /**
     * 初始化数据 - 抽象方法，子类必须实现
     * 
     * <p>在此方法中初始化数据、加载配置等数据相关操作。</p>
     */
    protected abstract fun initData()

    /**
     * 初始化观察者 - 抽象方法，子类必须实现
     * 
     * <p>在此方法中设置LiveData观察者、事件监听等。</p>
     */
    protected abstract fun initObserver()

    /**
     * 在主线程中启动协程
     * 
     * <p>在Dialog的生命周期作用域内启动协程，使用作用域默认的主线程调度器。</p>
     * 
     * @param block 协程代码块
     * @return Job实例，可用于取消协程
     */
    protected fun launchOnMain(block: suspend CoroutineScope.() -> Unit) =
        lifecycleScope.launch { block() }

    /**
     * 在IO线程中启动协程
     * 
     * <p>在Dialog的生命周期内安全启动IO Dispatcher协程。</p>
     * 
     * @param block 协程代码块
     * @return Job实例，可用于取消协程
     */
    protected fun launchOnIo(block: suspend CoroutineScope.() -> Unit) =
        lifecycleScope.launch(Dispatchers.IO) { block() }

    /**
     * 在默认线程中启动协程
     * 
     * <p>在Dialog的生命周期内安全启动Default Dispatcher协程。</p>
     * 
     * @param block 协程代码块
     * @return Job实例，可用于取消协程
     */
    protected fun launchOnDefault(block: suspend CoroutineScope.() -> Unit) =
        lifecycleScope.launch(Dispatchers.Default) { block() }
}

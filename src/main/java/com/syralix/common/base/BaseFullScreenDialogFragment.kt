package com.syralix.common.base

import android.view.LayoutInflater
import android.view.Window
import androidx.viewbinding.ViewBinding

/**
 * 全屏DialogFragment基类 - 提供全屏显示的DialogFragment框架
 *
 * <p>此基类继承自BaseDialogFragment，专门用于创建全屏显示的DialogFragment。
 * 提供了全屏显示的便捷方法和预配置。</p>
 *
 * <p><strong>核心特性：</strong></p>
 * <ul>
 *   <li><strong>全屏显示：</strong>默认为全屏模式</li>
 *   <li><strong>基类功能：</strong>继承BaseDialogFragment的所有功能</li>
 *   <li><strong>简化配置：</strong>预配置的全屏显示</li>
 * </ul>
 *
 * <p><strong>使用方式：</strong></p>
 * <pre>
 * class MyFullScreenDialog : BaseFullScreenDialogFragment<DialogMyBinding> {
 *     constructor() : super(DialogMyBinding::inflate)
 *
 *     override fun initView() {
 *         // 初始化视图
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
 * @param V DialogFragment绑定的View Binding类型
 *
 * @see BaseDialogFragment 父类DialogFragment
 */
abstract class BaseFullScreenDialogFragment<V : ViewBinding>: BaseDialogFragment<V> {

    /**
     * 配置Window - 设置全屏显示
     */
    override fun configWindow(window: Window) {
        // Every subclass is full screen because this override replaces configWindow. The window
        // argument goes unused, and the sizing is done by setFullScreen. A subclass that overrides
        // configWindow again loses full screen unless it calls super or setFullScreen itself.
        setFullScreen()
    }

    /**
     * 构造函数
     *
     * @param inflater ViewBinding的inflate方法引用
     * @param isCancelable 是否可取消，默认为true
     * @param isCancelableOnTouchOutside 点击外部是否可取消，默认为true
     */
    constructor(
        inflater: (LayoutInflater) -> V,
        isCancelable: Boolean = true,
        isCancelableOnTouchOutside: Boolean = true
    ) : super(
        inflater = inflater,
        isCancelable = isCancelable,
        isCancelableOnTouchOutside = isCancelableOnTouchOutside
    )
}

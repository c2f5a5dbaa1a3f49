/*
 * Builds a centered dialog from stored options. Chained setters record resource ids, flags and
 * click callbacks, and initView, which runs on each start, copies them into the binding and shows
 * only the views whose id is non-zero. configWindow centers the window, sets its width to the
 * screen width minus 24 dp per side, picks a window type and then calls the caller's windowConfig.
 * An optional logo rotation animator is created in initView, started in show and cancelled in
 * dismiss. viewInit runs last so callers can adjust the binding after the defaults.
 */
package com.syralix.hui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import com.blankj.utilcode.util.ScreenUtils
import com.syralix.hui.config.ProductFlavors
import com.syralix.hui.databinding.HuiDialogCenterPopupDialogDarkBinding

/**
 * 创建弹窗
 * context：上下文
 * logoIcon：左侧 Icon
 * title：标题
 * subTitle：字幕
 * message：消息（内容）
 * negetiveTitle：左侧按钮 Title
 * positiveTitle：右侧按钮 Title
 * setDialogTitle
 * negetiveListener：左侧按钮点击事件
 * positiveListener：右侧按钮点击事件
 */
class CustomStandardDialog(
    context: Context,
    private val windowConfig: (window: Window) -> Unit = {}
) :
    AbstractDialog<HuiDialogCenterPopupDialogDarkBinding>(
        context,
        HuiDialogCenterPopupDialogDarkBinding::inflate,
        cancelable = true,
        canceledOnTouchOutside = true,
        themeResId = R.style.huiDialogFullScreenDim
    ) {

    // These ids and flags stay at zero or false until a setter runs, and initView treats zero as
    // not set.
    private var logoIcon = 0
    private var negativeTitle = 0
    private var positiveTitle = 0
    private var titleRes = 0
    private var subTitleRes = 0
    private var messageRes = 0
    private var showClose = false
    private var iconAnim = false
    private var customResId = 0
    private var customView: View? = null
    // This is only applied when a message id is set. setDialogMessage overwrites it and defaults
    // to Gravity.CENTER, which is the same combination as this value.
    private var messageGravity =
        Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
    private var backgroundResource = 0
    private var onInitCustomView: (View) -> Unit = {}
    // The animator is kept across starts: initView creates it only while it is null and clears it
    // when iconAnim is off.
    private var objectAnimatorLoading: ObjectAnimator? = null

    override fun initView() {
        // The listener field is read at tap time, so a listener set after start still takes
        // effect. When it is null, the tap does nothing and the dialog stays open.
        binding.btnSelectNegative.setOnClickListener {
            negativeClickListener?.invoke(this)
        }

        binding.btnSelectPositive.setOnClickListener {
            positiveClickListener?.invoke(this)
        }

        if (logoIcon != 0) {
            binding.logoIv.setImageResource(logoIcon)
            binding.logoIv.visibility = View.VISIBLE
            if (iconAnim) {
                // The animator is created once and started in show, which runs after initView
                // because super.show triggers onStart first.
                if (objectAnimatorLoading == null) {
                    val objectAnimator =
                        ObjectAnimator.ofFloat(binding.logoIv, "rotation", 0.0f, 360.0f)
                    objectAnimator.interpolator = DecelerateInterpolator()
                    objectAnimator.duration = 1000
                    objectAnimator.repeatCount = Animation.INFINITE
                    objectAnimatorLoading = objectAnimator
                }
            } else {
                objectAnimatorLoading?.cancel()
                objectAnimatorLoading = null
            }
        } else {
            binding.logoIv.visibility = View.GONE
        }

        // Buttons and texts are only ever shown here, never hidden. With a zero id, their state is
        // whatever the layout gives.
        if (negativeTitle != 0) {
            binding.btnSelectNegative.setText(negativeTitle)
            binding.btnSelectNegative.visibility = View.VISIBLE
        }
        if (positiveTitle != 0) {
            binding.btnSelectPositive.setText(positiveTitle)
            binding.btnSelectPositive.visibility = View.VISIBLE
        }
        if (titleRes != 0) {
            binding.txtDialogTitle.visibility = View.VISIBLE
            binding.txtDialogTitle.setText(titleRes)
        }
        if (subTitleRes != 0) {
            binding.txtDialogSubTitle.visibility = View.VISIBLE
            binding.txtDialogSubTitle.setText(subTitleRes)
        }
        if (messageRes != 0) {
            binding.txtDialogTip.visibility = View.VISIBLE
            binding.txtDialogTip.setText(messageRes)
            binding.txtDialogTip.gravity = messageGravity
        }

        // When both are set, a custom layout id takes priority over a custom view.
        if (customResId == 0 && customView == null) {
            binding.boxCustom.visibility = View.GONE
        } else {
            binding.boxCustom.visibility = View.VISIBLE
            if (customResId != 0) {
                //LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
                val view = LayoutInflater.from(context).inflate(customResId, null)
                //添加相应的view
                binding.boxCustom.removeAllViews()
                // Clearing the box first stops repeated starts from stacking copies. The view was
                // inflated without a parent, so its XML root params are replaced by these.
                binding.boxCustom.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                // This callback receives a newly inflated view on every start.
                onInitCustomView.invoke(view)
            } else {
                // A view kept from an earlier start is still attached, so it is added only when it
                // has no parent. The callback still runs either way.
                if (customView?.parent == null) {
                    binding.boxCustom.addView(
                        customView,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
                }
                // customView is non-null here because customResId is zero and the outer check
                // failed.
                onInitCustomView.invoke(customView!!)
            }
        }

        if (showClose) {
            binding.close.visibility = View.VISIBLE
            binding.close.setOnClickListener {
                // Without a close listener, the button just dismisses the dialog. With one, the
                // listener decides whether to dismiss.
                if (closeClickListener != null) {
                    closeClickListener?.invoke(this)
                } else {
                    dismiss()
                }
            }
        } else {
            binding.close.visibility = View.GONE
        }

        if (backgroundResource != 0) {
            binding.boxRoot.setBackgroundResource(backgroundResource)
        }

        // This runs after all the defaults, so any changes it makes win.
        viewInit(binding, this)
    }

    override fun show() {
        super.show()
        if (iconAnim) {
            // This starts only when logoIcon is set too, because initView creates the animator
            // only in that case.
            objectAnimatorLoading?.start()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The animator object is kept after cancelling, so the next show restarts it.
        objectAnimatorLoading?.cancel()
    }

    override fun configWindow(window: Window) {
        window.setGravity(Gravity.CENTER)
        val layoutParams = window.attributes
        // For example, on a 1080 px wide screen at density 3, 24 dp is 72 px, so the width is 1080
        // − 144 = 936 px.
        layoutParams.width =
            ScreenUtils.getScreenWidth() - (2 * dpToPx(context, 24)).toInt()
        // The system alert type is chosen only when the checked flavor value equals "app".
        // Otherwise the dialog uses a panel type shown over the app window.
        if ("app" == ProductFlavors.MomaLive.value) {
            layoutParams.type =
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        } else {
            layoutParams.type =
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        }
        // Assigning the attributes back is what applies the edited params to the window.
        window.attributes = layoutParams

        // The caller's hook runs after the defaults, so it can override width, gravity or type.
        windowConfig.invoke(window)
    }

    // Callers assign this before show. It receives the binding and this dialog.
    var viewInit: (binding: HuiDialogCenterPopupDialogDarkBinding, dialog: CustomStandardDialog) -> Unit =
        { _, _ -> }

    private var negativeClickListener: ((dialog: CustomStandardDialog) -> Unit)? = null
    private var positiveClickListener: ((dialog: CustomStandardDialog) -> Unit)? = null
    private var closeClickListener: ((dialog: CustomStandardDialog) -> Unit)? = null

    // Setters only store values and return this for chaining. The values take effect at the next
    // start, when initView reads them.
    fun setLogoIcon(res: Int): CustomStandardDialog {
        logoIcon = res
        return this
    }

    fun setDialogTitle(res: Int): CustomStandardDialog {
        titleRes = res
        return this
    }

    fun setDialogSubTitle(res: Int): CustomStandardDialog {
        subTitleRes = res
        return this
    }

    // The gravity applies to the message text only.
    fun setDialogMessage(res: Int, gravity: Int = Gravity.CENTER): CustomStandardDialog {
        messageRes = res
        messageGravity = gravity
        return this
    }

    fun setNegative(
        res: Int,
        listener: ((dialog: CustomStandardDialog) -> Unit)? = null
    ): CustomStandardDialog {
        negativeTitle = res
        negativeClickListener = listener
        return this
    }

    fun setPositive(
        res: Int,
        listener: ((dialog: CustomStandardDialog) -> Unit)? = null
    ): CustomStandardDialog {
        positiveTitle = res
        positiveClickListener = listener
        return this
    }

    // res toggles the close button's visibility, and the listener replaces the default dismiss.
    fun setCloseClickListener(
        res: Boolean,
        listener: ((dialog: CustomStandardDialog) -> Unit)? = null
    ): CustomStandardDialog {
        showClose = res
        closeClickListener = listener
        return this
    }

    fun setIconAnim(res: Boolean): CustomStandardDialog {
        iconAnim = res
        return this
    }

    // The id wins over a view from setCustomView because initView checks the id first. Both
    // setters share one onInitCustomView, so the later call's callback wins.
    fun setCustomResId(
        resId: Int,
        onInitCustomView: (view: View) -> Unit
    ): CustomStandardDialog {
        customResId = resId
        this.onInitCustomView = onInitCustomView
        return this
    }

    fun setCustomView(
        customView: View,
        onInitCustomView: (view: View) -> Unit
    ): CustomStandardDialog {
        this.customView = customView
        this.onInitCustomView = onInitCustomView
        return this
    }

    fun setBackgroundResource(resId: Int): CustomStandardDialog{
        backgroundResource = resId
        return this
    }

    // Converts dp to pixels using the display density. For example, 24 dp at density 2.0 gives
    // 48f, and a null context gives 0f.
    fun dpToPx(context: Context?, dp: Int): Float {
        if (context == null) {
            return 0f
        }
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        )
    }
}

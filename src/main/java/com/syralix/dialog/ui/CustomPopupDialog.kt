/*
 * Centered dialog whose content is set through chained setters before show. Each setter only
 * stores a resource id, size, flag, view or listener in a field. initView runs from onStart, reads
 * those fields and shows, fills or hides the matching views of the binding. A zero resource id
 * means that part is left untouched. The window width is the screen width minus 40 dp on each
 * side. The optional rotating-logo animator is built in initView, started in show after super.show
 * has run onStart, and cancelled in dismiss.
 */
package com.syralix.dialog.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.DecelerateInterpolator

import com.blankj.utilcode.util.ScreenUtils
import com.syralix.dialog.R
import com.syralix.dialog.databinding.HdCenterPopupDialogDarkBinding

/**
 * 通用弹框，居中显示
 */
class CustomPopupDialog(
    context: Context,
    cancelable: Boolean = true,
    canceledOnTouchOutside: Boolean = true,
    private val windowConfig: (Window) -> Unit = {}
) : AbstractDialog<HdCenterPopupDialogDarkBinding>(
    context, HdCenterPopupDialogDarkBinding::inflate,
    cancelable = cancelable,
    canceledOnTouchOutside = canceledOnTouchOutside,
    R.style.dialogFullScreenDim
) {

    // This holds a drawable resource for logoIv. A value of 0 hides the logo and skips the size
    // and animation setup.
    private var logoIcon = 0

    // This is a pixel size copied straight into the logo's layout params. When it is null, the
    // logo keeps its existing size.
    private var logoSize: Size? = null

    private var titleRes = 0

    private var subTitleRes = 0

    // This is applied only when messageRes is non-zero.
    private var messageGravity = Gravity.CENTER

    private var messageRes = 0

    private var negativeTitle: Int = 0
    private  var negativeClickListener: ((CustomPopupDialog) -> Unit)? = null

    private var positiveTitle: Int = 0
    private  var positiveClickListener: ((CustomPopupDialog) -> Unit)? = null

    private  var showClose: Boolean = false
    private  var closeClickListener: ((CustomPopupDialog) -> Unit)? = null

    // When both this and customView are set, customResId wins and customView is ignored.
    private  var customResId: Int = 0
    private  var customView: View? = null

    private var iconAnim: Boolean = false

    // This is created lazily in initView when iconAnim is on and reused across later shows.
    private var objectAnimatorLoading: ObjectAnimator? = null

    // setCustomResId and setCustomView share this callback, so whichever of them is called last
    // decides which callback runs.
    private var onInitCustomView: (View) ->Unit = {};

    override fun initView() {
        // Listeners are attached on every initView. A null listener makes the click do nothing; it
        // does not dismiss the dialog.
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
                // An existing animator is reused, so repeated onStart calls keep a single
                // instance. It is only started later, in show.
                if (objectAnimatorLoading == null) {
                    objectAnimatorLoading = ObjectAnimator.ofFloat(binding.logoIv, "rotation", 0f, 360f).apply {
                        interpolator =  DecelerateInterpolator()
                        duration = 1000L
                        repeatCount = ObjectAnimator.INFINITE
                    }
                }
            } else{
                // Turning iconAnim off before a later show cancels and discards the old animator.
                objectAnimatorLoading?.cancel()
                objectAnimatorLoading = null
            }

            logoSize?.let {
                val layoutParams = binding.logoIv.layoutParams
                layoutParams.width = it.width
                layoutParams.height = it.height
                binding.logoIv.layoutParams = layoutParams
            }
        } else {
            binding.logoIv.visibility = View.GONE
        }

        // There is no else branch. With 0, the button keeps whatever visibility it already has;
        // the same applies to the text views below.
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

        if (customResId != 0 || customView != null ) {
            binding.boxCustom.visibility = View.VISIBLE
            if (customResId != 0) {
                // The layout is inflated with a null root, so the addView call below supplies
                // match-parent width and wrap-content height.
                val customView =
                    LayoutInflater.from(context).inflate(customResId, null)
                binding.boxCustom.addView(
                    customView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                onInitCustomView(customView)
            } else {
                binding.boxCustom.addView(
                    customView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The !! is needed because a mutable property cannot be smart-cast. The outer
                // check with customResId == 0 guarantees it is non-null here.
                onInitCustomView(customView!!)
            }
        } else {
            binding.boxCustom.visibility = View.GONE
        }

        if (showClose) {
            binding.close.visibility = View.VISIBLE
            binding.close.setOnClickListener {
                // A supplied close listener replaces the default dismiss, so it must call dismiss
                // itself if it wants the dialog to close.
                if (closeClickListener != null) {
                    closeClickListener?.invoke(this)
                } else {
                    this.dismiss()
                }
            }
        } else {
            binding.close.visibility = View.GONE
        }

    }

    override fun show() {
        // super.show runs onCreate and onStart, whose initView builds the animator, so the start
        // call must come after it.
        super.show()
        objectAnimatorLoading?.start()
    }

    override fun dismiss() {
        super.dismiss()
        objectAnimatorLoading?.cancel()
    }

    override fun configWindow(window: Window) {
        window.setGravity(Gravity.CENTER)
        // For example, a 1080 px screen at density 3.0 gives 40 dp = 120 px, so the width is 1080
        // - 240 = 840 px.
        val attributes = window.attributes
        //设置左右边距
        attributes.width = ScreenUtils.getScreenWidth() - (2 * context.dpToPx(40)).toInt()
        window.attributes = attributes
        // This is invoked last, so the caller can override the gravity or width set above.
        windowConfig.invoke(window)
    }

    // Like the other setters, this only records its value and returns this for chaining. Changes
    // made while the dialog is showing take effect at the next onStart.
    fun setLogoIcon(logoIcon: Int): CustomPopupDialog {
        this.logoIcon = logoIcon
        return this
    }

    fun setLogoSize(logoSize: Size): CustomPopupDialog {
        this.logoSize = logoSize
        return this
    }

    fun setDialogTitle(titleRes: Int): CustomPopupDialog {
        this.titleRes = titleRes
        return this
    }

    fun setDialogSubTitle(subTitleRes: Int): CustomPopupDialog {
        this.subTitleRes = subTitleRes
        return this
    }

    fun setDialogMessage(messageRes: Int, messageGravity: Int = Gravity.CENTER): CustomPopupDialog {
        this.messageRes = messageRes
        this.messageGravity = messageGravity
        return this
    }

    fun setNegative(
        negativeTitle: Int,
        listener: ((CustomPopupDialog) -> Unit)? = null
    ): CustomPopupDialog {
        this.negativeTitle = negativeTitle
        this.negativeClickListener = listener
        return this
    }

    fun setPositive(
        positiveTitle: Int,
        listener: ((CustomPopupDialog) -> Unit)? = null
    ): CustomPopupDialog {
        this.positiveTitle = positiveTitle
        this.positiveClickListener = listener
        return this
    }

    // When showClose is true and the listener is null, a close click falls back to dismiss.
    fun setCloseClickListener(
        showClose: Boolean,
        listener: ((CustomPopupDialog) -> Unit)? = null
    ): CustomPopupDialog {
        this.showClose = showClose
        this.closeClickListener = listener
        return this
    }

    fun setIconAnim(iconAnim: Boolean): CustomPopupDialog {
        this.iconAnim = iconAnim
        return this
    }

    fun setCustomResId(customResId: Int,  onInitCustomView: (View) ->Unit): CustomPopupDialog {
        this.customResId = customResId
        this.onInitCustomView = onInitCustomView
        return this
    }

    fun setCustomView(customView: View,onInitCustomView: (View) ->Unit): CustomPopupDialog {
        this.customView = customView
        this.onInitCustomView = onInitCustomView
        return this
    }

    // This returns 0 for a null context; otherwise it converts using the context's display
    // metrics. For example, 40 dp at density 2.0 gives 80f.
    fun Context?.dpToPx(dp: Int): Float {
        if (this == null) return 0F
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            this.resources.displayMetrics
        )
    }

}

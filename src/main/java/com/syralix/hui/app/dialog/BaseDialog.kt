/*
 * Builds a general dialog from an inflated layout holding a title, a message, a custom-view
 * container and two buttons. Callers chain setters that fill text, toggle visibility and store
 * click callbacks. The click handlers are wired once at construction and read those stored
 * callbacks only when clicked, so the setters may run before or after showing. The window gets a
 * transparent background and the screen width minus 15dp per side, both at construction and again
 * after each show. A touch-down outside the focused EditText hides the soft keyboard before the
 * touch is dispatched as usual.
 */
package com.syralix.hui.app.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.syralix.hui.app.R
import com.syralix.hui.app.databinding.HuiDialogBaseLayoutBinding

class BaseDialog(context: Context, styleRes: Int = R.style.DefaultDialogStyle) :
    AbsDialog(context, styleRes) {
    /**
     * Inflated in a property initializer, which runs before the init block below because Kotlin
     * initializes properties in declaration order; initView depends on it.
     */
    val binding: HuiDialogBaseLayoutBinding =
        HuiDialogBaseLayoutBinding.inflate(layoutInflater)
    /**
     * Stays null until setPositiveButton is called, and until then a click does nothing. A click
     * never dismisses this dialog, so the callback must dismiss it if that is wanted.
     */
    private var positiveButtonListener: (() -> Unit)? = null
    private var negativeButtonListener: (() -> Unit)? = null


    init {
        initAttr()
        initView()
    }

    private fun initView() {

        binding.btnNegative.setOnClickListener {
            negativeButtonListener?.invoke()
        }

        binding.btnPositive.setOnClickListener {
            positiveButtonListener?.invoke()
        }

        binding.tvMessage.apply {
            // LinkMovementMethod makes clickable spans in the message respond to taps, and the
            // transparent highlight hides the colour of a tapped link.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = resources.getColor(android.R.color.transparent)
        }

        initWindow()

        // The back key cancels the dialog, but a touch outside it does not.
        setCancelable(true)

        setCanceledOnTouchOutside(false)

        setContentView(binding.root)
    }

    override fun setTitle(titleId: Int) {
        binding.tvDialogTitle.apply {
            text = context.resources.getString(titleId)
            // An empty string resource hides the title instead of leaving a blank gap.
            visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun setTitle(title: CharSequence?) {
        // A null title is ignored, so the current text and visibility stay as they were.
        title?.let {
            binding.tvDialogTitle.apply {
                text = it
                visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    fun setCustomView(view: View): BaseDialog {
        // Any earlier custom view is removed first, so the container holds at most one view, laid
        // out full width and as tall as its content.
        binding.clContainer.removeAllViews()
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        binding.clContainer.addView(view, params)
        return this
    }

    fun setMessage(@StringRes messageId: Int): BaseDialog {
        binding.tvMessage.apply {
            text = context.resources.getString(messageId)
            visibility = if (binding.tvMessage.text.isEmpty()) View.GONE else View.VISIBLE
        }
        return this
    }

    fun setMessage(@StringRes messageId: Int, vararg formatArgs: Any): BaseDialog {
        // Formats the resource with the arguments, for example "%1$d items" with 3 gives "3
        // items", then shows it through the CharSequence overload.
        return setMessage(context.resources.getString(messageId, *formatArgs))
    }

    fun setMessage(message: CharSequence?): BaseDialog {
        binding.tvMessage.apply {
            text = message
            visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        return this
    }

    fun setNegativeButton(textId: Int, listener: (() -> Unit)?): BaseDialog {
        binding.btnNegative.visibility = View.VISIBLE
        binding.btnNegative.text = context.resources.getString(textId)
        // Replaces any earlier callback; passing null leaves the button visible but with no
        // action.
        this.negativeButtonListener = listener

        return this
    }

    fun setNegativeButton(text: CharSequence?, listener: (() -> Unit)?): BaseDialog {
        binding.btnNegative.visibility = View.VISIBLE
        binding.btnNegative.text = text
        this.negativeButtonListener = listener
        return this
    }

    fun setPositiveButton(textId: Int, listener: (() -> Unit)?): BaseDialog {
        binding.btnPositive.visibility = View.VISIBLE
        binding.btnPositive.text = context.resources.getString(textId)
        this.positiveButtonListener = listener

        return this
    }

    fun setPositiveButton(text: CharSequence?, listener: (() -> Unit)?): BaseDialog {
        binding.btnPositive.visibility = View.VISIBLE
        binding.btnPositive.text = text
        this.positiveButtonListener = listener

        return this
    }


    fun setNegativeButtonVisible(visible: Boolean): BaseDialog {
        binding.btnNegative.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setPositiveButtonVisible(visible: Boolean): BaseDialog {
        binding.btnPositive.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }


    fun setPositiveButtonEnable(enable: Boolean): BaseDialog {
        binding.btnPositive.isEnabled = enable
        return this
    }

    fun setNegativeButtonEnable(enable: Boolean): BaseDialog {
        binding.btnNegative.isEnabled = enable
        return this
    }

    override fun show() {
        super.show()
        initWindow()
    }

    private fun initAttr() {

    }

    private fun isEditTextTouched(view: View?, ev: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            val leftTop = intArrayOf(0, 0)
            // 获取输入框当前的location位置
            view.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val right = left + view.getWidth()
            val bottom = top + view.getHeight()
            // Returns true when the touch lies outside the view's bounds, and edges count as
            // outside. For example, a field at (40,200) sized 500x100 covers 40<x<540 and
            // 200<y<300, so a touch at (600,250) returns true. A null or non-EditText view gives
            // false.
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {// 把操作放在用户点击的时候
            //获得当前得到焦点的View
            val v = currentFocus
            if (isEditTextTouched(v, ev)) {
                //隐藏键盘
                KeyboardUtils.hideSoftInput(v!!)
                v.clearFocus()
            }
        }
        // The event is passed on in every case, so the tap still reaches its target after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev)
    }

    private fun initWindow() {
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val params = it.attributes
            val padding = SizeUtils.dp2px(15f)
            // The width is the display width minus 15dp on each side; for example, 1080px at
            // density 3.0 gives 1080 - 45*2 = 990px.
            params.width = context.resources.displayMetrics.widthPixels - padding * 2
            it.attributes = params

        }
    }
}

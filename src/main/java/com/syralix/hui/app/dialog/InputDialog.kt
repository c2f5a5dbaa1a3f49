/*
 * Provides a text entry dialog in which the confirm button is enabled only while the field holds
 * text, and a clear button empties the field. Either action button runs its public callback and
 * then dismisses the dialog. Construction wires these handlers once. Each show reapplies the
 * window width and transparent background and refills the title view from the window attributes'
 * title. Touching outside the focused field hides the keyboard.
 */
package com.syralix.hui.app.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.syralix.hui.app.databinding.HuiDialogInputBinding

/**
 * 输入对话框
 */
class InputDialog(context: Context) : AbsDialog(context) {
    val binding: HuiDialogInputBinding = HuiDialogInputBinding.inflate(layoutInflater)

    /**
     * Receives the field's text as it is at the moment of the click, and runs before dismiss.
     */
    var onPositiveButtonClickListener: ((String) -> Unit)? = null
    var onNegativeButtonClickListener: (() -> Unit)? = null

    init {
        initView()
    }

    /**
     * Called from init; each further call registers one more TextWatcher.
     */
    fun initView() {
        binding.ibClear.setOnClickListener {
            // Setting empty text fires afterTextChanged, which disables the confirm button.
            binding.etInput.setText("")
        }

        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Enabled only for non-empty text; whitespace alone counts as text.
                binding.btnPositive.isEnabled = s.toString().isNotEmpty()
            }

        })

        binding.btnNegative.setOnClickListener {
            onNegativeButtonClickListener?.invoke()
            dismiss()
        }

        binding.btnPositive.setOnClickListener {
            onPositiveButtonClickListener?.invoke(binding.etInput.text.toString())
            dismiss()
        }

        initWindow()

        setCancelable(true)

        setCanceledOnTouchOutside(false)

        setContentView(binding.root)
    }

    override fun show() {
        super.show()
        initWindow()
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Sets both super's title and the title view; initWindow later overwrites the view with
        // the window attributes' title.
        binding.tvDialogTitle.text = title
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        binding.tvDialogTitle.setText(titleId)
    }

    /**
     * 设置输入框样式
     */
    fun setInputStyle(block: (editText: EditText) -> Unit) {
        // Runs the block at once on the input field, so callers can set things such as the hint or
        // input type.
        block(binding.etInput)
    }


    /**
     * 判断触摸点是否在获得焦点的输入框之外
     */
    private fun isEditTextTouched(view: View?, ev: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            val leftTop = intArrayOf(0, 0)
            // 获取输入框当前的location位置
            view.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val right = left + view.width
            val bottom = top + view.height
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
        return super.dispatchTouchEvent(ev)
    }

    private fun initWindow() {
        // Each run copies the window attributes' title into the title view, then sets the width to
        // the screen width from ScreenUtils minus 15dp per side.
        window?.let { window ->
            binding.tvDialogTitle.text = window.attributes.title
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            val padding = SizeUtils.dp2px(15f)
            params.width = ScreenUtils.getScreenWidth() - padding * 2
            window.attributes = params
        }
    }

}

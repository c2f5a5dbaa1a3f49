/*
 * Wraps an EditText in a ConstraintLayout and adds XML-configured hint, colours, size, length
 * limit, input filters, a clear button, a password eye toggle and a regex alert tip. Construction
 * runs initAttrs, whose property setters already touch the binding, then initView, which
 * re-applies type and password settings and attaches listeners. After that, every text change
 * flows through one TextWatcher. That watcher notifies the two optional callbacks, re-checks a
 * visible alert tip and updates the clear button. The alert tip is first evaluated when the field
 * loses focus.
 */
package com.syralix.hui.app.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.syralix.hui.app.R
import com.syralix.hui.app.databinding.HuiViewInputTextBinding
import java.util.regex.Pattern

class InputTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The getter reads the EditText's hint, so the backing field is only written and never read
     * back.
     */
    var hint = ""
        get() = binding.etInput.hint.toString()
        set(value) {
            field = value
            binding.etInput.hint = value
        }

    var textColorHint = DEFAULT_HINT_COLOR
        set(value) {
            field = value
            binding.etInput.setHintTextColor(value)
        }

    /**
     * Has no backing field. Setting it goes through setText, so once initView has attached the
     * watcher, the callbacks, the alert-tip check and the clear button all react.
     */
    var text: String
        get() = binding.etInput.text.toString()
        set(value) {
            binding.etInput.setText(value)
        }

    /**
     * Besides updating the EditText, this may attach the trimming filter through
     * onInputTypeChange.
     */
    var inputType = InputType.TYPE_CLASS_TEXT
        set(value) {
            field = value
            binding.etInput.inputType = value
            onInputTypeChange()
        }

    /**
     * Only one callback of each kind is held, and the public add methods replace it rather than
     * append.
     */
    private var mTextWatcher: ((String) -> Unit)? = null
    private var mEditWatcher: ((Editable) -> Unit)? = null
    private var mInputBackgroundRes = 0
    var inputRegex = ""
    /**
     * A value of -1 means no maxLength attribute was given, and initView then skips the length
     * filter.
     */
    private var mInputTextLength = -1
    private var mInputText = ""
    private var mInputTextColor = DEFAULT_TEXT_COLOR
    private var mInputTextSize = SizeUtils.sp2px(INPUT_TEXT_SIZE)

    private var mAlertText = ""
    private var mAlertTextColor = DEFAULT_ALERT_COLOR
    private var mAlertTextSize = SizeUtils.sp2px(ALERT_TEXT_SIZE)

    var isShowClearBtn = DEFAULT_SHOW_CLEAR_BTN
        set(value) {
            field = value
            changeClearBtnStatus()
        }
    /**
     * Read only in initView, so it takes effect once, when the action-mode callbacks are
     * installed.
     */
    private var mAllowActionMode = DEFAULT_ALLOW_ACTION_MODE
    var isPassword = false
        set(value) {
            field = value
            if (value) {
                // This ORs the password variation onto the current inputType. initAttrs sets
                // inputType before isPassword, so the XML type is kept.
                binding.etInput.inputType =
                    inputType or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.etInput.typeface = Typeface.DEFAULT
                // This call resolves to the public vararg addInputFilter, which appends without
                // checking for an existing copy.
                addInputFilter(passwordFilter)
            } else {
                // Turning password off resets the field to plain text rather than to the
                // configured inputType.
                binding.etInput.inputType = InputType.TYPE_CLASS_TEXT
            }
            binding.btnEye.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * Declared before the init block, so it is already inflated when initAttrs calls setters that
     * use it. Kotlin runs initializers in textual order.
     */
    private val binding = HuiViewInputTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Replaces each inserted chunk with its trimmed form. Pasting " 12 " inserts "12", and typing
     * a lone space inserts nothing.
     */
    private val defaultInputFilter = InputFilter { source, _, _, _, _, _ ->
        return@InputFilter source.trim()
    }

    /**
     * The pattern is compiled from a string resource on every edit. If it matches anywhere in the
     * inserted chunk, the whole chunk is dropped; otherwise null keeps the input as typed.
     */
    private val passwordFilter = InputFilter { source, _, _, _, _, _ ->
        val p = Pattern.compile(context.resources.getString(R.string.hui_password_input_regex))
        if (p.matcher(source).find()) {
            return@InputFilter ""
        } else {
            return@InputFilter null
        }

    }

    init {
        initAttrs(attrs)
        initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // Any exception while reading attributes is only printed, so the fields read up to that
        // point stay set. The finally block always recycles the array.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputTextView)
        try {
            mInputBackgroundRes = typedArray.getResourceId(
                R.styleable.InputTextView_view_input_background,
                R.drawable.hui_bg_input_text
            )

            hint = typedArray.getString(R.styleable.InputTextView_android_hint).orEmpty()
            textColorHint = typedArray.getColor(
                R.styleable.InputTextView_android_textColorHint,
                DEFAULT_HINT_COLOR
            )
            inputType = typedArray.getInt(
                R.styleable.InputTextView_android_inputType, InputType.TYPE_CLASS_TEXT
            )
            // The -1 default is the sentinel checked in initView.
            mInputTextLength = typedArray.getInt(R.styleable.InputTextView_android_maxLength, -1)
            mInputText = typedArray.getString(R.styleable.InputTextView_android_text).orEmpty()
            mInputTextColor =
                typedArray.getColor(R.styleable.InputTextView_android_textColor, DEFAULT_TEXT_COLOR)
            mInputTextSize = typedArray.getDimensionPixelSize(
                R.styleable.InputTextView_android_textSize,
                SizeUtils.sp2px(INPUT_TEXT_SIZE)
            )
            mAlertText =
                typedArray.getString(R.styleable.InputTextView_view_alert_tip_text).orEmpty()
            mAlertTextColor = typedArray.getColor(
                R.styleable.InputTextView_view_alert_tip_text_color,
                DEFAULT_ALERT_COLOR
            )
            mAlertTextSize = typedArray.getDimensionPixelSize(
                R.styleable.InputTextView_view_alert_tip_text_size,
                SizeUtils.sp2px(12f)
            )
            isShowClearBtn = typedArray.getBoolean(
                R.styleable.InputTextView_view_show_clear_btn,
                DEFAULT_SHOW_CLEAR_BTN
            )
            inputRegex = typedArray.getString(R.styleable.InputTextView_view_input_regex).orEmpty()
            isPassword = typedArray.getBoolean(R.styleable.InputTextView_android_password, false)
            mAllowActionMode = typedArray.getBoolean(
                R.styleable.InputTextView_view_allow_action_mode,
                DEFAULT_ALLOW_ACTION_MODE
            )
            Log.d(
                TAG,
                " mInputText = $mInputText, mInputTextLength = $mInputTextLength, mInputTextColor = $mInputTextColor, mInputTextSize = $mInputTextSize,  isShowClearBtn = $isShowClearBtn, inputType = $inputType"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Runs after initAttrs and re-applies inputType, hint and password flags, because the setters
     * called earlier only set part of that state.
     */
    private fun initView() = with(binding) {
        mInputBackgroundRes.takeIf { it != 0 }?.let {
            clInput.setBackgroundResource(it)
        }
        // Each call builds a new LengthFilter, so the extension's duplicate check never matches
        // it. If several length filters are added, the smallest limit wins.
        mInputTextLength.takeIf { it != -1 }?.let {
            val lengthFilter = InputFilter.LengthFilter(it)
            etInput.addInputFilter(lengthFilter)
        }
        onInputTypeChange()
        // This overwrites whatever the isPassword setter put on the EditText, so the password
        // flags are added again just below.
        etInput.inputType = inputType
        etInput.hint = hint
        if (isPassword) {
            etInput.inputType =
                inputType or InputType.TYPE_TEXT_VARIATION_PASSWORD
            etInput.typeface = Typeface.DEFAULT
            etInput.addInputFilter(passwordFilter)
        }

        etInput.setPadding(DEFAULT_EDIT_PADDING, 0, DEFAULT_EDIT_PADDING, 0)
        Log.d(TAG, "binding.etInput mInputText = $mInputText")
        // Runs before the TextWatcher is attached, so the initial text triggers no callbacks.
        etInput.setText(mInputText)
        etInput.setTextColor(mInputTextColor)
        etInput.setHintTextColor(textColorHint)
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, mInputTextSize.toFloat())

        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // s is the live Editable. Callbacks receive it before the alert and clear-button
            // updates run.
            override fun afterTextChanged(s: Editable) {
                mTextWatcher?.invoke(s.toString())
                mEditWatcher?.invoke(s)

                // The tip is only re-checked while it is shown. An error can therefore clear as
                // soon as the text becomes valid, but it never appears during typing.
                if (tvAlertTip.visibility == View.VISIBLE) {
                    changeAlertTipStatus()
                }
                changeClearBtnStatus()
            }

        })
        // Losing focus is the only place where a hidden tip can become visible.
        etInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                changeAlertTipStatus()
            }
        }
        // Returning false from onCreateActionMode cancels the mode, so no copy or paste menu
        // appears. The insertion callback exists only from API 23.
        if (!mAllowActionMode) {
            etInput.customSelectionActionModeCallback = ActionModeCallback()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                etInput.customInsertionActionModeCallback = ActionModeCallback()
            }
        }

        binding.btnEye.visibility = if (isPassword) View.VISIBLE else View.GONE
        binding.btnEye.setOnClickListener { view ->
            changeBtnEyeStatus(view)
        }
        // Uses the text set above, so a non-empty initial text shows the button when it is
        // enabled.
        binding.btnClear.apply {
            changeClearBtnStatus()
            setOnClickListener {
                binding.etInput.setText("")
            }
        }
        binding.tvAlertTip.apply {
            text = mAlertText
            setTextColor(mAlertTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mAlertTextSize.toFloat())
        }
    }

    private fun onInputTypeChange() {
        // Uses exact equality, so only these three raw values add the trimming filter. A combined
        // value such as number-with-decimal flags does not.
        listOf(
            InputType.TYPE_CLASS_NUMBER,
            InputType.TYPE_CLASS_PHONE,
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        ).takeIf { it.contains(inputType) }?.let {
            // Goes through the EditText extension, whose duplicate check stops repeated type
            // changes from stacking this filter.
            binding.etInput.addInputFilter(defaultInputFilter)
        }
    }


    /**
     * The button shows only when it is enabled and the field is non-empty.
     */
    private fun changeClearBtnStatus() {
        if (isShowClearBtn) {
            if (binding.etInput.text.isNullOrEmpty()) {
                binding.btnClear.visibility = View.GONE
            } else {
                binding.btnClear.visibility = View.VISIBLE
            }
        } else {
            binding.btnClear.visibility = View.GONE
        }
    }

    private fun changeBtnEyeStatus(view: View) {
        // The toggle state is stored as a Boolean tag keyed by the view's id. A missing tag counts
        // as hidden, so the first click reveals the text.
        var isChecked = view.getTag(view.id)?.toString()?.toBooleanStrictOrNull() ?: false
        isChecked = !isChecked
        view.setTag(view.id, isChecked)
        if (isChecked) {
            binding.etInput.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.btnEye.setImageResource(R.drawable.hui_ic_eye_open)
            // Moves the cursor to the end after the type change, so typing continues after the
            // existing text.
            binding.etInput.setSelection(binding.etInput.text.length)
        } else {
            binding.etInput.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Password variations make TextView switch to a monospace typeface, so the default
            // typeface is restored here.
            binding.etInput.typeface = Typeface.DEFAULT
            binding.btnEye.setImageResource(R.drawable.hui_ic_eye_close)
            binding.etInput.setSelection(binding.etInput.text.length)
        }
    }

    private fun EditText.addInputFilter(filter: InputFilter) {
        // Compares by equality, which for these lambda filters means the same instance. Length
        // filters built fresh are never caught.
        if (this.filters.contains(filter)) return
        this.filters = this.filters.plus(filter)
    }

    private fun changeAlertTipStatus() {
        showAlertTip(!isValid())
    }

    private fun showAlertTip(show: Boolean) {
        binding.tvAlertTip.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * An empty regex means any text is valid. A pattern that compiles must match the whole text:
     * with "\d{3}", "123" passes and "1234" fails. A pattern that fails to compile, such as
     * "[abc", is compared as literal text.
     */
    private fun isValid(): Boolean {
        if (inputRegex.isEmpty()) return true
        val etInput = binding.etInput.text.toString()
        Log.d(TAG, "isValid: length = ${etInput.length}, regex = $inputRegex")
        return if (isRegexValid(inputRegex)) {//正则校验
            Log.d(TAG, "isValid: isRegexValid length = ${etInput.length}, regex = $inputRegex")
            inputRegex.toRegex().matches(etInput)
        } else {
            inputRegex == etInput
        }
    }

    /**
     * Replaces any earlier watcher, so only the latest one is called.
     */
    fun addTextChangedListener(watcher: (String) -> Unit) {
        this.mTextWatcher = watcher
    }

    fun addEditChangedListener(watcher: (Editable) -> Unit) {
        this.mEditWatcher = watcher
    }

    fun setTextMaxLength(length: Int) {
        val lengthFilter = InputFilter.LengthFilter(length)
        binding.etInput.addInputFilter(lengthFilter)
    }

    /**
     * Appends without a duplicate check and keeps existing filters in front.
     */
    fun addInputFilter(vararg filters: InputFilter) {
        val tmpList = binding.etInput.filters.toMutableList()

        tmpList.addAll(filters)
        binding.etInput.filters = tmpList.toTypedArray()
    }

    /**
     * Any syntax error from Pattern.compile falls back to the literal comparison in isValid.
     */
    private fun isRegexValid(regex: String): Boolean {
        return try {
            Pattern.compile(regex)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 请求输入框获得焦点
     */
    fun requestInputFocus(){
        binding.etInput.requestFocus()
    }

    companion object {
        private const val TAG = "InputTextView"
        private val DEFAULT_TEXT_COLOR = Color.parseColor("#E5E5E5")
        private const val INPUT_TEXT_SIZE = 14f
        private const val DEFAULT_ALLOW_ACTION_MODE = true
        /**
         * Converted to pixels once, when the companion object initializes.
         */
        private val DEFAULT_EDIT_PADDING = SizeUtils.dp2px(16f)
        private val DEFAULT_HINT_COLOR = Color.parseColor("#ff9d9d9d")
        private const val DEFAULT_SHOW_CLEAR_BTN = false
        private const val DEFAULT_SHOW_EYE_BTN = false
        private const val DEFAULT_ALERT_COLOR = Color.RED
        private const val ALERT_TEXT_SIZE = 13f
    }


    /**
     * Every method declines, so an action mode using this callback never starts.
     */
    class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
        }
    }
}

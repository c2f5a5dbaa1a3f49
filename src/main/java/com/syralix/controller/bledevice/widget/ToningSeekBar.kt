/*
 * Wraps a SeekBar so it can show and report a signed range such as -100..100, along with title,
 * min, max and current-value labels. The inner SeekBar always runs from 0 to max minus min.
 * initView maps the current value into that offset, and the inner listener maps progress back
 * before forwarding it to seekBarChangeListener. Range and value come from XML attributes at
 * construction or from setProgress later, and both paths end in initView reconfiguring the
 * SeekBar.
 */
package com.syralix.controller.bledevice.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralix.common.extension.dp2pxF
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.databinding.WidgetToningSeekBarBinding

class ToningSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        private const val TAG = "ToningSeekBar"
    }

    private val binding = WidgetToningSeekBarBinding.inflate(LayoutInflater.from(context), this, true)

    private var minProgress = -100

    private var maxProgress = 100

    /**
     * Defaults to the midpoint, which is 0 for -100..100, and the setter updates the value label
     * on every assignment.
     */
    private var curProgress = minProgress + (maxProgress - minProgress) / 2
        set(value) {
            field = value
            binding.tvToningValue.text = value.toString()
        }

    var toningType: ToningType? = null

    var title: String = ""
        set(value) {
            field = value
            binding.tvToningTitle.text = field
        }

    var seekBarChangeListener: OnSeekBarChangeListener? = null

    private val innerSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Shifts progress back into the caller's range: with min -100, a SeekBar progress of
            // 150 becomes 50.
            curProgress = progress.plus(minProgress)
            seekBarChangeListener?.onProgressChanged(this@ToningSeekBar, curProgress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            seekBarChangeListener?.onStartTrackingTouch(this@ToningSeekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBarChangeListener?.onStopTrackingTouch(this@ToningSeekBar)
        }
    }

    init {
        initAttrs(attrs)
        initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // Attributes absent from XML keep the defaults. If reading throws, fields already assigned
        // keep their new values and the rest stay at their defaults, and the array is recycled
        // either way.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ToningSeekBar)
        try {
            title = a.getString(R.styleable.ToningSeekBar_tsb_title) ?: ""
            minProgress = a.getInt(R.styleable.ToningSeekBar_tsb_min_progress, minProgress)
            maxProgress = a.getInt(R.styleable.ToningSeekBar_tsb_max_progress, maxProgress)
            curProgress = a.getInt(
                R.styleable.ToningSeekBar_tsb_cur_progress,
                minProgress + (maxProgress - minProgress) / 2
            )
            // An absent tsb_type reads as -1, which matches no ToningType, so toningType stays
            // null.
            toningType = ToningType.fromValue(a.getInt(R.styleable.ToningSeekBar_tsb_type, -1))
            binding.tvToningMinValue.text = minProgress.toString()
            binding.tvToningMaxValue.text = maxProgress.toString()
        } catch (e: Exception) {
            Log.e(TAG, "initAttrs: ${e.message}")
            e.printStackTrace()
        } finally {
            a.recycle()
        }
    }

    private fun initView() {
        Log.d(TAG, "initView: ")
        binding.apply {
            tvToningTitle.isSelected = true
            seekBar.let {
                // Offset from min: cur 0 with min -100 gives progress 100 out of a max of 200.
                val targetProgress = curProgress - minProgress
                it.max = maxProgress - minProgress
                it.progress = targetProgress
                it.max = maxProgress - minProgress
                it.keyProgressIncrement = 1
                // During construction the listener is attached only after progress is set, so no
                // callback fires. On later runs from setProgress it is already attached, so a
                // changed progress reaches seekBarChangeListener with fromUser false.
                it.setOnSeekBarChangeListener(innerSeekBarChangeListener)
                it.invalidate()
            }
        }
    }

    /**
     * All three values are stored before initView runs, because both the SeekBar max and the
     * progress offset depend on min.
     */
    fun setProgress(min: Int, cur: Int, max: Int) {
        Log.d(TAG, "setProgress: min = $min, cur = $cur, max = $max")
        minProgress = min
        curProgress = cur
        maxProgress = max
        binding.tvToningMinValue.text = minProgress.toString()
        binding.tvToningMaxValue.text = maxProgress.toString()
        initView()
    }

    fun setColors(colors: IntArray) {
        val drawable = binding.seekBar.progressDrawable
        // An existing GradientDrawable is recolored in place; any other drawable is replaced by a
        // left-to-right gradient with a 3f.dp2pxF() corner radius.
        if (drawable is GradientDrawable) {
            drawable.colors = colors
        } else {
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
            gradientDrawable.cornerRadius = 3f.dp2pxF()
            binding.seekBar.progressDrawable = gradientDrawable
        }
    }

    interface OnSeekBarChangeListener {
        /**
         * Empty default bodies let implementers override only the callbacks they need.
         */
        fun onProgressChanged(seekBar: ToningSeekBar, progress: Int, fromUser: Boolean) {}
        fun onStartTrackingTouch(seekBar: ToningSeekBar) {}
        fun onStopTrackingTouch(seekBar: ToningSeekBar) {}
    }

    enum class ToningType(val value: Int) {
        HUE(0),
        SATURATION(1),
        BRIGHTNESS(2);

        companion object {
            fun fromValue(value: Int): ToningType? {
                // Returns null when no constant carries the given value.
                return values().firstOrNull { it.value == value }
            }
        }
    }
}

/*
 * Shows three zoom preset labels. Touching an unselected label selects it and reports its preset
 * through onMajorZoomChanged. Touching the selected label, or dragging sideways past the touch
 * slop, passes the raw events to onExpandListener. initZoomValueList must supply exactly three
 * values before any touch or setZoomValue call, because label lookups index zoomValueList
 * directly. setZoomValue selects the highest preset not above the given zoom and shows the live
 * value on that label.
 */
package com.syralix.app.projection.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.TextView
import com.syralix.app.projection.databinding.ViewZoomIndicateBinding
import kotlin.math.abs

class ZoomIndicateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val TAG = javaClass.simpleName
    /**
     * Receives the ACTION_DOWN on an already selected label, plus move and up events once a slide
     * has begun.
     */
    var onExpandListener: ((motionEvent: MotionEvent) -> Unit)? = null
    var onMajorZoomChanged: ((majorZoom: Double) -> Unit)? = null
    private val binding: ViewZoomIndicateBinding
    private var zoomTextViewArray: MutableList<TextView> = mutableListOf()
    private var zoomValueList: MutableList<Double> = mutableListOf()
    private var zoomValue = 1.0
    private var startX = 0f
    private var isSliding = false
    /**
     * Set only by initZoomValueList and cleared by showZoomValue, so the presets are shown
     * verbatim for one refresh.
     */
    private var isFlip = false

    init {
        binding = ViewZoomIndicateBinding.inflate(LayoutInflater.from(context), this, true)

        initAttrs(attrs)
        initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
    }

    private fun initView() {
        zoomTextViewArray.add(binding.zoomMajorText1)
        zoomTextViewArray.add(binding.zoomMajorText2)
        zoomTextViewArray.add(binding.zoomMajorText3)
        // Horizontal distance in pixels a move must exceed to count as a slide.
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        val onMajorTouchListener = View.OnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    startX = motionEvent.x
                    isSliding = false

                    // The slot is 0 to 2, since this listener is attached only to the three
                    // labels.
                    val index = zoomTextViewArray.indexOf(view)
                    if (zoomTextViewArray[index].isSelected) {
                        onExpandListener?.invoke(motionEvent)
                    } else {
                        setSelectedIndex(index)
                        val currentZoom = zoomValueList[index]
                        onMajorZoomChanged?.invoke(currentZoom)

                        Log.i(TAG, "initView: zoom = $currentZoom")
                    }
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Once set, sliding stays true until the next ACTION_DOWN, so moving back
                    // inside the slop keeps forwarding events. ACTION_CANCEL falls to the else
                    // branch and is not forwarded.
                    if (abs(motionEvent.x - startX) > touchSlop) {
                        isSliding = true
                    }
                    if (isSliding) {
                        onExpandListener?.invoke(motionEvent)
                    }
                    true
                }

                MotionEvent.ACTION_UP -> {
                    if (isSliding) {
                        onExpandListener?.invoke(motionEvent)
                    }
                    true
                }

                else -> false
            }
        }

        for (view in zoomTextViewArray) {
            view.setOnTouchListener(onMajorTouchListener)
        }

        // The first label starts selected, and no zoom callback fires.
        setSelectedIndex(0)
    }

    fun initZoomValueList(value: Array<Double>) {
        if (value.size != zoomTextViewArray.size) {
            throw IllegalArgumentException("value.size != zoomTextViewArray.size")
        }
        zoomValueList.clear()
        zoomValueList.addAll(value)
        isFlip = true
        showZoomValue()
    }

    fun setZoomValue(zoom: Double) {
        zoomValueList.indexOf(zoom)
        zoomValue = zoom

        var index = 0
        val size = zoomValueList.size
        // With presets [0.5, 1, 2], a zoom of 1.5 gives index 1 and 3 gives 2. A zoom of 0.3
        // breaks at once, leaving index 0.
        for (i in 0 until size) {
            if (zoomValue >= zoomValueList[i]) {
                index = i
            } else {
                break
            }
        }

        // Unlike a touch, this does not fire onMajorZoomChanged.
        setSelectedIndex(index)

        showZoomValue()
    }

    fun setSelectedIndex(index: Int) {
        val size = zoomTextViewArray.size
        for (i in 0..<size) {
            val textView = zoomTextViewArray[i]
            textView.isSelected = i == index
            // TextView.setTextSize takes sp units here.
            textView.textSize = if (i == index) {
                12f
            } else {
                10f
            }
        }
    }

    private fun showZoomValue() {
        val size = zoomTextViewArray.size
        for (i in 0..<size) {
            val textView = zoomTextViewArray[i]
            textView.text = getDisplayValue(i)
        }
        isFlip = false
    }

    private fun getDisplayValue(index: Int): String {
        var value = zoomValueList[index].toFloat()
        Log.i(TAG, "getDisplayValue: isFlip = $isFlip")
        if (isFlip) {
            // value % 1.0 is the fractional part. A negative remainder is shifted by +1 so only a
            // true zero counts as whole. So 2.0 shows "2x", 1.5 shows "1.5x", and 1.96 shows
            // "2.0x". %.1f follows the default locale, so the separator can be a comma.
            var intPart = value.toDouble() % 1.0
            if (Math.signum(intPart) != Math.signum(1.0) && intPart != 0.0) intPart += 1.0
            return if (intPart == 0.0) {
                "${String.format("%d", value.toInt())}x"
            } else {
                "${String.format("%.1f", value)}x"
            }
        }
        // The live zoom replaces the preset only on the label whose range holds it: [preset i,
        // preset i+1) for the first two, and anything at or above the last preset for the final
        // one. With presets [0.5, 1, 2] and zoom 1.5, label 1 shows "1.5x". With zoom 0.3 no range
        // matches, so label 0 shows "0.5x".
        for (i in zoomValueList.size - 1 downTo 0) {
            if (i < zoomValueList.size - 1) {
                if (zoomValue >= zoomValueList[i] && (zoomValue < zoomValueList[i + 1])&& index == i) {
                    value = zoomValue.toFloat()
                }
            } else {
                if (i == zoomValueList.size - 1 && (zoomValue >= zoomValueList[i]) && index == i) {
                    value = zoomValue.toFloat()
                }
            }
        }

        var intPart = value.toDouble() % 1.0
        if (Math.signum(intPart) != Math.signum(1.0) && intPart != 0.0) intPart += 1.0
        return if (intPart == 0.0) {
            "${String.format("%d", value.toInt())}x"
        } else {
            "${String.format("%.1f", value)}x"
        }
    }
}

/*
 * Robolectric tests drive the library's dialogs and custom views inside a bare Activity and check
 * what each one reports to its listeners. Views are sized with layoutAt and then receive synthetic
 * MotionEvents through touch. Timed behaviour is advanced by idling the paused main looper rather
 * than by waiting. Each test builds its own widgets, and JUnit makes a new instance for every test
 * method, so the activity is never shared between tests.
 */
package com.syralix.hui

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.jaygoo.widget.HollyRangeSeekBar
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.hui.app.dialog.InputDialog
import com.syralix.hui.app.dialog.LoadingDialog
import com.syralix.hui.app.widget.InputTextView
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.ArcWheelView
import com.syralix.hui.app.widget.arcwheel.IArcWheelListener
import com.syralix.hui.seekbar.StepSeekBar
import com.syralix.hui.sticker.StickerCanvasView
import com.syralix.hui.sticker.data.StickerTransportItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HuiWidgetsTest {
    /**
     * setup() creates, starts and resumes the Activity, so dialogs can be shown on it at once.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * EXACTLY specs and a layout at the origin make width and height equal w and h without a
     * window, so touch coordinates in the tests are measured inside this box.
     */
    private fun View.layoutAt(w: Int, h: Int) = apply {
        measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        layout(0, 0, w, h)
    }

    /**
     * Down time is 0 and meta state is 0. The result is dispatchTouchEvent's boolean.
     */
    private fun View.touch(action: Int, x: Float, y: Float) =
        dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

    @Test
    fun inputDialogHandsTheTypedTextToItsListener() {
        var typed: String? = null
        val dialog = InputDialog(activity).apply { onPositiveButtonClickListener = { typed = it } }
        dialog.show()
        // While the input is empty the positive button stays disabled, and typing enables it.
        assertFalse(dialog.binding.btnPositive.isEnabled)
        dialog.binding.etInput.setText("Studio")
        assertTrue(dialog.binding.btnPositive.isEnabled)
        dialog.binding.btnPositive.performClick()
        assertEquals("Studio", typed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun baseDialogTakesTheStyleItIsGiven() {
        val dialog = BaseDialog(activity, com.syralix.hui.R.style.huiDialogFullScreen)
        // The full-screen style gives a non-floating window, which shows that the theme argument
        // reaches the window.
        assertFalse(dialog.window!!.isFloating)
    }

    @Test
    fun loadingDialogTimesOutOnceAndNotAfterDismiss() {
        var timeouts = 0
        val dialog = LoadingDialog(activity, 5000L).apply { onTimeoutListener = { timeouts++ } }
        dialog.show()
        // Advancing the clock by exactly the 5000 ms given to the constructor is enough to fire
        // the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        assertEquals(1, timeouts)
        assertFalse(dialog.isShowing)
        dialog.show()
        dialog.dismiss()
        // Idling 6 s, past the timeout, still leaves the count at 1, so dismissing must stop the
        // pending timeout.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS)
        assertEquals(1, timeouts)
    }

    @Test
    fun inputTextViewReadsItsCustomXmlAttribute() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(com.syralix.hui.app.R.attr.view_input_regex, "[0-9]*").build()
        assertEquals("[0-9]*", InputTextView(activity, attrs).inputRegex)
    }

    @Test
    fun arcWheelTapOnTheRightStepsToTheNextValue() {
        val ends = mutableListOf<Pair<String, Boolean>>()
        val wheel = ArcWheelView(activity).apply {
            // Five entries with values 1 to 5, labelled EV1 to EV5, so index 2 is EV3.
            setDataList((1..5).map { ArcWheelInfo.Builder().value(it).showValue("EV$it").build() })
            setCurrentIndex(2)
            arcWheelListener = object : IArcWheelListener {
                override fun onWheelChangeStart(wheelInfo: ArcWheelInfo, index: Int) {}
                override fun onWheelChanged(wheelInfo: ArcWheelInfo, index: Int) {}
                override fun onWheelChangeEnd(wheelInfo: ArcWheelInfo, index: Int, changed: Boolean) {
                    ends += wheelInfo.showValue to changed
                }
            }
            layoutAt(1080, 400)
        }
        // x = 900 lies right of the centre of the 1080-wide view (540), and the expected single
        // end event is EV4, one step on from EV3, with changed true.
        wheel.touch(MotionEvent.ACTION_DOWN, 900f, 300f)
        wheel.touch(MotionEvent.ACTION_UP, 900f, 300f)
        assertEquals(listOf("EV4" to true), ends)
    }

    @Test
    fun stepAndRangeSeekBarsReportTheValueUnderTheFinger() {
        val steps = mutableListOf<Pair<Int, Int>>()
        val step = StepSeekBar(activity).apply {
            onStepChangeListener = object : StepSeekBar.OnStepChangeListener {
                override fun onChange(step: Int, action: Int) { steps += step to action }
            }
            layoutAt(1000, 100)
        }
        // The bar runs from x = 5 to 995 across its 1000 px width. The expected list has no
        // ACTION_DOWN entry, only the last step, 6, reported on MOVE and on UP.
        step.touch(MotionEvent.ACTION_DOWN, 5f, 50f)
        step.touch(MotionEvent.ACTION_MOVE, 995f, 50f)
        step.touch(MotionEvent.ACTION_UP, 995f, 50f)
        assertEquals(listOf(6 to MotionEvent.ACTION_MOVE, 6 to MotionEvent.ACTION_UP), steps)

        val values = mutableListOf<Pair<Float, Boolean>>()
        val range = HollyRangeSeekBar(activity).apply {
            setRange(0f, 10f, 0f)
            // A range of 0 to 10 with 10 steps makes each step 1.
            setSteps(10)
            setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) { values += leftValue to isFromUser }
                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
            })
            layoutAt(1000, 200)
        }
        // Setting progress in code gives the first callback, 3 with isFromUser false.
        range.setProgress(3f)
        // At 0.71 of the track the raw value is 7.1, which snaps to step 7 and is reported with
        // isFromUser true.
        val x = range.progressLeft + range.progressWidth * 0.71f
        range.touch(MotionEvent.ACTION_DOWN, x, 100f)
        range.touch(MotionEvent.ACTION_UP, x, 100f)
        assertEquals(3f to false, values.first())
        assertEquals(7f to true, values.last())
    }

    @Test
    fun stepSeekBarsReleasedPastTheLastStepReportTheLastStep() {
        val releases = mutableListOf<Int>()
        val hui = StepSeekBar(activity).apply {
            onStepChangeListener = object : StepSeekBar.OnStepChangeListener {
                override fun onChange(step: Int, action: Int) { if (action == MotionEvent.ACTION_UP) releases += step }
            }
        }
        val setting = com.syralix.seekbar.StepSeekBar(activity).apply {
            onStepChangeListener = object : com.syralix.seekbar.StepSeekBar.OnStepChangeListener {
                override fun onChange(step: Int, action: Int) { if (action == MotionEvent.ACTION_UP) releases += step }
            }
        }
        // Two StepSeekBar classes from different packages get the same gesture: a press at mid-bar
        // and a release at x = 1100, past the 1000 px width, which must clamp to the last step, 6.
        for (bar in listOf(hui, setting)) {
            bar.layoutAt(1000, 100)
            bar.touch(MotionEvent.ACTION_DOWN, 500f, 50f)
            bar.touch(MotionEvent.ACTION_UP, 1100f, 50f)
        }
        assertEquals(listOf(6, 6), releases)
    }

    @Test
    fun stickerCanvasPlacesANewStickerAndReportsItsDrag() {
        // A real 200 x 100 PNG gives loadData an image file whose size matches the item's width
        // and height.
        val png = File.createTempFile("sticker", ".png").apply {
            outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val updates = mutableListOf<StickerTransportItem>()
        val canvas = StickerCanvasView(activity).apply { onItemPositionUpdateListener = { updates += it } }
        activity.setContentView(canvas)
        // Idling runs the pending main-thread work after setContentView, so the canvas has its
        // size before the sticker is loaded.
        shadowOf(Looper.getMainLooper()).idle()
        canvas.loadData(listOf(StickerTransportItem(itemId = 7, filePath = png.path, width = 200, height = 100, scale = 1f)), false)
        // The new sticker is reported from the IO thread before the main thread gives it focus, which a drag needs.
        val focus = StickerCanvasView::class.java.getDeclaredField("focusItem").apply { isAccessible = true }
        val deadline = System.currentTimeMillis() + 5000
        // The loop polls for up to 5 s, sleeping 20 ms and draining the main looper each round so
        // the focus set on the main thread can land. It stops once there is an update and a
        // focused item, or at the deadline.
        while ((updates.isEmpty() || focus.get(canvas) == null) && System.currentTimeMillis() < deadline) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        val cx = canvas.width / 2f
        val cy = canvas.height / 2f
        // A new sticker is placed at the centre of the canvas.
        assertEquals(cx to cy, updates.last().x to updates.last().y)

        canvas.touch(MotionEvent.ACTION_DOWN, cx, cy)
        canvas.touch(MotionEvent.ACTION_MOVE, cx + 30f, cy)
        canvas.touch(MotionEvent.ACTION_MOVE, cx + 60f, cy)
        canvas.touch(MotionEvent.ACTION_UP, cx + 60f, cy)
        // After a 60 px drag to the right, the last reported x must be within 1 px of cx + 60.
        assertEquals(cx + 60f, updates.last().x, 1f)
    }
}

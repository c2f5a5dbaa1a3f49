/*
 * Exercises the camera parameter view layer on Robolectric: ParamHolder's observer dispatch, name
 * lookup for aperture and AF values, RegulateAdapter row rebinding, the tick panel built by
 * TopParamHelper and ZoomSeekBar touch handling. The zoom tests drive the bar by hand, measuring
 * and laying it out, drawing it and sending raw MotionEvents while advancing the paused main
 * looper so its expand animation finishes between steps. Expected label text is read from the
 * app's own resources rather than written into the assertions.
 */
package com.syralix.cpv

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syralix.controller.param.CameraParam
import com.syralix.controller.param.ParamHolder
import com.syralix.controller.param.ParamObserver
import com.syralix.controller.param.ParamRule
import com.syralix.cpv.model.array.CpvArrayIntInfo
import com.syralix.cpv.pro.ProParamAdapter
import com.syralix.cpv.regulate.RegulateAdapter
import com.syralix.cpv.top.TopParamHelper
import com.syralix.cpv.top.seekbar.TickMarkAdapter
import com.syralix.cpv.top.seekbar.ZoomSeekBar
import com.syralix.cpv.utils.Utils
import com.syralix.protocol.wifi.CameraParamData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CameraParamRulesTest {
    /**
     * Collects what the observer receives; JUnit makes a new test instance per method, so the list
     * starts empty in each test.
     */
    private val seen = mutableListOf<CameraParam>()

    @Test
    fun deviceReportsReachObserversOnceUnknownUuidsAreIgnored() {
        val observer = object : ParamObserver { override fun onParamChanged(param: CameraParam) { seen += param } }
        ParamHolder.onReceiveParamData(CameraParamData("0", false, "7004", "")) // HDR off, whatever earlier tests left
        ParamHolder.registerObserver(observer)
        try {
            // Two identical HDR reports give one notification, since only a change reaches
            // observers, and the unknown uuid ffff gives none.
            ParamHolder.onReceiveParamData(CameraParamData("1", false, "7004", ""))
            ParamHolder.onReceiveParamData(CameraParamData("1", false, "7004", ""))
            ParamHolder.onReceiveParamData(CameraParamData("1", false, "ffff", ""))
            assertEquals(listOf<CameraParam>(ParamRule.HdrRule.HDR_ON), seen)
            assertEquals(ParamRule.HdrRule.HDR_ON, ParamHolder.getParamValue(ParamHolder.PARAM_HDR))
        } finally {
            // Unregistering in finally keeps the observer out of ParamHolder, whose state outlives
            // this test.
            ParamHolder.unregisterObserver(observer)
        }
    }

    @Test
    fun apertureValuesShowTheirNamesAutoAndOutOfRangeIndexes() {
        val ctx = RuntimeEnvironment.getApplication()
        val names = ctx.resources.getStringArray(R.array.cpv_aperture_name)
        // A numeric value indexes the name array, so 2 gives the third name.
        assertEquals(names[2], Utils.apertureValueToName(ctx, "2"))
        // Non-numeric text falls back to the first name.
        assertEquals(names[0], Utils.apertureValueToName(ctx, "x"))
        assertEquals("AUTO", Utils.apertureValueToName(ctx, "auto"))
        // An index equal to the array's size is past the end, so its digits come back unchanged:
        // with 8 names, "8" returns "8".
        assertEquals("${names.size}", Utils.apertureValueToName(ctx, "${names.size}"))
    }

    @Test
    fun afValueMissingFromTheCamerasListShowsItsRawValue() {
        // The current value 2 is absent from the list 0, 1, so there is no entry to name and the
        // adapter shows 2 as it is.
        val af = CpvArrayIntInfo().apply { type = 5; cur = "2"; param = intArrayOf(0, 1) }
        assertEquals("2", ProParamAdapter(listOf(af)).getItemName(RuntimeEnvironment.getApplication(), af))
    }

    @Test
    fun rebindingARegulateRowToAnotherParamLeavesTheFirstParamAlone() {
        ParamHolder.setParamValue(ParamHolder.PARAM_SATURATION, CameraParam.RegulateParam.Saturation(5))
        val adapter = RegulateAdapter(mutableListOf(CameraParam.RegulateParam.Saturation(5), CameraParam.RegulateParam.Contrast(9)))
        val row = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        // The same row is bound first to the saturation item and then to contrast, as a recycled
        // row would be; saturation must still read 5 afterwards.
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        assertEquals(CameraParam.RegulateParam.Saturation(5), ParamHolder.getParamValue(ParamHolder.PARAM_SATURATION))
    }

    @Test
    fun isoPanelWithOneLabelLaysOutItsTicks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = ConstraintLayout(activity).also { activity.setContentView(it) }
        // The panel needs an attached parent inside a started activity so its views can lay out.
        TopParamHelper().create(parent, CpvArrayIntInfo().apply { type = 1; cur = "0"; param = intArrayOf(100, 200) })
        // Runs the layout work the panel posted to the main looper before the ticks are read.
        shadowOf(Looper.getMainLooper()).idle()
        val ticks = parent.findViewById<RecyclerView>(R.id.tick_mark_view)!!.adapter as TickMarkAdapter
        // Two values yield a single tick label, the first value.
        assertEquals(listOf("100"), ticks.getSourceData())
    }

    /**
     * Sends one event at height 18 with the given action and x; downTime and metaState are 0.
     */
    private fun View.touch(action: Int, x: Float) =
        dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 18f, 0))

    private fun zoomBar(ends: MutableList<Float>) = ZoomSeekBar(RuntimeEnvironment.getApplication()).apply {
        onZoomChangeListener = object : ZoomSeekBar.OnZoomChangeListener {
            override fun onZoomChangeStart() {}
            override fun onZoomChange(zoom: Float) {}
            override fun onZoomChangeEnd(zoom: Float) { ends += zoom }
        }
        // measure(0, 0) passes UNSPECIFIED for both sides, so the bar takes its own preferred
        // size, and layout then gives it the nonzero width and height the drawing bitmap needs.
        measure(0, 0)
        layout(0, 0, measuredWidth, measuredHeight)
    }

    @Test
    fun zoomBarEndsOnTheDotTheThumbWasDraggedTo() {
        val ends = mutableListOf<Float>()
        val bar = zoomBar(ends)
        val canvas = Canvas(Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888))
        bar.draw(canvas) // idle at 1.0X
        // A press starts the bar's expand animation; idling the looper for 300 ms lets it run to
        // the end.
        bar.touch(MotionEvent.ACTION_DOWN, 300f)
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        bar.draw(canvas) // the expand is over
        bar.touch(MotionEvent.ACTION_MOVE, 300f)
        bar.touch(MotionEvent.ACTION_MOVE, 313f) // one step right of 1.0X
        bar.touch(MotionEvent.ACTION_UP, 313f)
        // The end callback fires once, on release, with the dot the thumb settled on: 1.0X plus
        // one step gives 1.1.
        assertEquals(listOf(1.1f), ends)
    }

    @Test
    fun zoomBarBelowItsFirstValueExpandsOnTouch() {
        val bar = zoomBar(mutableListOf())
        // 0.5 lies below the bar's first value; the test passes as long as the press, the expand
        // and the draw finish without throwing, so it makes no assertion.
        bar.setZoomValue(0.5f)
        bar.touch(MotionEvent.ACTION_DOWN, 100f)
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        bar.draw(Canvas(Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888)))
    }
}

/*
 * Checks the debug tools on Robolectric: the hidden call count in CheckDebug, the ARouter route
 * table that reaches DebugActivity, the links from that screen to each tool, the XLog screen's
 * count and copy, and the bitrate picker. The XLog work runs on RxJava io threads and reports back
 * on the main looper, so those tests poll with waitFor, which idles the looper and sleeps in turns
 * until the condition holds. A failed copy is expected to show as a tip on screen, not as an error
 * routed to RxJavaPlugins.
 */
package com.syralix.debug

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`
import com.hjq.bar.TitleBar
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.BaseDialog
import com.syralix.common.utils.FileUtils
import com.syralix.debug.bitrate.BitrateActivity
import com.syralix.debug.bitrate.BitrateManager
import com.syralix.debug.http.HttpActivity
import com.syralix.debug.log.XLogActivity
import com.syralix.hlog.HLog
import com.syralix.setting.app.LanguageActivity
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun hiddenCodeOpensTheDebugScreenWhichLinksEachTool() {
        // The first four calls return false and the fifth returns true; any evaluates all four
        // because none of them is true.
        assertFalse((1..4).any { CheckDebug.isShowDebug() })
        assertTrue(CheckDebug.isShowDebug())
        // the settings screen opens "/Debug/DebugActivity" through ARouter: the generated route table holds
        // plain and Hilt screens alike (LanguageActivity)
        val groups = HashMap<String, Class<out IRouteGroup>>().also { `ARouter$$Root$$app`().loadInto(it) }
        // Each group class fills the shared map with its own routes; only the Debug and Setting
        // groups are loaded, and a missing group fails on the !! lookup.
        val routes = HashMap<String, RouteMeta>().also { m -> listOf("Debug", "Setting").forEach { groups[it]!!.newInstance().loadInto(m) } }
        assertEquals(DebugActivity::class.java, routes["/Debug/DebugActivity"]!!.destination)
        assertEquals(LanguageActivity::class.java, routes["/Setting/LanguageActivity"]!!.destination)
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        for ((id, cls) in listOf(R.id.debug_xlog to XLogActivity::class.java, R.id.debug_http to HttpActivity::class.java,
                R.id.debug_bitrate to BitrateActivity::class.java)) {
            activity.findViewById<View>(id)!!.performClick()
            // nextStartedActivity removes the intent it returns, so each click is checked against
            // its own start.
            assertEquals(cls.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun xlogScreenCountsWhatWasLoggedAndCopiesItOut() {
        // Writes one warning so the internal log folder holds exactly one file when the screen
        // counts it.
        HLog.w("DebugScreensTest", "for the log screen")
        val activity = Robolectric.buildActivity(XLogActivity::class.java).setup().get()
        val text = activity.findViewById<TextView>(R.id.xlog_inner_file)!!
        waitFor { text.text.isNotEmpty() }
        // The label reports the single internal log file.
        assertEquals("内部文件夹日志有：1 份", text.text.toString())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.findViewById<View>(R.id.copy_file)!!.performClick()
        val copied = File(FileUtils.getXLogDir(app), "inner")
        waitFor { copied.listFiles()?.any { it.readText().contains("for the log screen") } == true }
        // Exactly one file is copied, and it holds the line in the W/tag: message form.
        assertTrue(copied.listFiles()!!.single().readText().contains("W/DebugScreensTest: for the log screen"))
    }

    @Test
    fun xlogCopyThatCannotOpenALogReportsItInsteadOfCrashing() {
        val errors = mutableListOf<Throwable>()
        // Errors RxJava cannot deliver land in this list instead of on a thread, so a crash inside
        // the copy shows up as an entry.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            // A directory named old in the log cache sits where a log file would be, so the copy
            // cannot open it as a log.
            File(FileUtils.getXLogDirCache(app), "old").mkdirs()
            val activity = Robolectric.buildActivity(XLogActivity::class.java).setup().get()
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            activity.findViewById<View>(R.id.copy_file)!!.performClick()
            // Looks for a running PopTip whose message starts with the copy-failure prefix.
            val failTip = { BaseDialog.getRunningDialogList().any { (it as? PopTip)?.message?.startsWith("复制失败") == true } }
            waitFor { errors.isNotEmpty() || failTip() }
            assertEquals(listOf<Throwable>(), errors)
            assertTrue(failTip())
        } finally {
            // Restores RxJava's default error handling for later tests.
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    /** Lets the main looper and the io threads run until [done], for two seconds at most. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 1..100) {
            // Idling runs the callbacks the io threads posted to the paused main looper; the sleep
            // gives those threads time between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(20)
        }
    }

    @Test
    fun bitrateScreenSavesTheCheckedBitrate() {
        // Nothing has been saved yet, so there is no bitrate.
        assertNull(BitrateManager.getBitrate(app))
        val activity = Robolectric.buildActivity(BitrateActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.itemList)!!
        // Laying the list out creates its holders; without it position 2 would have no view to
        // click.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        activity.findViewById<TitleBar>(R.id.titleBar)!!.rightView.performClick()
        assertTrue(activity.isFinishing)
        // The third row's bitrate is saved as 12 * 1024 * 1000 = 12,288,000 when the title bar's
        // right button is pressed.
        assertEquals(12 * 1024 * 1000, BitrateManager.getBitrate(app))
    }
}

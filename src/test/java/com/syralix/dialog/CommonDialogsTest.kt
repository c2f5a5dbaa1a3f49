/*
 * Checks the shared dialog and page-state widgets and the stat setup in isolation, each against a
 * plain Activity that the test instance builds and resumes. The dialog tests show a dialog, click
 * its views and check texts, visibility and which callbacks ran. The loading test moves the main
 * looper's clock forward to check its timeout. The page-state test wires three adapters onto one
 * inflated layout and switches states. The stat test checks only that the collector received the
 * device SN.
 */
package com.syralix.dialog

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syralix.common.R as CR
import com.syralix.dialog.databinding.DialogSyralixLoadingBinding
import com.syralix.dialog.ui.*
import com.syralix.pagestate.*
import com.syralix.privp.PrivateProtocolDialog
import com.syralix.stat.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommonDialogsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun customPopupShowsItsTextsAndReportsTheButtons() {
        var clicked: CustomPopupDialog? = null
        // Only a title and a positive button are set; the callback receives the dialog itself.
        val dialog = CustomPopupDialog(activity).setDialogTitle(CR.string.agree).setPositive(CR.string.ok) { clicked = it }
        dialog.show()
        val root = dialog.window!!.decorView
        assertEquals("Agree", root.findViewById<TextView>(R.id.txt_dialog_title)!!.text)
        // No negative button was set, so its view is hidden.
        assertEquals(View.GONE, root.findViewById<View>(R.id.btn_selectNegative)!!.visibility)
        root.findViewById<TextView>(R.id.btn_selectPositive)!!.performClick()
        assertSame(dialog, clicked)
        assertTrue(dialog.isShowing) // a button never dismisses by itself
    }

    @Test
    fun loadingDialogReportsTimeoutOnlyWhileShowing() {
        var timeouts = 0
        // timeout is in milliseconds, so idling 600 ms passes the 500 ms mark once.
        val dialog = LoadingDialog(activity, R.string.loading, timeout = 500, timeoutCallback = { timeouts++ })
        dialog.show()
        assertEquals("Loading…", dialog.getContent())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(1, timeouts)
        // Shown and dismissed before 500 ms can pass. The count staying at 1 shows that a
        // dismissed dialog reports no timeout.
        dialog.show(); dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(1, timeouts)
    }

    @Test
    fun bottomPopupHandsOverItsBinding() {
        var bound: DialogSyralixLoadingBinding? = null
        // viewInitialized receives the binding made by DialogSyralixLoadingBinding.inflate, so its
        // views can be read here.
        BottomPopupDialog(activity, DialogSyralixLoadingBinding::inflate, viewInitialized = { b, _ -> bound = b }).show()
        assertNotNull(bound!!.tvLoading)
    }

    @Test
    fun privacyDialogAgreeRunsItsListenerAndCloses() {
        var agreed = false
        val dialog = PrivateProtocolDialog.create(activity)
        // Only the agree button gets a listener; the disagree button's is null.
        dialog.setDialogButton("Agree", { agreed = true }, "Disagree", null)
        dialog.show()
        dialog.findViewById<TextView>(com.syralix.privp.R.id.tv_private_confirm)!!.performClick()
        assertTrue(agreed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun pageStateManagerShowsOneStateViewAtATime() {
        val parent = LayoutInflater.from(activity).inflate(com.syralix.pagestate.R.layout.ps_layout_all_page_state, null) as FrameLayout
        // Each adapter is built on the same parent layout, and setState picks the adapter
        // registered for the requested state.
        val manager = PageStateManager().addPageStateAdapter(LoadingPageStateAdapter(parent))
            .addPageStateAdapter(EmptyPageStateAdapter(parent)).addPageStateAdapter(ErrorPageStateAdapter(parent))
        manager.setState(PageStateConfig.LOADING_STATE)
        val loading = manager.stateView
        assertEquals("Loading…", loading.findViewById<TextView>(com.syralix.pagestate.R.id.loading_text)!!.text)
        manager.setState(PageStateConfig.EMPTY_STATE)
        // Switching state hides the previous state's view and shows the new one.
        assertEquals(View.GONE, loading.visibility)
        assertEquals(View.VISIBLE, manager.stateView.visibility)
        // No adapter was added for NOT_NET_STATE, so setState throws.
        assertThrows(IllegalArgumentException::class.java) { manager.setState(PageStateConfig.NOT_NET_STATE) }
    }

    @Test
    fun statHelperRoutesTheSyralixTypeToTheCollector() {
        // the Umeng SDK's bytecode fails the JVM verifier under Robolectric, so the Umeng channel is not run here
        StatHelper.preInit(activity.application, Options.Builder().setType(HollyStatType.SYRALIX).setDeviceSn("SN1").build())
        // The effect of preInit is read back from the config of CollectManager's instance.
        assertEquals("SN1", com.syralix.stat.collector.CollectManager.instance.config!!.deviceSn)
    }
}

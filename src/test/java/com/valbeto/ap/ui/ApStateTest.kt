/*
 * Makes two checks on the AP-connect UI. Flags and serial numbers written through
 * ApConnectStateManager must read back. A short tip view must remove itself from its parent and
 * call its callback once its dismiss time has passed.
 */
package com.valbeto.ap.ui

import android.widget.FrameLayout
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ApStateTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun apStateKeepsRemindFlagAndSnsInTheProtoStore() = runBlocking {
        assertEquals(false, ApConnectStateManager.getDontRemind(app))
        ApConnectStateManager.setDontRemind(app, true)
        ApConnectStateManager.addSn(app, "SN1")
        // Adding the same SN twice keeps both entries, as the assert below expects.
        ApConnectStateManager.addSn(app, "SN1")
        assertEquals(true, ApConnectStateManager.getDontRemind(app))
        assertEquals(listOf("SN1", "SN1"), ApConnectStateManager.getSnList(app))
        // Nothing here sets it, so getNotFirst still reads false.
        assertEquals(false, ApConnectStateManager.getNotFirst(app))
    }

    @Test
    fun tipRemovesItselfAfterItsDismissTime() {
        var timedOut = false
        val parent = FrameLayout(app)
        val tip = ApTipViewShort(app, ApTipViewAttributeShort("On the camera's hotspot", dismissTime = DismissTime.Specific(3000), onTimeoutCallback = { timedOut = true }))
        parent.addView(tip)
        // With a 3000 ms dismiss time, the tip is still attached at 2 s and gone at 4 s.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertEquals(1, parent.childCount)
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertTrue(timedOut && parent.childCount == 0)
    }
}

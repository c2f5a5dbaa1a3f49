/*
 * Feeds ParamHolder parameter reports built as CameraParamData and checks how the ParamRule
 * objects turn them into values. Out-of-set or unreadable current values fall back to a default.
 * Range configs reported by the device replace a rule's limits unless they fail to parse. Only
 * user changes that alter a value are posted on EventBus. The rules and ParamHolder are objects
 * shared by every test, so a test that changes a rule's config puts it back.
 */
package com.syralix.controller.param

import com.syralix.common.compatibility.CameraCompat
import com.syralix.protocol.wifi.CameraParamData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The camera's parameter rules (values, fallbacks, ranges) as the device reports them to ParamHolder. */
@RunWith(RobolectricTestRunner::class)
class ParamRuleTest {
    /**
     * Arguments are (current, flag, uuid, value). The test passes either the current value or a
     * JSON value for the parameter with that uuid.
     */
    private fun receive(uuid: String, current: String = "", value: String = "") =
        ParamHolder.onReceiveParamData(CameraParamData(current, false, uuid, value))

    @Test
    fun valueRulesKeepTheirSetAndFallBack() {
        assertEquals(listOf(0, 1, 2), ParamRule.AntiFlickerRule.allValues.map { it.value })
        receive("900f", current = "2")
        assertEquals(ParamRule.AntiFlickerRule.HZ_60, ParamHolder.antiFlickerValue)
        // 7 is not among the allowed values 0, 1 and 2, so the rule falls back to OFF instead of
        // keeping the earlier 60 Hz.
        receive("900f", current = "7")
        assertEquals(ParamRule.AntiFlickerRule.OFF, ParamHolder.antiFlickerValue)
        // A non-numeric current value falls back to LANDSCAPE.
        receive("7002", current = "x")
        assertEquals(ParamRule.OrientationRule.LANDSCAPE, ParamHolder.orientationValue)
        receive("7006", current = """{"minX":10,"minY":20,"maxX":30,"maxY":40,"crop":2,"weight":1}""")
        assertEquals(CameraParam.OtherParam.FocusFrame(10, 20, 30, 40, 2, 1), ParamHolder.focusFrameValue)
        receive("9003", value = """{"version":"1.2","versionCode":12,"IQversion":null,"IQversionCode":0}""")
        assertEquals(CameraParam.VersionParam("1.2", 12, null, 0), ParamHolder.getParamValue(ParamHolder.PARAM_VERSION))
    }

    @Test
    fun regulateRangeComesFromTheDeviceAndBadConfigIsIgnored() {
        assertEquals(6, ParamRule.ContrastRule.defaultValue.value)
        receive("880c", value = """{"min":0,"max":20,"step":2,"default":10,"auto":false}""")
        // The unparseable config is ignored, so the limits reported just before (0, 20, step 2,
        // default 10) remain in force.
        receive("880c", value = "not json")
        assertEquals(listOf(0, 20, 2, 10), ParamRule.ContrastRule.run { listOf(minValue, maxValue, stepValue, defaultValue) }.map { it.value })
        // An empty current value falls back to the rule's default, which is now the device's 10,
        // not the built-in 6.
        receive("800c", current = "")
        assertEquals(10, ParamHolder.contrastValue.value)
        // Restores the shared rule's config, whose default 6 matches the first assertion of this
        // test.
        ParamRule.ContrastRule.setConfig(RegulateConfig(1, 11, 1, 6, false))
    }

    @Test
    fun hdrIsOpenOnlyOnAModelThatSupportsIt() {
        receive("7004", current = "1")
        // Although the camera reported 1, model 0 must make hdrIsOpen false.
        CameraCompat.setModel(0)
        assertFalse(ParamHolder.hdrIsOpen())
    }

    @Test
    fun onlyUserChangesArePosted() {
        val sub = Sub()
        EventBus.getDefault().register(sub)
        // A value that arrives from the camera is not posted.
        receive("7007", current = "1")
        ParamHolder.setParamValue(ParamHolder.PARAM_FACE_AE, ParamRule.FaceAeRule.FACE_AE_OFF, true)
        // The second identical call changes nothing, so only one event is expected.
        ParamHolder.setParamValue(ParamHolder.PARAM_FACE_AE, ParamRule.FaceAeRule.FACE_AE_OFF, true)
        EventBus.getDefault().unregister(sub)
        assertEquals(listOf(CameraParamEvent(ParamRule.FaceAeRule.FACE_AE_OFF, fromUser = true)), sub.posted)
    }

    class Sub { val posted = mutableListOf<CameraParamEvent>(); @Subscribe fun on(e: CameraParamEvent) { posted += e } }
}

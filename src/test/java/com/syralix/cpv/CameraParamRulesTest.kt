package com.syralix.cpv

import com.syralix.controller.param.CameraParam
import com.syralix.controller.param.ParamHolder
import com.syralix.controller.param.ParamObserver
import com.syralix.controller.param.ParamRule
import com.syralix.cpv.utils.Utils
import com.syralix.protocol.wifi.CameraParamData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CameraParamRulesTest {
    private val seen = mutableListOf<CameraParam>()

    @Test
    fun deviceReportsReachObserversOnceUnknownUuidsAreIgnored() {
        val observer = object : ParamObserver { override fun onParamChanged(param: CameraParam) { seen += param } }
        ParamHolder.onReceiveParamData(CameraParamData("0", false, "7004", "")) // HDR off, whatever earlier tests left
        ParamHolder.registerObserver(observer)
        try {
            ParamHolder.onReceiveParamData(CameraParamData("1", false, "7004", ""))
            ParamHolder.onReceiveParamData(CameraParamData("1", false, "7004", ""))
            ParamHolder.onReceiveParamData(CameraParamData("1", false, "ffff", ""))
            assertEquals(listOf<CameraParam>(ParamRule.HdrRule.HDR_ON), seen)
            assertEquals(ParamRule.HdrRule.HDR_ON, ParamHolder.getParamValue(ParamHolder.PARAM_HDR))
        } finally {
            ParamHolder.unregisterObserver(observer)
        }
    }

    @Test
    fun apertureValuesShowTheirNamesAutoAndOutOfRangeIndexes() {
        val ctx = RuntimeEnvironment.getApplication()
        val names = ctx.resources.getStringArray(R.array.cpv_aperture_name)
        assertEquals(names[2], Utils.apertureValueToName(ctx, "2"))
        assertEquals(names[0], Utils.apertureValueToName(ctx, "x"))
        assertEquals("AUTO", Utils.apertureValueToName(ctx, "auto"))
        assertEquals("${names.size}", Utils.apertureValueToName(ctx, "${names.size}"))
    }
}

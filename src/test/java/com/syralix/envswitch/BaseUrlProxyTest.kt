package com.syralix.envswitch

import android.provider.Settings
import com.syralix.envswitch.common.BaseUrl
import com.syralix.envswitch.common.UrlFlavor
import com.syralix.sdkproxy.baseurl.SyralixBaseUrlProxyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import com.blankj.utilcode.util.Utils
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseUrlProxyTest {
    private val resolver = RuntimeEnvironment.getApplication().also { Utils.init(it) }.contentResolver

    @Test
    fun proxyChoosesTheFlavorUrlAndTheModeOverrides() {
        // this build's flavor is "inland": the China release server
        assertEquals(BaseUrl.BASE_URL, SyralixBaseUrlProxyManager.getBaseUrl())
        assertEquals(BaseUrl.OVERSEAS_BASE_URL, UrlManager.getBaseUrl(UrlFlavor.OVERSEAS))
        assertEquals(BaseUrl.EAGLES_BASE_URL, UrlManager.getBaseUrl(UrlFlavor.EAGLES))
        Settings.System.putInt(resolver, "holly_debug_mode", 1)
        assertEquals(BaseUrl.TEST_URL, SyralixBaseUrlProxyManager.getBaseUrl())
        Settings.System.putInt(resolver, "holly_debug_mode", 4)
        Settings.System.putString(resolver, "holly_specific_url", " ")
        assertEquals(BaseUrl.BASE_URL, SyralixBaseUrlProxyManager.getBaseUrl())
        Settings.System.putString(resolver, "holly_specific_url", "http://localhost:8080")
        assertEquals("http://localhost:8080", SyralixBaseUrlProxyManager.getBaseUrl())
    }
}

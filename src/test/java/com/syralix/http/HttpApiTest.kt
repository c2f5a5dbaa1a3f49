/*
 * Runs the HTTP layer against local StandInApiServer instances under Robolectric, covering both
 * the Rx services and the suspend repository. The base URL comes from one of two places, and each
 * test sets one before it makes any call. One is the env switch, which reads a debug mode and a
 * specific URL from system settings. The other is the UrlInfo that HttpManager stores. Rx requests
 * are signed with a key fetched from the server first, and the repository turns replies and
 * failures into results that carry a code and a message.
 */
package com.syralix.http

import android.provider.Settings
import com.syralix.envswitch.UrlManager
import com.syralix.envswitch.common.BaseUrl
import com.syralix.envswitch.common.UrlFlavor
import com.syralix.http.data.dto.AppResCfg
import com.syralix.http.data.dto.DeviceRegister.RegisterState
import com.syralix.http.data.dto.VersionUpgrade
import com.syralix.http.devbanner.DevBannerRequest
import com.syralix.http.standin.StandInApiServer
import com.syralix.http.tutorial.TutorialRequest
import com.syralix.http.url.UrlInfo
import com.syralix.http.url.UrlManager.UrlType
import com.syralix.http.version.CheckUpgradeData
import com.syralix.http.version.CheckUpgradeRequest
import com.syralix.http.version.GetDownloadUrlData
import com.syralix.http.version.GetDownloadUrlRequest
import com.syralix.sdkproxy.baseurl.SyralixBaseUrlProxyManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.blankj.utilcode.util.Utils
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HttpApiTest {
    // utilcodex is initialised at app start (its provider); these tests run without the app's Application
    private val app = RuntimeEnvironment.getApplication().also { Utils.init(it) }
    /**
     * JUnit creates a new instance for each test, so each test gets its own pair of servers and
     * their request logs and stored state start empty.
     */
    private val server = StandInApiServer().start()
    private val other = StandInApiServer().start()

    /**
     * Both servers are stopped even when a test fails, which frees their ports for the next test.
     */
    @After
    fun stop() {
        server.stop()
        other.stop()
    }

    /** The env switch's specific URL (mode 4), which ServiceCreator's base URL follows. */
    private fun useSpecificUrl(url: String) {
        Settings.System.putInt(app.contentResolver, "holly_debug_mode", 4)
        Settings.System.putString(app.contentResolver, "holly_specific_url", url)
    }

    @Test
    fun baseUrlProxyChoosesTheFlavorUrlAndTheModeOverridesIt() {
        // this build's flavor is "inland": the China release server
        assertEquals(BaseUrl.BASE_URL, SyralixBaseUrlProxyManager.getBaseUrl())
        assertEquals(BaseUrl.OVERSEAS_BASE_URL, UrlManager.getBaseUrl(UrlFlavor.OVERSEAS))
        assertEquals(BaseUrl.EAGLES_BASE_URL, UrlManager.getBaseUrl(UrlFlavor.EAGLES))
        Settings.System.putInt(app.contentResolver, "holly_debug_mode", 1)
        assertEquals(BaseUrl.TEST_URL, SyralixBaseUrlProxyManager.getBaseUrl())
        // A blank specific URL is not used: the proxy falls back to the flavor URL, not the test
        // URL of mode 1.
        useSpecificUrl(" ")
        assertEquals(BaseUrl.BASE_URL, SyralixBaseUrlProxyManager.getBaseUrl())
        useSpecificUrl(server.baseUrl)
        assertEquals(server.baseUrl, SyralixBaseUrlProxyManager.getBaseUrl())
    }

    @Test
    fun rxServicesUseTheCustomUrlAndFollowASwitch() {
        HttpManager.setUrlInfo(app, UrlInfo(UrlType.Custom, server.baseUrl))
        // getUrlInfos returns the list with exactly one entry checked, and that entry is the
        // custom URL just set.
        assertEquals(UrlInfo(UrlType.Custom, server.baseUrl, true), HttpManager.getUrlInfos(app, false).single { it!!.isChecked })
        // The sign key must be fetched before any signed request, because each request's toSign
        // call takes it.
        val key = HttpManager.signKeyResponseObservable.blockingFirst().data!!
        assertEquals(server.signKey, key)
        val tutorials = TutorialRequest().apply {
            body = TutorialRequest.Body().apply { tutorialTag = 1; language = TutorialRequest.LANGUAGE_ENGLISH }
            toSign(key)
        }
        assertEquals(listOf("Getting started"), HttpManager.getTutorialService().getTutorialList(tutorials).blockingFirst().list.map { it.name })
        val banners = DevBannerRequest().apply { body = DevBannerRequest.Body(); toSign(key) }
        assertEquals(2, HttpManager.getDevBannerService().getBannerList(banners).blockingFirst().data!!.items!!.size)
        val check = CheckUpgradeRequest().apply { checkUpgradeData = CheckUpgradeData(packageCode = "C4702", versionValue = 100); toSign(key) }
        assertEquals("1.2.0", HttpManager.getVersionService().checkUpgrade(check).blockingFirst().data!!.versionName)
        val download = GetDownloadUrlRequest().apply { getDownloadUrlData = GetDownloadUrlData("C4702", 120); toSign(key) }
        assertTrue(HttpManager.getVersionService().getDownloadUrl(download).blockingFirst().data!!.fileUrl!!.endsWith("c4702-1.2.0.bin"))

        // Switching the custom URL must redirect the next call with no restart.
        HttpManager.setUrlInfo(app, UrlInfo(UrlType.Custom, other.baseUrl))
        assertTrue(runBlocking { HttpManager.getOverallNetWork(cancelable = true) })
        // The second server's log holds only the sign-key GET, which shows that the network check
        // went to the new URL and nowhere else.
        assertEquals(listOf("GET /api/v1/sign/getSignKey"), other.requests)
    }

    @Test
    fun suspendCallsGoToTheEnvSwitchUrl() = runBlocking {
        useSpecificUrl(server.baseUrl)
        val repo = HollyHttpRepoProxy()
        // Each repository call returns a wrapper whose data is non-null only on success, so the
        // `!!` also checks that the call succeeded.
        assertEquals("Service mail", repo.getAppResCfgList(AppResCfg.Position.CONTACT_US).data!!.items!!.single().title)
        assertEquals("Spring", repo.getHomeBannerList().data!!.items!!.single().name)
        // The server keeps registrations for the life of the test, so the same serial gives
        // SUCCESS the first time and REGISTERED_BEFORE the second.
        assertEquals(RegisterState.SUCCESS, repo.deviceRegister("C4702A01").data!!.registerState)
        assertEquals(RegisterState.REGISTERED_BEFORE, repo.deviceRegister("C4702A01").data!!.registerState)
        assertEquals(RegisterState.ILLEGAL, repo.deviceRegister("X9").data!!.registerState)
        val upgrade = repo.checkVersionUpgrade(VersionUpgrade.Request(packageCode = "com.syralix.macam", versionValue = 100))
        assertEquals(200, upgrade.data!!.versionValue)
    }

    @Test
    fun errorsAndNetworkFailuresBecomeApiCodes() = runBlocking {
        useSpecificUrl(server.baseUrl)
        val repo = HollyHttpRepoProxy()
        // An empty serial is turned into code 400 with the common error text, not into an
        // exception.
        val noSn = repo.deviceRegister("")
        assertEquals(400 to app.getString(R.string.http_message_common_error), noSn.code to noSn.msg)
        assertEquals(404, repo.checkVersionUpgrade(VersionUpgrade.Request(packageCode = "none", versionValue = 1)).code)
        // Stopping the server makes the next call fail to connect, and the repository maps that
        // failure to 4002 and the connect-error string.
        server.stop()
        val down = repo.getAppResCfgList(AppResCfg.Position.DEVICE_BANNER)
        assertEquals(4002 to app.getString(R.string.http_message_connect_error), down.code to down.msg)
        assertTrue(HttpHandler.isNetworkError(down.code))
    }
}

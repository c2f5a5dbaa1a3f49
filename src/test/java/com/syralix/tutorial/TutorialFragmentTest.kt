/*
 * Runs TutorialFragment inside a bare FragmentActivity against a local StandInApiServer. Selecting
 * the page starts a load, and the test waits for the list to fill. It then checks the first card's
 * title and that tapping its image opens WebViewActivity with a URL extra. Routing and HTTP
 * statics are set inside the test and cleared in stop afterwards.
 */
package com.syralix.tutorial

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.syralix.TestRoutes
import com.syralix.common.activity.WebViewActivity
import com.syralix.common.activity.WebViewManager
import com.syralix.http.HttpManager
import com.syralix.http.standin.StandInApiServer
import com.syralix.http.url.UrlInfo
import com.syralix.http.url.UrlManager.UrlType
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TutorialFragmentTest {
    private val app = RuntimeEnvironment.getApplication().also { Utils.init(it) }
    /**
     * Started per instance, and JUnit 4 creates a new instance for each test method, so every test
     * gets its own server.
     */
    private val server = StandInApiServer().start()

    // ARouter and the sign key live in statics that other test classes share: left as they were found
    @After fun stop() { server.stop(); resetStatics() }

    private fun resetStatics() {
        TestRoutes.reset()
        // Nulls the static signKeyResponse through reflection, so no value cached against this
        // test's server carries into the next test.
        HttpManager::class.java.getDeclaredField("signKeyResponse").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun selectedPageListsTheTutorialsAndOpensOneInTheWebView() {
        TestRoutes.start(app)
        HttpManager.setUrlInfo(app, UrlInfo(UrlType.Custom, server.baseUrl))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TutorialFragment()
        // commitNow attaches the fragment and creates its view before onPageSelected and
        // requireView run.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.onPageSelected()
        val refresh = fragment.requireView().findViewById<ViewGroup>(R.id.refreshLayout)!!
        // The RecyclerView is sought only among the refresh layout's direct children; single fails
        // the test unless exactly one is there.
        val list = (0 until refresh.childCount).map { refresh.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        // autoRefresh starts the load after its animation; the reply comes on an io thread
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(20)
        }
        // A measure and layout pass makes the list bind its first rows; without it
        // findViewHolderForAdapterPosition gives null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("First steps", card.findViewById<android.widget.TextView>(R.id.title)!!.text)
        card.findViewById<View>(R.id.bg_image)!!.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("http://localhost/help/en/10", intent.getStringExtra(WebViewManager.PARAM_URL))
    }
}

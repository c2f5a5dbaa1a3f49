/*
 * Base activity that sets content from a layout id or a View supplied by overriding properties,
 * then calls initView and then initData. It logs lifecycle events under the subclass's simple
 * name. A companion holds a density scheme that rescales display metrics so a fixed design width
 * in dp spans the screen width. The original densities are kept in static fields shared by every
 * activity.
 */
package com.syralix.common

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.syralix.hlog.HLog

abstract class HollyActivity : AppCompatActivity() {
    protected var isResume: Boolean = false

    open val contentView: View?
        get() = null

    open val contentViewId: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HLog.d(javaClass.simpleName, "onCreate")
        if (immersiveMode()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
        }
        when {
            // A non-zero layout id takes precedence over contentView. If neither is overridden, no
            // content is set before initView runs.
            this.contentViewId != 0 -> setContentView(this.contentViewId)
            this.contentView != null -> setContentView(this.contentView)
        }
        this.initView()
        this.initData()
    }

    open fun immersiveMode(): Boolean {
        return true
    }


    override fun onResume() {
        super.onResume()
        isResume = true
        HLog.d(javaClass.simpleName, "onResume")
    }

    override fun onPause() {
        super.onPause()
        isResume = false
        HLog.d(javaClass.simpleName, "onPause")

    }

    override fun onStart() {
        super.onStart()
        HLog.d(javaClass.simpleName, "onStart")

    }

    override fun onStop() {
        super.onStop()
        HLog.d(javaClass.simpleName, "onStop")

    }

    override fun onDestroy() {
        super.onDestroy()
        HLog.d(javaClass.simpleName, "onDestroy")

    }

    companion object {
        /***按设计稿宽度（dp）重设 density 的屏幕适配方案 */
        private var nonCompatDensity = 0f
        private var nonCompatScaleDensity = 0f
        private fun Activity.setCustomDensity(application: Application, dpValue: Float = 375f) {
            val appDisplayMetrics = application.resources.displayMetrics
            // Zero means the original densities are not yet captured. The first call records them
            // and registers the callback, and later calls skip this block.
            if (nonCompatDensity == 0f) {
                nonCompatDensity = appDisplayMetrics.density
                nonCompatScaleDensity = appDisplayMetrics.scaledDensity
                application.registerComponentCallbacks(object : ComponentCallbacks {
                    override fun onConfigurationChanged(newConfig: Configuration) {
                        when {
                            newConfig.fontScale > 0f -> {
                                // Refreshes the stored scaled density from the application's
                                // metrics, so later calls use the current font ratio.
                                nonCompatScaleDensity = application.resources.displayMetrics.scaledDensity
                            }
                        }
                    }

                    override fun onLowMemory() {

                    }

                })
            }
            // Example: a 1080-pixel-wide screen with the default 375 dp gives density 2.88 and
            // densityDpi 460 (160 × 2.88 = 460.8, truncated). With an original density of 3.0 and
            // scaledDensity of 3.3, the ratio 1.1 gives a scaledDensity of 3.168.
            val targetDensity = appDisplayMetrics.widthPixels / dpValue
            val targetScaleDensity = targetDensity * (nonCompatScaleDensity / nonCompatDensity)
            val targetDensityDpi = (DisplayMetrics.DENSITY_DEFAULT * targetDensity).toInt()
            appDisplayMetrics.density = targetDensity
            appDisplayMetrics.scaledDensity = targetScaleDensity
            appDisplayMetrics.densityDpi = targetDensityDpi
            // Both the application and the activity metrics are overwritten, so resources resolved
            // through either use the new density.
            val activityDisplayMetrics = resources.displayMetrics
            activityDisplayMetrics.density = targetDensity
            activityDisplayMetrics.scaledDensity = targetScaleDensity
            activityDisplayMetrics.densityDpi = targetDensityDpi
        }
    }

    abstract fun initView()
    abstract fun initData()
}

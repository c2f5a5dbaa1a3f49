/*
 * Lets each test restart ARouter on its own app, with the route cache seeded before init.
 */
package com.syralix

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

/** ARouter keeps its first app and its init flag in statics that all test classes of one JVM share. */
object TestRoutes {
    /** Lets ARouter.init run again. */
    fun reset() {
        // Both classes keep a static hasInit, so both are cleared; setBoolean takes null because
        // the fields are static.
        for (c in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) c.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
    }

    /** Starts ARouter afresh on [app]; it reads the build's route tables from this cache while the app version is unchanged. */
    fun start(app: Application) {
        // commit finishes the write before returning, so the entries are in place when init below
        // reads them.
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", listOf("Root\$\$app", "Root\$\$arouterapi", "Providers\$\$arouterapi")
                .map { "com.alibaba.android.arouter.routes.ARouter\$\$$it" }.toSet())
            .putString("LAST_VERSION_NAME", "1.9.4").putInt("LAST_VERSION_CODE", 1090400).commit()
        reset()
        ARouter.init(app)
    }
}

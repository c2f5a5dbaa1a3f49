/*
 * Robolectric shadows that give the static init methods of the two SDK classes named in
 * @Implements empty bodies, so app startup code can call them without any SDK work starting.
 */
package com.syralix.stat

import android.content.Context
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The app starts the Umeng statistics, whose SDK calls its servers on the internet (and leaks a socket a try): tests keep it from starting (robolectric.properties). */
@Implements(className = "com.umeng.commonsdk.UMConfigure")
class NoUmeng { companion object { @JvmStatic @Implementation fun init(c: Context?, key: String?, channel: String?, type: Int, secret: String?) {} } }

/**
 * Same for the crash SDK's three-argument init.
 */
@Implements(className = "com.umeng.umcrash.UMCrash")
class NoUmCrash { companion object { @JvmStatic @Implementation fun init(c: Context?, key: String?, channel: String?) {} } }

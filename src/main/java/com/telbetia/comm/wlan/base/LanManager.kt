/*
 * Keeps shared version values plus the Application and Options that init stores for
 * LanClientManager and LanServerManager.
 */
package com.telbetia.comm.wlan.base

import android.app.Application
import com.telbetia.comm.wlan.data.Options

/** 管理者模式：
 *
 * @FileName: com.telbetia.comm.wlan.base.LanManager
 */
open class LanManager {

    val VERSION = 4
    val VERSION_NAME = "null"
    val RELEASE_TIME = "20250627164426"


    internal var options: Options? = null

    /**
     * Until init runs, getApplication throws UninitializedPropertyAccessException, and
     * isInitialized returns false.
     */
    internal lateinit var mApplication: Application

    internal fun getApplication(): Application = mApplication

     fun init(application: Application, options: Options) {
        this.options = options
        mApplication = application
    }

    fun isInitialized(): Boolean = ::mApplication.isInitialized

}

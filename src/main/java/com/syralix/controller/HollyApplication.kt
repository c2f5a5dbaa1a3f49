/*
 * Sets up the app each time a process starts, with Hilt wrapping the class. The SyralixInit,
 * MomaLampInit, DeviceInit, SettingInit and DeviceProtocolInit initializers run only when the
 * current process name equals the application's main process name. OnlineCustomServiceProxyManager
 * is started in every process. The process name comes from the system on API 28 and above, and
 * from /proc/<pid>/cmdline on older systems.
 */
package com.syralix.controller

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.syralix.device.DeviceInit
import com.syralix.hdp.DeviceProtocolInit
import com.syralix.momalamp.MomaLampInit
import com.syralix.sdkproxy.onlinecs.OnlineCustomServiceProxyManager
import com.syralix.setting.SettingInit
import dagger.hilt.android.HiltAndroidApp
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

/**
 * 1.初始化Application属性
 * 2.初始化第三方库
 */
@HiltAndroidApp(Application::class)
class HollyApplication : Hilt_HollyApplication() {

    //初始化Application属性
    override fun onCreate() {
        super.onCreate()
        // SyralixInit runs first in this block, so the logging and HTTP setup it does is done
        // before the later module initializers start.
        if (inMainProcess(this)) {
            SyralixInit.onCreate(this)
            MomaLampInit.onCreate(this)
            DeviceInit.onCreate(this)
            SettingInit.onCreate(this)
            DeviceProtocolInit.onCreate(this,false)
        }
        // This call sits outside the if block, so secondary processes reach it as well.
        OnlineCustomServiceProxyManager.onCreate(this)
    }

    /**
     * A null from getCurrentProcessName compares unequal to a non-null manifest name, so the
     * guarded initializers are then skipped.
     */
    private fun inMainProcess(context: Context): Boolean {
        // 获取AndroidManifest.xml中定义的主进程名
        val packageName = context.applicationInfo.processName
        // 获取当前进程名
        val processName = getCurrentProcessName()
        // 判断当前进程是否为主进程
        return TextUtils.equals(packageName, processName)
    }

    private fun getCurrentProcessName(): String? {
        // The system knows the name from API 28 on; /proc is read only on older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return getProcessName()
        var reader: BufferedReader? = null
        try {
            // 获取/proc/<PID>/cmdline文件，包含了当前进程的命令行参数
            val file = File("/proc/${Process.myPid()}/cmdline")
            reader = BufferedReader(FileReader(file))
            // The trim predicate drops every char at or below ' ' from both ends, which removes
            // the trailing NUL byte and any spaces from the cmdline text.
            return reader.readLine().trim { it <= ' ' }
        } catch (e: IOException) {
            // 文件不存在、权限不足
            return null
        } finally {
            // The finally block runs on both the return path and the IOException path. A close
            // failure is only printed, so a name already read is still returned.
            try {
                // 关闭BufferedReader
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    companion object {
        private const val TAG = "HollyApplication"
    }
}

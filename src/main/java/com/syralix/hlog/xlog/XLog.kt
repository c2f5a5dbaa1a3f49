package com.syralix.hlog.xlog

import android.content.Context
import android.os.Process
import android.util.Log
import com.syralix.hlog.loggable.Loggable
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Appends log lines to one plain text file a day, `MaCam_yyyyMMdd.log`, in cacheDir/MaCam/xlog
 * (the folder FileUtils.getXLogDirCache names, which the debug XLogActivity copies out after
 * HLog.onDestroy). Lines are buffered; warnings, errors and every line in debug mode are flushed
 * at once. onDestroy flushes and closes the file; a later call opens it again. Files older than
 * [KEEP_DAYS] days are deleted at init.
 */
class XLog : Loggable {

    companion object {
        private const val PREFIX = "MaCam_"
        private const val SUFFIX = ".log"
        private const val KEEP_DAYS = 7
        private const val DAY_MS = 24 * 60 * 60 * 1000L
    }

    private var dir: File? = null
    private var isDebug = false
    private var writer: BufferedWriter? = null
    private var writerDay = ""
    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    @Synchronized
    override fun init(context: Context, isDebug: Boolean) {
        this.isDebug = isDebug
        val logDir = File(context.cacheDir, "MaCam" + File.separator + "xlog")
        logDir.mkdirs()
        dir = logDir
        val oldest = System.currentTimeMillis() - KEEP_DAYS * DAY_MS
        logDir.listFiles()?.forEach { if (it.isFile && it.lastModified() < oldest) it.delete() }
    }

    @Synchronized
    override fun log(priority: Int, tag: String, msg: String, tr: Throwable?) {
        val now = Date()
        val out = openWriter(dayFormat.format(now)) ?: return
        try {
            out.write("${timeFormat.format(now)} ${Process.myPid()}-${Process.myTid()} ${levelChar(priority)}/$tag: $msg\n")
            if (tr != null) out.write(Log.getStackTraceString(tr) + "\n")
            if (isDebug || priority >= Log.WARN) out.flush()
        } catch (e: IOException) {
            close()
        }
    }

    @Synchronized
    override fun onDestroy() {
        close()
    }

    private fun openWriter(day: String): BufferedWriter? {
        if (writer != null && day == writerDay) return writer
        close()
        val logDir = dir ?: return null
        return try {
            logDir.mkdirs()
            BufferedWriter(FileWriter(File(logDir, PREFIX + day + SUFFIX), true)).also {
                writer = it
                writerDay = day
            }
        } catch (e: IOException) {
            null
        }
    }

    private fun close() {
        try {
            writer?.close()
        } catch (e: IOException) {
        }
        writer = null
    }

    private fun levelChar(priority: Int) = when (priority) {
        Log.VERBOSE -> 'V'
        Log.DEBUG -> 'D'
        Log.INFO -> 'I'
        Log.WARN -> 'W'
        Log.ERROR -> 'E'
        else -> 'A'
    }
}

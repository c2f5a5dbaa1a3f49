/*
 * Writes each log call as one line holding a timestamp, pid-tid, a level letter and the tag, to
 * every directory set by init. Writers for the current day are opened on the first call that needs
 * them. init, log and onDestroy are all synchronized on the instance, so lines from different
 * threads do not interleave and the writer list changes under one lock. A change of day closes the
 * old writers and opens new files. An IO error closes all writers, so the next call tries to open
 * them again.
 */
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
 * Appends log lines to one plain text file a day, `MaCam_yyyyMMdd.log`, in filesDir/MaCam/xlog
 * (which the debug XLogActivity counts) and in cacheDir/MaCam/xlog (FileUtils.getXLogDirCache,
 * which it copies out after HLog.onDestroy). Lines are buffered; warnings, errors and every line in debug mode are flushed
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

    private var dirs = emptyList<File>()
    private var isDebug = false
    private var writers = emptyList<BufferedWriter>()
    private var writerDay = ""
    /**
     * SimpleDateFormat is not thread-safe; here it is only used inside synchronized methods.
     */
    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    @Synchronized
    override fun init(context: Context, isDebug: Boolean) {
        this.isDebug = isDebug
        // init must run before the first log: until then dirs is empty, openWriters returns no
        // writers and lines are dropped.
        dirs = listOf(context.filesDir, context.cacheDir).map { File(it, "MaCam" + File.separator + "xlog") }
        // With KEEP_DAYS 7, a file last modified 8 days ago is older than oldest and is deleted,
        // while one from 6 days ago is kept.
        val oldest = System.currentTimeMillis() - KEEP_DAYS * DAY_MS
        for (logDir in dirs) {
            logDir.mkdirs()
            logDir.listFiles()?.forEach { if (it.isFile && it.lastModified() < oldest) it.delete() }
        }
    }

    @Synchronized
    override fun log(priority: Int, tag: String, msg: String, tr: Throwable?) {
        val now = Date()
        // Pid and tid are joined by a dash, and the level letter comes from levelChar, so a
        // Log.WARN call reads "W/tag: msg".
        val line = "${timeFormat.format(now)} ${Process.myPid()}-${Process.myTid()} ${levelChar(priority)}/$tag: $msg\n"
        try {
            for (out in openWriters(dayFormat.format(now))) {
                out.write(line)
                if (tr != null) out.write(Log.getStackTraceString(tr) + "\n")
                // Outside debug mode, lines below WARN stay in the buffer until a later flush or
                // close writes them.
                if (isDebug || priority >= Log.WARN) out.flush()
            }
        } catch (e: IOException) {
            close()
        }
    }

    @Synchronized
    override fun onDestroy() {
        close()
    }

    private fun openWriters(day: String): List<BufferedWriter> {
        // The writers are reused while the day string is unchanged. The first call after midnight
        // gets a new string, which closes them and opens that day's files in append mode.
        if (writers.isNotEmpty() && day == writerDay) return writers
        close()
        return try {
            dirs.map { logDir ->
                logDir.mkdirs()
                BufferedWriter(FileWriter(File(logDir, PREFIX + day + SUFFIX), true))
            }.also {
                writers = it
                writerDay = day
            }
        } catch (e: IOException) {
            // A failure to open returns no writers, so this line is dropped and the next call
            // tries again.
            emptyList()
        }
    }

    private fun close() {
        for (writer in writers) {
            try {
                // BufferedWriter.close flushes first, so buffered lines reach the file.
                writer.close()
            } catch (e: IOException) {
            }
        }
        writers = emptyList()
    }

    /**
     * Any priority outside VERBOSE to ERROR, such as Log.ASSERT, is shown as 'A'.
     */
    private fun levelChar(priority: Int) = when (priority) {
        Log.VERBOSE -> 'V'
        Log.DEBUG -> 'D'
        Log.INFO -> 'I'
        Log.WARN -> 'W'
        Log.ERROR -> 'E'
        else -> 'A'
    }
}

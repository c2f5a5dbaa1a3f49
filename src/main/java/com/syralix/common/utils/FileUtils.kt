/*
 * Builds paths under a base folder in the app's internal or external files and cache directories.
 * It also creates folders and copies streams. The path methods only build strings, so callers use
 * checkDir before writing. getBaseDir chooses the external location only when write permission is
 * granted and storage is mounted. The external variants fall back to the internal files directory
 * when the system reports no external directory.
 */
package com.syralix.common.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import androidx.core.content.ContextCompat
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtils {
    private const val BASE_DIR = "MaCam"

    const val DIR_XLOG = "xlog"

    fun getBaseDirInner(context: Context): String {
        return context.filesDir.absolutePath + File.separator + BASE_DIR
    }

    fun getBaseDirOut(context: Context): String {
        return (context.getExternalFilesDir(
            null
        )?.absolutePath ?: context.filesDir.absolutePath) + File.separator + BASE_DIR
    }

    fun getBaseCacheDirInner(context: Context): String {
        return context.cacheDir.absolutePath + File.separator + BASE_DIR
    }

    fun getBaseCacheDirOut(context: Context): String {
        // The fallback is filesDir, not cacheDir, so without external cache this path equals
        // getBaseDirInner.
        return (context.externalCacheDir?.absolutePath
            ?: context.filesDir.absolutePath) + File.separator + BASE_DIR
    }

    fun getBaseDir(context: Context): String {
        val isGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        return if (isGranted && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) getBaseDirOut(
            context
        ) else getBaseDirInner(context)
    }

    fun getPicturesDir(context: Context): String {
        return getBaseDir(context) + File.separator + Environment.DIRECTORY_PICTURES
    }

    /**
     * Unlike getXLogDir, this always uses the internal cache directory.
     */
    fun getXLogDirCache(context: Context): String {
        return getBaseCacheDirInner(context) + File.separator + DIR_XLOG
    }

    fun getXLogDir(context: Context): String {
        return getBaseCacheDirOut(context) + File.separator + DIR_XLOG
    }

    /**
     * mkdirs also creates any missing parent folders.
     */
    fun checkDir(dir: String) {
        val fileDir = File(dir)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
    }

    /**
     * Both streams are closed on success and on IOException, so callers must not reuse them. A
     * null argument returns false before either stream is touched.
     */
    fun copyFileWithStream(os: OutputStream?, input: InputStream?): Boolean {
        if (os == null || input == null) {
            return false
        }

        try {
            val buffer = ByteArray(1444)
            var length: Int
            while (input.read(buffer).also { length = it } != -1) {
                os.write(buffer, 0, length)
                // Each chunk is flushed right after it is written.
                os.flush()
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            try {
                os.close()
                input.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

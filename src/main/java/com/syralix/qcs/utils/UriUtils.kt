/*
 * Resolves a picked picture's uri to a readable file path, trying the direct routes before copying
 * the content.
 */
package com.syralix.qcs.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object UriUtils {

    /**
     * File path of a picked picture: the path of a file uri, the media store's path of a content
     * uri, else a copy of the content in the cache folder. Null when the uri can't be read.
     */
    fun getPicturePathFromUri(context: Context, uri: Uri): String? {
        // A uri with no scheme is taken as a plain path.
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        // Any failure here, such as a provider without the column, falls through to the copy
        // below.
        runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
                // A path the app cannot read is skipped in favour of the copy.
                if (it.moveToFirst()) it.getString(0)?.let { path -> if (File(path).canRead()) return path }
            }
        }
        return runCatching {
            // The name is fixed, so each copy overwrites the previous one.
            val file = File(context.cacheDir, "qr_picked_picture")
            // The !! turns a null stream into a failure inside runCatching, which ends in null.
            context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            file.path
        }.getOrNull()
    }
}

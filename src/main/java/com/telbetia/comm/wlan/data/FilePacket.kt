/*
 * Streams the file behind a content Uri in slices of up to SLICE_SIZE bytes and hands each one to
 * a suspending callback. readAll passes raw bytes and readAllFileSlice passes Base64 text. Both
 * keep a running MD5 of everything read and attach its hex digest to the slice that reaches the
 * file length. Both share the offset field, and the file length is queried once and cached.
 */
package com.telbetia.comm.wlan.data

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.dispatchOnIo
import java.io.BufferedInputStream
import java.security.MessageDigest

data class FilePacket(
    val requestId: String,
    val contentResolver: ContentResolver,
    val file: Uri
) {

    /**
     * Stream position of the next slice, advanced only after the callback accepts a slice; it is
     * not reset, so it carries over between read calls on the same packet.
     */
    private var offset = 0L

    /**
     * -1 marks "not yet queried"; any value of 0 or more is returned as is.
     */
    private var fileLength: Long = -1

    suspend fun getFileLength(): Long = dispatchOnIo {
        if (fileLength >= 0) {
            return@dispatchOnIo fileLength
        }
        // A null cursor yields 0, which is cached like a real size.
        fileLength = contentResolver.query(
            file,
            null, null, null, null
        )?.use {
            it.moveToFirst()
            val index = it.getColumnIndex(OpenableColumns.SIZE)
            it.getLong(index)
        } ?: 0
        fileLength
    }

    suspend fun getFileName(): String {
        dispatchOnIo {
            contentResolver.query(
                file,
                null, null, null, null
            )?.use {
                it.moveToFirst()
                return@dispatchOnIo it.getString(
                    it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                )
            }
            // Reached when the provider returns no cursor, so the caller gets an empty name.
            null
        }?.let { return it }

        return ""
    }

    suspend fun readAll(block: suspend (FileDataSlice) -> Int): Int {
        dispatchOnIo {
            val digest = MessageDigest.getInstance("MD5")
            BufferedInputStream(contentResolver.openInputStream(file)).use {
                val bytes = ByteArray(SLICE_SIZE)
                var sliceLength = 0
                // Returns at most SLICE_SIZE bytes, or -1 at end of stream, which ends the loop.
                sliceLength = it.read(bytes)
                while (sliceLength > 0) {
                    digest.update(bytes, 0, sliceLength)
                    // The MD5 of the whole file goes only with the last slice
                    var md5: String? = null
                    // For a 2.5 MiB file, the slices are 1048576, 1048576 and 524288 bytes; only
                    // the third gives 2097152 + 524288 >= 2621440.
                    if (sliceLength + offset >= getFileLength()) {
                        // digest() also resets the MessageDigest; each byte becomes two lowercase
                        // hex digits.
                        md5 = digest.digest().joinToString("") { byte ->
                            "%02x".format(byte)
                        }
                    }
                    // The buffer is refilled by the next read, so the callback gets a full-size
                    // copy; only its first sliceLength bytes are file data.
                    val code = block(
                        FileDataSlice(
                            requestId, getFileName(), getFileLength(), md5,
                            offset, sliceLength, bytes.copyOf()
                        )
                    )
                    // Any nonzero code stops reading, closes the stream and is returned; 0 means
                    // every slice was accepted.
                    if (code != 0) {
                        WLog.e("FilePacket", "readAll: $code")
                        return@dispatchOnIo code
                    }
                    offset += sliceLength
                    sliceLength = it.read(bytes)
                }
                return@dispatchOnIo 0
            }
        }.let { return it }
    }

    suspend fun readAllFileSlice(block: suspend (FileSlice) -> Int): Int {
        dispatchOnIo {
            val digest = MessageDigest.getInstance("MD5")
            BufferedInputStream(contentResolver.openInputStream(file)).use {
                val bytes = ByteArray(SLICE_SIZE)
                var sliceLength = 0
                sliceLength = it.read(bytes)
                while (sliceLength > 0) {
                    digest.update(bytes, 0, sliceLength)
                    // The MD5 of the whole file goes only with the last slice
                    var md5: String? = null
                    if (sliceLength + offset >= getFileLength()) {
                        md5 = digest.digest().joinToString("") { byte ->
                            "%02x".format(byte)
                        }
                    }
                    // Only the sliceLength valid bytes are encoded here.
                    val code = block(
                        FileSlice(
                            requestId, getFileName(), getFileLength(), md5,
                            offset, sliceLength, Base64.encodeToString(bytes, 0, sliceLength, Base64.DEFAULT)
                        )
                    )
                    if (code != 0) {
                        WLog.e("FilePacket", "readAll: $code")
                        return@dispatchOnIo code
                    }
                    offset += sliceLength
                    sliceLength = it.read(bytes)
                }
                return@dispatchOnIo 0
            }
        }.let { return it }
    }

    companion object {
        const val SLICE_SIZE = 1024 * 1024
    }

}

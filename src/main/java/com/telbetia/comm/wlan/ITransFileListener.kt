/*
 * Receives progress updates for a transfer identified by its Uri.
 */
package com.telbetia.comm.wlan

import android.net.Uri

/**
 *
 * @FileName: com.telbetia.comm.wlan.ITransFileListener
 */
interface ITransFileListener {

    fun onProgressChanged(uri: Uri, progress: Int)
}

package com.telbetia.comm.wlan

import java.io.File

/**
 *
 * @FileName: com.telbetia.comm.wlan.ITransVideoListener
 */
interface ITransVideoListener {

    /**
     * @param file 'server' 是服务器发送的一个镜像文件， 'client' 是客户端发送的一个视频文件。
     */
    fun onVideoProgressChanged(file: File, progress: Int)
}

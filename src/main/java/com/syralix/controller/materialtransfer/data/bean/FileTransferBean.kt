package com.syralix.controller.materialtransfer.data.bean

/**
 * 文件传输 bean
 */
data class FileTransferBean(val purpose: Int, val fileList: MutableList<String>)

/*
 * Holds the integer result codes carried in responses. The values do not follow declaration order:
 * FAILED is 3, while invalid command and invalid parameter are 1 and 2. The remaining codes fall
 * into bands. Codes 10 to 13 cover disconnection, timeout, rejection and file server start
 * failure. Codes 20 to 28 cover the file server and file transfer, skipping 24.
 */
package com.telbetia.comm.wlan.data

/**
 * 响应错误码
 */
class TransCode {
    companion object {
        /**
         * 成功(包括取消),不返回结果
         */
        const val SUCCESS = 0

        /**
         * 执行失败,不返回结果
         */
        const val FAILED = 3

        /**
         * 指令无效,断开连接
         */
        const val ERROR_INVALID_COMMAND = 1

        /**
         * 参数无效,断开连接
         */
        const val ERROR_INVALID_PARAM = 2

        /**
         *  与服务端断开连接
         */
        const val ERROR_DISCONNECT = 10

        /**
         * 响应超时
         */
        const val ERROR_TIMEOUT = 11

        /**
         * 拒绝响应,断开连接
         */
        const val ERROR_REJECT = 12

        /**
         * 启动文件服务器失败,断开连接
         */
        const val ERROR_START_FILE_SERVER_FAILED = 13

        /**
         * 文件服务器未找到
         */
        const val ERROR_FILE_SERVER_NOT_READY = 20

        /**
         *  连接文件服务器失败
         */
        const val ERROR_CONNECT_FILE_SERVER_FAILED = 21

        /**
         * 文件未知OS
         */
        const val ERROR_FILE_UNKNOWN_OS = 22

        /**
         * 文件传输失败
         */
        const val ERROR_FILE_TRANS_FAILED = 23

        /**
         * 文件不存在
         */
        const val ERROR_FILE_NOT_FOUND = 25

        /**
         * 创建或者写入文件失败
         */
        const val ERROR_FILE_WRITE_FAILED = 26

        /**
         * 磁盘空间不足
         */
        const val ERROR_NO_SPACE = 27

        /**
         * 文件数据校验失败
         */
        const val ERROR_FILE_CHECK_FAILED = 28
    }
}

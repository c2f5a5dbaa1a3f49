/*
 * Collects the shared settings: message markers and delimiter, port numbers, packet and file size
 * limits, timeouts, heartbeat timing, OS names and the SDK version code. Timeouts marked ms are
 * Long milliseconds, while the heartbeat and file-idle values are Int seconds, so the two groups
 * need converting before they are mixed.
 */
package com.telbetia.comm.wlan.data

import io.netty.util.AttributeKey

/**
 * 公用常量配置
 *
 */
class Constants {
    /**
     * Derived values: DEFAULT_PACKET_SIZE is 20480 bytes, FILE_TRANS_PORT is 14649, AUTH_TIMEOUT
     * is 5000 × 4 = 20000 ms, FILE_IDLE_TIMEOUT is 1800 seconds and FILE_TRANS_LIMIT is 2097152
     * bytes.
     */
    companion object{
        const val TAG = "WlanComm"

        /** 默认分隔符*/
        const val DEFAULT_DELIMITER = "syralix-mengma"

        /** UDP广播消息*/
        const val UDP_BROADCAST : String = "SYRALIX_UDP_BROADCAST"

        /** 心跳包消息*/
        const val HEARTBEAT_MESSAGE = "SYRALIX_HEARTBEAT"

        /** 设备端回复UDP广播消息*/
        const val UDP_BROADCAST_ACK : String = "SYRALIX_UDP_BROADCAST_ACK"

        /** 正常传输的包大小*/
        const val DEFAULT_PACKET_SIZE = 20*1024

        /** UDP广播包大小*/
        const val BROADCAST_DATA_SIZE = 1024

        /** 操作命令通信端口*/
        const val COMM_PORT = 14648

        /** UDP广播发送端口【客户端】*/
        const val BROADCAST_SND_PORT = 14548

        /** UDP广播回复端口【服务端】*/
        const val BROADCAST_ACK_PORT = 14549

        /** 文件传输端口*/
        const val FILE_TRANS_PORT = COMM_PORT+1

        /** 客户端连接的超时时间*/
        const val CONNECT_TIMEOUT = 5000L//ms

        /** 发送数据等待结果的超时时间*/
        const val SEND_TIMEOUT = 5000L//ms

        /** 接收数据的超时时间*/
        const val RECEIVE_TIMEOUT = 5000L//ms

        /** 默认心跳间隔 3 秒*/
        const val HEARTBEAT_INTERVAL = 3 //seconds

        /** 默认心跳超时 30秒*/
        const val HEARTBEAT_TIMEOUT = 30//seconds

        /** 默认发现服务间隔*/
        const val SEARCH_INTERVAL = 5000L //ms

        /** 认证超时*/
        const val AUTH_TIMEOUT = RECEIVE_TIMEOUT*4 //ms

        /** 文件传输通道中允许的空闲时间*/
        const val FILE_IDLE_TIMEOUT = 30*60//seconds

        /** 文件传输通道数量限制*/
        const val MAX_CONNECTION = 10L

        /** 文件传输大小限制*/
        const val FILE_TRANS_LIMIT = 2*1024*1024L

        const val SOCKET_TIMEOUT = 3000

        const val CLIENT_INFO_MARK = "#SYRALIX_CLIENT_INFO#";

        const val OS_ANDROID = "android"
        const val OS_IOS = "ios"

        /**
         * A Netty channel attribute key for a String; AttributeKey.valueOf returns the same key
         * for the same name.
         */
        val ATTR_DEVICE_OS: AttributeKey<String> = AttributeKey.valueOf("device_os")
        /**
         * Default osName given to a new ClientInfo.
         */
        const val OS_UNKNOWN = "unknown"

        const val SERVER_DISCONNECT_DELAY = 500L//ms

        /**
         * Default version given to a new ClientInfo.
         */
        const val SDK_VERSION_CODE = 4
    }
}

/*
 * Holds integer command codes as compile-time constants, numbered consecutively from 0x03ff to
 * 0x0403.
 */
package com.syralix.app.projection.data

class Protocol {
    companion object{
        const val CMD_PROJECTION_INFO = 0x03ff
        //连接断开,超时或者取消
        const val CMD_PROJECTION_FINISH = 0x0400
        /**
         * Parameter get and set sit between the finish and notify codes, so every value stays
         * unique.
         */
        const val CMD_GET_PARAM = 0x0401
        const val CMD_SET_PARAM = 0x0402

        /**
         * 服务器数据消息上发
         */
        const val CMD_NOTIFY_PARAM = 0x0403
    }
}

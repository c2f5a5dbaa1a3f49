/*
 * Defines the inner command numbers, each offset from INNER_CMD_START, and builds requests for
 * them. isReservedCmd checks a number against a list that the companion init fills once.
 * getInnerRequest wraps an optional body as a JSON object inside one event that carries the same
 * command number.
 */
package com.telbetia.comm.wlan.data

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject

class Protocol {
    companion object {
        /**
         * 保留指令
         */
        const val INNER_CMD_START = 10000

        /**
         * 启动文件传输服务
         */
        const val CMD_START_FILE_SERVER = INNER_CMD_START + 1

        /**
         * 停止文件传输服务
         */
        const val CMD_STOP_FILE_SERVER = INNER_CMD_START + 2

        /**
         * 发送验证信息
         */
        const val CMD_CONTROL_AUTH = INNER_CMD_START + 3

        /**
         * 更新设备连接结果
         */
        const val CMD_CONNECT_STATUS = INNER_CMD_START + 4

        /**
         * 发送设备激活信息
         *
         * 激活后允许控制
         */
        const val CMD_CONTROL_ACTIVATE = INNER_CMD_START + 5

        /**
         * 发送将要变化的服务端Feature变化
         */
        const val CMD_SERVER_FEATURE_CHANGE = INNER_CMD_START + 6

        /**
         * 通知文件传输服务开启或者关闭
         */
        const val CMD_CONNECT_FILE_SERVER = INNER_CMD_START + 10

        /**
         * 发送客户端Feature变化
         */
        const val CMD_CLIENT_FEATURE_CHANGE = INNER_CMD_START + 11

        private val RESERVED_CMD = mutableListOf<Int>()

        /**
         * Only six commands are added. isReservedCmd is false for CMD_CONNECT_FILE_SERVER (10010),
         * CMD_CLIENT_FEATURE_CHANGE (10011) and 10000 itself.
         */
        init {
            RESERVED_CMD.add(CMD_START_FILE_SERVER)
            RESERVED_CMD.add(CMD_STOP_FILE_SERVER)
            RESERVED_CMD.add(CMD_CONTROL_AUTH)
            RESERVED_CMD.add(CMD_CONNECT_STATUS)
            RESERVED_CMD.add(CMD_CONTROL_ACTIVATE)
            RESERVED_CMD.add(CMD_SERVER_FEATURE_CHANGE)
        }

        fun isReservedCmd(cmd: Int): Boolean {
            return RESERVED_CMD.contains(cmd)
        }

        /**
         * A null body gives a request of type cmd with null events. Otherwise the body goes
         * through a JSON round trip into a JsonObject. If that throws, the set value is null, but
         * the event is still included.
         */
        fun getInnerRequest(cmd: Int, body: Any? = null): ControllerRequest {
            return ControllerRequest(
                type = cmd,
                events = if (null != body) {
                    listOf(
                        ControllerEventItem(
                            type = cmd,
                            setValue = ControllerEventSetValue(
                                try {
                                    GsonUtils.fromJson(GsonUtils.toJson(body), JsonObject::class.java)
                                } catch (e: Exception) {
                                    null
                                }
                            )
                        )
                    )
                } else {
                    null
                }
            )
        }

    }

    fun toJson(): String {
        return GsonUtils.toJson(this)
    }

}

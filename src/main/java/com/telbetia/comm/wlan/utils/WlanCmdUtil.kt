/*
 * Builds the two JSON message shapes used on the controller link: requests that carry a list of
 * events, and response messages that carry a list of results. Each builder gathers items through a
 * chainable appendChild, stores optional settings through setters, and produces the data object in
 * build. If no type was set, build takes the first item's type, or 0 when there are no items.
 */
package com.telbetia.comm.wlan.utils

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.telbetia.comm.wlan.data.ControllerEventItem
import com.telbetia.comm.wlan.data.ControllerEventSetValue
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultItem
import com.telbetia.comm.wlan.data.ControllerResultMessage

class WlanCmdUtil {
    class RequestBuilder {
        /**
         * Stays null until the first appendChild, so whenever it is non-null it has at least one
         * item and first() cannot throw.
         */
        private var eventList: MutableList<ControllerEventItem>? = null
        private var type: Int? = null
        private var needDesc: Boolean = false
        /**
         * Set when the builder is created, not when build runs, unless setTimestamp overrides it.
         */
        private var timestamp: Long = System.currentTimeMillis()

        fun build(): ControllerRequest {
            // An explicit type wins; otherwise the first event's type is used, and with no events
            // the type is 0.
            val realType = type ?: eventList?.first()?.type ?: 0
            return ControllerRequest(
                type = realType,
                events = eventList,
                needDesc = needDesc,
                timestamp = timestamp
            )
        }

        fun appendChild(
            type: Int,
            data: Any? = null,
            auto: Boolean = false,
            supportAuto: Boolean = false
        ): RequestBuilder {
            // Serializing and then parsing turns any data object into a generic JsonObject tree,
            // so the event holds JSON fields rather than the caller's class.
            val parsedData = GsonUtils.fromJson(
                GsonUtils.toJson(data),
                JsonObject::class.java
            )
            val dataItem = ControllerEventItem(
                type = type, setValue = ControllerEventSetValue(
                    parsedData,
                    auto,
                    supportAuto
                )
            )
            eventList = eventList ?: mutableListOf()
            eventList!!.add(dataItem)
            return this
        }

        /**
         * These setters return Unit, so unlike appendChild they cannot be chained.
         */
        fun setType(type: Int) {
            this.type = type
        }

        fun setNeedDesc(needDesc: Boolean) {
            this.needDesc = needDesc
        }

        fun setTimestamp(timestamp: Long) {
            this.timestamp = timestamp
        }
    }

    class ResponseBuilder {
        private var type: Int? = null
        /**
         * Sent as version 1 and code 0 unless the setters change them.
         */
        private var version: Int = 1
        private var code: Int = 0
        private var msg: String? = null
        private var resultList: MutableList<ControllerResultItem>? = null
        private var timestamp: Long = System.currentTimeMillis()

        fun build(): ControllerResultMessage {
            // Follows the same type rule as RequestBuilder.build: an explicit type, then the first
            // result's type, then 0.
            val realType = type ?: resultList?.first()?.type ?: 0
            return ControllerResultMessage(
                code = code,
                msg = msg,
                type = realType,
                data = resultList,
                timestamp = timestamp,
                version = version
            )
        }

        fun appendChild(
            type: Int,
            data: Any? = null,
            current: Any? = null,
            isAuto: Boolean? = false
        ): ResponseBuilder {
            // The data and current values are stored exactly as given, without the JSON conversion
            // that RequestBuilder applies.
            val dataItem = ControllerResultItem(
                type = type,
                current = current,
                value = data,
                isAuto = isAuto
            )
            resultList = resultList ?: mutableListOf()
            resultList!!.add(dataItem)
            return this
        }

        fun setCode(code: Int) {
            this.code = code
        }

        fun setType(type: Int) {
            this.type = type
        }

        fun setVersion(version: Int) {
            this.version = version
        }

        fun setMsg(msg: String) {
            this.msg = msg
        }

        fun setTimestamp(timestamp: Long) {
            this.timestamp = timestamp
        }
    }
}

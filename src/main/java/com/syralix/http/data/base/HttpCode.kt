/*
 * Status codes: 200 marks success in the response models, and the nested ERROR values are codes
 * for network and JSON parse failures.
 */
package com.syralix.http.data.base

object HttpCode {

    const val OK = 200

    /**
     * 异常错误码
     */
    object ERROR {
        const val UNKNOWN_NETWORK = 4000

        const val UNKNOWN_HOST = 4001

        const val NETWORK_CONNECT = 4002

        const val NETWORK_TIMEOUT = 4003

        const val JSON_PARSE = 4020
    }
}

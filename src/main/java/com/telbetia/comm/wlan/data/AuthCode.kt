/*
 * Holds the integer result codes of an authorization reply.
 */
package com.telbetia.comm.wlan.data

class AuthCode {
    companion object{
        /** 授权成功*/
        const val AUTH_SUCCESS : Int = 0

        /** 授权拒绝*/
        const val AUTH_FAIL : Int = AUTH_SUCCESS+1
    }
}

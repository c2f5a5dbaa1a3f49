/*
 * Wraps one integer connection state with an optional message, and defines the state codes as
 * consecutive constants.
 */
package com.telbetia.comm.wlan.data

/**
 * 连接状态
 *
 */
class ConnectStatus(val status : Int) {
    /**
     * Each code is the previous one plus one, so IDLE is 0, AUTHORIZED is 4 and INACTIVE is 11.
     * Inserting a code shifts the value of every code after it.
     */
    companion object{
        const val IDLE : Int = 0                                //空闲
        const val CONNECTING : Int = IDLE + 1                   //正在连接
        const val CONNECTED : Int = CONNECTING + 1              //连接成功
        const val WAIT_AUTH : Int = CONNECTED + 1               //等待认证
        const val AUTHORIZED : Int = WAIT_AUTH + 1              //认证成功
        const val UNAUTHORIZED : Int = AUTHORIZED + 1           //认证未授权
        const val DISCONNECTED : Int = UNAUTHORIZED + 1         //连接断开
        const val REJECT : Int = DISCONNECTED + 1               //认证拒绝
        const val CONNECT_TIMEOUT : Int = REJECT + 1            //连接超时
        const val CONNECT_FAILED : Int = CONNECT_TIMEOUT + 1    //连接失败
        const val ACTIVE : Int = CONNECT_FAILED + 1             //认证成功并且可以操作了
        const val INACTIVE : Int = ACTIVE + 1;                  //未活跃
    }
    /** 此状态的补充说明*/
    var message: String?=null
}

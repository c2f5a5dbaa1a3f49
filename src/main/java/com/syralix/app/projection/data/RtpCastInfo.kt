/*
 * Data class holding the audio and video stream parameters of a cast session, which it serializes
 * to a JSON string.
 */
package com.syralix.app.projection.data

import com.blankj.utilcode.util.GsonUtils

data class RtpCastInfo(
    val sdkVersion: Int,      //sdk版本号
    val audioCodec: String,   //音频编码
    val audioBits: Int,       //音频位深
    val audioSampleRate: Int, //音频采样率
    val audioChannels: Int,   //音频通道数
    val videoCodec: String,   //视频编码
    val videoWidth: Int,      //视频宽度
    val videoHeight: Int,     //视频高度
    val videoFps: Int,        //视频帧率
    val videoRotation: Int    //视频旋转角度
){
    /**
     * Gson writes each constructor property under its Kotlin property name.
     */
    fun toJson():String{
        return GsonUtils.toJson(this)
    }
}

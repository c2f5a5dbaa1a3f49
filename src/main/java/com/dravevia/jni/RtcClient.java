/*
 * Wraps a native RTC client behind one static handle. init creates the native client and
 * configures it with a JSON string. sendVideo, sendAudio, setBitrate, setRtpClientCallback and
 * stop then pass that handle to the matching native method, and release frees the client and sets
 * the handle back to zero. Each public method checks for a zero handle first; if it finds one, it
 * logs and returns early, and the send methods return ERROR_NO_CLIENT.
 */
package com.dravevia.jni;

import android.util.Log;

public class RtcClient {
    private static final String TAG = "RtcClient";
    /**
     * Static, so every RtcClient instance shares one native client; zero means none was created or
     * it has been released.
     */
    private static long mClientPtr = 0;

    public static final int ERROR_NO_CLIENT = -1;

    static {
        // Runs once when the class loads, so the native methods below can be resolved before any
        // of them is called.
        System.loadLibrary("LowLatencyRtc_jni");
    }

    /**
     * 初始化jni数据
     * @param configStr 客户端json信息
     * @return true 初始化成功 false 初始化失败
     */
    public boolean init(String configStr){
        // Calling init again frees the previous native client first, so its pointer is not lost
        // when the handle is overwritten.
        if (mClientPtr != 0) {
            release();
        }
        mClientPtr = createRtcClient();
        if (mClientPtr == 0) {
            Log.e(TAG, "CreateRtcClient failed");
            return false;
        }

        // A false result leaves the created handle set, so a later release or init still frees it.
        boolean initResult = init(mClientPtr, configStr);
        if (!initResult) {
            Log.e(TAG, "Init failed");
            return false;
        }

        Log.d(TAG, "init success");
        return true;
    }

    /**
     * 发送视频
     * @param videoData 视频数据
     * @param extraData 视频数据的配置数据
     * @return 发送成功的数据的大小
     */
    public int sendVideo(byte[] videoData,byte[] extraData){
        if(mClientPtr == 0){
            Log.e(TAG, "mClientPtr is null");
            return ERROR_NO_CLIENT;
        }
        return sendVideo(mClientPtr, videoData ,extraData);
    }

    /**
     * 发送音频
     * @param audioData 音频数据
     * @param size 音频数据的大小
     * @return 发送成功的数据的大小
     */
    public int sendAudio(byte[] audioData,int size) {
        if (mClientPtr == 0) {
            Log.e(TAG, "mClientPtr is null");
            return ERROR_NO_CLIENT;
        }
        return sendAudio(mClientPtr, audioData,size);
    }

    /**
     * 停止
     */
    public void stop() {
        if (mClientPtr == 0) {
            Log.e(TAG, "mClientPtr is null");
            return;
        }
        stop(mClientPtr);
    }

    /**
     * 释放数据
     */
    public void release() {
        if (mClientPtr == 0) {
            Log.e(TAG, "mClientPtr is null");
            return;
        }
        releaseClient(mClientPtr);
        // Resetting after the free makes later calls stop at the zero-handle guard instead of
        // passing a freed pointer to native code.
        mClientPtr = 0;
    }

    /**
     * 设置发送音视频数据的码率
     * @param videoID 视频数据的编码器ID
     * @param maxbitrate 视频码率
     * @param audioID 音频数据的编码器ID
     */
    public void setBitrate(int videoID,int maxbitrate,int audioID){
        if (mClientPtr == 0) {
            Log.e(TAG, "mClientPtr is null");
            return;
        }
        setBitrate(mClientPtr, videoID, maxbitrate, audioID);
    }

    /**
     * 注册获取数据的回调
     * @param listener 注册数据的回调
     */
    public void setRtpClientCallback(RtpClientCallback listener){
        if (mClientPtr == 0) {
            Log.e(TAG, "mClientPtr is null");
            return;
        }
        initCallback(mClientPtr, listener);
    }

    native long createRtcClient();
    native boolean init(long clientPtr, String configStr);
    native int sendVideo(long clientPtr,byte[] videoData,byte[] extraData);
    native int sendAudio(long clientPtr,byte[] audioData,int size);
    native void stop(long clientPtr);
    native void releaseClient(long clientPtr);
    native boolean setBitrate(long clientPtr,int videoID,int maxbitrate,int audioID);
    native boolean initCallback(long clientPtr,Object listener);
}

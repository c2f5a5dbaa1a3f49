/*
 * Represents one opened device by pairing a native handle with the HLMomaLive instance that owns
 * it, and forwards each operation to that instance along with the handle. The ready flag starts
 * false, takes whatever setCallback returns, and is cleared by closeDevice; with a null instance
 * every call is skipped and getPort yields -1.
 */
package com.hl.mlsdk;

/**
 * Device object
 */

class HLDevice {
    private HLMomaLive mMomaLiveInstance = null;
    private long mNativeHandle = 0;
    private HLTypes.MLEBaseType mBaseType = HLTypes.MLEBaseType.BASE_UNKNOWN;
    private HLTypes.MLEIOChannel mIOType = HLTypes.MLEIOChannel.IO_UNKNOWN;
    private boolean mIsReady = false;

    HLDevice(HLMomaLive instance,
             long handle,
             HLTypes.MLEBaseType baseType,
             HLTypes.MLEIOChannel ioChannel) {

        mMomaLiveInstance = instance;
        mNativeHandle = handle;
        mBaseType = baseType;
        mIOType = ioChannel;
        mIsReady = false;
    }

    boolean setCallback(HLMomaLive.IMomaLiveCallback callback) {
        if (mMomaLiveInstance != null) {
            mIsReady = mMomaLiveInstance.setCallback(mNativeHandle, callback);
        }

        return mIsReady;
    }

    void closeDevice() {
        if (mMomaLiveInstance != null) {
            mMomaLiveInstance.closeIO(mNativeHandle);
        }
        // Cleared even when there is no instance, so isReady is false after any close.
        mIsReady = false;
    }

    void messageSend(final String message) {
        if (mMomaLiveInstance != null) {
            mMomaLiveInstance.messageSend(mNativeHandle, message);
        }
    }

    int getPort() {
        // Stays -1 when there is no instance to ask.
        int port = -1;
        if (mMomaLiveInstance != null) {
            port = mMomaLiveInstance.getPort(mNativeHandle);
        }
        return port;
    }

    boolean isReady() {
        return mIsReady;
    }
}

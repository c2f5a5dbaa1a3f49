/*
 * Opens device connections through a native library and wraps each opened handle in an HLDevice.
 * One shared instance is created lazily; each factory method calls the matching native open and
 * returns null when it gets a zero handle. The other native methods take that handle to close it,
 * send request JSON, register a callback and read the port.
 */
package com.hl.mlsdk;

public class HLMomaLive {
    static {
        System.loadLibrary("MLSDK_jni");
    }

    /**
     * Passed to setCallback together with the handle it belongs to.
     */
    public interface IMomaLiveCallback{
        void onStatusNotify(int status);
        void onJsonMessage(String json_string);
    }

    /**
     * The holder defers creating the instance until getInstance first reads it, and class loading
     * makes that creation happen once.
     */
    private static class HLMomaLiveHolder {
        private final static HLMomaLive INSTANCE = new HLMomaLive();
    }

    private HLMomaLive(){}

    static HLMomaLive getInstance(){
        return HLMomaLiveHolder.INSTANCE;
    }

    HLDevice createHidDevice(HLTypes.MLEBaseType base_type, String path){
        long io_handle = openHID(base_type.getValue(), path);
        // A zero handle is treated as failure and yields null, so callers must check the result.
        if(io_handle == 0){
            return null;
        }

        return new HLDevice(HLMomaLiveHolder.INSTANCE, io_handle, base_type, HLTypes.MLEIOChannel.IO_HID);
    }

    HLDevice createTcpDevice(HLTypes.MLEBaseType base_type, String ip, int port){
        long io_handle = openTCP(base_type.getValue(), ip, port);
        if(io_handle == 0){
            return null;
        }

        return new HLDevice(HLMomaLiveHolder.INSTANCE, io_handle, base_type, HLTypes.MLEIOChannel.IO_SOCKET);
    }

    HLDevice createCustomDevice(HLTypes.MLEBaseType base_type){
        long io_handle = openCustom(base_type.getValue());
        if(io_handle == 0){
            return null;
        }

        return new HLDevice(HLMomaLiveHolder.INSTANCE, io_handle, base_type, HLTypes.MLEIOChannel.IO_CUSTOM);
    }

    native long openHID(int base_type, String camera_path);
    native long openTCP(int base_type, String ip, int port);
    native long openCustom(int base_type);
    native void closeIO(long io_handle);
    native void messageSend(long io_handle, String request_json);
    native boolean setCallback(long io_handle, IMomaLiveCallback momalive_notify);
    native int getPort(long io_handle);
}

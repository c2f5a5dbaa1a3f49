// Stands in for the native part of HLMomaLive (libMLSDK_jni, which can't be had here): a Robolectric
// shadow, applied where the app runs under Robolectric. Opening gives a handle; no device answers.
package com.hl.mlsdk;

import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(HLMomaLive.class)
public class ShadowHLMomaLive {
    private static long lastHandle;
    private final Map<Long, Integer> ports = new HashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long openHID(int baseType, String cameraPath) {
        return ++lastHandle;
    }

    @Implementation
    protected long openTCP(int baseType, String ip, int port) {
        ports.put(++lastHandle, port);
        return lastHandle;
    }

    @Implementation
    protected long openCustom(int baseType) {
        return ++lastHandle;
    }

    @Implementation
    protected void closeIO(long ioHandle) {
        ports.remove(ioHandle);
    }

    @Implementation
    protected void messageSend(long ioHandle, String requestJson) {
    }

    @Implementation
    protected boolean setCallback(long ioHandle, HLMomaLive.IMomaLiveCallback callback) {
        return true;
    }

    @Implementation
    protected int getPort(long ioHandle) {
        Integer port = ports.get(ioHandle);
        return port == null ? 0 : port;
    }
}

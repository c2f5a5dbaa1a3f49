// Stands in for the native part of RtcClient (libLowLatencyRtc_jni, which can't be had here): a
// Robolectric shadow, applied where the app runs under Robolectric. The client is created and takes
// every frame; nothing is sent anywhere.
package com.dravevia.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RtcClient.class)
public class ShadowRtcClient {

    /**
     * Robolectric runs this empty method instead of RtcClient's own static initializer, so none of
     * that initializer's code runs under the shadow.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long createRtcClient() {
        return 1;
    }

    @Implementation
    protected boolean init(long clientPtr, String configStr) {
        return true;
    }

    @Implementation
    protected int sendVideo(long clientPtr, byte[] videoData, byte[] extraData) {
        return videoData.length;
    }

    @Implementation
    protected int sendAudio(long clientPtr, byte[] audioData, int size) {
        return size;
    }

    @Implementation
    protected void stop(long clientPtr) {
    }

    @Implementation
    protected void releaseClient(long clientPtr) {
    }

    @Implementation
    protected boolean setBitrate(long clientPtr, int videoID, int maxbitrate, int audioID) {
        return true;
    }

    @Implementation
    protected boolean initCallback(long clientPtr, Object listener) {
        return true;
    }
}

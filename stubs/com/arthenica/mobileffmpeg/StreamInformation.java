// Stand-in for com.arthenica.mobileffmpeg.StreamInformation of mobile-ffmpeg (not served).
package com.arthenica.mobileffmpeg;

/**
 * Returns fixed values here, unlike mobile-ffmpeg's probed stream data.
 */
public class StreamInformation {
    public String getType() {
        return null;
    }

    public Long getWidth() {
        return 0L;
    }

    public Long getHeight() {
        return 0L;
    }

    public String getRealFrameRate() {
        return null;
    }
}

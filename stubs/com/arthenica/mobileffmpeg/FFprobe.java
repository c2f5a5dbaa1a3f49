// Stand-in for com.arthenica.mobileffmpeg.FFprobe of mobile-ffmpeg (not served; native code): it reads
// nothing, so every file has bit rate 0 and no streams.
package com.arthenica.mobileffmpeg;

public class FFprobe {
    public static MediaInformation getMediaInformation(String path) {
        return new MediaInformation();
    }
}

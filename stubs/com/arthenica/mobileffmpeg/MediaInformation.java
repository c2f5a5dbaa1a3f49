// Stand-in for com.arthenica.mobileffmpeg.MediaInformation of mobile-ffmpeg (not served).
package com.arthenica.mobileffmpeg;

import java.util.ArrayList;
import java.util.List;

public class MediaInformation {
    public String getBitrate() {
        return "0";
    }

    public List<StreamInformation> getStreams() {
        return new ArrayList<>();
    }
}

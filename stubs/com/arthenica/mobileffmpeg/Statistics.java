// Stand-in for com.arthenica.mobileffmpeg.Statistics of mobile-ffmpeg (not served).
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** Media time processed so far, in milliseconds. */
    public int getTime() {
        return time;
    }
}

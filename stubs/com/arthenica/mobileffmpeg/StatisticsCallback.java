// Stand-in for com.arthenica.mobileffmpeg.StatisticsCallback of mobile-ffmpeg (not served).
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}

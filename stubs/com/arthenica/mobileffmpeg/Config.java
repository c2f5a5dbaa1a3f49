// Stand-in for com.arthenica.mobileffmpeg.Config of mobile-ffmpeg (not served; native ffmpeg).
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static StatisticsCallback statisticsCallback;

    public static void resetStatistics() {
    }

    /**
     * Never invoked here; mobile-ffmpeg calls it during a run.
     */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}

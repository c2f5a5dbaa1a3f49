// Stand-in for com.arthenica.mobileffmpeg.ExecuteCallback of mobile-ffmpeg (not served).
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}

// Stand-in for com.arthenica.mobileffmpeg.FFmpeg of mobile-ffmpeg (not served; ffmpeg is native code
// that can't be had here): every command ends at once as cancelled, so callers take their failure path.
package com.arthenica.mobileffmpeg;

import java.util.Collections;
import java.util.List;

public class FFmpeg {
    private static long lastExecutionId;

    public static int execute(String command) {
        return Config.RETURN_CODE_CANCEL;
    }

    public static long executeAsync(String command, ExecuteCallback callback) {
        long id = ++lastExecutionId;
        // Calls back before returning the id; mobile-ffmpeg calls back later, asynchronously.
        callback.apply(id, Config.RETURN_CODE_CANCEL);
        return id;
    }

    public static List<Object> listExecutions() {
        return Collections.emptyList();
    }

    public static void cancel() {
    }
}

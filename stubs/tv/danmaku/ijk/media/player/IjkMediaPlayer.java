// Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer of ijkplayer (not served; it decodes in
// native code, which can't be had here). It decodes nothing: on prepareAsync it opens a TCP
// connection to the stream's host and port (rtsp 554 and http 80 by default; a file source must
// exist) on a worker thread, then reports to its listeners on the main thread as the real player
// does: OPEN_INPUT, prepared, a 1920x1080 video size and RENDERING_START; an unreachable source
// reports error -10000. Frames and recordings are blank.
package tv.danmaku.ijk.media.player;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Options, the surface and native-library loading are ignored here, unlike ijkplayer, which hands
 * them to its native core. The completion listener is stored but never called, whereas the real
 * player calls it when a stream ends.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int ERROR_OPEN_INPUT = -10000;
    public static final int OPT_CATEGORY_FORMAT = 1;
    private static final int WIDTH = 1920, HEIGHT = 1080;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Uri dataSource;
    private boolean prepared, playing, released, recording;
    private int videoWidth, videoHeight;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public void setOption(int category, String name, String value) {
    }

    @Override
    public void setDataSource(String path) {
        dataSource = Uri.parse(path);
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void prepareAsync() {
        final Uri uri = dataSource;
        new Thread(() -> {
            final boolean reachable = canOpen(uri);
            mainHandler.post(() -> {
                if (released) return;
                if (!reachable) {
                    if (onErrorListener != null) onErrorListener.onError(this, ERROR_OPEN_INPUT, 0);
                    return;
                }
                if (onInfoListener != null) onInfoListener.onInfo(this, MEDIA_INFO_OPEN_INPUT, 0);
                prepared = true;
                videoWidth = WIDTH;
                videoHeight = HEIGHT;
                if (onPreparedListener != null) onPreparedListener.onPrepared(this);
                // The last two arguments are always 1 and 1 here, while the real player passes the
                // stream's sample aspect ratio.
                if (onVideoSizeChangedListener != null) onVideoSizeChangedListener.onVideoSizeChanged(this, WIDTH, HEIGHT, 1, 1);
                if (playing && onInfoListener != null) onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            });
        }, "IjkMediaPlayer-open").start();
    }

    private static boolean canOpen(Uri uri) {
        if (uri == null) return false;
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
        if (scheme.equals("file")) return uri.getPath() != null && new File(uri.getPath()).exists();
        int port = uri.getPort() > 0 ? uri.getPort() : scheme.equals("rtsp") ? 554 : 80;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), port), 3000);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public void start() {
        boolean wasPlaying = playing;
        playing = true;
        if (prepared && !wasPlaying && onInfoListener != null) onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    @Override
    public void stop() {
        playing = false;
        recording = false;
    }

    @Override
    public void release() {
        stop();
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        return playing && prepared;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    /** Copies the current frame into bitmap (blank here); false when nothing plays. */
    public boolean getCurrentFrame(Bitmap bitmap) {
        if (!isPlaying() || bitmap == null) return false;
        bitmap.eraseColor(Color.BLACK);
        return true;
    }

    /** Starts recording the stream to path (an empty file here); 0 on success, -1 when nothing plays. */
    public int startRecord(String path, int fps, int rotation) {
        if (!isPlaying()) return -1;
        try {
            File file = new File(path);
            if (!file.exists() && !file.createNewFile()) return -1;
        } catch (IOException e) {
            return -1;
        }
        recording = true;
        return 0;
    }

    public int stopRecord() {
        recording = false;
        return 0;
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }
}

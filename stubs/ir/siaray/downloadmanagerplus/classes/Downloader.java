// Stand-in for ir.siaray.downloadmanagerplus.classes.Downloader (DownloadManagerPlus, not served): downloads
// the url with okhttp on a background thread into the public directory named by setDestinationDir, and
// reports pending, progress, completion or failure to the listener on the main thread. The system
// download manager's options (roaming, metered, notification, network types) are kept but not used.
package ir.siaray.downloadmanagerplus.classes;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import ir.siaray.downloadmanagerplus.enums.DownloadReason;
import ir.siaray.downloadmanagerplus.interfaces.DownloadListener;
import ir.siaray.downloadmanagerplus.model.DownloadItem;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String url, token, dirType = Environment.DIRECTORY_DOWNLOADS, fileName;
    private DownloadListener listener;

    private Downloader() {}

    public static Downloader getInstance(Context context) { return new Downloader(); }
    public Downloader setUrl(String url) { this.url = url; return this; }
    public Downloader setToken(String token) { this.token = token; return this; }
    public Downloader setListener(DownloadListener listener) { this.listener = listener; return this; }
    public Downloader setAllowedOverRoaming(boolean allowed) { return this; }
    public Downloader setAllowedOverMetered(boolean allowed) { return this; }
    public Downloader setVisibleInDownloadsUi(boolean visible) { return this; }
    public Downloader setNotificationTitle(String title) { return this; }
    public Downloader setNotificationVisibility(int visibility) { return this; }
    public Downloader setAllowedNetworkTypes(int types) { return this; }
    public Downloader setKeptAllDownload(boolean kept) { return this; }
    public Downloader setDestinationDir(String dirType, String fileName) { this.dirType = dirType; this.fileName = fileName; return this; }

    public void start() {
        post(l -> l.onPending(0, 0, 0, new DownloadItem("PENDING")));
        // The download runs on a plain thread in this process and stops if the process dies. The
        // library instead queues it with the system DownloadManager, which carries on by itself.
        new Thread(this::download, "Downloader-" + token).start();
    }

    private void download() {
        int total = 0, done = 0;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                post(l -> l.onFail(0, DownloadReason.ERROR_HTTP_DATA_ERROR, 0, 0, new DownloadItem("FAILED")));
                return;
            }
            total = (int) response.body().contentLength();
            File file = new File(Environment.getExternalStoragePublicDirectory(dirType), fileName);
            file.getParentFile().mkdirs();
            long start = System.currentTimeMillis();
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    final int d = done, t = total;
                    final float speed = d / Math.max(1f, (System.currentTimeMillis() - start) / 1000f);
                    post(l -> l.onRunning(t > 0 ? (int) (d * 100L / t) : 0, t, d, speed, new DownloadItem("RUNNING")));
                }
            }
            final int d = done;
            post(l -> l.onComplete(d, new DownloadItem("SUCCESSFUL")));
        } catch (Exception e) {
            final int t = total, d = done;
            post(l -> l.onFail(t > 0 ? (int) (d * 100L / t) : 0, DownloadReason.ERROR_FILE_ERROR, t, d, new DownloadItem("FAILED")));
        }
    }

    private interface Call { void on(DownloadListener l); }

    private void post(Call call) {
        if (listener != null) MAIN.post(() -> call.on(listener));
    }
}

// Stand-in for ir.siaray.downloadmanagerplus.interfaces.DownloadListener (DownloadManagerPlus, not served).
package ir.siaray.downloadmanagerplus.interfaces;

import ir.siaray.downloadmanagerplus.enums.DownloadReason;
import ir.siaray.downloadmanagerplus.model.DownloadItem;

public interface DownloadListener {
    void onPending(int percent, int totalBytes, int downloadedBytes, DownloadItem downloadInfo);
    void onRunning(int percent, int totalBytes, int downloadedBytes, float downloadSpeed, DownloadItem downloadInfo);
    void onFail(int percent, DownloadReason reason, int totalBytes, int downloadedBytes, DownloadItem downloadInfo);
    void onCancel(int totalBytes, int downloadedBytes, DownloadItem downloadInfo);
    void onComplete(int totalBytes, DownloadItem downloadInfo);
    void onPause(int percent, DownloadReason reason, int totalBytes, int downloadedBytes, DownloadItem downloadInfo);
}

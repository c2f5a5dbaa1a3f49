// Stand-in for ir.siaray.downloadmanagerplus.enums.DownloadReason (DownloadManagerPlus, not served): why a
// download failed or paused.
package ir.siaray.downloadmanagerplus.enums;

public enum DownloadReason {
    ERROR_HTTP_DATA_ERROR, ERROR_FILE_ERROR, ERROR_UNKNOWN
}

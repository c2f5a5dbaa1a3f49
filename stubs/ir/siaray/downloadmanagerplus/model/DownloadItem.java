// Stand-in for ir.siaray.downloadmanagerplus.model.DownloadItem (DownloadManagerPlus, not served): the state
// of one download, as its listener sees it.
package ir.siaray.downloadmanagerplus.model;

public class DownloadItem {
    private final String downloadStatus;

    public DownloadItem(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }
}

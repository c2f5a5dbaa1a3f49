// Stand-in for FastBle (com.clj.fastble), which no registry serves: only the members this app calls.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;
import java.util.List;

public abstract class BleScanCallback {
    /**
     * Empty here, as are onScanning and onScanFinished; FastBle declares those three abstract,
     * leaving only onLeScan optional.
     */
    public void onScanStarted(boolean success) {}

    /** Every advertisement heard. */
    public void onLeScan(BleDevice bleDevice) {}

    /** Each device once per scan. */
    public void onScanning(BleDevice bleDevice) {}

    public void onScanFinished(List<BleDevice> scanResultList) {}
}

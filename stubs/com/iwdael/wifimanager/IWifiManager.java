// Stand-in for the WifiManager library (com.iwdael.wifimanager, not served): scans and lists Wi-Fi networks.
package com.iwdael.wifimanager;

import java.util.List;

public interface IWifiManager {
    boolean isOpened();

    /** Starts a scan; the listener gets the networks when the results arrive. False when the scan can't start. */
    boolean scanWifi();

    /** The networks of the last scan. */
    List<IWifi> getWifi();

    void setOnWifiChangeListener(OnWifiChangeListener listener);

    void destroy();

    interface OnWifiChangeListener {
        void onWifiChanged(List<IWifi> wifiList);
    }
}

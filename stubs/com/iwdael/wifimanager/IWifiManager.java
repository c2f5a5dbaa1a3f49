// Stands in for com.iwdael.wifimanager.IWifiManager of the WifiManager library (no registry serves
// it): Wi-Fi state, scans and their results.
package com.iwdael.wifimanager;

import java.util.List;

public interface IWifiManager {
    boolean isOpened();

    boolean scanWifi();

    List<IWifi> getWifi();

    void setOnWifiChangeListener(OnWifiChangeListener listener);

    void destroy();
}

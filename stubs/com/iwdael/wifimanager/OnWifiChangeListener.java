// Stands in for the scan listener of the WifiManager library (com.iwdael.wifimanager, no registry
// serves it).
package com.iwdael.wifimanager;

import java.util.List;

public interface OnWifiChangeListener {
    void onWifiChanged(List<IWifi> wifiList);
}

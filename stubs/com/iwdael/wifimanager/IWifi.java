// Stand-in for the WifiManager library (com.iwdael.wifimanager, not served): one scanned Wi-Fi network.
package com.iwdael.wifimanager;

public interface IWifi {
    String name();

    String capabilities();

    boolean isEncrypt();

    boolean isConnected();
}

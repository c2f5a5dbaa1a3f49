// Stands in for com.iwdael.wifimanager.IWifi of the WifiManager library (no registry serves it): one
// network of a Wi-Fi scan.
package com.iwdael.wifimanager;

public interface IWifi {
    String name();

    boolean isEncrypt();

    String capabilities();

    boolean isConnected();
}

// Stand-in for the WifiManager library (com.iwdael.wifimanager, not served): a network from a scan result.
package com.iwdael.wifimanager;

public class Wifi implements IWifi {
    private final String name;
    private final String capabilities;
    private final boolean connected;

    public Wifi(String name, String capabilities, boolean connected) {
        this.name = name;
        this.capabilities = capabilities == null ? "" : capabilities;
        this.connected = connected;
    }

    @Override public String name() { return name; }

    @Override public String capabilities() { return capabilities; }

    /** WEP, WPA/WPA2/WPA3 (PSK, SAE, EAP) networks need a password. */
    @Override public boolean isEncrypt() {
        return capabilities.contains("WEP") || capabilities.contains("WPA") || capabilities.contains("SAE") || capabilities.contains("EAP");
    }

    @Override public boolean isConnected() { return connected; }
}

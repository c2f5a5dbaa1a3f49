// Stands in for com.iwdael.wifimanager.Wifi of the WifiManager library (no registry serves it): a
// network from Android's scan results.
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

    @Override
    public String name() {
        return name;
    }

    @Override
    public boolean isEncrypt() {
        return capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP") || capabilities.contains("SAE");
    }

    @Override
    public String capabilities() {
        return capabilities;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }
}

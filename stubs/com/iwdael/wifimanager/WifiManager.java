// Stand-in for the WifiManager library (com.iwdael.wifimanager, not served), on Android's Wi-Fi API: scan
// results (one entry per SSID, hidden networks left out) reported on the main thread after each scan.
package com.iwdael.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each scan-result broadcast, registered for in the constructor, rebuilds the list: it keeps the
 * first result per SSID in scan order, marks the network whose quote-stripped SSID matches the
 * current connection, and hands the listener a copy; destroy unregisters the receiver, so call it
 * only once.
 */
public class WifiManager implements IWifiManager {
    private final Context context;
    private final android.net.wifi.WifiManager manager;
    private final List<IWifi> wifi = new ArrayList<>();
    private OnWifiChangeListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            update();
        }
    };

    private WifiManager(Context context) {
        this.context = context.getApplicationContext();
        manager = (android.net.wifi.WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.context.registerReceiver(receiver, new IntentFilter(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    public static IWifiManager create(Context context) {
        return new WifiManager(context);
    }

    @Override public boolean isOpened() { return manager.isWifiEnabled(); }

    @Override public boolean scanWifi() { return manager.startScan(); }

    @Override public List<IWifi> getWifi() { return new ArrayList<>(wifi); }

    @Override public void setOnWifiChangeListener(OnWifiChangeListener listener) { this.listener = listener; }

    @Override public void destroy() {
        listener = null;
        context.unregisterReceiver(receiver);
    }

    @SuppressWarnings("deprecation")
    private void update() {
        android.net.wifi.WifiInfo info = manager.getConnectionInfo();
        String current = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        Map<String, IWifi> found = new LinkedHashMap<>();
        for (ScanResult r : manager.getScanResults()) {
            if (r.SSID == null || r.SSID.isEmpty() || found.containsKey(r.SSID)) continue;
            found.put(r.SSID, new Wifi(r.SSID, r.capabilities, r.SSID.equals(current)));
        }
        wifi.clear();
        wifi.addAll(found.values());
        if (listener != null) listener.onWifiChanged(getWifi());
    }
}

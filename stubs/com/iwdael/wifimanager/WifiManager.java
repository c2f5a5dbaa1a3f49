// Stands in for com.iwdael.wifimanager.WifiManager of the WifiManager library (no registry serves
// it), on Android's WifiManager: scans, and reports each scan's networks (named ones, strongest
// first per name) to the listener on the main thread.
package com.iwdael.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WifiManager implements IWifiManager {
    private final Context context;
    private final android.net.wifi.WifiManager manager;
    private final List<IWifi> wifiList = new ArrayList<>();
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

    @Override
    public boolean isOpened() {
        return manager.isWifiEnabled();
    }

    @Override
    public boolean scanWifi() {
        return manager.startScan();
    }

    @Override
    public List<IWifi> getWifi() {
        return new ArrayList<>(wifiList);
    }

    @Override
    public void setOnWifiChangeListener(OnWifiChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        listener = null;
        context.unregisterReceiver(receiver);
    }

    private void update() {
        WifiInfo info = manager.getConnectionInfo();
        String connected = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        Map<String, ScanResult> best = new LinkedHashMap<>();
        List<ScanResult> results = manager.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                if (r.SSID == null || r.SSID.isEmpty()) continue;
                ScanResult old = best.get(r.SSID);
                if (old == null || old.level < r.level) best.put(r.SSID, r);
            }
        }
        wifiList.clear();
        for (ScanResult r : best.values()) wifiList.add(new Wifi(r.SSID, r.capabilities, r.SSID.equals(connected)));
        wifiList.sort((a, b) -> Integer.compare(best.get(b.name()).level, best.get(a.name()).level));
        if (listener != null) listener.onWifiChanged(getWifi());
    }
}

// Stand-in for FastBle (com.clj.fastble), which no registry serves: only the members this app calls.
// A small BLE central on Android's Bluetooth API: scan, connect (with service discovery), read, write
// (split into packets), notify, MTU and RSSI. A scan runs for the time-out of the scan rule last built
// (until cancelScan when it is 0 or less). Every result is posted to the main thread; an operation with
// no answer within the operate timeout fails with TimeoutException.
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.TimeoutException;
import com.clj.fastble.scan.BleScanRuleConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("MissingPermission")
public class BleManager {
    private static final String TAG = "FastBle";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private BluetoothAdapter adapter;
    private Handler handler;
    private boolean log;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig();
    private long connectOverTime = 10000;
    private long operateTimeout = 5000;
    private int reConnectCount;
    private long reConnectInterval = 5000;
    private int splitWriteNum = 20;
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private ScanCallback leScan;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanStopper = this::cancelScan;
    private final Map<String, Link> links = new ConcurrentHashMap<>();

    public static BleManager getInstance() { return INSTANCE; }

    public void init(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        handler = new Handler(Looper.getMainLooper());
    }

    public void initScanRule(BleScanRuleConfig config) { scanRule = config; }
    public BleManager enableLog(boolean enable) { log = enable; return this; }

    public BleManager setConnectOverTime(long time) { connectOverTime = time; return this; }

    public BleManager setOperateTimeout(long time) { operateTimeout = time; return this; }

    public BleManager setReConnectCount(int count) { return setReConnectCount(count, 5000); }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) splitWriteNum = num;
        return this;
    }

    public BluetoothAdapter getBluetoothAdapter() { return adapter; }

    public boolean isSupportBle() {
        return adapter != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() { return adapter != null && adapter.isEnabled(); }

    public void enableBluetooth() { if (adapter != null) adapter.enable(); }

    public void disableBluetooth() { if (adapter != null) adapter.disable(); }

    private void post(Runnable r) { handler.post(r); }

    private void log(String msg) { if (log) Log.d(TAG, msg); }

    // ---------- scan ----------

    public BleScanState getScanSate() { return scanState; }

    /**
     * Only the scan rule's time-out is read, so every device found is reported; FastBle filters by
     * the rule's service UUIDs, names and MAC.
     */
    public void scan(BleScanCallback callback) {
        BluetoothLeScanner scanner = isBlueEnable() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null || scanState == BleScanState.STATE_SCANNING) {
            post(() -> callback.onScanStarted(false));
            return;
        }
        scanResults.clear();
        scanCallback = callback;
        scanState = BleScanState.STATE_SCANNING;
        post(() -> callback.onScanStarted(true));
        leScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), record, result.getTimestampNanos());
                post(() -> onFound(callback, device));
            }

            @Override
            public void onScanFailed(int errorCode) { post(BleManager.this::cancelScan); }
        };
        scanner.startScan(leScan);
        long timeOut = scanRule.getScanTimeOut();
        if (timeOut > 0) handler.postDelayed(scanStopper, timeOut);
    }

    private void onFound(BleScanCallback callback, BleDevice device) {
        if (callback != scanCallback) return;
        log("scan: " + device);
        callback.onLeScan(device);
        for (BleDevice d : scanResults) if (d.getMac().equals(device.getMac())) return;
        scanResults.add(device);
        callback.onScanning(device);
    }

    public void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) return;
        handler.removeCallbacks(scanStopper);
        BluetoothLeScanner scanner = isBlueEnable() ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null) scanner.stopScan(leScan);
        scanState = BleScanState.STATE_IDLE;
        BleScanCallback callback = scanCallback;
        List<BleDevice> list = new ArrayList<>(scanResults);
        scanCallback = null;
        post(() -> callback.onScanFinished(list));
    }

    // ---------- connection ----------

    private Link link(BleDevice device) { return device == null || device.getMac() == null ? null : links.get(device.getMac()); }

    private Link connected(BleDevice device) {
        Link l = link(device);
        return l != null && l.connected ? l : null;
    }

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        Link old = link(bleDevice);
        if (old != null && old.connected) {
            old.gattCallback = callback;
            post(() -> callback.onConnectSuccess(bleDevice, old.gatt, BluetoothGatt.GATT_SUCCESS));
            return old.gatt;
        }
        if (old != null) old.close();
        if (bleDevice == null || bleDevice.getDevice() == null || !isBlueEnable()) {
            // Posted, so it arrives after connect has returned null; FastBle calls onConnectFail
            // before returning.
            post(() -> callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "bluetooth off or no device")));
            return null;
        }
        Link l = new Link(bleDevice, callback);
        links.put(bleDevice.getMac(), l);
        post(callback::onStartConnect);
        l.open();
        return l.gatt;
    }

    public boolean isConnected(BleDevice device) { return connected(device) != null; }

    public boolean isConnected(String mac) {
        Link l = mac == null ? null : links.get(mac);
        return l != null && l.connected;
    }

    /**
     * Taken from this manager's own links, so a link still opening reads STATE_CONNECTING, and
     * connected only after service discovery; FastBle asks BluetoothManager.getConnectionState.
     */
    public int getConnectState(BleDevice device) {
        Link l = link(device);
        return l == null ? BluetoothProfile.STATE_DISCONNECTED : l.connected ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_CONNECTING;
    }

    public boolean isBleBluetoothNonNull(BleDevice device) { return link(device) != null; }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        for (Link l : links.values()) if (l.connected) list.add(l.device);
        return list;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        Link l = link(device);
        return l == null ? null : l.gatt;
    }

    public List<BluetoothGattService> getBluetoothGattServices(BleDevice device) {
        Link l = connected(device);
        return l == null ? null : l.gatt.getServices();
    }

    public List<BluetoothGattCharacteristic> getBluetoothGattCharacteristics(BluetoothGattService service) {
        return service.getCharacteristics();
    }

    public void disconnect(BleDevice device) {
        Link l = link(device);
        if (l == null) return;
        l.active = true;
        if (l.connected) l.gatt.disconnect();
        else l.close();
    }

    public void disconnectAllDevice() { for (Link l : new ArrayList<>(links.values())) disconnect(l.device); }

    public void destroy() {
        cancelScan();
        for (Link l : new ArrayList<>(links.values())) {
            l.gattCallback = null;
            l.close();
        }
    }

    public void removeConnectGattCallback(BleDevice device) {
        Link l = link(device);
        if (l != null) l.gattCallback = null;
    }

    public void removeMtuChangedCallback(BleDevice device) { remove(device, "mtu"); }

    public void removeRssiCallback(BleDevice device) { remove(device, "rssi"); }

    public void removeNotifyCallback(BleDevice device, String uuid) {
        Link l = link(device);
        if (l != null) l.notify.remove(key(uuid));
    }

    public void removeReadCallback(BleDevice device, String uuid) { remove(device, "r:" + key(uuid)); }

    public void removeWriteCallback(BleDevice device, String uuid) { remove(device, "w:" + key(uuid)); }

    public void clearCharacterCallback(BleDevice device) {
        Link l = link(device);
        if (l == null) return;
        l.notify.clear();
        for (String tag : new ArrayList<>(l.pending.keySet())) if (tag.startsWith("r:") || tag.startsWith("w:")) l.disarm(tag);
    }

    private void remove(BleDevice device, String tag) {
        Link l = link(device);
        if (l != null) l.disarm(tag);
    }

    // ---------- GATT operations ----------

    private static String key(String uuid) { return uuid == null ? "" : uuid.toLowerCase(); }

    private static BluetoothGattCharacteristic find(Link l, String service, String characteristic) {
        if (l == null) return null;
        try {
            BluetoothGattService s = l.gatt.getService(UUID.fromString(service));
            return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static BleException gattError(String what) { return new BleException(BleException.ERROR_CODE_GATT, what); }

    public void read(BleDevice device, String service, String characteristic, BleReadCallback callback) {
        Link l = connected(device);
        BluetoothGattCharacteristic c = find(l, service, characteristic);
        callback.setKey(characteristic);
        if (c == null || (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            post(() -> callback.onReadFailure(gattError("characteristic not readable: " + characteristic)));
            return;
        }
        String tag = "r:" + key(characteristic);
        l.arm(tag, callback, () -> callback.onReadFailure(new TimeoutException()));
        if (!l.gatt.readCharacteristic(c) && l.disarm(tag) != null) post(() -> callback.onReadFailure(gattError("readCharacteristic failed")));
    }

    public void readDescriptor(BleDevice device, String service, String characteristic, String descriptor, BleReadCallback callback) {
        Link l = connected(device);
        BluetoothGattCharacteristic c = find(l, service, characteristic);
        BluetoothGattDescriptor d = null;
        try {
            d = c == null ? null : c.getDescriptor(UUID.fromString(descriptor));
        } catch (IllegalArgumentException ignored) {
        }
        callback.setKey(descriptor);
        if (d == null) {
            post(() -> callback.onReadFailure(gattError("no descriptor: " + descriptor)));
            return;
        }
        String tag = "r:" + key(descriptor);
        l.arm(tag, callback, () -> callback.onReadFailure(new TimeoutException()));
        if (!l.gatt.readDescriptor(d) && l.disarm(tag) != null) post(() -> callback.onReadFailure(gattError("readDescriptor failed")));
    }

    public void write(BleDevice device, String service, String characteristic, byte[] data, BleWriteCallback callback) {
        Link l = connected(device);
        BluetoothGattCharacteristic c = find(l, service, characteristic);
        callback.setKey(characteristic);
        int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        if (c == null || data == null || (c.getProperties() & writable) == 0) {
            post(() -> callback.onWriteFailure(gattError("characteristic not writable: " + characteristic)));
            return;
        }
        int total = Math.max(1, (data.length + splitWriteNum - 1) / splitWriteNum);
        byte[][] packets = new byte[total][];
        for (int i = 0; i < total; i++) packets[i] = Arrays.copyOfRange(data, i * splitWriteNum, Math.min(data.length, (i + 1) * splitWriteNum));
        l.writeNext(c, new Write(callback, packets));
    }

    public void notify(BleDevice device, String service, String characteristic, BleNotifyCallback callback) {
        notify(device, service, characteristic, false, callback);
    }

    /** useCharacteristicDescriptor: the descriptor to write is the one with the characteristic's own UUID, not the CCCD. */
    public void notify(BleDevice device, String service, String characteristic, boolean useCharacteristicDescriptor, BleNotifyCallback callback) {
        Link l = connected(device);
        BluetoothGattCharacteristic c = find(l, service, characteristic);
        callback.setKey(characteristic);
        if (c == null || !l.gatt.setCharacteristicNotification(c, true)) {
            post(() -> callback.onNotifyFailure(gattError("cannot notify: " + characteristic)));
            return;
        }
        String k = key(characteristic);
        l.notify.put(k, callback);
        BluetoothGattDescriptor d = c.getDescriptor(useCharacteristicDescriptor ? c.getUuid() : CCCD);
        if (d == null) {
            post(callback::onNotifySuccess);
            return;
        }
        String tag = "n:" + k;
        l.arm(tag, callback, () -> {
            l.notify.remove(k);
            callback.onNotifyFailure(new TimeoutException());
        });
        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!l.gatt.writeDescriptor(d) && l.disarm(tag) != null) {
            l.notify.remove(k);
            post(() -> callback.onNotifyFailure(gattError("writeDescriptor failed")));
        }
    }

    public boolean stopNotify(BleDevice device, String service, String characteristic) {
        return stopNotify(device, service, characteristic, false);
    }

    public boolean stopNotify(BleDevice device, String service, String characteristic, boolean useCharacteristicDescriptor) {
        Link l = connected(device);
        BluetoothGattCharacteristic c = find(l, service, characteristic);
        if (c == null) return false;
        l.notify.remove(key(characteristic));
        boolean result = l.gatt.setCharacteristicNotification(c, false);
        BluetoothGattDescriptor d = c.getDescriptor(useCharacteristicDescriptor ? c.getUuid() : CCCD);
        if (d != null) {
            d.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            l.gatt.writeDescriptor(d);
        }
        return result;
    }

    /**
     * Any size is passed on to requestMtu; FastBle fails requests above 512 or below 23 through
     * onSetMTUFailure.
     */
    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        Link l = connected(device);
        if (l == null) {
            post(() -> callback.onSetMTUFailure(gattError("not connected")));
            return;
        }
        l.arm("mtu", callback, () -> callback.onSetMTUFailure(new TimeoutException()));
        if (!l.gatt.requestMtu(mtu) && l.disarm("mtu") != null) post(() -> callback.onSetMTUFailure(gattError("requestMtu failed")));
    }

    public void readRssi(BleDevice device, BleRssiCallback callback) {
        Link l = connected(device);
        if (l == null) {
            post(() -> callback.onRssiFailure(gattError("not connected")));
            return;
        }
        l.arm("rssi", callback, () -> callback.onRssiFailure(new TimeoutException()));
        if (!l.gatt.readRemoteRssi() && l.disarm("rssi") != null) post(() -> callback.onRssiFailure(gattError("readRemoteRssi failed")));
    }

    private static class Write {
        final BleWriteCallback callback;
        final byte[][] packets;
        int index;

        Write(BleWriteCallback callback, byte[][] packets) {
            this.callback = callback;
            this.packets = packets;
        }
    }

    /** One device's GATT connection and the callbacks waiting on it (pending ones by tag: r:, w:, n: + uuid, mtu, rssi, connect). */
    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        volatile BleGattCallback gattCallback;
        BluetoothGatt gatt;
        boolean connected;
        boolean active;
        int retries;
        final Map<String, BleNotifyCallback> notify = new ConcurrentHashMap<>();
        final Map<String, Object> pending = new ConcurrentHashMap<>();
        final Map<String, Runnable> timers = new ConcurrentHashMap<>();

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.gattCallback = callback;
        }

        void open() {
            // autoConnect is always false here; FastBle takes it from the scan rule's
            // setAutoConnect.
            gatt = device.getDevice().connectGatt(context, false, this, 2 /* TRANSPORT_LE */);
            arm("connect", this, connectOverTime, () -> {
                close();
                BleGattCallback cb = gattCallback;
                if (cb != null) cb.onConnectFail(device, new TimeoutException());
            });
        }

        void close() {
            if (links.get(device.getMac()) == this) links.remove(device.getMac());
            connected = false;
            for (String tag : new ArrayList<>(timers.keySet())) disarm(tag);
            if (gatt != null) gatt.close();
        }

        /** Registers a pending answer; with none after the timeout, onTimeout runs (unless removed meanwhile). */
        void arm(String tag, Object callback, Runnable onTimeout) { arm(tag, callback, operateTimeout, onTimeout); }

        void arm(String tag, Object callback, long timeout, Runnable onTimeout) {
            disarm(tag);
            Runnable timer = () -> {
                if (pending.get(tag) == callback) {
                    disarm(tag);
                    onTimeout.run();
                }
            };
            pending.put(tag, callback);
            timers.put(tag, timer);
            handler.postDelayed(timer, timeout);
        }

        Object disarm(String tag) {
            Runnable timer = timers.remove(tag);
            if (timer != null) handler.removeCallbacks(timer);
            return pending.remove(tag);
        }

        void writeNext(BluetoothGattCharacteristic c, Write w) {
            String tag = "w:" + key(c.getUuid().toString());
            arm(tag, w, () -> w.callback.onWriteFailure(new TimeoutException()));
            c.setValue(w.packets[w.index]);
            if (!gatt.writeCharacteristic(c) && disarm(tag) != null) post(() -> w.callback.onWriteFailure(gattError("writeCharacteristic failed")));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            post(() -> {
                log("connection " + device + ": status " + status + ", state " + newState);
                if (links.get(device.getMac()) != this) return;
                gatt = g;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean was = connected;
                    if (!was && !active && retries < reConnectCount) {
                        retries++;
                        g.close();
                        handler.postDelayed(() -> { if (links.get(device.getMac()) == this) gatt = device.getDevice().connectGatt(context, false, this, 2); }, reConnectInterval);
                        return;
                    }
                    close();
                    BleGattCallback cb = gattCallback;
                    if (cb == null) return;
                    if (was) cb.onDisConnected(active, device, g, status);
                    else cb.onConnectFail(device, gattError("connect failed, status " + status));
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(() -> {
                if (links.get(device.getMac()) != this || disarm("connect") == null) return;
                BleGattCallback cb = gattCallback;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    if (cb != null) cb.onConnectSuccess(device, g, status);
                } else {
                    g.disconnect();
                    close();
                    if (cb != null) cb.onConnectFail(device, gattError("service discovery failed, status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            post(() -> read(c.getUuid(), value, status));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            byte[] value = d.getValue();
            post(() -> read(d.getUuid(), value, status));
        }

        private void read(UUID uuid, byte[] value, int status) {
            Object cb = disarm("r:" + uuid);
            if (!(cb instanceof BleReadCallback)) return;
            if (status == BluetoothGatt.GATT_SUCCESS) ((BleReadCallback) cb).onReadSuccess(value);
            else ((BleReadCallback) cb).onReadFailure(gattError("read failed, status " + status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            post(() -> {
                Object o = disarm("w:" + c.getUuid());
                if (!(o instanceof Write)) return;
                Write w = (Write) o;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    w.callback.onWriteFailure(gattError("write failed, status " + status));
                    return;
                }
                w.callback.onWriteSuccess(w.index + 1, w.packets.length, w.packets[w.index]);
                if (++w.index < w.packets.length) writeNext(c, w);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            String k = key(d.getCharacteristic().getUuid().toString());
            post(() -> {
                if (disarm("n:" + k) == null) return;
                BleNotifyCallback cb = status == BluetoothGatt.GATT_SUCCESS ? notify.get(k) : notify.remove(k);
                if (cb == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) cb.onNotifySuccess();
                else cb.onNotifyFailure(gattError("notify failed, status " + status));
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            post(() -> {
                BleNotifyCallback cb = notify.get(key(c.getUuid().toString()));
                if (cb != null) cb.onCharacteristicChanged(value);
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            post(() -> {
                Object cb = disarm("mtu");
                if (!(cb instanceof BleMtuChangedCallback)) return;
                if (status == BluetoothGatt.GATT_SUCCESS) ((BleMtuChangedCallback) cb).onMtuChanged(mtu);
                else ((BleMtuChangedCallback) cb).onSetMTUFailure(gattError("mtu failed, status " + status));
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            post(() -> {
                Object cb = disarm("rssi");
                if (!(cb instanceof BleRssiCallback)) return;
                if (status == BluetoothGatt.GATT_SUCCESS) ((BleRssiCallback) cb).onRssiSuccess(rssi);
                else ((BleRssiCallback) cb).onRssiFailure(gattError("rssi failed, status " + status));
            });
        }
    }
}

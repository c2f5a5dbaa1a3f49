// Stand-in for FastBle (com.clj.fastble), which no registry serves: only the members this app calls.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/** A device heard in a scan (or made from a MAC), with its RSSI and raw advertisement. */
public class BleDevice implements Parcelable {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;

    public BleDevice(BluetoothDevice device) { this(device, 0, null, 0); }

    /**
     * timestampNanos is dropped in this stub, while FastBle's BleDevice stores it and returns it
     * from getTimestampNanos.
     */
    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    protected BleDevice(Parcel in) {
        this(in.readParcelable(BluetoothDevice.class.getClassLoader()), in.readInt(), in.createByteArray(), 0);
    }

    public BluetoothDevice getDevice() { return device; }

    public String getName() { return device == null ? null : device.getName(); }

    public String getMac() { return device == null ? null : device.getAddress(); }

    public int getRssi() { return rssi; }

    public byte[] getScanRecord() { return scanRecord; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public String toString() { return "BleDevice{" + getMac() + ", rssi=" + rssi + "}"; }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) { return new BleDevice(in); }

        @Override
        public BleDevice[] newArray(int size) { return new BleDevice[size]; }
    };
}

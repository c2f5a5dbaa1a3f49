/*
 * Holds a pair of strings and implements Parcelable so it can travel inside an Intent or Bundle;
 * toString prints both fields.
 */
package com.syralix.ble.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CctWriteInfo implements Parcelable {


    public String uuidStart;
    public String value;

    @Override
    public String toString() {
        return "uuidStart:" + uuidStart + ",value:" + value;
    }

    public CctWriteInfo() {
    }

    public CctWriteInfo(String uuidStart, String value) {
        this.uuidStart = uuidStart;
        this.value = value;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other swaps the two values.
     */
    protected CctWriteInfo(Parcel in) {
        uuidStart = in.readString();
        value = in.readString();
    }

    public static final Creator<CctWriteInfo> CREATOR = new Creator<CctWriteInfo>() {
        @Override
        public CctWriteInfo createFromParcel(Parcel in) {
            return new CctWriteInfo(in);
        }

        @Override
        public CctWriteInfo[] newArray(int size) {
            return new CctWriteInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uuidStart);
        parcel.writeString(value);
    }
}

/*
 * Assigns the integer ids that data-binding code passes as variableId, for example to setVariable,
 * with one constant for each variable name used in this module's layouts.
 */
package com.syralix.devices;

public class BR {

    /**
     * 0 stands for every property when a change is announced.
     */
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int deviceInfo = 2;
    public static final int deviceTitle = 3;
    public static final int isIq = 4;
    public static final int itemClickListener = 5;
    public static final int model = 6;
    public static final int moreDeviceClickListener = 7;
    public static final int showAdjustment = 8;
    public static final int showAudio = 9;
    public static final int showAudio6501 = 10;
    public static final int showDeviceList = 11;
    public static final int showScanning = 12;
    public static final int titleString = 13;
}

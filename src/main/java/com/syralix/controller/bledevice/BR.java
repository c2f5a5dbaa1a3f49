/*
 * Gives each bindable property name in this module a fixed int id, numbered in order from 0, so
 * that binding code can refer to properties by number rather than by string.
 */
package com.syralix.controller.bledevice;

public class BR {
  /**
   * Id 0 is the only one that the mapper's reverse lookup turns back into a name. For ids 1 to 13,
   * convertBrIdToString returns null.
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

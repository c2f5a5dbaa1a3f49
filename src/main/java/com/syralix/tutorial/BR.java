/*
 * Ids of the bindable variables; 0, _all, means every variable at once.
 */
package com.syralix.tutorial;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int itemClickListener = 2;

  public static final int model = 3;
}

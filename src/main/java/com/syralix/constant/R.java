package com.syralix.constant;

/** Resource */
public final class R {

  private R() {}

  public static final class string {

    public static int syralix_constant_email_ap = 0x7f11015f;
    public static int syralix_constant_email_eu = 0x7f110160;
    public static int syralix_constant_email_pb = 0x7f110161;
    public static int syralix_constant_email_separator = 0x7f110162;
    public static int syralix_constant_email_us = 0x7f110163;
    public static int syralix_constant_official_website = 0x7f110164;
    public static int syralix_constant_region_ap = 0x7f110165;
    public static int syralix_constant_region_eu = 0x7f110166;
    public static int syralix_constant_region_public = 0x7f110167;
    public static int syralix_constant_region_us = 0x7f110168;

    private string() {}
  }
}

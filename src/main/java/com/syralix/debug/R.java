package com.syralix.debug;

public final class R {
  private R() {}

  public static final class drawable {
    public static int debug_radio_checked=0x7f080106;

    public static int debug_radio_unchecked=0x7f080107;

    private drawable() {}
  }

  public static final class id {
    public static int checked=0x7f0900cf;

    public static int copy_file=0x7f090101;

    public static int debug_bitrate=0x7f090113;

    public static int debug_http=0x7f090114;

    public static int debug_xlog=0x7f090115;

    public static int itemList=0x7f0901d1;

    public static int setting_rv=0x7f0903f5;

    public static int title=0x7f09048c;

    public static int titleBar=0x7f09048d;

    public static int url=0x7f090533;

    public static int xlog_inner_file=0x7f090576;

    private id() {}
  }

  public static final class layout {
    public static int activity_debug=0x7f0c0022;

    public static int activity_debug_xlog=0x7f0c0023;

    public static int debug_activity_bitrate=0x7f0c0059;

    public static int debug_activity_http=0x7f0c005a;

    public static int debug_item_http=0x7f0c005b;

    private layout() {}
  }

  public static final class string {
    public static int debug_jump_to_market_title=0x7f1100a8;

    public static int debug_no_write_external_storage=0x7f1100a9;

    public static int debug_title=0x7f1100aa;

    private string() {}
  }
}

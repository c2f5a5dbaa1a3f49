package com.syralix.controller;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int common_toast_bg = 2131230967;

    public static int launcher_moma = 2131231398;

    public static int tab_device = 2131231672;

    public static int tab_device_bg = 2131231673;

    public static int tab_device_s = 2131231674;

    public static int tab_setting = 2131231675;

    public static int tab_setting_bg = 2131231676;

    public static int tab_setting_s = 2131231677;

    public static int tab_turorial = 2131231678;

    public static int tab_turorial_bg = 2131231679;

    public static int tab_turorial_s = 2131231680;
  }

  public static final class id {
    private id() {}

    public static int bottom_indicator = 2131296389;

    public static int container = 2131296501;

    public static int main_view_pager = 2131296889;

    public static int tab_item_img = 2131297377;

    public static int view_splash_push = 2131297624;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 2131492910;

    public static int activity_splash = 2131492919;

    public static int tab_item = 2131493217;
  }

  public static final class string {
    private string() {}

    public static int default_web_client_id = 2131820715;

    public static int gcm_defaultSenderId = 2131820881;

    public static int google_api_key = 2131820885;

    public static int google_app_id = 2131820886;

    public static int google_crash_reporting_api_key = 2131820887;

    public static int google_storage_bucket = 2131820888;

    public static int msg_no_bluetooth_permission = 2131821068;

    public static int permission_location_msg = 2131821173;

    public static int permission_location_title = 2131821174;

    public static int project_id = 2131821233;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017153;
  }
}

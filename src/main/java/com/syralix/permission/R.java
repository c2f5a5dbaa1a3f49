package com.syralix.permission;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int bg_permission_notice = 2131230904;

    public static int ic_permission_notice_camera = 2131231290;

    public static int ic_permission_notice_location = 2131231291;

    public static int ic_permission_notice_storage = 2131231292;
  }

  public static final class id {
    private id() {}

    public static int iv_permission_icon = 2131296776;

    public static int tv_permission_desc = 2131297523;

    public static int tv_permission_title = 2131297524;
  }

  public static final class layout {
    private layout() {}

    public static int notice_permission_request = 2131493156;
  }

  public static final class string {
    private string() {}

    public static int permission_dialog_common_title = 2131821172;

    public static int permission_notice_camera_desc = 2131821176;

    public static int permission_notice_camera_title = 2131821177;

    public static int permission_notice_location_desc_for_device_connect = 2131821178;

    public static int permission_notice_location_title = 2131821179;

    public static int permission_notice_storage_desc_for_qr_code_recognize = 2131821180;

    public static int permission_notice_storage_title = 2131821181;
  }
}

package com.syralix.devicescontroller;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int bg_keyboard_option = 2131230895;

    public static int bg_video_border = 2131230915;

    public static int ic_device_settings = 2131231174;

    public static int ic_hotkey_back = 2131231256;

    public static int ic_hotkey_back_n = 2131231257;

    public static int ic_hotkey_back_p = 2131231258;

    public static int ic_hotkey_home = 2131231259;

    public static int ic_hotkey_home_n = 2131231260;

    public static int ic_hotkey_home_p = 2131231261;

    public static int ic_signal_level_0 = 2131231327;

    public static int ic_signal_level_1 = 2131231328;

    public static int ic_signal_level_2 = 2131231329;

    public static int ic_signal_level_3 = 2131231330;

    public static int ic_signal_level_4 = 2131231331;

    public static int ic_signal_level_5 = 2131231332;

    private drawable() {
    }
  }

  public static final class id {
    public static int item_hotkey_back = 2131296727;

    public static int item_hotkey_home = 2131296728;

    public static int layout_click_ripple = 2131296821;

    public static int layout_video_container = 2131296842;

    public static int popup_hotkey_operation = 2131297129;

    public static int title_bar = 2131297425;

    public static int video_border_view = 2131297610;

    public static int video_view = 2131297614;

    public static int view_divider_line = 2131297618;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_remote_control = 2131492916;

    public static int popup_hotkey_operation = 2131493174;

    private layout() {
    }
  }

  public static final class string {
    public static int toast_auth_reject_on_remote_control_by_feature_closed = 2131821516;

    public static int toast_auth_reject_on_remote_control_by_feature_occupied = 2131821517;

    public static int toast_auth_reject_on_remote_control_by_remote_safeguard = 2131821518;

    public static int toast_auth_reject_on_remote_control_by_user = 2131821519;

    public static int toast_enter_remote_control_feature_failed = 2131821538;

    private string() {
    }
  }
}

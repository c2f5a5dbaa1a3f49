package com.syralix.app.projection;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int countDownInterval = 2130968962;

    public static int maxTime = 2130969443;
  }

  public static final class color {
    private color() {}

    public static int color_camera_param_text = 2131099731;

    public static int color_zoom_major_text = 2131099745;

    public static int half_projection_timer_view_bg_color = 2131099835;

    public static int projection_desc_color = 2131100552;

    public static int projection_tip_panel_bg_color = 2131100553;

    public static int projection_tip_panel_text_color = 2131100554;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_auto_circle = 2131230860;

    public static int bg_auto_circle_selected = 2131230861;

    public static int bg_auto_circle_unselect = 2131230862;

    public static int bg_count_down_timer_view = 2131230870;

    public static int bg_projection_tip_panel = 2131230905;

    public static int bg_zoom_major = 2131230916;

    public static int bg_zoom_major_circle = 2131230917;

    public static int bg_zoom_major_circle_n = 2131230918;

    public static int bg_zoom_major_circle_s = 2131230919;

    public static int ic_camera_param_reset = 2131231124;

    public static int ic_camera_param_reset_n = 2131231125;

    public static int ic_camera_param_reset_p = 2131231126;

    public static int ic_finish_projection = 2131231210;

    public static int ic_finish_projection_n = 2131231211;

    public static int ic_finish_projection_p = 2131231212;

    public static int ic_rotation_change = 2131231303;

    public static int ic_rotation_change_n = 2131231304;

    public static int ic_rotation_change_p = 2131231305;

    public static int ic_toggle_camera = 2131231343;

    public static int ic_toggle_camera_n = 2131231344;

    public static int ic_toggle_camera_p = 2131231345;
  }

  public static final class id {
    private id() {}

    public static int arc_wheel_view = 2131296361;

    public static int btn_negative = 2131296427;

    public static int btn_positive = 2131296428;

    public static int btn_rotation_change = 2131296431;

    public static int camera_param_view = 2131296449;

    public static int cl_permission = 2131296479;

    public static int cl_tip_panel = 2131296480;

    public static int count_down_timer_view = 2131296515;

    public static int group_tip = 2131296659;

    public static int item_camera_permission = 2131296725;

    public static int item_microphone_permission_for_camera = 2131296730;

    public static int item_microphone_permission_for_screen = 2131296731;

    public static int item_notification_permission = 2131296732;

    public static int iv_auto = 2131296742;

    public static int iv_reset = 2131296780;

    public static int layout_container = 2131296828;

    public static int list_camera_permissions = 2131296858;

    public static int list_permissions = 2131296864;

    public static int list_screen_permissions = 2131296865;

    public static int sv_preview = 2131297371;

    public static int title_bar = 2131297425;

    public static int tv_per_message = 2131297522;

    public static int tv_permission_title = 2131297524;

    public static int tv_tips_first_desc = 2131297546;

    public static int tv_tips_first_num = 2131297547;

    public static int tv_tips_second_desc = 2131297548;

    public static int tv_tips_second_num = 2131297549;

    public static int tv_tips_title = 2131297550;

    public static int tv_title = 2131297551;

    public static int zoom_major_text1 = 2131298282;

    public static int zoom_major_text2 = 2131298283;

    public static int zoom_major_text3 = 2131298284;

    public static int zoom_major_view = 2131298285;

    public static int zoom_view = 2131298288;
  }

  public static final class layout {
    private layout() {}

    public static int activity_camera_projection = 2131492894;

    public static int activity_screen_projection = 2131492917;

    public static int hui_dialog_permission_application = 2131493010;

    public static int view_camera_param_base_wheel = 2131493227;

    public static int view_zoom_indicate = 2131493247;

    public static int view_zoom_param = 2131493249;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int img_screen_projection_bg = 2131623993;
  }

  public static final class raw {
    private raw() {}

    public static int android_view_fragment = 2131755008;

    public static int camera_fragment = 2131755009;

    public static int object_fragment = 2131755011;

    public static int object_vertex = 2131755012;

    public static int rgb_saturation_fragment = 2131755013;

    public static int saturation_fragment = 2131755014;

    public static int simple_fragment = 2131755015;

    public static int simple_vertex = 2131755016;

    public static int surface_fragment = 2131755017;
  }

  public static final class string {
    private string() {}

    public static int camera_projection = 2131820672;

    public static int device_camera_permission = 2131820721;

    public static int device_microphone_permission = 2131820762;

    public static int device_notification_permission = 2131820763;

    public static int dialog_finish_projection_message = 2131820824;

    public static int dialog_finish_projection_title = 2131820825;

    public static int num_one = 2131821156;

    public static int num_three = 2131821157;

    public static int num_two = 2131821158;

    public static int permission_camera = 2131821171;

    public static int permission_microphone = 2131821175;

    public static int permission_notification = 2131821182;

    public static int projection_camera_request_message = 2131821234;

    public static int projection_cancel = 2131821235;

    public static int projection_finish_dialog_content = 2131821236;

    public static int projection_finish_dialog_message = 2131821237;

    public static int projection_finish_dialog_title = 2131821238;

    public static int projection_go_setting = 2131821239;

    public static int projection_is_projecting = 2131821240;

    public static int projection_ok = 2131821241;

    public static int projection_request_permission = 2131821242;

    public static int projection_screen_desc = 2131821243;

    public static int projection_screen_projection_tip_first = 2131821244;

    public static int projection_screen_projection_tip_second = 2131821245;

    public static int projection_screen_projection_tip_title = 2131821246;

    public static int projection_screen_request_message = 2131821247;

    public static int projection_screen_title = 2131821248;

    public static int screen_projection = 2131821284;

    public static int toast_auth_reject_on_projection_by_feature_closed = 2131821512;

    public static int toast_auth_reject_on_projection_by_feature_occupied = 2131821513;

    public static int toast_auth_reject_on_projection_by_user = 2131821514;

    public static int toast_auth_reject_on_projection_by_video_layer = 2131821515;

    public static int toast_connect_reject = 2131821521;

    public static int toast_enter_projection_feature_failed = 2131821537;

    public static int use_projection_on_control_unavailable = 2131821577;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CountDownTimerView = new int[] {
        2130968962,
        2130969443
    };

    public static int CountDownTimerView_countDownInterval = 0;

    public static int CountDownTimerView_maxTime = 1;
  }
}

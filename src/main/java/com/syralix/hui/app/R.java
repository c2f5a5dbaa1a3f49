package com.syralix.hui.app;

/**
 * <pre>
 *    desc   : 自定义常量
 * </pre>
 */
public final class R {

    private R() {
    }

    public static final class attr {
        public static int awvArcBorderBgArray = 2130968653;
        public static int awvArcBorderBgColor = 2130968654;
        public static int awvArcBorderVisible = 2130968655;
        public static int awvBgColor = 2130968656;
        public static int awvBgVisible = 2130968657;
        public static int awvMaxAngleValue = 2130968658;
        public static int awvMinAngleValue = 2130968659;
        public static int awvRotation = 2130968660;
        public static int awvSlidingAngle = 2130968661;
        public static int awvStrokeVisible = 2130968662;
        public static int view_alert_tip_text = 2130970081;
        public static int view_alert_tip_text_color = 2130970082;
        public static int view_alert_tip_text_size = 2130970083;
        public static int view_allow_action_mode = 2130970084;
        public static int view_input_background = 2130970085;
        public static int view_input_regex = 2130970086;
        public static int view_show_clear_btn = 2130970087;
        public static int view_show_eye_btn = 2130970088;

        private attr() {
        }
    }

    public static final class color {
        public static int hui_arc_wheel_bg_color = 2131099888;
        public static int hui_arc_wheel_border_color = 2131099889;
        public static int hui_arc_wheel_main_color = 2131099890;
        public static int hui_arc_wheel_stroke_color = 2131099891;
        public static int hui_arc_wheel_sub_color = 2131099892;
        public static int hui_common_btn_bg_color_d = 2131099893;
        public static int hui_common_btn_bg_color_n = 2131099894;
        public static int hui_common_btn_bg_color_p = 2131099895;
        public static int hui_common_btn_text_color = 2131099896;
        public static int hui_common_btn_text_color_d = 2131099897;
        public static int hui_common_btn_text_color_n = 2131099898;
        public static int hui_negative_btn_bg_color_n = 2131099901;
        public static int hui_negative_btn_bg_color_p = 2131099902;
        public static int hui_negative_btn_text_color = 2131099903;
        public static int hui_negative_btn_text_color_n = 2131099904;
        public static int hui_negative_btn_text_color_p = 2131099905;
        public static int hui_positive_btn_bg_color_d = 2131099906;
        public static int hui_positive_btn_bg_color_n = 2131099907;
        public static int hui_positive_btn_bg_color_p = 2131099908;
        public static int hui_positive_btn_text_color = 2131099909;
        public static int hui_positive_btn_text_color_d = 2131099910;
        public static int hui_positive_btn_text_color_n = 2131099911;

        private color() {
        }
    }

    public static final class drawable {
        public static int hui_bg_edit_text_cursor = 2131231015;
        public static int hui_bg_input_text = 2131231016;
        public static int hui_default_loading = 2131231018;
        public static int hui_dialog_common_bg = 2131231019;
        public static int hui_ic_add = 2131231025;
        public static int hui_ic_add_n = 2131231026;
        public static int hui_ic_add_p = 2131231027;
        public static int hui_ic_btn_clear = 2131231028;
        public static int hui_ic_btn_clear_n = 2131231029;
        public static int hui_ic_btn_clear_p = 2131231030;
        public static int hui_ic_eye_close = 2131231031;
        public static int hui_ic_eye_close_n = 2131231032;
        public static int hui_ic_eye_close_p = 2131231033;
        public static int hui_ic_eye_open = 2131231034;
        public static int hui_ic_eye_open_n = 2131231035;
        public static int hui_ic_eye_open_p = 2131231036;
        public static int hui_ic_selected = 2131231037;
        public static int hui_ic_selected_n = 2131231038;
        public static int hui_ic_selected_p = 2131231039;
        public static int hui_ic_unselect = 2131231040;
        public static int hui_ic_unselect_n = 2131231041;
        public static int hui_ic_unselect_p = 2131231042;
        public static int hui_mask_round = 2131231043;
        public static int hui_negative_btn_bg = 2131231047;
        public static int hui_pointer = 2131231048;
        public static int hui_positive_btn_bg = 2131231058;
        public static int hui_red_dot = 2131231061;
        public static int hui_seekbar_progress = 2131231063;
        public static int hui_seekbar_thumb = 2131231065;

        private drawable() {
        }
    }

    public static final class id {
        public static int ac_iv_loading = 2131296276;
        public static int ac_tv_main_tip = 2131296277;
        public static int ac_tv_sub_tip = 2131296278;
        public static int btn_clear = 2131296410;
        public static int btn_eye = 2131296422;
        public static int btn_negative = 2131296427;
        public static int btn_positive = 2131296428;
        public static int cl_container = 2131296471;
        public static int cl_input = 2131296474;
        public static int et_input = 2131296610;
        public static int ib_clear = 2131296681;
        public static int tv_alert_tip = 2131297458;
        public static int tv_dialog_title = 2131297481;
        public static int tv_message = 2131297501;

        private id() {
        }
    }

    public static final class layout {
        public static int hui_dialog_base_layout = 2131493006;
        public static int hui_dialog_input = 2131493008;
        public static int hui_dialog_loading = 2131493009;
        public static int hui_view_input_text = 2131493011;

        private layout() {
        }
    }

    public static final class string {
        public static int hui_password_input_regex = 2131820908;

        private string() {
        }
    }

    public static final class style {
        public static int DefaultDialogStyle = 2131886368;
        public static int NegativeButtonStyle = 2131886397;
        public static int PositiveButtonStyle = 2131886412;

        private style() {
        }
    }

    public static final class styleable {
        public static int ArcWheelView_awvArcBorderBgArray = 0;
        public static int ArcWheelView_awvArcBorderBgColor = 1;
        public static int ArcWheelView_awvArcBorderVisible = 2;
        public static int ArcWheelView_awvBgColor = 3;
        public static int ArcWheelView_awvBgVisible = 4;
        public static int ArcWheelView_awvMaxAngleValue = 5;
        public static int ArcWheelView_awvMinAngleValue = 6;
        public static int ArcWheelView_awvRotation = 7;
        public static int ArcWheelView_awvSlidingAngle = 8;
        public static int ArcWheelView_awvStrokeVisible = 9;
        public static int InputTextView_android_hint = 4;
        public static int InputTextView_android_inputType = 7;
        public static int InputTextView_android_maxLength = 6;
        public static int InputTextView_android_password = 5;
        public static int InputTextView_android_text = 3;
        public static int InputTextView_android_textColor = 1;
        public static int InputTextView_android_textColorHint = 2;
        public static int InputTextView_android_textSize = 0;
        public static int InputTextView_view_alert_tip_text = 8;
        public static int InputTextView_view_alert_tip_text_color = 9;
        public static int InputTextView_view_alert_tip_text_size = 10;
        public static int InputTextView_view_allow_action_mode = 11;
        public static int InputTextView_view_input_background = 12;
        public static int InputTextView_view_input_regex = 13;
        public static int InputTextView_view_show_clear_btn = 14;
        public static int InputTextView_view_show_eye_btn = 15;
        public static int[] ArcWheelView = {R.attr.awvArcBorderBgArray, R.attr.awvArcBorderBgColor, R.attr.awvArcBorderVisible, R.attr.awvBgColor, R.attr.awvBgVisible, R.attr.awvMaxAngleValue, R.attr.awvMinAngleValue, R.attr.awvRotation, R.attr.awvSlidingAngle, R.attr.awvStrokeVisible};
        public static int[] InputTextView = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.text, android.R.attr.hint, android.R.attr.password, android.R.attr.maxLength, android.R.attr.inputType, R.attr.view_alert_tip_text, R.attr.view_alert_tip_text_color, R.attr.view_alert_tip_text_size, R.attr.view_allow_action_mode, R.attr.view_input_background, R.attr.view_input_regex, R.attr.view_show_clear_btn, R.attr.view_show_eye_btn};

        private styleable() {
        }
    }
}

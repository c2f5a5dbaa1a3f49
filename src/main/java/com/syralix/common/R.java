package com.syralix.common;

public final class R {

    private R() {
    }

    public static final class mipmap {
        public static int bg_connection_test = 2131623944;
        public static int bg_long_dot = 2131623945;
        public static int bg_short_dot = 2131623946;
        public static int guide_pro_four = 2131623956;
        public static int guide_pro_four_en = 2131623957;
        public static int guide_pro_one = 2131623958;
        public static int guide_pro_one_en = 2131623959;
        public static int guide_pro_three = 2131623960;
        public static int guide_pro_two = 2131623961;
        public static int guide_pro_two_en = 2131623962;
        public static int ic_common_logo = 2131623963;
        public static int ic_launcher = 2131623964;
        public static int ic_launcher_round = 2131623965;
        public static int lijing = 2131623997;
        public static int pro_three_en = 2131624017;
        public static int pro_three_zh = 2131624018;
        public static int tanjing_mini = 2131624021;
        public static int tanjing_pro = 2131624022;
        public static int using_mini_one = 2131624024;
        public static int using_mini_two_en = 2131624025;
        public static int using_mini_two_zh = 2131624026;

        private mipmap() {
        }
    }

    public static final class string {
        public static int agree = 2131820595;
        public static int app_name = 2131820604;
        public static int camera_li_jing_title = 2131820631;
        public static int camera_mini_title = 2131820632;
        public static int camera_oversea_venus_title = 2131820640;
        public static int camera_pro_title = 2131820671;
        public static int camera_type = 2131820673;
        public static int cancel = 2131820674;
        public static int compatibility_tip = 2131820684;
        public static int connection_detection = 2131820690;
        public static int connection_detection_result = 2131820691;
        public static int connection_ip_digits = 2131820692;
        public static int connection_test = 2131820693;
        public static int connection_test_desc = 2131820694;
        public static int connection_test_error_ip_tip = 2131820695;
        public static int connection_test_input_desc = 2131820696;
        public static int connection_test_input_hint = 2131820697;
        public static int connection_test_input_title = 2131820698;
        public static int hint = 2131820894;
        public static int loading = 2131820949;
        public static int mini_annotation_note = 2131821013;
        public static int mini_annotation_number_one = 2131821014;
        public static int mini_annotation_number_two = 2131821015;
        public static int mini_annotation_one = 2131821016;
        public static int mini_annotation_two = 2131821017;
        public static int msg_bottom_camera = 2131821067;
        public static int msg_two_app = 2131821072;
        public static int msg_two_camera = 2131821073;
        public static int ok = 2131821159;
        public static int pro_annotation = 2131821232;
        public static int refuse = 2131821261;
        public static int using_connection = 2131821581;
        public static int using_msg_one = 2131821584;
        public static int using_msg_three = 2131821585;
        public static int using_msg_two = 2131821586;
        public static int using_notice = 2131821587;
        public static int using_number_four = 2131821588;
        public static int using_number_one = 2131821589;
        public static int using_number_three = 2131821590;
        public static int using_number_two = 2131821591;
        public static int using_pro_four = 2131821592;
        public static int using_pro_one = 2131821593;
        public static int using_pro_three = 2131821594;
        public static int using_pro_two = 2131821595;

        private string() {
        }
    }

    public static final class anim {
        public static int float_bottom_view_in_anim = 2130772012;
        public static int float_bottom_view_out_anim = 2130772013;

        private anim() {
        }
    }

    public static final class color {
        public static int all_1E = 2131099675;
        public static int all_2B = 2131099676;
        public static int all_E5 = 2131099677;
        public static int all_nine = 2131099678;
        public static int all_two = 2131099679;
        public static int bg_color = 2131099687;
        public static int bg_color_black = 2131099688;
        public static int bg_color_button = 2131099689;
        public static int bg_color_second = 2131099690;
        public static int bg_color_second_click = 2131099691;
        public static int bg_color_toast = 2131099694;
        public static int common_bg_color_page_theme = 2131099746;
        public static int common_bg_color_title_bar = 2131099747;
        public static int common_positive_btn_bg_color_d = 2131099748;
        public static int common_positive_btn_bg_color_n = 2131099749;
        public static int common_positive_btn_bg_color_p = 2131099750;
        public static int common_positive_btn_text_color = 2131099751;
        public static int common_positive_btn_text_color_d = 2131099752;
        public static int common_positive_btn_text_color_n = 2131099753;
        public static int common_transparent = 2131099754;
        public static int common_tx_color_main = 2131099755;
        public static int common_tx_color_title_bar = 2131099756;
        public static int high_light_color = 2131099882;
        public static int hint_color = 2131099887;
        public static int main_color = 2131100324;
        public static int mask_color = 2131100325;
        public static int red = 2131100555;
        public static int sub_color = 2131100568;
        public static int text_selected_color = 2131100577;
        public static int text_selected_shadow_color = 2131100578;
        public static int text_using_notice = 2131100579;
        public static int transparent = 2131100582;
        public static int warn = 2131100590;

        private color() {
        }
    }

    public static final class dimen {
        public static int common_item_corners = 2131165273;
        public static int common_margin = 2131165274;
        public static int common_margin_lr = 2131165275;
        public static int common_title_bar_height = 2131165276;
        public static int common_title_bar_text_size = 2131165277;
        public static int common_toast_margin = 2131165278;
        public static int title_bar_height = 2131165994;

        private dimen() {
        }
    }

    public static final class style {
        public static int CommonSeekBarStyle = 2131886367;
        public static int PositiveButtonStyle = 2131886412;
        public static int Theme_DialogFullscreen = 2131886643;
        public static int Theme_HollyController = 2131886644;
        public static int float_bottom_window_animStyle = 2131887212;

        private style() {
        }
    }

    public static final class drawable {
        public static int arrow_bottom = 2131230846;
        public static int back = 2131230851;
        public static int back_gray = 2131230852;
        public static int bg_camera_annotation = 2131230863;
        public static int bg_camera_guide = 2131230864;
        public static int bg_connection_input = 2131230868;
        public static int bg_connection_test_panel = 2131230869;
        public static int bg_roundness = 2131230908;
        public static int common_item_bg = 2131230959;
        public static int common_item_bg_round = 2131230960;
        public static int common_item_bg_round_bottom = 2131230961;
        public static int common_item_bg_round_top = 2131230962;
        public static int common_positive_btn_bg = 2131230963;
        public static int common_seekbar_progress = 2131230964;
        public static int common_seekbar_thumb = 2131230965;
        public static int common_text_color = 2131230966;
        public static int common_toast_bg = 2131230967;
        public static int connection_test_bg = 2131230969;
        public static int divider_circle = 2131231008;
        public static int divider_line = 2131231009;
        public static int ic_click_to_next = 2131231128;
        public static int ic_common_back = 2131231136;
        public static int ic_common_back_n = 2131231137;
        public static int ic_common_back_p = 2131231138;
        public static int ic_common_clear = 2131231139;
        public static int ic_common_close = 2131231140;
        public static int ic_common_close_n = 2131231141;
        public static int ic_common_close_p = 2131231142;
        public static int ic_common_confirm = 2131231143;
        public static int ic_common_confirm_highlight = 2131231144;
        public static int ic_common_confirm_highlight_n = 2131231145;
        public static int ic_common_confirm_highlight_p = 2131231146;
        public static int ic_common_confirm_n = 2131231147;
        public static int ic_common_confirm_p = 2131231148;
        public static int ic_common_goto = 2131231149;
        public static int ic_common_goto_highlight = 2131231150;
        public static int ic_common_goto_highlight_n = 2131231151;
        public static int ic_common_goto_highlight_p = 2131231152;
        public static int ic_common_goto_n = 2131231153;
        public static int ic_common_goto_p = 2131231154;
        public static int ic_common_more = 2131231155;
        public static int ic_common_more_n = 2131231156;
        public static int ic_common_more_p = 2131231157;
        public static int ic_connection_test = 2131231161;
        public static int ic_connection_test_n = 2131231162;
        public static int ic_connection_test_p = 2131231163;
        public static int item_bg_n = 2131231382;
        public static int item_bg_p = 2131231383;
        public static int item_bg_round_bottom_n = 2131231384;
        public static int item_bg_round_bottom_p = 2131231385;
        public static int item_bg_round_n = 2131231386;
        public static int item_bg_round_p = 2131231387;
        public static int item_bg_round_s = 2131231388;
        public static int item_bg_round_top_n = 2131231389;
        public static int item_bg_round_top_p = 2131231390;
        public static int transparent = 2131231684;

        private drawable() {
        }
    }

    public static final class layout {
        public static int activity_connect_guide = 2131492896;
        public static int activity_connect_test = 2131492897;
        public static int activity_using_lijing_tutorials = 2131492920;
        public static int activity_using_mini_tutorials = 2131492921;
        public static int activity_using_pro_tutorials = 2131492922;
        public static int activity_webview = 2131492923;
        public static int item_using_camera = 2131493053;
        public static int toast_common = 2131493222;

        private layout() {
        }
    }

    public static final class id {
        public static int back_iv = 2131296370;
        public static int btn_connect_test = 2131296417;
        public static int cl_connect_test = 2131296470;
        public static int ct_pro_notice = 2131296521;
        public static int device_type_name = 2131296555;
        public static int et_ip = 2131296611;
        public static int fl_video = 2131296634;
        public static int group_result = 2131296658;
        public static int ib_clear = 2131296681;
        public static int im_jump_guide = 2131296689;
        public static int im_type_pic = 2131296690;
        public static int img_text_one = 2131296700;
        public static int iv_connect_test = 2131296749;
        public static int msg_app_pic = 2131297002;
        public static int msg_camera_pic = 2131297003;
        public static int msg_four_pic = 2131297004;
        public static int msg_number_four = 2131297005;
        public static int msg_number_one = 2131297006;
        public static int msg_number_three = 2131297007;
        public static int msg_number_two = 2131297008;
        public static int msg_three_pic = 2131297009;
        public static int order_number_four = 2131297075;
        public static int order_number_one = 2131297076;
        public static int order_number_three = 2131297077;
        public static int order_number_two = 2131297078;
        public static int re_camera_type_guide = 2131297153;
        public static int sc_using_notice = 2131297209;
        public static int sv_content = 2131297370;
        public static int titleBar = 2131297421;
        public static int title_bar = 2131297425;
        public static int toast_root = 2131297436;
        public static int tv_connection_test = 2131297469;
        public static int tv_connection_test_desc = 2131297470;
        public static int tv_input_desc = 2131297489;
        public static int tv_input_title = 2131297490;
        public static int tv_result_content = 2131297533;
        public static int tv_result_title = 2131297534;
        public static int tv_toast = 2131297552;
        public static int tx_mini_note = 2131297566;
        public static int tx_mini_number_one = 2131297567;
        public static int tx_mini_number_one_msg = 2131297568;
        public static int tx_mini_number_two = 2131297569;
        public static int tx_mini_number_two_msg = 2131297570;
        public static int tx_pro_msg = 2131297571;
        public static int tx_pro_notice = 2131297572;
        public static int using_title = 2131297589;
        public static int v_divider = 2131297594;
        public static int v_left_circle = 2131297595;
        public static int v_right_circle = 2131297596;
        public static int vertical_line_one = 2131297603;
        public static int vertical_line_three = 2131297604;
        public static int vertical_line_two = 2131297605;
        public static int webView = 2131297640;

        private id() {
        }
    }
}

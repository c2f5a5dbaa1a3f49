package com.syralix.momalamp;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int ml_fade_in = 2130772025;
        public static int ml_fade_out = 2130772026;
        public static int ml_slide_in_up = 2130772027;
        public static int ml_slide_out_down = 2130772028;

        private anim() {
        }
    }

    public static final class attr {
        public static int buttonScale = 2130968765;
        public static int hasShadow = 2130969167;
        public static int isOpened = 2130969222;
        public static int offColor = 2130969530;
        public static int offColorDark = 2130969531;
        public static int primaryColor = 2130969590;
        public static int primaryColorDark = 2130969591;
        public static int ratioAspect = 2130969607;
        public static int shadowColor = 2130969718;

        private attr() {
        }
    }

    public static final class color {
        public static int bg_btn = 2131099686;
        public static int bg_menu = 2131099695;
        public static int ml_d_my_online_text_color = 2131100482;
        public static int ml_hint_color = 2131100483;
        public static int ml_window_bg = 2131100484;
        public static int red = 2131100555;
        public static int transparent = 2131100582;

        private color() {
        }
    }

    public static final class dimen {
        public static int device_control_height = 2131165341;
        public static int ml_d_menu_bg_radius = 2131165763;
        public static int ml_dimen_all_height = 2131165764;
        public static int ml_dimen_all_width = 2131165765;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int device_checked = 2131230989;
        public static int hui_seekbar_progress = 2131231063;
        public static int hui_seekbar_progress2 = 2131231064;
        public static int hui_seekbar_thumb = 2131231065;
        public static int hui_seekbar_thumb2 = 2131231066;
        public static int light_turn_off = 2131231399;
        public static int loading_syralix = 2131231400;
        public static int ml_back = 2131231430;
        public static int ml_button = 2131231431;
        public static int ml_c_bg = 2131231432;
        public static int ml_c_menu = 2131231433;
        public static int ml_c_select_all = 2131231434;
        public static int ml_c_select_all_s = 2131231435;
        public static int ml_checked = 2131231436;
        public static int ml_d_bg_add = 2131231437;
        public static int ml_d_bg_reduce = 2131231438;
        public static int ml_d_checked = 2131231439;
        public static int ml_d_group_divider = 2131231440;
        public static int ml_d_lamp_big = 2131231441;
        public static int ml_d_lamp_empty = 2131231442;
        public static int ml_d_lamp_icon = 2131231443;
        public static int ml_d_mask = 2131231444;
        public static int ml_d_menu_bg = 2131231445;
        public static int ml_d_my_add_device = 2131231446;
        public static int ml_d_my_empty = 2131231447;
        public static int ml_d_my_menu = 2131231448;
        public static int ml_d_my_online = 2131231449;
        public static int ml_d_my_online_n = 2131231450;
        public static int ml_d_my_online_s = 2131231451;
        public static int ml_d_plus = 2131231452;
        public static int ml_d_reduce = 2131231453;
        public static int ml_d_reduce_bg = 2131231454;
        public static int ml_d_refresh = 2131231455;
        public static int ml_d_select_all = 2131231456;
        public static int ml_d_select_all_s = 2131231457;
        public static int ml_d_shape = 2131231458;
        public static int ml_item_bg_round = 2131231459;
        public static int ml_item_bg_round_n = 2131231460;
        public static int ml_item_bg_round_s = 2131231461;
        public static int ml_lamp_icon = 2131231462;
        public static int ml_lamp_off = 2131231463;
        public static int ml_lamp_on = 2131231464;
        public static int ml_lamp_selector = 2131231465;
        public static int ml_offcie_tips = 2131231466;
        public static int ml_search_icon = 2131231467;
        public static int ml_unchecked = 2131231468;
        public static int new_retry_bg = 2131231508;
        public static int no_lamp_result = 2131231509;
        public static int ps_empty_list = 2131231533;

        private drawable() {
        }
    }

    public static final class id {
        public static int brightness_constraint = 2131296407;
        public static int clear = 2131296482;
        public static int connect = 2131296496;
        public static int device_connect = 2131296546;
        public static int device_icon = 2131296548;
        public static int device_item_layout = 2131296549;
        public static int device_lamp_item = 2131296550;
        public static int device_menu = 2131296551;
        public static int device_online = 2131296552;
        public static int device_sub_title = 2131296553;
        public static int device_title = 2131296554;
        public static int disconnect = 2131296566;
        public static int etContent = 2131296608;
        public static int gl_top = 2131296644;
        public static int group_divider = 2131296652;
        public static int group_layout = 2131296655;
        public static int group_name = 2131296656;
        public static int group_title = 2131296660;
        public static int item_layout = 2131296729;
        public static int iv_no_result = 2131296774;
        public static int lamp_brightness = 2131296804;
        public static int lamp_brightness_add = 2131296805;
        public static int lamp_brightness_layout = 2131296806;
        public static int lamp_brightness_reduce = 2131296807;
        public static int lamp_brightness_seekbar = 2131296808;
        public static int lamp_brightness_value = 2131296809;
        public static int lamp_list = 2131296810;
        public static int lamp_menu_layout = 2131296811;
        public static int lamp_wb = 2131296812;
        public static int lamp_wb_add = 2131296813;
        public static int lamp_wb_layout = 2131296814;
        public static int lamp_wb_reduce = 2131296815;
        public static int lamp_wb_seekbar = 2131296816;
        public static int lamp_wb_value = 2131296817;
        public static int loading = 2131296881;
        public static int menu_add_group = 2131296917;
        public static int menu_delete_device = 2131296918;
        public static int menu_delete_group = 2131296919;
        public static int menu_edit_group = 2131296920;
        public static int menu_my_lamp = 2131296921;
        public static int menu_rename = 2131296922;
        public static int ml_add_btn = 2131296953;
        public static int ml_add_lamp_title = 2131296954;
        public static int ml_all_select = 2131296955;
        public static int ml_all_select_layout = 2131296956;
        public static int ml_back = 2131296957;
        public static int ml_btn_test = 2131296958;
        public static int ml_debug_list = 2131296959;
        public static int ml_device_control_view_layout = 2131296960;
        public static int ml_empty = 2131296961;
        public static int ml_gl_top = 2131296962;
        public static int ml_group_lamp_title = 2131296963;
        public static int ml_group_name_et_layout = 2131296964;
        public static int ml_group_name_title = 2131296965;
        public static int ml_header_end = 2131296966;
        public static int ml_item_cb = 2131296967;
        public static int ml_jump = 2131296968;
        public static int ml_lamp_empty = 2131296969;
        public static int ml_lamp_group_list = 2131296970;
        public static int ml_lamp_offline = 2131296971;
        public static int ml_lamp_offline_switch = 2131296972;
        public static int ml_lamp_select_all = 2131296973;
        public static int ml_lamp_switch = 2131296974;
        public static int ml_lamp_switch_tv = 2131296975;
        public static int ml_lamp_turnOff = 2131296976;
        public static int ml_layout = 2131296977;
        public static int ml_line_top = 2131296978;
        public static int ml_list = 2131296979;
        public static int ml_loading_layout = 2131296980;
        public static int ml_loading_view = 2131296981;
        public static int ml_menu = 2131296982;
        public static int ml_menu_base = 2131296983;
        public static int ml_net_id_edit = 2131296984;
        public static int ml_no_result_text = 2131296985;
        public static int ml_random_add_net_timing = 2131296986;
        public static int ml_random_stop = 2131296987;
        public static int ml_retry = 2131296988;
        public static int ml_right_iv = 2131296989;
        public static int ml_title = 2131296990;
        public static int ml_title_layout = 2131296991;
        public static int ml_top_bg = 2131296992;
        public static int search_device = 2131297228;
        public static int tvMaxLength = 2131297454;
        public static int tv_loading = 2131297494;
        public static int wb_constraint = 2131297639;
        public static int write = 2131297651;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_syralix_loading = 2131492984;
        public static int ml_activity_device_control = 2131493108;
        public static int ml_activity_group = 2131493109;
        public static int ml_activity_moma_lamp = 2131493110;
        public static int ml_activity_my_device = 2131493111;
        public static int ml_activity_stat_debug = 2131493112;
        public static int ml_device_control_view = 2131493113;
        public static int ml_item_add_device = 2131493114;
        public static int ml_item_add_group = 2131493115;
        public static int ml_item_debug = 2131493116;
        public static int ml_item_lamp = 2131493117;
        public static int ml_item_lamp_group = 2131493118;
        public static int ml_item_my_device = 2131493119;
        public static int ml_layout_max_length_edittext = 2131493120;
        public static int ml_pop_menu_control = 2131493121;
        public static int ml_pop_menu_my_device = 2131493122;

        private layout() {
        }
    }

    public static final class string {
        public static int lamp_brightness_title = 2131820933;
        public static int lamp_wb_title = 2131820934;
        public static int ml_add_device = 2131821018;
        public static int ml_add_device_doing = 2131821019;
        public static int ml_add_device_max_count = 2131821020;
        public static int ml_add_device_title = 2131821021;
        public static int ml_msg_search_no_result = 2131821022;
        public static int ml_msg_searching = 2131821023;
        public static int ml_msg_searching_failed = 2131821024;
        public static int ml_no_bluetooth_permission = 2131821025;
        public static int ml_s_add_group_title = 2131821026;
        public static int ml_s_add_lamp_title = 2131821027;
        public static int ml_s_add_title = 2131821028;
        public static int ml_s_all_device = 2131821029;
        public static int ml_s_cancel = 2131821030;
        public static int ml_s_device_add_failed = 2131821031;
        public static int ml_s_device_delete_failed = 2131821032;
        public static int ml_s_edit_group_title = 2131821033;
        public static int ml_s_empty = 2131821034;
        public static int ml_s_group_lamp = 2131821035;
        public static int ml_s_group_name = 2131821036;
        public static int ml_s_group_name_exist = 2131821037;
        public static int ml_s_group_name_hint = 2131821038;
        public static int ml_s_group_ungrouped = 2131821039;
        public static int ml_s_group_update_failed = 2131821040;
        public static int ml_s_input_group_name_is_empty = 2131821041;
        public static int ml_s_jump = 2131821042;
        public static int ml_s_lamp_empty = 2131821043;
        public static int ml_s_lamp_offline = 2131821044;
        public static int ml_s_lamp_offline_switch = 2131821045;
        public static int ml_s_lamp_switch = 2131821046;
        public static int ml_s_lamp_turn_off = 2131821047;
        public static int ml_s_menu_delete_device = 2131821048;
        public static int ml_s_menu_delete_device_message = 2131821049;
        public static int ml_s_menu_delete_group = 2131821050;
        public static int ml_s_menu_delete_group_msg = 2131821051;
        public static int ml_s_my_input_empty = 2131821052;
        public static int ml_s_my_lamp_name_exist = 2131821053;
        public static int ml_s_my_rename_dialog_hint = 2131821054;
        public static int ml_s_my_rename_dialog_title = 2131821055;
        public static int ml_s_my_title = 2131821056;
        public static int ml_s_offline = 2131821057;
        public static int ml_s_ok = 2131821058;
        public static int ml_s_online = 2131821059;
        public static int ml_s_retry = 2131821060;
        public static int ml_s_select_lamp = 2131821061;
        public static int ml_select_all = 2131821062;
        public static int rs_lamp_brightness = 2131821263;
        public static int rs_lamp_color_temperature = 2131821264;
        public static int rs_lamp_status = 2131821265;
        public static int rs_lamp_status_off = 2131821266;
        public static int rs_lamp_status_on = 2131821267;
        public static int rs_set_decrease = 2131821268;
        public static int rs_set_increase = 2131821269;
        public static int rs_set_lamp_device = 2131821270;
        public static int rs_set_lamp_device_status = 2131821271;
        public static int rs_set_lamp_group_value = 2131821272;

        private string() {
        }
    }

    public static final class style {
        public static int MyDeviceControlDialogStyle = 2131886396;
        public static int activity_anim_left_right_theme = 2131887205;
        public static int activity_anim_theme = 2131887206;
        public static int center_window_animStyle = 2131887207;
        public static int hui_seekbar_style = 2131887215;
        public static int transparent_theme = 2131887219;
        public static int transparent_theme_black = 2131887220;

        private style() {
        }
    }

    public static final class styleable {
        public static int HSwitchView_buttonScale = 0;
        public static int HSwitchView_hasShadow = 1;
        public static int HSwitchView_isOpened = 2;
        public static int HSwitchView_offColor = 3;
        public static int HSwitchView_offColorDark = 4;
        public static int HSwitchView_primaryColor = 5;
        public static int HSwitchView_primaryColorDark = 6;
        public static int HSwitchView_ratioAspect = 7;
        public static int HSwitchView_shadowColor = 8;
        public static int[] HSwitchView = {R.attr.buttonScale, R.attr.hasShadow, R.attr.isOpened, R.attr.offColor, R.attr.offColorDark, R.attr.primaryColor, R.attr.primaryColorDark, R.attr.ratioAspect, R.attr.shadowColor};

        private styleable() {
        }
    }
}

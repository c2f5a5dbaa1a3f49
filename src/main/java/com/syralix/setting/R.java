package com.syralix.setting;

public final class R {

    public static final class color {
        public static int st_app_setting_item_bg = 2131100567;
        public static int text_main_color = 2131100576;

        private color() {
        }
    }

    public static final class dimen {
        public static int st_item_height = 2131165987;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int audio_mic_icon = 2131230848;
        public static int close = 2131230958;
        public static int contact_weixin_qrcode = 2131230971;
        public static int ic_email = 2131231185;
        public static int ic_facebook = 2131231197;
        public static int ic_st_about_app = 2131231333;
        public static int ic_st_checked = 2131231334;
        public static int ic_st_contact_us = 2131231335;
        public static int ic_st_iq = 2131231336;
        public static int ic_st_language = 2131231337;
        public static int ic_st_tip = 2131231338;
        public static int item_button = 2131231391;
        public static int item_click_bg = 2131231392;
        public static int item_click_bg_n = 2131231393;
        public static int item_click_bg_p = 2131231394;
        public static int pwd_hide = 2131231537;
        public static int pwd_show = 2131231538;
        public static int right_icon = 2131231593;
        public static int setting_anti_flicker = 2131231614;
        public static int setting_audio = 2131231615;
        public static int setting_audio_6501 = 2131231616;
        public static int setting_audio_electricity = 2131231617;
        public static int setting_camera = 2131231618;
        public static int setting_camera_about = 2131231619;
        public static int setting_camera_net = 2131231620;
        public static int setting_camera_rotate = 2131231621;
        public static int setting_cleanner = 2131231622;
        public static int setting_connect = 2131231623;
        public static int setting_contact = 2131231624;
        public static int setting_mic = 2131231625;
        public static int setting_rtsp = 2131231626;
        public static int setting_upgrade_app = 2131231627;
        public static int setting_upgrade_mic = 2131231628;
        public static int st_add = 2131231638;
        public static int st_audio_bg_black = 2131231639;
        public static int st_back = 2131231640;
        public static int st_bilibili = 2131231641;
        public static int st_customize = 2131231642;
        public static int st_d_pwd = 2131231643;
        public static int st_douyu = 2131231644;
        public static int st_syralix_logo = 2131231645;
        public static int st_syralix_wenzi = 2131231646;
        public static int st_huya = 2131231647;
        public static int st_item_bg_round = 2131231648;
        public static int st_item_camera_about_legal_icon = 2131231649;
        public static int st_item_camera_about_memory_icon = 2131231650;
        public static int st_item_camera_about_model_icon = 2131231651;
        public static int st_item_camera_about_name_icon = 2131231652;
        public static int st_item_camera_about_reset_icon = 2131231653;
        public static int st_item_camera_about_sn_icon = 2131231654;
        public static int st_item_camera_about_status_icon = 2131231655;
        public static int st_item_camera_about_storage_icon = 2131231656;
        public static int st_item_camera_about_system_icon = 2131231657;
        public static int st_item_video_resolution_icon = 2131231658;
        public static int st_item_vidoe_rate_icon = 2131231659;
        public static int st_noise_reduction_bg = 2131231660;
        public static int st_noise_reduction_bg_n = 2131231661;
        public static int st_noise_reduction_bg_s = 2131231662;
        public static int st_ota_bg = 2131231663;
        public static int st_right_arrow = 2131231664;
        public static int st_selected = 2131231665;
        public static int st_wifi_encrypt = 2131231666;
        public static int st_wifi_mini = 2131231667;
        public static int switch_button = 2131231668;
        public static int switch_off = 2131231669;
        public static int switch_on = 2131231670;
        public static int version_has_new = 2131231687;

        private drawable() {
        }
    }

    public static final class id {
        public static int about_img_text = 2131296275;
        public static int adjustment_seekbar = 2131296344;
        public static int adjustment_value = 2131296345;
        public static int box_button = 2131296398;
        public static int box_root = 2131296405;
        public static int btn_selectNegative = 2131296434;
        public static int btn_selectPositive = 2131296436;
        public static int close = 2131296487;
        public static int commom_tip = 2131296492;
        public static int facebook_text = 2131296618;
        public static int fragment_container = 2131296638;
        public static int icon = 2131296683;
        public static int item_layout = 2131296729;
        public static int iv_arrow = 2131296741;
        public static int iv_icon = 2131296763;
        public static int iv_st_iq = 2131296786;
        public static int iv_status = 2131296787;
        public static int ll_email = 2131296867;
        public static int ll_facebook = 2131296869;
        public static int loading = 2131296881;
        public static int loading_layout = 2131296882;
        public static int name_et = 2131297038;
        public static int name_et_tip = 2131297039;
        public static int name_select_tv = 2131297040;
        public static int name_tv = 2131297041;
        public static int pwd_et = 2131297145;
        public static int pwd_tv = 2131297146;
        public static int qrcode_image = 2131297148;
        public static int recycleView = 2131297158;
        public static int recyclerView = 2131297159;
        public static int redDot = 2131297160;
        public static int refresh_layout = 2131297162;
        public static int rightArrow = 2131297167;
        public static int setting_header = 2131297267;
        public static int setting_rv = 2131297269;
        public static int sl_divider = 2131297285;
        public static int sl_icon = 2131297286;
        public static int sl_item_layout = 2131297287;
        public static int sl_right_arrow = 2131297288;
        public static int sl_select_iv = 2131297289;
        public static int sl_step_seekbar = 2131297290;
        public static int sl_subTitle = 2131297291;
        public static int sl_title = 2131297292;
        public static int sp_item_icon = 2131297301;
        public static int sp_item_name = 2131297302;
        public static int stAntiFlickerRv = 2131297322;
        public static int stItemCb = 2131297323;
        public static int stItemLayout = 2131297324;
        public static int stItemTitle = 2131297325;
        public static int stPwdHintCb = 2131297326;
        public static int st_audio_gain = 2131297327;
        public static int st_audio_gain_value = 2131297328;
        public static int st_bottom_menu_cancel = 2131297329;
        public static int st_bottom_menu_et = 2131297330;
        public static int st_bottom_menu_ok = 2131297331;
        public static int st_button = 2131297332;
        public static int st_device_name = 2131297333;
        public static int st_device_rename_button = 2131297334;
        public static int st_icon = 2131297335;
        public static int st_iq_version_name = 2131297336;
        public static int st_iq_version_name_new = 2131297337;
        public static int st_loading_iv = 2131297338;
        public static int st_name = 2131297339;
        public static int st_noise_reduction_strong = 2131297340;
        public static int st_noise_reduction_weak = 2131297341;
        public static int st_ok = 2131297342;
        public static int st_pb = 2131297343;
        public static int st_secret = 2131297344;
        public static int st_select_type = 2131297345;
        public static int st_select_type_arrow = 2131297346;
        public static int st_server_address = 2131297347;
        public static int st_update_tv = 2131297348;
        public static int st_version_desc = 2131297349;
        public static int st_version_layout = 2131297350;
        public static int st_version_name = 2131297351;
        public static int st_version_name_new = 2131297352;
        public static int st_version_panel = 2131297353;
        public static int subTitle = 2131297366;
        public static int switchButton = 2131297372;
        public static int title = 2131297420;
        public static int titleBar = 2131297421;
        public static int tv_name = 2131297505;
        public static int tv_title = 2131297551;
        public static int txt_dialog_tip = 2131297574;
        public static int txt_dialog_title = 2131297575;
        public static int version_desc = 2131297599;
        public static int version_name_tips = 2131297600;
        public static int version_net_tips = 2131297601;
        public static int wifi_encrypt_iv = 2131297642;
        public static int wifi_icon = 2131297643;
        public static int wifi_rv = 2131297644;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_common_fragment = 2131492895;
        public static int fragment_setting = 2131492998;
        public static int fragment_setting_app = 2131492999;
        public static int item_setting_item = 2131493048;
        public static int item_setting_title = 2131493049;
        public static int layout_dialog_has_new_version = 2131493061;
        public static int setting_contact_us = 2131493185;
        public static int st_activity_camera_version = 2131493188;
        public static int st_activity_contact_us = 2131493189;
        public static int st_activity_rtsp_edit = 2131493190;
        public static int st_activity_rtsp_setting = 2131493191;
        public static int st_activity_rtsp_spinner_item = 2131493192;
        public static int st_activity_setting_about = 2131493193;
        public static int st_activity_setting_anti_flicker = 2131493194;
        public static int st_activity_setting_audio = 2131493195;
        public static int st_activity_setting_device_rename = 2131493196;
        public static int st_activity_setting_language = 2131493197;
        public static int st_activity_setting_list = 2131493198;
        public static int st_activity_setting_reset_device = 2131493199;
        public static int st_activity_wifi = 2131493200;
        public static int st_bottom_menu_input = 2131493201;
        public static int st_bottom_menu_resolution = 2131493202;
        public static int st_device_has_new_versio = 2131493203;
        public static int st_dialog_ota_wifi = 2131493204;
        public static int st_dialog_update_will_reboot = 2131493205;
        public static int st_item_app_setting_item = 2131493206;
        public static int st_item_app_setting_title = 2131493207;
        public static int st_item_language_item = 2131493208;
        public static int st_item_setting_anti_flicker = 2131493209;
        public static int st_item_wifi = 2131493210;
        public static int st_item_wifi_title = 2131493211;
        public static int st_layout_bottom_dialog = 2131493212;
        public static int st_layout_bottom_dialog_item = 2131493213;
        public static int st_layout_list_item = 2131493214;
        public static int st_layout_rtsp_url = 2131493215;

        private layout() {
        }
    }

    public static final class string {
        public static int cancel = 2131820674;
        public static int connect_wifi_for_upgrade = 2131820689;
        public static int device_update = 2131820788;
        public static int device_update_hint = 2131820789;
        public static int device_update_tip = 2131820790;
        public static int dowanlod_file_failed = 2131820864;
        public static int dowanlod_file_success = 2131820865;
        public static int dowanloding = 2131820866;
        public static int email_address = 2131820867;
        public static int facebook_address = 2131820875;
        public static int install = 2131820915;
        public static int net_disconnect = 2131821150;
        public static int ota_upgrade_failed = 2131821161;
        public static int ota_upgrade_success = 2131821162;
        public static int redowanlod = 2131821260;
        public static int setting_item_app_contact = 2131821308;
        public static int setting_item_app_upgrade = 2131821309;
        public static int setting_item_audio = 2131821310;
        public static int setting_item_camera_about = 2131821311;
        public static int setting_item_carema_net = 2131821312;
        public static int setting_item_carema_rotate = 2131821313;
        public static int setting_item_carema_video = 2131821314;
        public static int setting_item_debug = 2131821315;
        public static int setting_item_rtsp = 2131821316;
        public static int setting_no_select_device = 2131821317;
        public static int setting_title_app = 2131821318;
        public static int setting_title_camera_setting = 2131821319;
        public static int setting_title_debug = 2131821320;
        public static int setting_title_mic = 2131821321;
        public static int setting_title_mic_adapte = 2131821322;
        public static int setting_title_mic_upgrade = 2131821323;
        public static int st_about_app_setting = 2131821345;
        public static int st_about_app_with_name = 2131821346;
        public static int st_address_is_null = 2131821347;
        public static int st_address_support_agreement = 2131821348;
        public static int st_app_version = 2131821349;
        public static int st_audio = 2131821350;
        public static int st_audio_audio_gain = 2131821351;
        public static int st_audio_noise_reduction_level = 2131821352;
        public static int st_audio_title = 2131821353;
        public static int st_audio_title_6501 = 2131821354;
        public static int st_bottom_menu_dialog_hint_rate = 2131821355;
        public static int st_bottom_menu_dialog_hint_rate_value_empty = 2131821356;
        public static int st_bottom_menu_dialog_hint_rate_value_error = 2131821357;
        public static int st_camera_iq_update = 2131821358;
        public static int st_camera_iq_version = 2131821359;
        public static int st_camera_system_version = 2131821360;
        public static int st_complete_setting = 2131821361;
        public static int st_contact_us = 2131821362;
        public static int st_debug_title = 2131821363;
        public static int st_device_rename_desc = 2131821364;
        public static int st_device_rename_empty = 2131821365;
        public static int st_device_rename_hint = 2131821366;
        public static int st_device_version_new_tips = 2131821367;
        public static int st_device_version_new_title = 2131821368;
        public static int st_edit_title_select = 2131821369;
        public static int st_file_saved_success = 2131821370;
        public static int st_follow_moma = 2131821371;
        public static int st_input_reach_max = 2131821372;
        public static int st_item_camera_about_legal_title = 2131821373;
        public static int st_item_camera_about_memory_title = 2131821374;
        public static int st_item_camera_about_model_title = 2131821375;
        public static int st_item_camera_about_name_title = 2131821376;
        public static int st_item_camera_about_reset_title = 2131821377;
        public static int st_item_camera_about_sn_title = 2131821378;
        public static int st_item_camera_about_status_title = 2131821379;
        public static int st_item_camera_about_storage_title = 2131821380;
        public static int st_item_camera_about_system_title = 2131821381;
        public static int st_item_service_protocol = 2131821382;
        public static int st_item_status_bluetooth = 2131821383;
        public static int st_item_status_ip = 2131821384;
        public static int st_item_status_mac = 2131821385;
        public static int st_item_status_start_time = 2131821386;
        public static int st_item_status_unable = 2131821387;
        public static int st_item_user_protocol = 2131821388;
        public static int st_item_video_anti_flicker_titler = 2131821389;
        public static int st_item_video_rate_title = 2131821390;
        public static int st_item_video_resolution_title = 2131821391;
        public static int st_lan_error_monkey = 2131821392;
        public static int st_lan_error_no_power_adapter = 2131821393;
        public static int st_lan_error_param = 2131821394;
        public static int st_lan_error_url_null = 2131821395;
        public static int st_lan_error_uuid = 2131821396;
        public static int st_language_auto = 2131821397;
        public static int st_language_chinese_simplified = 2131821398;
        public static int st_language_english = 2131821399;
        public static int st_language_setting = 2131821400;
        public static int st_load_data = 2131821401;
        public static int st_load_data_failed = 2131821402;
        public static int st_name_hint = 2131821403;
        public static int st_name_is_full = 2131821404;
        public static int st_name_is_null = 2131821405;
        public static int st_net_error = 2131821406;
        public static int st_noise_reduction_strong_s = 2131821407;
        public static int st_noise_reduction_weak_s = 2131821408;
        public static int st_ota_dialog_wifi_desc = 2131821409;
        public static int st_ota_dialog_wifi_error = 2131821410;
        public static int st_ota_dialog_wifi_name = 2131821411;
        public static int st_ota_dialog_wifi_name_empty = 2131821412;
        public static int st_ota_dialog_wifi_name_hint = 2131821413;
        public static int st_ota_dialog_wifi_psw = 2131821414;
        public static int st_ota_dialog_wifi_psw_hint = 2131821415;
        public static int st_ota_dialog_wifi_pwd_empty = 2131821416;
        public static int st_ota_dialog_wifi_refresh_error = 2131821417;
        public static int st_ota_dialog_wifi_select = 2131821418;
        public static int st_ota_dialog_wifi_title = 2131821419;
        public static int st_ota_new_desc = 2131821420;
        public static int st_ota_new_title = 2131821421;
        public static int st_ota_new_upgrade = 2131821422;
        public static int st_ota_update = 2131821423;
        public static int st_ota_update_device_upgrading = 2131821424;
        public static int st_ota_update_device_upgrading_desc = 2131821425;
        public static int st_ota_update_device_upgrading_desc2 = 2131821426;
        public static int st_ota_update_device_upgrading_failed = 2131821427;
        public static int st_ota_update_device_upgrading_negative = 2131821428;
        public static int st_ota_update_done = 2131821429;
        public static int st_ota_update_download_failed = 2131821430;
        public static int st_ota_update_downloading = 2131821431;
        public static int st_ota_update_version = 2131821432;
        public static int st_ota_update_version_desc = 2131821433;
        public static int st_ota_update_version_new = 2131821434;
        public static int st_ota_update_wifi_loading = 2131821435;
        public static int st_ota_update_wifi_loading_failed = 2131821436;
        public static int st_rate_array_10 = 2131821437;
        public static int st_rate_array_20 = 2131821438;
        public static int st_rate_array_5 = 2131821439;
        public static int st_reset_failed = 2131821440;
        public static int st_reset_success = 2131821441;
        public static int st_rtsp_edit_title = 2131821442;
        public static int st_rtsp_title = 2131821443;
        public static int st_rtsp_update_title = 2131821444;
        public static int st_sao_yi_sao = 2131821445;
        public static int st_select_rtsp_is_null = 2131821446;
        public static int st_select_secret_hint = 2131821447;
        public static int st_select_title_name = 2131821448;
        public static int st_select_title_secret = 2131821449;
        public static int st_select_title_server_address = 2131821450;
        public static int st_set_anti_flicker_warning = 2131821451;
        public static int st_system_and_update = 2131821452;
        public static int st_title_camera_about = 2131821453;
        public static int st_title_legal = 2131821454;
        public static int st_title_reset_device = 2131821455;
        public static int st_title_reset_device_desc_1 = 2131821456;
        public static int st_title_reset_device_desc_2 = 2131821457;
        public static int st_title_reset_device_desc_3 = 2131821458;
        public static int st_title_reset_device_desc_4 = 2131821459;
        public static int st_title_reset_device_desc_5 = 2131821460;
        public static int st_title_reset_tips_desc = 2131821461;
        public static int st_title_status = 2131821462;
        public static int st_title_video = 2131821463;
        public static int st_type_bilibli = 2131821464;
        public static int st_type_customize = 2131821465;
        public static int st_type_douyu = 2131821466;
        public static int st_type_huya = 2131821467;
        public static int st_update_doing = 2131821468;
        public static int st_update_tips = 2131821469;
        public static int st_update_tips_desc = 2131821470;
        public static int st_url_delete = 2131821471;
        public static int st_url_edit = 2131821472;
        public static int st_version_has_new_4701 = 2131821473;
        public static int st_version_is_new = 2131821474;
        public static int st_write_failed = 2131821475;
        public static int st_write_success = 2131821476;
        public static int sure = 2131821484;
        public static int text_copy_ok = 2131821489;
        public static int title_setting = 2131821510;
        public static int version_apk_file_exists = 2131821600;
        public static int version_apk_file_exists_desc = 2131821601;
        public static int version_check_upgrade = 2131821602;
        public static int version_get_download_url = 2131821603;
        public static int version_get_download_url_fail = 2131821604;
        public static int version_last = 2131821605;
        public static int version_new_dialog_net_tips = 2131821606;
        public static int version_new_dialog_title = 2131821607;
        public static int version_upgrade = 2131821608;

        private string() {
        }
    }

    public static final class style {
        public static int moma_camera_seekbar_style = 2131887217;
        public static int setting_title_style = 2131887218;

        private style() {
        }
    }

    private R() {
    }
}

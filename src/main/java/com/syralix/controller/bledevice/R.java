package com.syralix.controller.bledevice;

public final class R {
	private R() {

	}

	public static final class attr {
		public static int tsb_cur_progress = 2130970062;

		public static int tsb_max_progress = 2130970063;

		public static int tsb_min_progress = 2130970064;

		public static int tsb_title = 2130970065;

		public static int tsb_type = 2130970066;

		private attr() {

		}

	}

	public static final class color {
		public static int color_camera_param_text = 2131099731;

		public static int color_camera_param_text_d = 2131099732;

		public static int color_camera_param_text_n = 2131099733;

		public static int color_camera_param_text_s = 2131099734;

		public static int color_item_wifi_list = 2131099743;

		public static int color_zoom_major_text = 2131099745;

		private color() {

		}

	}

	public static final class drawable {
		public static int bg_auto_circle = 2131230860;

		public static int bg_auto_circle_selected = 2131230861;

		public static int bg_auto_circle_unselect = 2131230862;

		public static int bg_camera_option_dialog = 2131230865;

		public static int bg_camera_param_value_underline = 2131230866;

		public static int bg_color_picked = 2131230867;

		public static int bg_device_setting_card = 2131230883;

		public static int bg_frame_record_split_et = 2131230886;

		public static int bg_frame_record_split_setting_dialog = 2131230887;

		public static int bg_frame_record_split_time_item_select = 2131230888;

		public static int bg_install_type_dialog = 2131230892;

		public static int bg_install_type_item = 2131230893;

		public static int bg_item_wifi = 2131230894;

		public static int bg_mic_volume_adjust_item = 2131230900;

		public static int bg_recording_time = 2131230906;

		public static int bg_scene_template_select = 2131230909;

		public static int bg_start_frame_preview = 2131230912;

		public static int bg_toning_template_custom = 2131230913;

		public static int bg_toning_template_default = 2131230914;

		public static int bg_zoom_major = 2131230916;

		public static int bg_zoom_major_item = 2131230920;

		public static int bg_zoom_major_item_n = 2131230921;

		public static int bg_zoom_major_item_s = 2131230922;

		public static int ic_auto_selected = 2131231123;

		public static int ic_camera_param_reset = 2131231124;

		public static int ic_camera_param_reset_n = 2131231125;

		public static int ic_camera_param_reset_p = 2131231126;

		public static int ic_device_has_upgrade = 2131231170;

		public static int ic_device_match_net = 2131231172;

		public static int ic_device_type_ble = 2131231175;

		public static int ic_device_type_ble_n = 2131231176;

		public static int ic_device_type_ble_p = 2131231177;

		public static int ic_device_type_lan = 2131231178;

		public static int ic_device_type_lan_n = 2131231179;

		public static int ic_device_type_lan_p = 2131231180;

		public static int ic_device_upgrade = 2131231181;

		public static int ic_device_upgrade_n = 2131231183;

		public static int ic_device_upgrade_p = 2131231184;

		public static int ic_frame_capture = 2131231220;

		public static int ic_frame_capture_n = 2131231221;

		public static int ic_frame_capture_p = 2131231222;

		public static int ic_frame_record_start = 2131231234;

		public static int ic_frame_record_start_n = 2131231235;

		public static int ic_frame_record_start_p = 2131231236;

		public static int ic_frame_record_stop = 2131231237;

		public static int ic_frame_record_stop_n = 2131231238;

		public static int ic_frame_record_stop_p = 2131231239;

		public static int ic_install_type = 2131231264;

		public static int ic_install_type_n = 2131231265;

		public static int ic_install_type_p = 2131231266;

		public static int ic_lamp = 2131231268;

		public static int ic_lamp_n = 2131231269;

		public static int ic_lamp_s = 2131231270;

		public static int ic_mic = 2131231276;

		public static int ic_mic_n = 2131231277;

		public static int ic_mic_p = 2131231278;

		public static int ic_net_scan = 2131231283;

		public static int ic_net_scan_n = 2131231284;

		public static int ic_net_scan_p = 2131231285;

		public static int ic_param_template = 2131231287;

		public static int ic_param_template_n = 2131231288;

		public static int ic_param_template_p = 2131231289;

		public static int ic_right_arrow = 2131231299;

		public static int ic_right_arrow_n = 2131231300;

		public static int ic_right_arrow_p = 2131231301;

		public static int ic_scene_template_create = 2131231309;

		public static int ic_scene_template_delete = 2131231310;

		public static int ic_scene_template_detail = 2131231311;

		public static int ic_scene_template_detail_n = 2131231312;

		public static int ic_scene_template_detail_p = 2131231313;

		public static int ic_setting = 2131231324;

		public static int ic_setting_n = 2131231325;

		public static int ic_setting_p = 2131231326;

		public static int ic_toning = 2131231346;

		public static int ic_toning_add_template = 2131231347;

		public static int ic_toning_add_template_n = 2131231348;

		public static int ic_toning_add_template_p = 2131231349;

		public static int ic_toning_color_picker = 2131231350;

		public static int ic_toning_delete = 2131231351;

		public static int ic_toning_delete_n = 2131231352;

		public static int ic_toning_delete_p = 2131231353;

		public static int ic_toning_n = 2131231354;

		public static int ic_toning_p = 2131231355;

		public static int ic_toning_pick_color = 2131231356;

		public static int ic_toning_pick_color_n = 2131231357;

		public static int ic_toning_pick_color_p = 2131231358;

		public static int ic_toning_reset = 2131231359;

		public static int ic_toning_reset_n = 2131231360;

		public static int ic_toning_reset_p = 2131231361;

		public static int ic_toning_save = 2131231362;

		public static int ic_toning_save_n = 2131231363;

		public static int ic_toning_save_p = 2131231364;

		public static int ic_toning_seek_bar_thumb = 2131231365;

		public static int ic_toning_template_custom = 2131231366;

		public static int ic_toning_template_defalut = 2131231367;

		public static int ic_toning_template_unselect = 2131231368;

		public static int ic_toning_template_unselect_n = 2131231369;

		public static int ic_toning_template_unselect_p = 2131231370;

		public static int ic_wifi_encrypt = 2131231372;

		public static int ic_wifi_encrypt_n = 2131231373;

		public static int ic_wifi_encrypt_p = 2131231374;

		public static int ic_wifi_logo = 2131231375;

		public static int ic_wifi_logo_n = 2131231376;

		public static int ic_wifi_logo_p = 2131231377;

		private drawable() {

		}

	}

	public static final class id {
		public static int arc_wheel_view = 2131296361;

		public static int barrier_toning_value = 2131296375;

		public static int brightness = 2131296406;

		public static int btn_back = 2131296408;

		public static int btn_color_delete = 2131296412;

		public static int btn_color_pick = 2131296413;

		public static int btn_color_pick_cancel = 2131296414;

		public static int btn_color_pick_confirm = 2131296415;

		public static int btn_detail = 2131296418;

		public static int btn_negative = 2131296427;

		public static int btn_positive = 2131296428;

		public static int btn_reset = 2131296430;

		public static int btn_save = 2131296432;

		public static int btn_save_scene_template = 2131296433;

		public static int btn_start_frame_preview = 2131296438;

		public static int btn_template_delete = 2131296439;

		public static int camera_param_view = 2131296449;

		public static int cl_net_config_tip = 2131296478;

		public static int color_plate_view = 2131296491;

		public static int connect_wifi_layout = 2131296499;

		public static int container = 2131296501;

		public static int container_camera_param = 2131296502;

		public static int et_time = 2131296612;

		public static int group_empty = 2131296653;

		public static int group_input_time = 2131296654;

		public static int group_option = 2131296657;

		public static int hue = 2131296679;

		public static int iv_auto = 2131296742;

		public static int iv_color_pick_capture = 2131296746;

		public static int iv_color_picked = 2131296747;

		public static int iv_color_picker = 2131296748;

		public static int iv_connected_wifi_encrypt = 2131296750;

		public static int iv_device_type = 2131296757;

		public static int iv_device_upgrade = 2131296758;

		public static int iv_empty = 2131296759;

		public static int iv_goto = 2131296761;

		public static int iv_icon = 2131296763;

		public static int iv_loading = 2131296765;

		public static int iv_mic = 2131296771;

		public static int iv_net_config = 2131296773;

		public static int iv_option = 2131296775;

		public static int iv_reset = 2131296780;

		public static int iv_template_bg = 2131296790;

		public static int iv_wifi_encrypt = 2131296792;

		public static int iv_wifi_is_connected = 2131296793;

		public static int iv_wifi_is_connecting = 2131296794;

		public static int iv_wifi_logo = 2131296795;

		public static int layout_btn = 2131296820;

		public static int layout_color_pick_area = 2131296822;

		public static int layout_color_pick_menu_bar = 2131296823;

		public static int layout_color_plate = 2131296824;

		public static int layout_content = 2131296829;

		public static int layout_frame_thumbnail = 2131296832;

		public static int layout_header = 2131296833;

		public static int layout_net_connectable = 2131296836;

		public static int layout_net_saved = 2131296837;

		public static int layout_select = 2131296839;

		public static int layout_title_menu = 2131296841;

		public static int layout_video_container = 2131296842;

		public static int mic_volume_adjust_layout = 2131296949;

		public static int rv_camera_option = 2131297182;

		public static int rv_camera_param_selector = 2131297183;

		public static int rv_camera_param_value = 2131297184;

		public static int rv_color_plate = 2131297185;

		public static int rv_install_type = 2131297190;

		public static int rv_mic_volume = 2131297192;

		public static int rv_net_connectable = 2131297194;

		public static int rv_net_saved = 2131297195;

		public static int rv_scene_param = 2131297197;

		public static int rv_scene_template = 2131297198;

		public static int rv_time = 2131297201;

		public static int rv_toning_template = 2131297202;

		public static int saturation = 2131297205;

		public static int seek_bar = 2131297254;

		public static int seek_bar_hue = 2131297255;

		public static int seek_bar_saturation = 2131297256;

		public static int seek_bar_value = 2131297257;

		public static int title_bar = 2131297425;

		public static int tv_color_name = 2131297466;

		public static int tv_connected_wifi_name = 2131297468;

		public static int tv_current_value = 2131297473;

		public static int tv_desc = 2131297475;

		public static int tv_duration = 2131297482;

		public static int tv_empty = 2131297485;

		public static int tv_max_value = 2131297500;

		public static int tv_min_value = 2131297503;

		public static int tv_name = 2131297505;

		public static int tv_net_config_main_tip = 2131297507;

		public static int tv_net_config_sub_tip = 2131297508;

		public static int tv_net_connectable = 2131297509;

		public static int tv_net_saved = 2131297510;

		public static int tv_option = 2131297519;

		public static int tv_param_name = 2131297520;

		public static int tv_param_value = 2131297521;

		public static int tv_recording_time = 2131297529;

		public static int tv_template_name = 2131297541;

		public static int tv_time = 2131297542;

		public static int tv_title = 2131297551;

		public static int tv_toning_max_value = 2131297553;

		public static int tv_toning_min_value = 2131297554;

		public static int tv_toning_title = 2131297555;

		public static int tv_toning_value = 2131297556;

		public static int tv_value = 2131297557;

		public static int tv_wifi_name = 2131297558;

		public static int video_view = 2131297614;

		public static int view_camera_param_out = 2131297616;

		public static int view_frame_thumbnail = 2131297620;

		public static int view_underline = 2131297630;

		public static int zoom_major_view = 2131298285;

		private id() {

		}

	}

	public static final class layout {
		public static int activity_camera_param_control = 2131492892;

		public static int activity_camera_param_setting = 2131492893;

		public static int activity_net_config = 2131492912;

		public static int dialog_device_has_upgrade = 2131492980;

		public static int dialog_frame_record_split_setting = 2131492983;

		public static int dialog_install_type = 2131492988;

		public static int dialog_scene_template = 2131492992;

		public static int dialog_toning = 2131492993;

		public static int dialog_toning_template = 2131492994;

		public static int item_camera_option = 2131493016;

		public static int item_camera_param = 2131493017;

		public static int item_camera_param_anti_flicker = 2131493018;

		public static int item_camera_param_exposure_lock = 2131493019;

		public static int item_camera_param_face_ae = 2131493020;

		public static int item_camera_param_face_af = 2131493021;

		public static int item_camera_param_focus_frame = 2131493022;

		public static int item_camera_param_focus_mode = 2131493023;

		public static int item_camera_param_hdr = 2131493024;

		public static int item_color_plate = 2131493025;

		public static int item_frame_record_split_time = 2131493040;

		public static int item_install_type = 2131493042;

		public static int item_scene_info = 2131493045;

		public static int item_scene_template = 2131493046;

		public static int item_toning_template = 2131493050;

		public static int item_wifi_list = 2131493054;

		public static int view_camera_param_anti_flicker = 2131493224;

		public static int view_camera_param_aperture = 2131493225;

		public static int view_camera_param_base_list = 2131493226;

		public static int view_camera_param_base_wheel = 2131493227;

		public static int view_camera_param_contrast = 2131493228;

		public static int view_camera_param_ev = 2131493229;

		public static int view_camera_param_exposure_lock = 2131493230;

		public static int view_camera_param_face_ae = 2131493231;

		public static int view_camera_param_face_af = 2131493232;

		public static int view_camera_param_focus_frame = 2131493233;

		public static int view_camera_param_focus_mode = 2131493234;

		public static int view_camera_param_hdr = 2131493235;

		public static int view_camera_param_iso = 2131493236;

		public static int view_camera_param_saturation = 2131493237;

		public static int view_camera_param_sharpness = 2131493238;

		public static int view_camera_param_shutter = 2131493239;

		public static int view_camera_param_wb = 2131493240;

		public static int view_camera_param_zoom = 2131493241;

		public static int view_frame_record_split_setting = 2131493243;

		public static int view_mic_volume_adjust_item = 2131493244;

		public static int view_mic_volume_adjust_list = 2131493245;

		public static int view_zoom_major = 2131493248;

		public static int widget_toning_seek_bar = 2131493250;

		private layout() {

		}

	}

	public static final class mipmap {
		public static int bg_start_frame_preview_n = 2131623947;

		public static int bg_start_frame_preview_p = 2131623948;

		public static int img_install_type_anti_landscape = 2131623985;

		public static int img_install_type_anti_portrait = 2131623986;

		public static int img_install_type_normal_landscape = 2131623987;

		public static int img_install_type_normal_portrait = 2131623988;

		public static int img_scene_template = 2131623992;

		public static int img_template_is_empty = 2131623994;

		private mipmap() {

		}

	}

	public static final class string {
		public static int camera_option_frame_capture = 2131820633;

		public static int camera_option_frame_record_start = 2131820634;

		public static int camera_option_frame_record_stop = 2131820635;

		public static int camera_option_install_type = 2131820636;

		public static int camera_option_lamp = 2131820637;

		public static int camera_option_param_template = 2131820638;

		public static int camera_option_toning = 2131820639;

		public static int dev_control_start_frame_preview = 2131820717;

		public static int dev_set_audio_gain_adjust = 2131820718;

		public static int dev_set_frame_record_split = 2131820719;

		public static int dialog_anti_flicker_change_message = 2131820801;

		public static int dialog_device_has_upgrade_message = 2131820810;

		public static int dialog_device_has_upgrade_positive = 2131820811;

		public static int dialog_device_has_upgrade_title = 2131820812;

		public static int dialog_device_upgrading_message_v1 = 2131820821;

		public static int dialog_device_upgrading_message_v2 = 2131820822;

		public static int dialog_device_upgrading_title = 2131820823;

		public static int dialog_frame_record_interrupt_message = 2131820828;

		public static int dialog_frame_record_interrupt_title = 2131820829;

		public static int dialog_install_type_title = 2131820830;

		public static int dialog_rtsp_disable_message_1 = 2131820847;

		public static int dialog_rtsp_disable_message_2 = 2131820848;

		public static int dialog_rtsp_disable_title = 2131820849;

		public static int dialog_scene_template_create_message = 2131820850;

		public static int dialog_scene_template_create_title = 2131820851;

		public static int dialog_scene_template_delete_message = 2131820852;

		public static int dialog_scene_template_delete_title = 2131820853;

		public static int dialog_toning_color_cancel_message = 2131820855;

		public static int dialog_toning_color_reset_message = 2131820856;

		public static int dialog_toning_color_reset_title = 2131820857;

		public static int dialog_toning_template_delete_message = 2131820858;

		public static int dialog_toning_template_delete_title = 2131820859;

		public static int frame_record_split_custom = 2131820878;

		public static int frame_record_split_input_hint = 2131820879;

		public static int install_type_anti_landscape_desc = 2131820918;

		public static int install_type_anti_landscape_title = 2131820919;

		public static int install_type_anti_portrait_desc = 2131820920;

		public static int install_type_anti_portrait_title = 2131820921;

		public static int install_type_normal_landscape_desc = 2131820922;

		public static int install_type_normal_landscape_title = 2131820923;

		public static int install_type_normal_portrait_desc = 2131820924;

		public static int install_type_normal_portrait_title = 2131820925;

		public static int net_config_connectable = 2131821138;

		public static int net_config_main_tip = 2131821139;

		public static int net_config_saved = 2131821140;

		public static int net_config_sub_tip = 2131821141;

		public static int net_connect_dialog_message = 2131821142;

		public static int net_connect_dialog_positive = 2131821143;

		public static int net_connect_dialog_title = 2131821144;

		public static int net_connect_toast_connect_success = 2131821145;

		public static int net_connect_toast_not_found = 2131821146;

		public static int net_connect_toast_pwd_error = 2131821147;

		public static int net_connect_toast_refuse_join = 2131821148;

		public static int net_connect_toast_unknown_error = 2131821149;

		public static int scene_param_toning = 2131821277;

		public static int scene_template_is_empty = 2131821278;

		public static int title_bar_dev_set = 2131821493;

		public static int title_bar_net_config = 2131821501;

		public static int title_bar_scene_my_template = 2131821503;

		public static int title_bar_toning_add = 2131821505;

		public static int title_bar_toning_my_template = 2131821506;

		public static int toast_frame_record_failure = 2131821539;

		public static int toast_please_open_frame_preview = 2131821548;

		public static int toast_rtsp_disconnect = 2131821551;

		public static int toast_scene_template_apply_success = 2131821552;

		public static int toast_scene_template_count_limit = 2131821553;

		public static int toast_scene_template_create_success = 2131821554;

		public static int toast_storage_space_is_not_enough = 2131821557;

		public static int toast_toning_color_pick_count_limit = 2131821558;

		public static int toast_toning_template_count_limit = 2131821559;

		public static int toast_toning_template_create_success = 2131821560;

		public static int toning_heating = 2131821566;

		public static int toning_hue = 2131821567;

		public static int toning_saturation = 2131821568;

		public static int toning_skin = 2131821569;

		public static int toning_template_default_name = 2131821570;

		public static int toning_value = 2131821571;

		private string() {

		}

	}

	public static final class styleable {
		public static int ToningSeekBar_tsb_cur_progress = 0;

		public static int ToningSeekBar_tsb_max_progress = 1;

		public static int ToningSeekBar_tsb_min_progress = 2;

		public static int ToningSeekBar_tsb_title = 3;

		public static int ToningSeekBar_tsb_type = 4;

		public static int[] ToningSeekBar = {2130970062, 2130970063, 2130970064, 2130970065, 2130970066};

		private styleable() {

		}

	}

}

package com.syralix.cpv;

public final class R {
    private R() {
    }

    public static final class array {
        public static int cpv_af_name = 2130903041;
        public static int cpv_aperture_name = 2130903042;
        public static int cpv_bottom_menu_name = 2130903043;

        private array() {
        }
    }

    public static final class attr {
        public static int defaultValue = 2130968996;
        public static int maxZoom = 2130969446;
        public static int noDecimalValue = 2130969524;
        public static int orientation = 2130969540;
        public static int showDefaultValue = 2130969734;

        private attr() {
        }
    }

    public static final class style {
        public static int cpv_seekbar_style = 2131887208;

        private style() {
        }
    }

    public static final class color {
        public static int bottom_item_name_bg = 2131099711;
        public static int bottom_item_value_bg = 2131099712;
        public static int bottom_menu_bg = 2131099713;
        public static int color_shadow_textview = 2131099744;
        public static int control_tab_disable_bg = 2131099758;
        public static int control_tab_param_bg = 2131099759;
        public static int control_tab_type_bg = 2131099760;
        public static int cpv_seekbar_background = 2131099761;

        private color() {
        }
    }

    public static final class drawable {
        public static int cpv_auto_bg = 2131230972;
        public static int cpv_rsb_big_step_drawable = 2131230973;
        public static int cpv_rsb_small_step_drawable = 2131230974;
        public static int cpv_rsb_thumb_drawable = 2131230975;
        public static int cpv_seekbar_progress = 2131230976;
        public static int cpv_seekbar_thumb = 2131230977;
        public static int cpv_vertical_seekbar_progress = 2131230978;
        public static int ic_af_c = 2131231078;
        public static int ic_af_c_n = 2131231079;
        public static int ic_af_c_p = 2131231080;
        public static int ic_af_c_s_n = 2131231081;
        public static int ic_af_c_s_p = 2131231082;
        public static int ic_af_s = 2131231083;
        public static int ic_af_s_n = 2131231084;
        public static int ic_af_s_p = 2131231085;
        public static int ic_af_s_s_n = 2131231086;
        public static int ic_af_s_s_p = 2131231087;
        public static int ic_anti_flicker_50hz = 2131231092;
        public static int ic_anti_flicker_50hz_n = 2131231093;
        public static int ic_anti_flicker_50hz_p = 2131231094;
        public static int ic_anti_flicker_50hz_s_n = 2131231095;
        public static int ic_anti_flicker_50hz_s_p = 2131231096;
        public static int ic_anti_flicker_60hz = 2131231097;
        public static int ic_anti_flicker_60hz_n = 2131231098;
        public static int ic_anti_flicker_60hz_p = 2131231099;
        public static int ic_anti_flicker_60hz_s_n = 2131231100;
        public static int ic_anti_flicker_60hz_s_p = 2131231101;
        public static int ic_anti_flicker_off = 2131231102;
        public static int ic_anti_flicker_off_n = 2131231103;
        public static int ic_anti_flicker_off_p = 2131231104;
        public static int ic_anti_flicker_off_s_n = 2131231105;
        public static int ic_anti_flicker_off_s_p = 2131231106;
        public static int ic_aperture_fast = 2131231107;
        public static int ic_aperture_fast_n = 2131231108;
        public static int ic_aperture_fast_p = 2131231109;
        public static int ic_aperture_fast_s_n = 2131231110;
        public static int ic_aperture_fast_s_p = 2131231111;
        public static int ic_aperture_normal = 2131231112;
        public static int ic_aperture_normal_n = 2131231113;
        public static int ic_aperture_normal_p = 2131231114;
        public static int ic_aperture_normal_s_n = 2131231115;
        public static int ic_aperture_normal_s_p = 2131231116;
        public static int ic_aperture_slow = 2131231117;
        public static int ic_aperture_slow_n = 2131231118;
        public static int ic_aperture_slow_p = 2131231119;
        public static int ic_aperture_slow_s_n = 2131231120;
        public static int ic_aperture_slow_s_p = 2131231121;
        public static int ic_face_ae_off = 2131231187;
        public static int ic_face_ae_off_n = 2131231188;
        public static int ic_face_ae_off_p = 2131231189;
        public static int ic_face_ae_off_s_n = 2131231190;
        public static int ic_face_ae_off_s_p = 2131231191;
        public static int ic_face_ae_on = 2131231192;
        public static int ic_face_ae_on_n = 2131231193;
        public static int ic_face_ae_on_p = 2131231194;
        public static int ic_face_ae_on_s_n = 2131231195;
        public static int ic_face_ae_on_s_p = 2131231196;
        public static int ic_frame_large = 2131231223;
        public static int ic_frame_large_n = 2131231224;
        public static int ic_frame_large_p = 2131231225;
        public static int ic_frame_large_s_n = 2131231226;
        public static int ic_frame_large_s_p = 2131231227;
        public static int ic_frame_medium = 2131231229;
        public static int ic_frame_medium_n = 2131231230;
        public static int ic_frame_medium_p = 2131231231;
        public static int ic_frame_medium_s_n = 2131231232;
        public static int ic_frame_medium_s_p = 2131231233;
        public static int ic_frame_small = 2131231240;
        public static int ic_frame_small_n = 2131231241;
        public static int ic_frame_small_p = 2131231242;
        public static int ic_frame_small_s_n = 2131231243;
        public static int ic_frame_small_s_p = 2131231244;
        public static int ic_hdr_off = 2131231246;
        public static int ic_hdr_off_n = 2131231247;
        public static int ic_hdr_off_p = 2131231248;
        public static int ic_hdr_off_s_n = 2131231249;
        public static int ic_hdr_off_s_p = 2131231250;
        public static int ic_hdr_on = 2131231251;
        public static int ic_hdr_on_n = 2131231252;
        public static int ic_hdr_on_p = 2131231253;
        public static int ic_hdr_on_s_n = 2131231254;
        public static int ic_hdr_on_s_p = 2131231255;
        public static int ic_regulate_restore = 2131231293;
        public static int ic_regulate_restore_n = 2131231294;
        public static int ic_regulate_restore_p = 2131231295;
        public static int icon_range_seekbar_step_thumb = 2131231378;
        public static int icon_step_big = 2131231379;

        private drawable() {
        }
    }

    public static final class dimen {
        public static int cpv_bottom_param_layout_height = 2131165286;
        public static int cpv_other_param_value_item_list_size = 2131165287;
        public static int cpv_other_param_value_item_list_spacing = 2131165288;
        public static int cpv_pro_item_size = 2131165289;
        public static int cpv_top_param_layout_height = 2131165290;
        public static int cpy_regulate_title_width = 2131165291;

        private dimen() {
        }
    }

    public static final class id {
        public static int auto = 2131296366;
        public static int bottom_menu = 2131296390;
        public static int bottom_param_view_id = 2131296391;
        public static int cpv_image = 2131296517;
        public static int cpv_item_layout = 2131296518;
        public static int cpv_name = 2131296519;
        public static int cur_value = 2131296522;
        public static int horizontal = 2131296675;
        public static int item_auto = 2131296722;
        public static int iv_icon = 2131296763;
        public static int iv_regulate_restore = 2131296779;
        public static int name = 2131297037;
        public static int rv_regulate = 2131297196;
        public static int seekbar = 2131297258;
        public static int setting_list = 2131297268;
        public static int setting_value_list = 2131297270;
        public static int shutter_recycler_view = 2131297278;
        public static int shutter_text = 2131297279;
        public static int tick_mark_tv = 2131297417;
        public static int tick_mark_view = 2131297418;
        public static int top_param_seekbar = 2131297441;
        public static int top_param_view = 2131297442;
        public static int top_param_view_id = 2131297443;
        public static int tv_title = 2131297551;
        public static int tv_value = 2131297557;
        public static int vertical = 2131297602;

        private id() {
        }
    }

    public static final class layout {
        public static int cpv_item_auto = 2131492930;
        public static int cpv_item_auto_bottom = 2131492931;
        public static int cpv_item_auto_bottom_old = 2131492932;
        public static int cpv_item_bottom_item = 2131492933;
        public static int cpv_item_other_param = 2131492934;
        public static int cpv_item_other_param_value = 2131492935;
        public static int cpv_item_pro_param = 2131492936;
        public static int cpv_item_regulate_param = 2131492937;
        public static int cpv_item_seekbar_param_layout = 2131492938;
        public static int cpv_item_seekbar_param_layout_old = 2131492939;
        public static int cpv_item_select_param = 2131492940;
        public static int cpv_item_select_param_layout = 2131492941;
        public static int cpv_item_select_param_layout_old = 2131492942;
        public static int cpv_item_select_param_old = 2131492943;
        public static int cpv_item_shutter_param_layout = 2131492944;
        public static int cpv_item_tick_mark = 2131492945;
        public static int cpv_item_tick_mark_old = 2131492946;
        public static int cpv_layout_camera_param_view = 2131492947;
        public static int cpv_layout_other_param = 2131492948;
        public static int cpv_layout_regulate_param = 2131492949;
        public static int cpv_shutter_item_auto = 2131492950;
        public static int cpv_shutter_item_select_param = 2131492951;
        public static int holder = 2131493005;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int aperture_fast_n = 2131623938;
        public static int aperture_fast_s = 2131623939;
        public static int aperture_normal_n = 2131623940;
        public static int aperture_normal_s = 2131623941;
        public static int aperture_slow_n = 2131623942;
        public static int aperture_slow_s = 2131623943;
        public static int param_auto_n = 2131624012;
        public static int param_auto_p = 2131624013;
        public static int param_auto_s = 2131624014;
        public static int param_auto_s_n = 2131624015;
        public static int param_auto_s_p = 2131624016;

        private mipmap() {
        }
    }

    public static final class string {
        public static int auto_text = 2131820607;
        public static int cpv_anti_flicker = 2131820700;
        public static int cpv_contrast = 2131820701;
        public static int cpv_face_ae = 2131820702;
        public static int cpv_focus_frame_size = 2131820703;
        public static int cpv_hdr = 2131820704;
        public static int cpv_large = 2131820705;
        public static int cpv_medium = 2131820706;
        public static int cpv_regulate = 2131820707;
        public static int cpv_saturation = 2131820708;
        public static int cpv_set_anti_flicker_warning = 2131820709;
        public static int cpv_sharpness = 2131820710;
        public static int cpv_small = 2131820711;
        public static int status_high = 2131821478;
        public static int status_low = 2131821479;
        public static int status_mid = 2131821480;
        public static int status_off = 2131821481;
        public static int status_on = 2131821482;

        private string() {
        }
    }

    public static final class styleable {
        public static int HollyMagicIndicator_orientation = 0;
        public static int HollySeekBar_defaultValue = 0;
        public static int HollySeekBar_orientation = 1;
        public static int HollySeekBar_showDefaultValue = 2;
        public static int ZoomSeekBar_maxZoom = 0;
        public static int ZoomSeekBar_noDecimalValue = 1;
        public static int ZoomSeekBar_orientation = 2;
        public static int[] HollyMagicIndicator = {attr.orientation};
        public static int[] HollySeekBar = {attr.defaultValue, attr.orientation, attr.showDefaultValue};
        public static int[] ZoomSeekBar = {attr.maxZoom, attr.noDecimalValue, attr.orientation};

        private styleable() {
        }
    }
}

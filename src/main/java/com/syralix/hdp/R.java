package com.syralix.hdp;

public final class R {

    private R() {
        // Prevent instantiation
    }

    public static final class id {

        private id() {
            // Prevent instantiation
        }

        public static int cl_container = 2131296471;
        public static int layout_loading = 2131296835;
        public static int layout_btn = 2131296820;
        public static int iv_loading = 2131296765;
        public static int tv_loading = 2131297494;
        public static int btn_negative = 2131296427;
        public static int btn_positive = 2131296428;
        public static int tv_message = 2131297501;
        public static int tv_title = 2131297551;
        public static int tv_name = 2131297505;
        public static int tv_pwd = 2131297528;
    }

    public static final class string {

        private string() {
            // Prevent instantiation
        }

        public static int toast_connect_failure = 2131821520;
        public static int toast_control_and_projection_reject = 2131821522;
        public static int toast_open_wifi = 2131821546;
        public static int toast_multi_camera_delete = 2131821545;
        public static int toast_multi_camera_close = 2131821544;
        public static int toast_projection_finished = 2131821549;
        public static int toast_device_feature_compat_tip = 2131821524;
        public static int toast_device_register_success = 2131821526;
        public static int toast_qr_code_error_by_ssid = 2131821550;
        public static int loading_common = 2131820950;
        public static int loading_connecting = 2131820951;
        public static int loading_registering = 2131820953;
        public static int dialog_connect_ap_message = 2131820807;
        public static int dialog_connect_ap_wifi_name = 2131820808;
        public static int dialog_connect_ap_wifi_pwd = 2131820809;
        public static int dialog_location_permission_message = 2131820832;
        public static int dialog_location_permission_title = 2131820833;
        public static int camera_param_name_shutter = 2131820654;
        public static int camera_param_name_iso = 2131820651;
        public static int camera_param_name_aperture = 2131820642;
        public static int camera_param_name_ev = 2131820645;
        public static int camera_param_name_focus_mode = 2131820649;
        public static int camera_param_name_zoom = 2131820657;
        public static int camera_param_name_wb = 2131820656;
        public static int camera_param_name_contrast = 2131820644;
        public static int camera_param_name_saturation = 2131820652;
        public static int camera_param_name_sharpness = 2131820653;
        public static int camera_param_name_auto_exposure = 2131820643;
        public static int camera_param_name_anti_flicker = 2131820641;
        public static int camera_param_name_hdr = 2131820650;
        public static int camera_param_name_focus_frame = 2131820648;
        public static int camera_param_name_face_auto_exposure = 2131820646;
        public static int camera_param_name_face_auto_focus = 2131820647;
        public static int camera_param_name_unknown = 2131820655;
        public static int camera_param_value_off = 2131820667;
        public static int camera_param_value_on = 2131820668;
        public static int camera_param_value_anti_flicker_50 = 2131820658;
        public static int camera_param_value_anti_flicker_60 = 2131820659;
        public static int camera_param_value_hdr_soft = 2131820666;
        public static int camera_param_value_hdr_hard = 2131820665;
        public static int camera_param_value_focus_frame_large = 2131820660;
        public static int camera_param_value_focus_frame_medium = 2131820661;
        public static int camera_param_value_focus_frame_small = 2131820662;
        public static int camera_param_value_focus_mode_c = 2131820663;
        public static int camera_param_value_focus_mode_s = 2131820664;
        public static int camera_param_value_unknown = 2131820669;
    }

    public static final class layout {

        private layout() {
            // Prevent instantiation
        }

        public static int dialog_ap_connect = 2131492973;
        public static int dialog_location_permission = 2131492989;
        public static int dialog_device_connect = 2131492979;
    }
}

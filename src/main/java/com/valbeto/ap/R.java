package com.valbeto.ap;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ap_tip_bg = 2131230845;
        public static int device_checked = 2131230989;
        public static int ml_d_checked = 2131231439;
        public static int ml_unchecked = 2131231468;
        public static int not_mension = 2131231510;

        private drawable() {
        }
    }

    public static final class id {
        public static int button_tip = 2131296445;
        public static int choose_not = 2131296464;
        public static int dialog_hint = 2131296557;
        public static int dialog_not_show = 2131296559;
        public static int go_setting_psd = 2131296646;
        public static int go_setting_ssid = 2131296647;
        public static int guideline2 = 2131296664;
        public static int image_area_tip = 2131296694;
        public static int text_area_tip = 2131297407;
        public static int title_tip = 2131297433;

        private id() {
        }
    }

    public static final class layout {
        public static int ap_dialog = 2131492924;
        public static int ap_tip_long = 2131492925;
        public static int ap_tip_short = 2131492926;
        public static int go_wifi_setting_dialog = 2131493001;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int empty_circle = 2131623955;
        public static int icon_close = 2131623973;

        private mipmap() {
        }
    }

    public static final class string {
        public static int cancel = 2131820674;
        public static int confirm = 2131820685;
        public static int device_look_hint = 2131820760;
        public static int device_look_title = 2131820761;
        public static int loading_hint = 2131820952;
        public static int tip_not = 2131821490;
        public static int tips = 2131821491;

        private string() {
        }
    }
}

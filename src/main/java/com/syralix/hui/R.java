package com.syralix.hui;

/**
 * <pre>
 *    desc   : 自定义常量
 * </pre>
 */
public final class R {

    private R() {
    }

    public static final class attr {

        public static int dzButtonText = 2130969035;

        public static int dzTwoTimes = 2130969036;

        public static int lineHeight = 2130969357;

        public static int maxStep = 2130969442;

        public static int minStep = 2130969458;

        public static int stepColor = 2130969853;

        public static int stepRadius = 2130969854;

        public static int stepTextColor = 2130969855;

        public static int stepTextSize = 2130969856;

        public static int thumbColor = 2130969979;

        private attr() {
        }

    }

    public static final class color {

        public static int bg_color = 2131099687;

        public static int bg_color_black = 2131099688;

        public static int bg_color_second = 2131099690;

        public static int bg_color_second_click = 2131099691;

        public static int bg_color_third = 2131099692;

        public static int bg_color_third_click = 2131099693;

        public static int high_light_color = 2131099882;

        public static int high_light_color_click = 2131099883;

        public static int high_light_color_second = 2131099884;

        public static int hint_color = 2131099887;

        public static int hui_main_color_selectot = 2131099899;

        public static int hui_mask_color = 2131099900;

        public static int main_color = 2131100324;

        public static int sub_color = 2131100568;

        public static int transparent = 2131100582;

        public static int warn = 2131100590;

        private color() {
        }
    }

    public static final class dimen {


        public static int common_item_corners = 2131165273;

        public static int common_margin_lr = 2131165275;

        public static int hui_dialog_marginEnd = 2131165359;

        public static int hui_dialog_marginStart = 2131165360;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int hui_back = 2131231014;

        public static int hui_close = 2131231017;

        public static int hui_edittext_bg = 2131231020;

        public static int hui_edittext_bg_f = 2131231021;

        public static int hui_edittext_bg_n = 2131231022;

        public static int hui_focus_lock = 2131231023;

        public static int hui_focus_unlock = 2131231024;

        public static int hui_mask_round = 2131231043;


        public static int hui_negative_bg = 2131231044;

        public static int hui_negative_bg_n = 2131231045;

        public static int hui_negative_bg_p = 2131231046;


        public static int hui_pop_menu_bg = 2131231049;

        public static int hui_pop_menu_bg_land = 2131231050;

        public static int hui_pop_tips_failed = 2131231051;

        public static int hui_pop_tips_success = 2131231052;

        public static int hui_popup_dialog_bg = 2131231053;

        public static int hui_popup_dialog_bkg_night = 2131231054;


        public static int hui_positive_bg = 2131231055;

        public static int hui_positive_bg_n = 2131231056;

        public static int hui_positive_bg_p = 2131231057;

        public static int hui_radio_checked = 2131231059;

        public static int hui_radio_unchecked = 2131231060;

        public static int hui_red_dot = 2131231061;

        public static int hui_round_bg = 2131231062;

        public static int hui_seekbar_progress = 2131231063;

        public static int hui_seekbar_thumb = 2131231065;


        public static int hui_switch_thumb = 2131231067;

        public static int hui_switch_thumb_n = 2131231068;

        public static int hui_switch_thumb_s = 2131231069;

        public static int hui_switch_track_selector = 2131231070;

        public static int hui_switch_track_selector_n = 2131231071;

        public static int hui_switch_track_selector_s = 2131231072;

        public static int hui_toast_bg = 2131231073;

        public static int hui_transparent = 2131231074;

        private drawable() {
        }
    }

    public static final class id {

        public static int box_button = 2131296398;

        public static int box_custom = 2131296400;

        public static int box_root = 2131296405;

        public static int btn_selectNegative = 2131296434;

        public static int btn_selectPositive = 2131296436;

        public static int close = 2131296487;

        public static int logo_iv = 2131296885;

        public static int max_edittext = 2131296915;

        public static int tvMaxLength = 2131297454;

        public static int txt_dialog_sub_title = 2131297573;

        public static int txt_dialog_tip = 2131297574;

        public static int txt_dialog_title = 2131297575;

        public static int txt_input = 2131297582;

        private id() {
        }
    }

    public static final class layout {

        public static int hui_dialog_center_popup_dialog_dark = 2131493007;

        public static int maxlength_edittext_show_length = 2131493107;

        private layout() {
        }

    }

    public static final class mipmap {

        public static int hui_sticker_editor_delete = 2131623969;

        public static int hui_sticker_editor_scale_rotate = 2131623970;

        private mipmap() {
        }
    }

    public static final class style {

        public static int huiDialogFullScreen = 2131887213;

        public static int huiDialogFullScreenDim = 2131887214;

        public static int hui_seekbar_style = 2131887215;

        private style() {
        }
    }

    public static final class styleable {

        public static int[] DynamicZoomSeekBar = new int[]{
                attr.dzButtonText,
                attr.dzTwoTimes
        };

        public static int DynamicZoomSeekBar_dzButtonText = 0;

        public static int DynamicZoomSeekBar_dzTwoTimes = 1;

        public static int[] StepSeekBar = new int[]{
                attr.lineHeight,
                attr.maxStep,
                attr.minStep,
                attr.stepColor,
                attr.stepRadius,
                attr.stepTextColor,
                attr.stepTextSize,
                attr.thumbColor
        };

        public static int StepSeekBar_lineHeight = 0;

        public static int StepSeekBar_maxStep = 1;

        public static int StepSeekBar_minStep = 2;

        public static int StepSeekBar_stepColor = 3;

        public static int StepSeekBar_stepRadius = 4;

        public static int StepSeekBar_stepTextColor = 5;

        public static int StepSeekBar_stepTextSize = 6;

        public static int StepSeekBar_thumbColor = 7;

        private styleable() {
        }
    }
}

package com.syralix.dialog;

public final class R {
  private R() {}

  public static final class anim {
    /**
     * 底部弹窗动画
     */
    public static int anim_dialogx_bottom_enter=0x7f01000d;

    public static int anim_dialogx_bottom_exit=0x7f01000e;

    /**
     * 这里是悬浮窗使用的动画
     */
    public static int float_bottom_view_in_anim=0x7f01002c;

    public static int float_bottom_view_out_anim=0x7f01002d;

    private anim() {}
  }

  public static final class color {
    public static int black=0x7f060031;

    public static int black10=0x7f060032;

    public static int black20=0x7f060033;

    public static int black25=0x7f060034;

    public static int black30=0x7f060035;

    public static int black40=0x7f060036;

    public static int black50=0x7f060038;

    public static int black60=0x7f060039;

    public static int black70=0x7f06003a;

    public static int black75=0x7f06003b;

    public static int black80=0x7f06003c;

    public static int black90=0x7f06003d;

    public static int colorAccent=0x7f060050;

    public static int dark=0x7f060072;

    public static int dialogxColorBlue=0x7f060099;

    public static int dialogxColorMIUINotificationButton=0x7f06009a;

    public static int dialogxColorMIUINotificationButtonNight=0x7f06009b;

    public static int dialogxMIUIButtonBlueNormal=0x7f06009c;

    public static int dialogxMIUIButtonBlueNormalDark=0x7f06009d;

    public static int dialogxMIUIButtonBluePress=0x7f06009e;

    public static int dialogxMIUIButtonBluePressDark=0x7f06009f;

    public static int dialogxMIUIButtonGrayNormal=0x7f0600a0;

    public static int dialogxMIUIButtonGrayNormalDark=0x7f0600a1;

    public static int dialogxMIUIButtonGrayPress=0x7f0600a2;

    public static int dialogxMIUIButtonGrayPressDark=0x7f0600a3;

    public static int dialogxMIUIButtonText=0x7f0600a4;

    public static int dialogxMIUIEditboxBkg=0x7f0600a5;

    public static int dialogxMIUIEditboxBkgDark=0x7f0600a6;

    public static int dialogxMIUIEditboxBkgDeepDark=0x7f0600a7;

    public static int dialogxMIUIEditboxBlue=0x7f0600a8;

    public static int dialogxMIUIItemSelectionBkg=0x7f0600a9;

    public static int dialogxMIUIItemSelectionBkgDark=0x7f0600aa;

    public static int dialogxMIUINotificationDark=0x7f0600ab;

    public static int dialogxMIUISplitLine=0x7f0600ac;

    public static int dialogxMIUITextDark=0x7f0600ad;

    public static int dialogxWaitBkgDark=0x7f0600b0;

    public static int dialogxWaitBkgLight=0x7f0600b1;

    public static int empty=0x7f0600b6;

    public static int white=0x7f0603af;

    public static int white10=0x7f0603b0;

    public static int white20=0x7f0603b1;

    public static int white25=0x7f0603b2;

    public static int white30=0x7f0603b3;

    public static int white40=0x7f0603b4;

    public static int white50=0x7f0603b6;

    public static int white60=0x7f0603b7;

    public static int white70=0x7f0603b8;

    public static int white75=0x7f0603b9;

    public static int white80=0x7f0603ba;

    public static int white90=0x7f0603bb;

    private color() {}
  }

  public static final class dimen {
    public static int hd_common_margin_lr=0x7f0700a7;

    private dimen() {}
  }

  public static final class drawable {
    public static int button_dialogx_miui_blue=0x7f0800db;

    public static int button_dialogx_miui_blue_night=0x7f0800dc;

    public static int button_dialogx_miui_bottom_light=0x7f0800dd;

    public static int button_dialogx_miui_bottom_night=0x7f0800de;

    public static int button_dialogx_miui_center_light=0x7f0800df;

    public static int button_dialogx_miui_center_night=0x7f0800e0;

    public static int button_dialogx_miui_gray=0x7f0800e1;

    public static int button_dialogx_miui_gray_night=0x7f0800e2;

    public static int button_dialogx_miui_light=0x7f0800e3;

    public static int button_dialogx_miui_night=0x7f0800e4;

    public static int button_dialogx_miui_top_light=0x7f0800e5;

    public static int button_dialogx_miui_top_night=0x7f0800e6;

    public static int button_radio=0x7f0800e7;

    public static int editbox_dialogx_miui_light=0x7f080122;

    public static int editbox_dialogx_miui_night=0x7f080123;

    public static int hd_close=0x7f080125;

    public static int loading_syralix=0x7f0802a8;

    public static int pop_tips_failed=0x7f080328;

    public static int pop_tips_success=0x7f080329;

    public static int radio_checked=0x7f080334;

    public static int radio_unchecked=0x7f080335;

    public static int rect_dialogx_miui_bkg_light=0x7f080348;

    public static int rect_dialogx_miui_bkg_night=0x7f080349;

    public static int rect_dialogx_miui_button_blue_normal=0x7f08034a;

    public static int rect_dialogx_miui_button_blue_normal_night=0x7f08034b;

    public static int rect_dialogx_miui_button_blue_press=0x7f08034c;

    public static int rect_dialogx_miui_button_blue_press_night=0x7f08034d;

    public static int rect_dialogx_miui_button_bottom_gray_press=0x7f08034e;

    public static int rect_dialogx_miui_button_bottom_gray_press_night=0x7f08034f;

    public static int rect_dialogx_miui_button_gray_normal=0x7f080350;

    public static int rect_dialogx_miui_button_gray_normal_night=0x7f080351;

    public static int rect_dialogx_miui_button_gray_press=0x7f080352;

    public static int rect_dialogx_miui_button_gray_press_night=0x7f080353;

    public static int rect_dialogx_miui_button_light=0x7f080354;

    public static int rect_dialogx_miui_button_light_forword=0x7f080355;

    public static int rect_dialogx_miui_button_light_press=0x7f080356;

    public static int rect_dialogx_miui_button_night=0x7f080357;

    public static int rect_dialogx_miui_button_night_forword=0x7f080358;

    public static int rect_dialogx_miui_button_night_press=0x7f080359;

    public static int rect_dialogx_miui_button_top_gray_press=0x7f08035a;

    public static int rect_dialogx_miui_button_top_gray_press_night=0x7f08035b;

    public static int rect_dialogx_miui_button_top_light=0x7f08035c;

    public static int rect_dialogx_miui_editbox_focus=0x7f08035d;

    public static int rect_dialogx_miui_editbox_focus_night=0x7f08035e;

    public static int rect_dialogx_miui_editbox_normal=0x7f08035f;

    public static int rect_dialogx_miui_editbox_normal_night=0x7f080360;

    public static int rect_dialogx_miui_popmenu_bkg=0x7f080361;

    public static int rect_dialogx_miui_popmenu_bkg_night=0x7f080362;

    public static int rect_dialogx_miui_popnotification_bkg=0x7f080363;

    public static int rect_dialogx_miui_popnotification_bkg_night=0x7f080364;

    public static int scrollbar_dialogx_vertical=0x7f080377;

    public static int scrollbar_dialogx_vertical_dark=0x7f080378;

    private drawable() {}
  }

  public static final class id {
    public static int bkg=0x7f09007d;

    public static int box_bkg=0x7f09008c;

    public static int box_body=0x7f09008d;

    public static int box_button=0x7f09008e;

    public static int box_content=0x7f09008f;

    public static int box_custom=0x7f090090;

    public static int box_list=0x7f090093;

    public static int box_root=0x7f090095;

    public static int btn_selectNegative=0x7f0900b2;

    public static int btn_selectOther=0x7f0900b3;

    public static int btn_selectPositive=0x7f0900b4;

    public static int close=0x7f0900e7;

    public static int img_dialogx_menu_icon=0x7f0901b8;

    public static int img_dialogx_menu_selection=0x7f0901b9;

    public static int img_dialogx_pop_icon=0x7f0901ba;

    public static int listMenu=0x7f090258;

    public static int loading=0x7f090271;

    public static int logo_iv=0x7f090275;

    public static int scrollView=0x7f0903c4;

    public static int space_dialogx_right_padding=0x7f090417;

    public static int tv_loading=0x7f0904d6;

    public static int txt_dialog_sub_title=0x7f090525;

    public static int txt_dialog_tip=0x7f090526;

    public static int txt_dialog_title=0x7f090527;

    public static int txt_dialogx_button=0x7f090528;

    public static int txt_dialogx_menu_text=0x7f090529;

    public static int txt_dialogx_pop_message=0x7f09052a;

    public static int txt_dialogx_pop_title=0x7f09052c;

    public static int txt_input=0x7f09052e;

    private id() {}
  }

  public static final class layout {
    public static int dialog_syralix_loading=0x7f0c0078;

    public static int hd_center_popup_dialog_dark=0x7f0c008a;

    public static int item_dialogx_miui_bottom_menu_bottom_dark=0x7f0c00a9;

    public static int item_dialogx_miui_bottom_menu_bottom_light=0x7f0c00aa;

    public static int item_dialogx_miui_bottom_menu_center_dark=0x7f0c00ab;

    public static int item_dialogx_miui_bottom_menu_center_light=0x7f0c00ac;

    public static int item_dialogx_miui_bottom_menu_top_dark=0x7f0c00ad;

    public static int item_dialogx_miui_bottom_menu_top_light=0x7f0c00ae;

    public static int item_dialogx_miui_popmenu=0x7f0c00af;

    public static int layout_dialogx_bottom_miui=0x7f0c00c8;

    public static int layout_dialogx_bottom_miui_dark=0x7f0c00c9;

    public static int layout_dialogx_miui=0x7f0c00d0;

    public static int layout_dialogx_miui_dark=0x7f0c00d1;

    public static int layout_dialogx_popmenu_miui=0x7f0c00d4;

    public static int layout_dialogx_popmenu_miui_dark=0x7f0c00d5;

    public static int layout_dialogx_popnotification_miui=0x7f0c00d8;

    public static int layout_dialogx_popnotification_miui_dark=0x7f0c00d9;

    private layout() {}
  }

  public static final class string {
    public static int loading=0x7f110195;

    private string() {}
  }

  public static final class style {
    public static int dialogFullScreen=0x7f120469;

    public static int dialogFullScreenDim=0x7f12046a;

    public static int dialogFullScreenNoDim=0x7f12046b;

    public static int float_bottom_window_animStyle=0x7f12046c;

    private style() {}
  }
}

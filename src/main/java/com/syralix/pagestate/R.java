package com.syralix.pagestate;

public final class R {
  private R() {}

  public static final class dimen {
    private dimen() {}

    public static int ps_desc_margin_top = 2131165977;

    public static int ps_empty_icon_margin_top = 2131165978;

    public static int ps_empty_title_margin_top = 2131165979;

    public static int ps_empty_view_long_button_margin_top = 2131165980;

    public static int ps_list_empty_image_length = 2131165981;
  }

  public static final class drawable {
    private drawable() {}

    public static int ps_button_bolder = 2131231531;

    public static int ps_common_loading = 2131231532;

    public static int ps_empty_list = 2131231533;

    public static int ps_error_common = 2131231534;

    public static int ps_error_no_net = 2131231535;

    public static int ps_loading_icon = 2131231536;
  }

  public static final class id {
    private id() {}

    public static int error_click_btn = 2131296604;

    public static int error_desc = 2131296605;

    public static int error_image = 2131296606;

    public static int error_title = 2131296607;

    public static int list_empty_button = 2131296859;

    public static int list_empty_desc = 2131296860;

    public static int list_empty_image = 2131296861;

    public static int list_empty_mainTitle = 2131296862;

    public static int loading_layout = 2131296882;

    public static int loading_text = 2131296883;

    public static int not_net_image = 2131297064;

    public static int not_net_title = 2131297065;

    public static int progress_bar = 2131297137;

    public static int ps_all_page_state_layout = 2131297140;

    public static int ps_vs_empty_view = 2131297141;

    public static int ps_vs_error_view = 2131297142;

    public static int ps_vs_loading_view = 2131297143;

    public static int ps_vs_not_net_view = 2131297144;

    public static int rly_empty_layout = 2131297173;

    public static int server_error_view = 2131297266;
  }

  public static final class layout {
    private layout() {}

    public static int ps_empty_view = 2131493175;

    public static int ps_error_view = 2131493176;

    public static int ps_layout_all_page_state = 2131493177;

    public static int ps_loading_view = 2131493178;

    public static int ps_not_net = 2131493179;
  }

  public static final class string {
    private string() {}

    public static int ps_empty_title = 2131821249;

    public static int ps_error_desc = 2131821250;

    public static int ps_error_title = 2131821251;

    public static int ps_load_failed_data_err_title = 2131821252;

    public static int ps_loading = 2131821253;

    public static int ps_not_net_desc = 2131821254;

    public static int ps_not_net_title = 2131821255;
  }
}

package com.syralix.qcs;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int ic_album = 2131231088;

    public static int ic_album_n = 2131231089;

    public static int ic_album_p = 2131231090;

    public static int ic_close_light = 2131231131;

    public static int ic_close_light_n = 2131231132;

    public static int ic_close_light_p = 2131231133;

    public static int ic_flashlight_off = 2131231213;

    public static int ic_flashlight_off_n = 2131231214;

    public static int ic_flashlight_off_p = 2131231215;

    public static int ic_flashlight_on = 2131231216;

    public static int ic_flashlight_on_n = 2131231217;

    public static int ic_flashlight_on_p = 2131231218;
  }

  public static final class id {
    private id() {}

    public static int ib_album = 2131296680;

    public static int ib_flashlight = 2131296682;

    public static int iv_qr_scanner = 2131296777;

    public static int previewView = 2131297133;

    public static int title_bar = 2131297425;

    public static int view_finder = 2131297619;

    public static int view_qr_scanner_line = 2131297623;

    public static int zxing_barcode_scanner = 2131298290;

    public static int zxing_barcode_surface = 2131298291;

    public static int zxing_viewfinder_view = 2131298301;
  }

  public static final class layout {
    private layout() {}

    public static int activity_qr_code_lite_scanner = 2131492914;

    public static int activity_qr_code_scanner = 2131492915;

    public static int qr_zxing_scanner_layout = 2131493180;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int qr_scanner = 2131624019;
  }

  public static final class string {
    private string() {}

    public static int camera_permission_dialog_message = 2131820670;

    public static int permission_request_dialog_title = 2131821183;

    public static int storage_permission_dialog_message = 2131821483;

    public static int toast_invalid_qr_code = 2131821543;
  }
}

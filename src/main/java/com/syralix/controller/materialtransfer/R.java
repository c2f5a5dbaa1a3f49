package com.syralix.controller.materialtransfer;

public final class R {
  private R() {
  }

  public static final class color {
    public static int bg_placeholder_color=0x7f060030;

    private color() {
    }
  }

  public static final class drawable {
    public static int bg_album_list=0x7f08008a;

    public static int bg_album_selector=0x7f08008b;

    public static int bg_import_progressbar=0x7f0800a9;

    public static int bg_import_progressbar_d=0x7f0800aa;

    public static int bg_import_progressbar_n=0x7f0800ab;

    public static int bg_material_import_type_dialog=0x7f0800b0;

    public static int bg_material_selected=0x7f0800b1;

    public static int bg_material_unselected=0x7f0800b2;

    public static int bg_menu_underline=0x7f0800b3;

    public static int bg_round_corner=0x7f0800bb;

    public static int ic_album_selected=0x7f080173;

    public static int ic_close=0x7f08019a;

    public static int ic_close_n=0x7f08019e;

    public static int ic_close_p=0x7f08019f;

    public static int ic_cutout=0x7f0801bf;

    public static int ic_cutout_n=0x7f0801c0;

    public static int ic_cutout_p=0x7f0801c1;

    public static int ic_import_fail=0x7f08021e;

    public static int ic_import_success=0x7f08021f;

    public static int ic_rotate_arrow=0x7f080246;

    public static int ic_select_tip=0x7f080259;

    public static int ic_select_tip_n=0x7f08025a;

    public static int ic_select_tip_p=0x7f08025b;

    public static int ic_sticker=0x7f08026b;

    public static int ic_sticker_n=0x7f08026c;

    public static int ic_sticker_p=0x7f08026d;

    private drawable() {
    }
  }

  public static final class id {
    public static int btn_material_import=0x7f0900aa;

    public static int cl_album=0x7f0900d3;

    public static int cl_cloud=0x7f0900d5;

    public static int cl_current_album=0x7f0900d8;

    public static int cl_material_checkbox=0x7f0900db;

    public static int cl_material_import=0x7f0900dc;

    public static int cl_material_menu=0x7f0900dd;

    public static int close=0x7f0900e7;

    public static int dialog_material=0x7f09012e;

    public static int divider_line=0x7f090138;

    public static int import_fail=0x7f0901c2;

    public static int import_success=0x7f0901c3;

    public static int item_cutout=0x7f0901d6;

    public static int item_sticker=0x7f0901de;

    public static int iv_album_cover=0x7f0901e3;

    public static int iv_album_selected=0x7f0901e4;

    public static int iv_back=0x7f0901e7;

    public static int iv_cutout=0x7f0901f0;

    public static int iv_material=0x7f0901ff;

    public static int iv_material_selected=0x7f090200;

    public static int iv_material_tip=0x7f090201;

    public static int iv_rotate_arrow=0x7f09020e;

    public static int iv_sticker=0x7f090214;

    public static int line_album=0x7f090255;

    public static int line_cloud=0x7f090256;

    public static int pie_progress_view=0x7f09035f;

    public static int rv_album=0x7f09039c;

    public static int rv_gallery=0x7f0903a5;

    public static int rv_material=0x7f0903a7;

    public static int titleBar=0x7f09048d;

    public static int tv_album=0x7f0904af;

    public static int tv_album_name=0x7f0904b0;

    public static int tv_album_size=0x7f0904b1;

    public static int tv_cancel=0x7f0904b4;

    public static int tv_cloud=0x7f0904b6;

    public static int tv_current_album=0x7f0904c0;

    public static int tv_cutout=0x7f0904c2;

    public static int tv_duration=0x7f0904ca;

    public static int tv_duration_selected=0x7f0904cb;

    public static int tv_material_import=0x7f0904d9;

    public static int tv_material_index=0x7f0904da;

    public static int tv_material_tip=0x7f0904db;

    public static int tv_sticker=0x7f090503;

    public static int view_overlay=0x7f090556;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_material_picker=0x7f0c002f;

    public static int dialog_album_picker=0x7f0c006c;

    public static int dialog_material_import_type=0x7f0c007e;

    public static int item_album=0x7f0c0095;

    public static int item_gallery=0x7f0c00b1;

    public static int item_material=0x7f0c00b3;

    private layout() {
    }
  }

  public static final class string {
    public static int album_size=0x7f110034;

    public static int dialog_msg_album_permission=0x7f110122;

    public static int dialog_title_permission_request=0x7f110136;

    public static int import_material=0x7f11016f;

    public static int import_notification_text=0x7f110170;

    public static int import_notification_title=0x7f110171;

    public static int material_import_type_select_cutout=0x7f1101ae;

    public static int material_import_type_select_sticker=0x7f1101af;

    public static int material_importing=0x7f1101b0;

    public static int recent_materials=0x7f1102ca;

    public static int select_materials=0x7f1102fa;

    public static int title_album=0x7f1103b4;

    public static int title_cloud=0x7f1103c3;

    public static int toast_cutout_image_format=0x7f1103d3;

    public static int toast_import_fail=0x7f1103e4;

    public static int toast_import_max_amount=0x7f1103e5;

    public static int toast_import_success=0x7f1103e6;

    public static int toast_sticker_image_format=0x7f1103f3;

    public static int toast_storage_space=0x7f1103f4;

    public static int toast_video_format=0x7f1103fa;

    private string() {
    }
  }

  public static final class style {
    public static int material_progressbar_style=0x7f120470;

    private style() {
    }
  }
}

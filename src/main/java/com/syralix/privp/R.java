package com.syralix.privp;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int ll_private_bottom = 2131296876;

    public static int private_content = 2131297134;

    public static int private_title = 2131297135;

    public static int titleBar = 2131297421;

    public static int tv_private_cancel = 2131297525;

    public static int tv_private_confirm = 2131297526;

    public static int tv_private_content = 2131297527;
  }

  public static final class layout {
    private layout() {}

    public static int activity_private = 2131492913;

    public static int layout_private = 2131493085;
  }

  public static final class string {
    private string() {}

    public static int copyright = 2131820699;

    public static int mine_private_title = 2131821012;

    public static int no_agree = 2131821151;

    public static int private_dialog_content = 2131821228;

    public static int private_dialog_title = 2131821229;

    public static int private_policy_btn = 2131821230;

    public static int private_policy_title = 2131821231;

    public static int user_agreement = 2131821578;

    public static int user_agreement_btn = 2131821579;

    public static int user_agreement_title = 2131821580;
  }

  public static final class style {
    private style() {}

    public static int Dialog_Common = 2131886375;
  }
}

package com.syralix.sdkproxy.onlinecs;

public final class R {
  private R() {
  }

  public static final class string {
    public static int title_bar_online_custom_service = 2131821502;

    private string() {
    }
  }
}

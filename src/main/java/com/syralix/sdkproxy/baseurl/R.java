package com.syralix.sdkproxy.baseurl;

public final class R {
  private R() {
  }
}

package com.syralix.sdkproxy.feedlibrary;

public final class R {
  private R() {
  }
}

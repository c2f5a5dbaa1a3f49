package com.syralix.controller.param;

public final class R {
   private R() {}
}

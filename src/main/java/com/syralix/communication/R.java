package com.syralix.communication;

/** Resource */
public final class R {

  private R() {}
}

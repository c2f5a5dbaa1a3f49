package com.syralix.controller;

/** Generated class from Hilt aggregated deps. */
public interface HollyApplication_GeneratedInjector {
  /**
   * Fills the injected fields of the given application instance.
   */
  void injectHollyApplication(HollyApplication hollyApplication);
}

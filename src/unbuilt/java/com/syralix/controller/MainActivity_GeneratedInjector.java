package com.syralix.controller;

// Injects the dependencies of MainActivity; implemented by the generated activity component.
public interface MainActivity_GeneratedInjector {
  /**
   * ActivityC implements this, so MainActivity is injected from the activity-level component.
   */
  void injectMainActivity(MainActivity mainActivity);
}

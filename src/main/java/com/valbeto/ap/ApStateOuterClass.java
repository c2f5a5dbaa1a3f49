/*
 * Gives an extension-registration entry point whose empty body adds nothing to the registry it
 * receives.
 */
package com.valbeto.ap;

public final class ApStateOuterClass {
  /**
   * The private constructor keeps this holder class from being instantiated.
   */
  private ApStateOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}

/*
 * Preference keys for privacy-policy consent and its version, and the latest policy version.
 */
package com.syralix.controller.util

object Util {
  //用户是否同意隐私政策
  const val KEY_AGREE_PRIVATE_POLICY = "AgreePrivatePolicy"
  //隐私政策版本
  const val KEY_PRIVATE_POLICY_VERSION = "PrivatePolicyVersion"
  //最新隐私政策版本
  const val LATEST_POLICY_VERSION = 20251014

}

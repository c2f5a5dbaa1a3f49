/*
 * Supplies fixed build and version values to IConfigService callers. Only the overseas flag is
 * read from BuildConfig; every other value is a literal returned unchanged on each call.
 */
package com.syralix.controller.config

import com.syralix.common.config.IConfigService
import com.syralix.controller.BuildConfig

import javax.inject.Inject

class ConfigImpl @Inject constructor(): IConfigService {
    override fun overSea(): Boolean {
        return BuildConfig.OVER_SEA
    }

    override fun versionName(): String {
        return "1.9.4"
    }

    override fun versionCode(): Int {
        return 1090400
    }

    override fun versionNameDetail(): String {
        return "1.9.4_25101420_r"
    }

    override fun applicationId(): String {
        return "com.syralix.macam"
    }

    /**
     * Hard-coded to false; it does not read any BuildConfig flag.
     */
    override fun debug(): Boolean {
        return false
    }
}

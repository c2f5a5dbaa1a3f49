/*
 * Location helpers: isOpen checks the providers through LocationManager, and gotoOpenGPS sends the
 * user to the settings screen through a launcher the caller registered.
 */
package com.syralix.common.utils

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher

object GpsUtil {

    /**
     * True when either the GPS or the network location provider is on.
     */
    @JvmStatic
    fun isOpen(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Network location counts too, so this is true with GPS off as long as network positioning
        // is on.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Opens the system location settings; the launcher's callback runs when the user comes back.
     */
    @JvmStatic
    fun gotoOpenGPS(launcher: ActivityResultLauncher<Intent>) {
        // The launcher must already be registered, as ActivityResultLauncher requires, before it
        // can launch.
        launcher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}

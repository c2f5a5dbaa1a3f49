/*
 * Keeps the debug bitrate choice in SharedPreferences as an option index plus a bitrate string,
 * and mirrors the last choice read or written in bitrateInfo. getBitrateInfos builds one entry per
 * BitrateOption for a picker and marks the saved one. setBitrateInfo persists a selection, and
 * getBitrate turns the saved string into an Int or null. Reads and writes use the same file and
 * keys. getBitrateInfo returns null until one of those three calls has run.
 */
package com.syralix.debug.bitrate

import android.content.Context

object BitrateManager {
    private const val SP_BITRATE_NAME = "com.syralix.bitrate"
    private const val KEY_BITRATE_OPTION = "key_bitrate_option"
    private const val KEY_BITRATE_VALUE = "key_bitrate"

    private const val Bitrate_Default = "默认"
    private const val Bitrate_10M = "10"
    private const val Bitrate_12M = "12"
    private const val Bitrate_15M = "15"
    private const val Bitrate_20M = "20"

    /**
     * value matches each constant's ordinal, which lets getSavedBitrateInfo use the stored value
     * directly as an index into values().
     */
    enum class BitrateOption(val value: Int) {
        BitrateDefault(0),
        Bitrate10M(1),
        Bitrate12M(2),
        Bitrate15M(3),
        Bitrate20M(4),
    }

    private var bitrateInfo: BitrateInfo? = null

    fun getBitrateInfo() = bitrateInfo

    /**
     * Both null and BitrateDefault fall to the else branch and give Bitrate_Default.
     */
    private fun getBitrateOption(bitrateOption: BitrateOption?): String {
        return when (bitrateOption) {
            BitrateOption.Bitrate10M -> Bitrate_10M
            BitrateOption.Bitrate12M -> Bitrate_12M
            BitrateOption.Bitrate15M -> Bitrate_15M
            BitrateOption.Bitrate20M -> Bitrate_20M
            else -> Bitrate_Default
        }
    }

    fun getBitrateInfos(context: Context): MutableList<BitrateInfo> {
        val list: MutableList<BitrateInfo> = ArrayList()
        val bitrateInfo: BitrateInfo = getSavedBitrateInfo(context)
        for (option in BitrateOption.values()) {
            if (bitrateInfo.type == option) {
                // The saved string takes priority over the option's own label, and a null saved
                // string falls back to the label.
                val bitrate = bitrateInfo.bitrate ?: getBitrateOption(option)
                list.add(BitrateInfo(option, bitrate, true))
            } else {
                list.add(BitrateInfo(option, getBitrateOption(option)))
            }
        }

        return list
    }

    fun setBitrateInfo(context: Context, bitrateInfo: BitrateInfo) {
        this.bitrateInfo = bitrateInfo
        val sharedPreferences = context.getSharedPreferences(SP_BITRATE_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt(KEY_BITRATE_OPTION, bitrateInfo.type.value)
        editor.putString(KEY_BITRATE_VALUE, bitrateInfo.bitrate)
        editor.apply()
    }


    private fun getSavedBitrateInfo(context: Context): BitrateInfo {
        val sharedPreferences = context.getSharedPreferences(SP_BITRATE_NAME, Context.MODE_PRIVATE)
        val i = sharedPreferences.getInt(KEY_BITRATE_OPTION, BitrateOption.BitrateDefault.value)
        // An out-of-range stored index falls back to the default option
        val option =
            if (i in BitrateOption.values().indices) BitrateOption.values()[i] else BitrateOption.BitrateDefault
        val bitrate = sharedPreferences.getString(KEY_BITRATE_VALUE, Bitrate_Default)
        val bitrateInfo = BitrateInfo(option, bitrate)
        // Reading the saved choice also refreshes the cached bitrateInfo.
        this.bitrateInfo = bitrateInfo
        return bitrateInfo
    }

    fun getBitrate(context: Context): Int? {
        val bitrateInfo = getSavedBitrateInfo(context)
        val bitrate = bitrateInfo.bitrate
        // A null value or the default label means there is no override, so callers get null.
        if (bitrate == null || bitrate == Bitrate_Default) {
            return null
        }
        // For "10", this gives 10 * 1024 * 1000 = 10,240,000.
        return bitrate.toInt() * 1024 * 1000
    }
}

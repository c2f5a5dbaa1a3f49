/*
 * Lists the device information and action rows as constants. Each one carries only the string
 * resource used as its title, with no value or icon attached.
 */
package com.syralix.device.data.enums

import androidx.annotation.StringRes
import com.syralix.device.R

/**
 * Declaration order is the order returned by values() and ordinal, so inserting or moving a
 * constant changes both.
 */
enum class DeviceInfo(@StringRes val title: Int) {
    DEVICE_NAME(R.string.device_info_name),
    DEVICE_MODEL(R.string.device_info_model),
    DEVICE_SN(R.string.device_info_sn),
    DEVICE_MEMORY(R.string.device_info_memory),
    DEVICE_UPGRADE(R.string.device_info_upgrade),
    DEVICE_NET_CONFIG(R.string.device_info_net_config),
    DEVICE_STATE(R.string.device_info_state),
    /**
     * DEVICE_RESET's title comes from the factory-reset string, so the constant name and its
     * resource key differ.
     */
    DEVICE_RESET(R.string.device_info_factory_reset),
    DEVICE_IP_ADDRESS(R.string.device_info_ip_address),
    DEVICE_MAC_ADDRESS(R.string.device_info_mac_address),
    DEVICE_BLE_ADDRESS(R.string.device_info_ble_address),
    DEVICE_BOOT_TIME(R.string.device_info_boot_time),
    DEVICE_SYSTEM_VERSION(R.string.device_info_system_version),
    DEVICE_IQ_VERSION(R.string.device_info_iq_version);
}

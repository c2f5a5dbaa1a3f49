package com.syralix.common.listener

/**
 * Marks a screen that works with a device; the device list reads it to know the user left for one.
 */
interface IDevice

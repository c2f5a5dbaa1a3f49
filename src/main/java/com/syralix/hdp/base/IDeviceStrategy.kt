/*
 * Declares the device strategy type as an interface with no members of its own.
 */
package com.syralix.hdp.base

interface IDeviceStrategy

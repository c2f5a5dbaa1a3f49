/*
 * Sends the SDK version command through doSetData and returns its result.
 */
package com.syralix.hdp.core.service

suspend fun V2DeviceService.notifySelfSdkVersionSuspend(): Boolean = doSetData(protocol.sdkVersion, protocol.createSdkVersionCmdDto())

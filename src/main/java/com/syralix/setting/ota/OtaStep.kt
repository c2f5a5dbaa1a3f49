/*
 * Names the step numbers reported in OtaResponse.step, from Default to Done.
 */
package com.syralix.setting.ota

enum class OtaStep(val value: Int) {
    Default(0),
    ConfigNet(1),
    Download(2),
    Upgrade(3),
    Done(4);
}

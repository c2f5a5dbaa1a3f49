/*
 * Pairs each camera menu option with a drawable resource id and a string resource id, so one entry
 * supplies both the icon and the label.
 */
package com.syralix.controller.bledevice.data.enums

import com.syralix.controller.bledevice.R

/**
 * values() returns these entries in declaration order, so reordering the constants changes the
 * order a caller gets from values().
 */
enum class CameraOption(val img: Int, val text: Int) {
    SCENE_TEMPLATE(R.drawable.ic_param_template, R.string.camera_option_param_template),
    FRAME_CAPTURE(R.drawable.ic_frame_capture, R.string.camera_option_frame_capture),
    FRAME_RECORD_START(R.drawable.ic_frame_record_start, R.string.camera_option_frame_record_start),
    FRAME_RECORD_STOP(R.drawable.ic_frame_record_stop, R.string.camera_option_frame_record_stop),
    TONING(R.drawable.ic_toning, R.string.camera_option_toning),
    LAMP(R.drawable.ic_lamp, R.string.camera_option_lamp),
    INSTALL_TYPE(R.drawable.ic_install_type, R.string.camera_option_install_type)

}

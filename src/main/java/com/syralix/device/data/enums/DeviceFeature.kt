/*
 * Lists the device features as constants. Each one pairs a drawable icon with title and
 * description string resources, so a screen can render a feature from a single value.
 */
package com.syralix.device.data.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syralix.device.R

enum class DeviceFeature(@DrawableRes val img: Int, @StringRes val title: Int, @StringRes val desc: Int) {
    /**
     * PARAM_ADJUST uses the same remote-control icon as REMOTE_CONTROL, so the two look identical
     * and differ only by their title and description strings.
     */
    PARAM_ADJUST(R.drawable.ic_feature_remote_control, R.string.device_feature_param_adjust_title, R.string.device_feature_param_adjust_desc),
    REMOTE_CONTROL(R.drawable.ic_feature_remote_control, R.string.device_feature_remote_control_title, R.string.device_feature_remote_control_desc),
    MATERIAL_IMPORT(R.drawable.ic_feature_material_import, R.string.device_feature_material_import_title, R.string.device_feature_material_import_desc),
    CAMERA_PROJECTION(R.drawable.ic_feature_camera_projection, R.string.device_feature_camera_projection_title, R.string.device_feature_camera_projection_desc),
    SCREEN_PROJECTION(R.drawable.ic_feature_screen_projection, R.string.device_feature_screen_projection_title, R.string.device_feature_screen_projection_desc);
}

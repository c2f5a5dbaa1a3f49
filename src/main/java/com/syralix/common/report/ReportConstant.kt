package com.syralix.common.report

/**
 * These keys are var, so reassigning one changes the key that every later report sends.
 */
object ReportConstant {
    /**
     * The first three keys are added to every event by HAnalyticsReportUtils, so callers should
     * not use them for their own values.
     */
    var EQUIPMENT_MODEL = "equipment_model"
    var DEVICE_SN = "device_sn"
    var PHONE_USE_LANGUAGE = "phone_use_language"

    var CONNECT_4703_COUNT = "Connect_4703_count"
    var CONNECT_4702_COUNT = "Connect_4702_count"

    //camera projection
    var CAMERA_PROJECTION = "camera_projection"

    //screen projection
    var SCREEN_PROJECTION = "screen_projection"
    //remote control
    var REMOTE_CONTROL = "remote_control"
    //flip camera
    var FLIP_CAMERA = "flip_camera"

    //screen orientation
    var SCREEN_ORIENTATION = "screen_orientation"

    //import sticker
    var IMPORT_STICKER = "import_sticker"

    //import Cutout
    var IMPORT_CUTOUT = "import_cutout"

    //click ev
    var CLICK_EV = "click_ev"

    //click iso
    var CLICK_ISO = "click_iso"
    //click WB
    var CLICK_WB = "click_wb"

    //click shutter
    var CLICK_SHUTTER = "click_shutter"
    //click aperture
    var CLICK_APERTURE = "click_aperture"
    //click af
    var CLICK_AF = "click_af"
    //click metering
    var CLICK_METERING = "click_metering"
    //click Sharpness
    var CLICK_SHARPNESS = "click_sharpness"
    //click Saturation
    var CLICK_SATURATION = "click_saturation"
    //click Contrast
    var CLICK_CONTRAST = "click_contrast"

}

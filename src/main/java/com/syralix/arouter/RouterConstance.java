/*
 * Collects the string paths and extra keys that code uses to name screens and a service when
 * navigating, so sender and receiver share one spelling. Paths take the form /Group/Name and are
 * split into nested classes for activities, a service and a shared key. The key strings name
 * values placed on a navigation request, and the int constants are values sent under one of those
 * keys.
 */
package com.syralix.arouter;

public class RouterConstance {
    /**
     * Route paths for activities, with the extra keys and values that a target reads kept next to
     * its path.
     */
    public static class Activity {
        public  static final String ACTIVITY_MAIN_ACTIVITY  = "/app/MainActivity";
        public static final String ACTIVITY_SETTING = "/Setting/SettingActivity";
        public static final String ACTIVITY_SETTING_RTSP_URL = "/Setting/SettingRtspUrlActivity";
        public static final String ACTIVITY_SETTING_APP_LANGUAGE = "/Setting/LanguageActivity";
        public static final String ACTIVITY_SETTING_APP_ABOUT = "/Setting/AboutActivity";

        /**
         * Keys are matched by exact text, so changing one breaks any caller that still puts or
         * reads the old text.
         */
        public static final String KEY_ACTIVITY_SETTING_SHOW_BACK = "key_activity_setting_show_back";

        public static final String KEY_ACTIVITY_MAIN_ACTIVITY_TAB_INDEX = "key_activity_main_activity_tab_index";
        /**
         * Values sent under KEY_ACTIVITY_MAIN_ACTIVITY_TAB_INDEX, numbered 0, 1 and 2 in the order
         * listed.
         */
        public static final int VALUE_ACTIVITY_MAIN_ACTIVITY_TAB_INDEX_DEVICE = 0;
        public static final int VALUE_ACTIVITY_MAIN_ACTIVITY_TAB_INDEX_TURORIAL = 1;
        public static final int VALUE_ACTIVITY_MAIN_ACTIVITY_TAB_INDEX_SETTING = 2;

        public static final String ACTIVITY_DEVICE_DETAIL = "/Devices/DeviceDetailActivity";
        /**
         * The key's text differs from its constant name, so find callers by the constant, not by
         * searching for the string.
         */
        public static final String KEY_ACTIVITY_DEVICE_DETAIL_MOMA_DEVICE = "key_DeviceDetailActivity_DeviceInfo";

        public static final String ACTIVITY_DEVICE_RESET = "/Device/DeviceResetActivity";
        public static final String ACTIVITY_DEVICE_REGISTER = "/Device/DeviceRegisterActivity";
        public static final String ACTIVITY_DEVICE_REGISTER_FAILURE = "/Device/DeviceRegisterFailureActivity";
        public static final String ACTIVITY_DEVICE_STATUS = "/Device/DeviceStatusActivity";
        public static final String ACTIVITY_DEVICE_INFO = "/Device/DeviceInfoActivity";
        public static final String ACTIVITY_DEVICE_VERSION = "/Device/DeviceVersionActivity";
        public static final String ACTIVITY_DEVICE_UPGRADE = "/Device/DeviceUpgradeActivity";

        public static final String ACTIVITY_CAMERA_PROJECTION = "/Projection/CameraProjectionActivity";
        public static final String ACTIVITY_SCREEN_PROJECTION = "/Projection/ScreenProjectionActivity";
        public static final String ACTIVITY_WEB_VIEW = "/Common/WebViewActivity";
        public static final String ACTIVITY_TBS_WEB_VIEW = "/Common/TbsWebViewActivity";

        public static final String ACTIVITY_DEBUG = "/Debug/DebugActivity";

        public static final String ACTIVITY_REMOTE_CONTROL = "/DevicesController/RemoteControlActivity";

        public static final String KEY_ACTIVITY_CONTROLLER_FEATURE_TYPE = "key_DeviceControllerActivity_FeatureType";

        public static final String ACTIVITY_BLE_DEVICE_NET_CONFIG = "/BleDeviceController/NetConfigActivity";

        public static final String ACTIVITY_CAMERA_PARAM_CONTROL = "/BleDeviceController/CameraParamControlActivity";

        public static final String ACTIVITY_CAMERA_PARAM_SETTING = "/BleDeviceController/CameraParamSettingActivity";

        public static final String ACTIVITY_QR_CODE_SCANNER_ACTIVITY = "/QrCodeScanner/QrCodeScannerActivity";
        public static final String ACTIVITY_QR_CODE_SCANNER_LITE_ACTIVITY = "/QrCodeScanner/QrCodeScannerLiteActivity";

        public static final String ACTIVITY_MATERIAL_PICKER = "/MaterialTransfer/MaterialPickerActivity";

        public static final String ACTIVITY_DEVICE_FEATURE = "/Device/DeviceFeatureActivity";




    }

    /**
     * Route for a service rather than an activity, under the /service group.
     */
    public static class Service {
        public  static final String ROUTER_SERVICE_BLE   = "/service/BleService";
    }

    /**
     * Extra key kept apart from any single activity route.
     */
    public static class Key {
        public static final String KEY_HOLLY_DEVICE              = "key_holly_device";
    }
}

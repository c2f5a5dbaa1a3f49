/*
 * Gathers four-hex-digit uuid codes and string constants for device settings and device details,
 * plus helpers that compare uuids, decode raw byte payloads and label anti-flicker values. Full
 * uuid strings are cut to their short code by getUuidPrefix, and isBleUuidEquals compares that
 * code to a constant. The two array methods build lists of codes from the nested Setting and
 * DeviceDetail classes.
 */
package com.syralix.protocol;

import android.content.Context;

import kotlin.text.Charsets;

public class CctService {

    /**
     * Builds a new array of nineteen codes on each call, so callers can modify it.
     * DEVICE_VERSION_DESC, OTA_STATUS, RTSP_URL, RTSP_ORIENTATION, ADJUSTMENT and
     * MOMA_STUDIO_OTA_STATUS are declared below but not included.
     */
    public static String[] settingUuidArray() {
        return new String[]{
                Setting.Uuid.DEVICE_NAME,
                Setting.Uuid.DEVICE_SN,
                Setting.Uuid.DEVICE_MODEL,
                Setting.Uuid.DEVICE_MEMORY,
                Setting.Uuid.DEVICE_STORAGE,
                Setting.Uuid.DEVICE_VERSION,
                Setting.Uuid.DEVICE_DEVICE_ADDRESS,
                Setting.Uuid.DEVICE_OS_RESET,
                Setting.Uuid.DEVICE_ORIENTATION,
                Setting.Uuid.AUDIO_MIC_IN,
                Setting.Uuid.AUDIO_GAIN,
                Setting.Uuid.AUDIO_6501_MIC_IN,
                Setting.Uuid.AUDIO_6501_VOLUME,
                Setting.Uuid.AUDIO_6501_NOISE_REDUCTION_LEVEL,
                Setting.Uuid.ANTI_FLICKER,
                Setting.Uuid.HDR,
                Setting.Uuid.AF,
                Setting.Uuid.FACE_AE,
                Setting.Uuid.FOCUS_FRAME
        };
    }

    /**
     * Builds a new array of twelve codes on each call. The five *_DESC codes, CAMERA_MODE and AUTO
     * are not included.
     */
    public static String[] deviceDetailUuidArray() {
        return new String[]{
                DeviceDetail.Uuid.SCENES,
                DeviceDetail.Uuid.ZOOM,
                DeviceDetail.Uuid.EV,
                DeviceDetail.Uuid.SHUTTER,
                DeviceDetail.Uuid.WB,
                DeviceDetail.Uuid.ISO,
                DeviceDetail.Uuid.APERTURE,
                DeviceDetail.Uuid.RESOLUTION,
                DeviceDetail.Uuid.RATE,
                DeviceDetail.Uuid.SATURATION,
                DeviceDetail.Uuid.CONTRAST,
                DeviceDetail.Uuid.SHARPNESS
        };
    }

    /**
     * Only dataUuid is shortened, so uuid must already be the short code. The comparison ignores
     * case, so "0000900F-0000-1000-8000-00805f9b34fb" matches "900f". If either argument is null
     * the result is false.
     */
    public static boolean isBleUuidEquals(String dataUuid, String uuid) {
        if (dataUuid != null && uuid != null) {
            return uuid.equalsIgnoreCase(getUuidPrefix(dataUuid));
        }
        return false;
    }

    /**
     * Null or empty input gives an empty string; anything else decodes as UTF-8.
     */
    public static String byteArrayToString(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        } else if (data[data.length - 1] == 0) {
            // drop the trailing NUL terminator
            return new String(data, 0, data.length - 1, Charsets.UTF_8);
        }
        // Reached when the last byte is non-zero. Above, only one trailing zero is dropped, so
        // {0x41, 0x00, 0x00} decodes to "A" followed by one NUL character.
        return new String(data, Charsets.UTF_8);
    }


    /**
     * Strings longer than eight characters give characters 4 to 7, so
     * "00002a00-0000-1000-8000-00805f9b34fb" yields "2a00". Strings of eight or fewer come back
     * unchanged, so a short code like "900f" passes straight through. Null becomes an empty
     * string.
     */
    public static String getUuidPrefix(String uuid) {
        if (uuid != null && uuid.length() > 8) {
            return uuid.substring(4, 8);
        } else if (uuid == null) {
            return "";
        }
        return uuid;
    }

    /**
     * "1" and "2" map to fixed frequency labels. "0" and "3" map to string resources and fall back
     * to an empty string when context is null. Any other value, null included, also gives an empty
     * string.
     */
    public static String getAntiFlickerName(Context context, String value) {
        String defaultName = "";
        if ("0".equals(value)) {
            defaultName = context == null ? defaultName : context.getResources().getString(R.string.p_close);
        } else if ("1".equals(value)) {
            defaultName = "50Hz";
        } else if ("2".equals(value)) {
            defaultName = "60Hz";
        } else if ("3".equals(value)) {
            defaultName = context == null ? defaultName : context.getResources().getString(R.string.p_auto);
        }
        return defaultName;
    }


    public static class Setting {

        /**
         * Uses the same four-hex-digit short form that getUuidPrefix produces.
         */
        public static final String SERVICES_NAME = "18aa";

        public static class Uuid {

            public static final String DEVICE_NAME = "2a00";
            public static final String DEVICE_SN = "2a25";
            public static final String DEVICE_MODEL = "2a24";
            public static final String DEVICE_MEMORY = "9000";
            public static final String DEVICE_STORAGE = "9001";
            public static final String DEVICE_VERSION = "9002";
            public static final String DEVICE_VERSION_DESC = "9003";
            public static final String DEVICE_DEVICE_ADDRESS = "9004";
            public static final String DEVICE_OS_RESET = "9008";
            public static final String DEVICE_ORIENTATION = "9009";

            public static final String AUDIO_MIC_IN = "900a";
            public static final String AUDIO_GAIN = "900b";
            public static final String AUDIO_6501_MIC_IN = "900c";
            public static final String AUDIO_6501_VOLUME = "900d";
            public static final String AUDIO_6501_NOISE_REDUCTION_LEVEL = "900e";

            public static final String ANTI_FLICKER = "900f";
            public static final String OTA_STATUS = "9a00";
            public static final String RTSP_URL = "3a00";

            public static final String HDR = "7004";
            public static final String AF = "7005";
            public static final String FOCUS_FRAME = "7006";
            public static final String FACE_AE = "7007";
            public static final String RTSP_ORIENTATION = "7002";
            public static final String ADJUSTMENT = "7001";

            public static final String MOMA_STUDIO_OTA_STATUS = "7003";
        }
    }

    public static class DeviceDetail {
        /**
         * 设备详情相关服务
         */
        public static final String SERVICES_NAME = "181c";

        public static class Uuid {
            public static final String SCENES = "8000";
            public static final String ZOOM = "8002";
            public static final String EV = "8001";
            public static final String SHUTTER = "8003";
            public static final String WB = "8004";

            public static final String ISO = "8005";
            public static final String RATE = "8008";
            public static final String RATE_DESC = "8808";
            public static final String RESOLUTION = "8007";
            public static final String RESOLUTION_DESC = "8807";
            public static final String APERTURE = "8006";

            public static final String CONTRAST = "800c";
            public static final String CONTRAST_DESC = "880c";
            public static final String SATURATION = "800a";
            public static final String SATURATION_DESC = "880a";
            public static final String SHARPNESS = "800b";
            public static final String SHARPNESS_DESC = "880b";

            public static final String CAMERA_MODE = "1f00";
            public static final String AUTO = "8009";
        }

    }

    /**
     * A non-static inner class, yet its compile-time constants can be read as
     * CctService.Audio.MIC_IN without any instance.
     */
    public class Audio {
        public static final String MIC_IN = "1";
        public static final String MIC_OUT = "0";
    }

    public class RtspChange {
        public static final String CHANGING = "0";
        public static final String SUCCESS = "1";
    }

    public static class Request {
        public static final String MULTI_REQUEST = "multiRequest";
        public static final String UUID_FOCUSED = "1f03";
        public static final String UUID_RTSP_ALL = "1f02";
        public static final String UUID_RTSP_CURRENT = "1f01";
        public static final String UUID_RTSP_START = "1f04";
    }

    public static class CpvShutter {
        public static final String SHUTTER_1_30 = "1/30";
        public static final String SHUTTER_1_60 = "1/60";
        public static final String SHUTTER_1_50 = "1/50";
        public static final String SHUTTER_1_100 = "1/100";
        public static final String SHUTTER_1_120 = "1/120";

        /**
         * Returns three of the five values and leaves out 1/50 and 1/100; each call builds a new
         * array.
         */
        public static String[] shutterArray() {
            return new String[]{
                    SHUTTER_1_30,
                    SHUTTER_1_60,
                    SHUTTER_1_120
            };
        }
    }

    public static class ErrorCode {
        public static final int CODE_SUCCESS = 0;
        public static final int CODE_ERROR_SELF = -10000001;
        public static final int CODE_LIVE_STREAM_ADDRESSES_EMPTY = 13;
    }

    /**
     * Differs in case from CctValue.AUTO ("auto"), so a plain equals between the two is false.
     */
    public static final String AUTO_TEXT = "AUTO";
}

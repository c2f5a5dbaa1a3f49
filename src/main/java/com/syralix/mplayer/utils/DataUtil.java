/*
 * Static helpers for a device-name check, MD5 hashing to hex, and an SSID getter that returns an
 * empty string.
 */
package com.syralix.mplayer.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Locale;

public class DataUtil {

    /**
     * Every path that returns yields false; a name whose second underscore-separated part starts
     * with a character that maps to a non-numeric value throws NumberFormatException instead.
     */
    public static boolean isSupportUdpPlay(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            return false;
        } else {
            String[] parts = deviceName.split("_");
            if (parts.length < 2 || parts[1].isEmpty()) {
                return false;
            }
            // The parsed value is discarded. This throws if the mapped type is not numeric.
            Integer.parseInt(StrUtil.deviceHeaderToType(String.valueOf(parts[1].charAt(0))));
            return false;
        }
    }


    /**
     * Digests the default-charset bytes of s; any exception, including one from a null s, is
     * printed and yields an empty string.
     */
    public static String MD5(String s) {
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            return byteArrayToHexString(md);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String byteArrayToHexString(byte[] bytes) {
        StringBuilder buf = new StringBuilder(bytes.length * 2);
        for (byte item : bytes) {
            // Byte -1 masks to 255, giving "ff"; values under 16 get a leading zero, so 10 becomes
            // "0a", keeping two digits per byte.
            int temp = item & 0xff;
            if (temp < 16) {
                buf.append('0');
            }
            buf.append(Integer.toHexString(temp));
        }
        return buf.toString().toUpperCase(Locale.getDefault());
    }

    public static String getSsid() {
        return "";
    }
}

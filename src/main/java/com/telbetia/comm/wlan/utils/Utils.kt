/*
 * Collects device helpers for the local-network link: it finds the Wi-Fi IP and its broadcast
 * address, reads the MAC address and device name, and keeps a persistent random ID in one
 * preferences store. Two more stores are exposed for connection history. It also wraps and unwraps
 * client-info messages between a fixed marker. It saves image files to the shared gallery and
 * checks whether a peer answers one ping on a background thread, reporting the result to a
 * callback.
 */
package com.telbetia.comm.wlan.utils

import android.content.ContentValues
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.MediaStore
import androidx.core.util.Consumer
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ShellUtils
import com.blankj.utilcode.util.ThreadUtils
import com.telbetia.comm.wlan.data.StoreKeys
import java.io.File
import java.net.InetAddress
import java.net.NetworkInterface
import kotlin.random.Random

class Utils {
    companion object {

        /**
         * Reads the address through WifiManager and converts its packed int with getInetAddress;
         * if Wi-Fi is off it returns null, and it never falls back to getIpAddress2.
         */
        fun getIpAddress(): InetAddress? {
            val wifiManager = globalContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (wifiManager.isWifiEnabled) {
                val ipAddress = wifiManager.connectionInfo.ipAddress
                return getInetAddress(ipAddress)
            }
            return null
        }

        /**
         * Each byte becomes two hex digits and a dash, and the last dash is then cut off, so bytes
         * 0x0A and 0x1B give "0A-1B"; Java's %X formatting of a Byte adds 256 to negative values,
         * so -1 prints as "FF".
         */
        fun getMacAddress(address: InetAddress): String {
            val networkInterface = NetworkInterface.getByInetAddress(address)
            val sb = StringBuilder()
            networkInterface.hardwareAddress.forEach { byte ->
                sb.append(String.format("%02X-", byte))
            }
            return sb.substring(0, sb.length - 1)
        }

        /**
         * WifiManager packs the IPv4 address with its first octet in the lowest byte, so the
         * shifts read the bytes from low to high; 0x1401A8C0 gives C0, A8, 01, 14, which is
         * 192.168.1.20.
         */
        fun getInetAddress(ipAddress: Int): InetAddress {
            val ip = byteArrayOf(
                (ipAddress and 0xFF).toByte(),
                (ipAddress shr 8 and 0xFF).toByte(),
                (ipAddress shr 16 and 0xFF).toByte(),
                (ipAddress shr 24 and 0xFF).toByte()
            )
            return InetAddress.getByAddress(ip)
        }

        /**
         * Scans every interface instead of asking WifiManager, so it can find an address that
         * getIpAddress cannot; any exception during the scan is printed and null is returned.
         */
        fun getIpAddress2(): InetAddress? {
            try {
                val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                for (networkInterface in networkInterfaces) {
                    val inetAddresses = networkInterface.inetAddresses
                    for (inetAddress in inetAddresses) {
                        // Loopback and link-local addresses are skipped. IPv6 ones are skipped by
                        // the ':' check, so the first remaining IPv4 address wins.
                        if (!inetAddress.isLoopbackAddress && !inetAddress.isLinkLocalAddress) {
                            val sAddress = inetAddress.hostAddress
                            // 过滤掉 IPv6 地址
                            val isIPv4 = sAddress.indexOf(':') < 0
                            if (isIPv4) {
                                return inetAddress
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return null
        }

        fun getBroadcastAddress(): InetAddress? {
            var broadcast: InetAddress? = null
            val ipAddress = getIpAddress()

            if (ipAddress != null) {
                // address returns a byte array, and this code edits that array and never the
                // InetAddress it came from.
                val ipAddressBytes = ipAddress.address
                ipAddressBytes[2] = -1
                ipAddressBytes[3] = -1
                broadcast = NetworkInterface.getByInetAddress(ipAddress)?.interfaceAddresses
                    ?.firstOrNull { it.address == ipAddress }?.broadcast
                    ?: InetAddress.getByAddress(ipAddressBytes)
            }
            return broadcast
        }

        /**
         * The first call stores a random non-negative long written in hex, and later calls return
         * that stored value. Because toString(16) adds no leading zeros, the ID may be shorter
         * than 16 digits.
         */
        fun getUUID(): String {
            return if (getSP().contains(StoreKeys.UUID.key)) {
                getSP().getString(StoreKeys.UUID.key)
            } else {
                val uuid = Random.nextLong(0L, Long.MAX_VALUE).toString(16)
                getSP().put(StoreKeys.UUID.key, uuid)
                uuid
            }

        }

        fun getDeviceName(): String {
            return DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()
        }

        fun getDeviceModel(): String {
            return DeviceUtils.getModel()
        }

        private fun getSP(): SPUtils {
            return SPUtils.getInstance("sp_holly_wlan_comm_base")
        }

        fun getClientIp2IdSP(): SPUtils {
            return SPUtils.getInstance("sp_holly_wlan_comm_connect_history_ip_2_id")

        }

        fun getClientId2PermissionSP(): SPUtils {
            return SPUtils.getInstance("sp_holly_wlan_comm_connect_history_id_2_permission")
        }

        /**
         * Wraps the payload between two copies of the marker; isClientInfo detects the result, and
         * decodeClientInfo gets the payload back.
         */
        fun encodeClientInfo(msg: String): String {
            return "#SYRALIX_CLIENT_INFO#$msg#SYRALIX_CLIENT_INFO#"
        }

        /**
         * removePrefix and removeSuffix each remove the marker only when it is there, so an
         * unmarked string comes back unchanged.
         */
        fun decodeClientInfo(msg: String): String {
            return msg.removePrefix("#SYRALIX_CLIENT_INFO#")
                .removeSuffix("#SYRALIX_CLIENT_INFO#")
        }

        fun isClientInfo(msg: String): Boolean {
            return msg.startsWith("#SYRALIX_CLIENT_INFO#") && msg.endsWith("#SYRALIX_CLIENT_INFO#")
        }

        /**
         * Images are the only kind this method saves; any other file, or a file that does not
         * exist, returns false.
         */
        fun saveFile(context: Context, file: File): Boolean {
            if (!file.exists()) return false

            return when {
                file.isImage() -> saveImage(context, file)
                else -> false
            }
        }

        /**
         * Inserts a MediaStore row under DCIM/Camera with a name based on the current time, then
         * copies the file's bytes into the returned URI. The whole file is read into memory, and
         * any exception ends in false.
         */
        fun saveImage(context: Context, file: File): Boolean {
            if (!file.exists() || !file.isImage()) return false

            val suffix = file.extension
            val resolver = context.contentResolver
            val fileName = "IMG_${System.currentTimeMillis()}.$suffix"

            // 1. 准备 ContentValues
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") // 或者根据 file.extension 动态获取
                put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera")
            }

            val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

            return try {
                // 2. 插入数据库
                resolver.insert(collection, values)?.also { uri ->
                    // 3. 写入文件数据
                    resolver.openOutputStream(uri)?.use { outputStream ->
                        outputStream.write(file.readBytes())
                    }
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }


        /**
         * The extension is lowercased before the check, so "PHOTO.JPG" counts as an image; a file
         * with no extension has an empty extension and matches none of these lists.
         */
        fun File.isImage(): Boolean {
            val imageExtensions = arrayOf("jpg", "jpeg", "png", "gif", "bmp")
            return extension.lowercase() in imageExtensions
        }

        fun File.isVideo(): Boolean {
            val videoExtensions = arrayOf("mp4", "avi", "mov", "mkv", "flv")
            return extension.lowercase() in videoExtensions
        }

        fun File.isAudio(): Boolean {
            val audioExtensions = arrayOf("mp3", "wav", "flac", "ape", "aac")
            return extension.lowercase() in audioExtensions
        }

        fun File.isDocument(): Boolean {
            val docExtensions = arrayOf("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt")
            return extension.lowercase() in docExtensions
        }

        /**
         * The ping runs on ThreadUtils' CPU pool, so the consumer is called on that pool thread
         * and never on the caller's thread.
         */
        fun isDeviceOnline(ip: String, consumer: Consumer<Boolean>) {
            ThreadUtils.getCpuPool().execute {
                // only plain address characters may reach the shell
                if (!ip.matches(Regex("[0-9A-Za-z.:%][0-9A-Za-z.:%-]*"))) {
                    consumer.accept(false)
                    return@execute
                }
                // One packet (-c 1) with a two-second wait (-W 2); exit code 0 means a reply came
                // back.
                val pingCommand = "ping -c 1 -W 2 $ip"
                val result = ShellUtils.execCmd(pingCommand, false)
                consumer.accept(result.result == 0)
            }
        }
    }
}

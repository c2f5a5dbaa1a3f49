/*
 * Recognises and unpacks QR codes that carry the SYRALIX_KEY marker. Parsing first checks for the
 * marker, then reads that key's query parameter from the text as a URI and Base64-decodes it as
 * UTF-8. A null result means the input was unrecognised or could not be parsed.
 */
package com.syralix.qcs.manager

import android.net.Uri
import android.util.Log
import com.blankj.utilcode.util.EncodeUtils
import com.syralix.common.utils.ToastUtils
import com.syralix.qcs.R

object SyralixQRCodeManager {

    private const val TAG = "SyralixQRCodeManager"
    private const val SYRALIX_KEY = "hollylandkey"

    fun isSyralixQRCode(qrCode: String): Boolean {
        // Case-insensitive match anywhere in the text, not only in the query.
        val result = qrCode.contains(SYRALIX_KEY, true)
        Log.d(TAG, "isSyralixQRCode: result = $result, qrCode = $qrCode")
        return result
    }

    fun parseSyralixQRCode(qrCode: String): String? {
        var encrypt: String? = null
        try {
            if (isSyralixQRCode(qrCode)) {
                val uri = Uri.parse(qrCode)
                val param = uri?.getQueryParameter(SYRALIX_KEY)
                if (param != null) {
                    val encodeBytes = EncodeUtils.base64Decode(param)
                    encrypt = String(encodeBytes, Charsets.UTF_8)
                }
            }
        } catch (e: Exception) {
            // Any parsing or decoding exception leaves the result null; for example, an opaque URI
            // such as mailto:x makes getQueryParameter throw.
            Log.e(TAG, "parseSyralixQRCode: error = ${e.message}")
            e.printStackTrace()
        }
        Log.d(TAG, "parseSyralixQRCode: result = $encrypt, qrCode = $qrCode")
        return encrypt
    }



    fun showInvalidQrCodeToast() {
        ToastUtils.show(R.string.toast_invalid_qr_code)
    }

}

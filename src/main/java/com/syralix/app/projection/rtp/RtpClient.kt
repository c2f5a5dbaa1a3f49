/*
 * Sends encoded video and audio through a native RtcClient and passes its feedback on to an
 * RtpCallback as RtpEvent codes. The caller sets the listener, bitrate and params and then calls
 * start. start registers the native callback, initialises the client from the params string and
 * applies the bitrate. Codec config bytes given to sendSpsPps are kept and packed, with the frame
 * size, rotation and timestamp, into the metadata that goes with every video frame. Video is
 * dropped until the first key frame arrives, while audio is always forwarded.
 */
package com.syralix.app.projection.rtp

import android.media.MediaCodec
import android.util.Log
import com.syralix.app.projection.base.RtpCallback
import com.syralix.app.projection.base.RtpConnectListener
import com.syralix.app.projection.utils.RotationUtils
import com.dravevia.jni.RtcClient
import com.dravevia.jni.RtpClientCallback
import com.pedro.common.asString
import com.pedro.library.util.RtpBitrate
import java.nio.ByteBuffer

class RtpClient(connectChecker: RtpConnectListener, val params: RtpParams = RtpParams()) {

    private val rtcClient = RtcClient()

    /**
     * Read only in start, so a bitrate set after start never reaches the native client.
     */
    private var rtpBitrate: RtpBitrate? = null

    /**
     * width and height are copied into every video metadata header, so set them before frames are
     * sent.
     */
    var width = 0

    var height =0

    var rotation =0

    /**
     * Holds a duplicate of the caller's buffer and is rewound for every frame, so the same bytes
     * go with each frame.
     */
    private var spsData: ByteBuffer? = null

    private var ppsData: ByteBuffer? = null

    /**
     * Once true it stays true for the life of this object, even across stop and start.
     */
    private var isGetIFrame = false

    private var rtpCallback:RtpCallback? = null

    fun getRtpBitrate()=rtpBitrate

    fun setRtpBitrate(rtpBitrate: RtpBitrate?) {
        this.rtpBitrate = rtpBitrate
    }

    /**
     * duplicate() shares the bytes but keeps its own position, so rewinding here does not move the
     * caller's buffer. A null pps leaves the metadata with only the SPS bytes.
     */
    fun sendSpsPps(sps: ByteBuffer, pps: ByteBuffer?) {
        Log.d(TAG, "sendSpsPps: sps = $sps, pps = $pps")
        spsData = sps.duplicate()
        ppsData = pps?.duplicate()
    }

    /**
     * Copies the bytes from position to limit, which leaves buffer's position at its limit after
     * the call.
     */
    fun sendVideo(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        val videoMeta = getVideoMeta(buffer, info)
        val sendBuffer= ByteArray(buffer.remaining())
        buffer.get(sendBuffer)
        sendVideo(sendBuffer, videoMeta)
    }

    fun sendVideo(data: ByteArray, meta: ByteArray) {
        Log.d(TAG, "sendVideo: meta = ${meta.asString()}")
        // data must hold at least five bytes, or this check throws until the first key frame has
        // been seen.
        if (!isGetIFrame) {
            // Wait for the first IDR NAL unit (header byte 0x65) before sending
            isGetIFrame = data[4].toInt() == 101
        }
        if (isGetIFrame) {
            // The native result is only logged, and a failed send is not retried.
            val result = rtcClient.sendVideo(data, meta)
            Log.d(TAG, "sendVideo: result = $result")
        }
    }

    fun sendAudio(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        val data = ByteArray(buffer.remaining())
        buffer.get(data)
        sendAudio(data,info.presentationTimeUs)
    }

    fun sendAudio(data: ByteArray, timestamp: Long) {
        // toInt keeps only the low 32 bits of the microsecond timestamp, so values past
        // 2,147,483,647 µs (about 35.8 minutes) wrap around.
        rtcClient.sendAudio(data, timestamp.toInt())
    }

    /**
     * The callback is registered before init so that events raised during init already reach
     * rtpCallback.
     */
    fun start() {
        rtcClient.setRtpClientCallback(rtpClientCallback)
        rtcClient.init(params.toString())
        rtpBitrate?.let {
            rtcClient.setBitrate(it.bitrate, it.minBitrate, it.maxBitrate)
        }
    }

    fun stop() {
        rtcClient.stop()
    }

    fun release() {
        rtcClient.release()
    }

    fun setRtpListener(callback: RtpCallback) {
        rtpCallback = callback
    }

    /**
     * Maps native requests to RtpEvent codes. Events are dropped while no listener is set.
     */
    private val rtpClientCallback = object  : RtpClientCallback{
        override fun onRequestBitrate(bitrate: Int) {
            Log.d(TAG, "onRequestBitrate: $bitrate")
            rtpCallback?.onEvent(RtpEvent.EVENT_SET_BITRATE, bitrate)
        }

        override fun onRequestKeyFrame() {
            Log.d(TAG, "onRequestKeyFrame")
            rtpCallback?.onEvent(RtpEvent.EVENT_REQUEST_KEY_FRAME)
        }

        override fun OnStatusChange(what: Int, code: Int) {
            Log.d(TAG, "OnStatusChange: what = $what, code = $code")
            // Only what is forwarded; code is only logged.
            rtpCallback?.onEvent(RtpEvent.EVENT_STATUS_CHANGED, what)
        }

    }

    /**
     * Rewinding is needed because each put drains the stored buffer. For example, with 20 SPS
     * bytes and 8 PPS bytes, infoBuffer holds 28 bytes. With RotationUtils.currentRotation at 270,
     * the rotation byte is 3.
     */
    private fun getVideoMeta(buffer: ByteBuffer, info: MediaCodec.BufferInfo): ByteArray {
        spsData?.rewind()
        ppsData?.rewind()
        val spsLength = spsData?.remaining() ?:0
        val ppsLength = ppsData?.remaining() ?:0
        val infoBuffer = ByteBuffer.allocate(spsLength + ppsLength)
        spsData?.let { infoBuffer.put(it) }
        ppsData?.let { infoBuffer.put(it) }
        val currentRotation: Byte = (RotationUtils.currentRotation / 90).toByte()

        Log.d(
            TAG,
            "getVideoMeta: width = $width, height = $height, currentRotation = $currentRotation, " +
                "spsLength = $spsLength, ppsLength = $ppsLength"
        )
        val videoFrame = RtpVideoFrame(info.presentationTimeUs, width, height, currentRotation, infoBuffer.array())
        return videoFrame.frameData
    }

    companion object{
        const val TAG = "RtpClient"
    }

    /**
     * A string map whose toString gives the init string for RtcClient.
     */
    class RtpParams{
        private val map = HashMap<String,String>()

        fun put(key: String, value: String) {
            map[key] = value
        }

        fun get(key: String) = map[key]

        fun get(key: String, defaultValue: String) = map[key] ?: defaultValue

        fun remove(key: String) {
            map.remove(key)
        }

        fun clear() = map.clear()

        fun size() = map.size

        fun isEmpty() = map.isEmpty()

        fun containsKey(key: String) = map.containsKey(key)

        /**
         * Writes each pair as key=value followed by a comma, so {port→p} becomes "port=p,".
         * HashMap gives no fixed order for several keys.
         */
        override fun toString(): String {
            val params = StringBuilder()
            for ((key,value) in map){
                params.append(key).append("=").append(value).append(",")
            }
            return params.toString()
        }

        companion object{
            const val KEY_HOST = "ip"
            const val KEY_PORT = "port"
            const val KEY_VIDEO_SSRC = "videoSSRC"
            const val KEY_AUDIO_SSRC = "audioSSRC"
        }

    }
}

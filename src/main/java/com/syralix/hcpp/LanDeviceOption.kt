/*
 * Serves device reads and writes over the LAN for the C4701 device type, using the device last
 * stored in LastConnectManager. Each operation looks that device up. If it carries LanDeviceInfo,
 * the operation launches a coroutine on the main dispatcher that sends a LanRequestInfo through
 * the injected LanConnectionManager. It parses the JSON reply into LanResponseData, then parses
 * that reply's data field as a list of ParamData. Results reach callers only through
 * IDeviceOptionListener callbacks, or through an EventBus post for readCache.
 */
package com.syralix.hcpp

import android.app.Application
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.syralix.communication.connection.LanConnectionManager
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.protocol.HccpConstant
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.LanRequestInfo
import com.syralix.protocol.wifi.LanResponseData
import com.syralix.protocol.wifi.PairUUIDValue
import com.syralix.protocol.wifi.ParamData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class LanDeviceOption @Inject constructor() : IDeviceOptionService {

    override fun onCreate(app: Application) {

    }
    /**
     * Filled by injection; it must be set before any method other than onCreate runs, since every
     * device operation and onDestroy reads it.
     */
    @Inject
    internal lateinit var lanConnectionManager: LanConnectionManager
    /**
     * Every request and the release in onDestroy are launched in this one scope, so their
     * coroutines start on the main dispatcher.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)
    override fun onDestroy() {
        mainScope.launch { lanConnectionManager.release()
        }
    }
    override val deviceType: DeviceType get() {
       return DeviceType.C4701
    }

    /**
     * Null whenever the last connected device is absent or its info is not LanDeviceInfo.
     */
    override val momaDevice: MomaDevice? get() {
        val lanDeviceInfo = getLanDeviceInfo()
        return  if (lanDeviceInfo!=null){ MomaDevice(deviceType,lanDeviceInfo)} else {null}
    }

    override fun isConnect(): Boolean {
        val lanDeviceInfo = getLanDeviceInfo()
        return  if (lanDeviceInfo!=null){ lanConnectionManager.isDeviceConnected(lanDeviceInfo)} else {false}
    }

    /**
     * Reports cached data exactly when the device is connected; nothing is stored locally.
     */
    override fun hasCacheData(): Boolean {
        return  isConnect()
    }

    /**
     * Returns null at once; on success the ParamData arrives later as an EventBus post, while
     * failures and multi results are dropped.
     */
    override fun readCache(parentUuidPrefix: String, uuidPrefix: String): ParamData? {
        readAsync(parentUuidPrefix,uuidPrefix, object :IDeviceOptionListener{
            override fun onSuccess(data: ParamData) {
               EventBus.getDefault().post(data)
            }

            override fun onFailed(errorCode: Int, errorMsg: String) { }

            override fun onMultiSuccess(dataList: List<ParamData>) { }

        })
        return null
    }

    override fun addNotify(parentUuidPrefix: String, uuidPrefix: String) {}


    override fun readAsync(
        parentUuidPrefix: String,
        uuidPrefix: String,
        deviceOptionListener: IDeviceOptionListener
    ) {
        val lanDeviceInfo = getLanDeviceInfo()
        // With no LAN device the listener is told at once that the read failed.
        lanDeviceInfo?.apply {
            mainScope.launch {
                val requestData = LanRequestInfo(uuidPrefix)
                val response = lanConnectionManager.request(this@apply, requestData) as String
                // Any parse error becomes null, and the code check below then sends a null result
                // to onFailed.
                val result = try {  GsonUtils.fromJson(response, LanResponseData::class.java) } catch (e: Exception){ null }
                if (result?.code == HccpConstant.CODE_SUCCESS){
                    // 读取成功
                    val data = try {  GsonUtils.fromJson<MutableList<ParamData>>(result.data, object :
                        TypeToken<MutableList<ParamData>>() {}.type
                    )} catch (e: Exception){ null }
                    // Delivers only the first entry whose uuid starts with uuidPrefix; for prefix
                    // "A1" and uuids "B2", "A1x", "A1y", only "A1x" is passed on.
                    data?.forEach {
                        if (it.uuid.startsWith(uuidPrefix)){
                            deviceOptionListener.onSuccess(it)
                            return@launch
                        }
                    }
                    // Reached when the list is empty, unparsable or has no match: the listener
                    // still gets success, with a ParamData built from uuidPrefix plus empty and
                    // false fields.
                    deviceOptionListener.onSuccess(ParamData("",false,uuidPrefix,""))

                }else{
                    // 读取失败
                    deviceOptionListener.onFailed(HccpConstant.CODE_READ_ERROR,"readAsync failed")
                }


            }
        } ?: deviceOptionListener.onFailed(HccpConstant.CODE_READ_ERROR,"readAsync failed")
    }

    override fun multiReadAsync(
        parentUuidPrefix: String,
        uuidPrefixList: List<String>,
        deviceOptionListener: IDeviceOptionListener
    ) {

        val lanDeviceInfo = getLanDeviceInfo()
        lanDeviceInfo?.apply {
            mainScope.launch {
                val  arrayListOf = arrayListOf<PairUUIDValue>()
                 uuidPrefixList.forEach {
                     arrayListOf.add(PairUUIDValue(it,""))
                 }
                // One pair per prefix, each with an empty value, sent under the "multiRequest"
                // key; ["a","b"] sends (a,"") and (b,"").
                val requestData = LanRequestInfo("multiRequest", arrayListOf)
                val response = lanConnectionManager.request(this@apply, requestData) as String
                val result = try {  GsonUtils.fromJson(response, LanResponseData::class.java) } catch (e: Exception){ null }
                if (result?.code == HccpConstant.CODE_SUCCESS){
                    // 读取成功
                    val data = try {  GsonUtils.fromJson<MutableList<ParamData>>(result.data, object :
                        TypeToken<MutableList<ParamData>>() {}.type
                    )} catch (e: Exception){ null }
                    // The whole parsed list goes out unfiltered, or an empty list if the data
                    // field failed to parse.
                    deviceOptionListener.onMultiSuccess(data ?: arrayListOf())

                }else{
                    // 读取失败
                    deviceOptionListener.onFailed(result?.code ?: HccpConstant.CODE_READ_EMPTY,"multiReadAsync empty")
                }


            }
        }

    }

    override fun write(
        parentUuidPrefix: String,
        uuidPrefix: String,
        data: String,
        option: Int,
        deviceOptionListener: IDeviceOptionListener
    ) {
        val lanDeviceInfo = getLanDeviceInfo()
        lanDeviceInfo?.apply {
            mainScope.launch {
                // A write sends a single pair holding uuidPrefix and the new data, with option
                // passed through.
                val requestData = LanRequestInfo(uuidPrefix, arrayListOf(PairUUIDValue(uuidPrefix, data)), option)
                val response = lanConnectionManager.request(this@apply, requestData) as String
                val result = try {  GsonUtils.fromJson(response, LanResponseData::class.java) } catch (e: Exception){ null }
                if (result?.code == HccpConstant.CODE_SUCCESS){
                    // 写入成功
                    val data = try {  GsonUtils.fromJson<MutableList<ParamData>>(result.data, object :
                        TypeToken<MutableList<ParamData>>() {}.type
                    )} catch (e: Exception){ null }
                    // The reply is handled as in readAsync: first uuid match, else a placeholder
                    // success.
                    data?.forEach {
                        if (it.uuid.startsWith(uuidPrefix)){
                            deviceOptionListener.onSuccess(it)
                            return@launch
                        }
                    }
                    deviceOptionListener.onSuccess(ParamData("",false,uuidPrefix,""))

                }else{
                    // 写入失败
                    deviceOptionListener.onFailed(result?.code ?: HccpConstant.CODE_READ_ERROR,"readAsync failed")
                }


            }
        }

    }


    private fun getLanDeviceInfo(): LanDeviceInfo?{
       // The safe cast yields null for any non-LAN device, so every operation treats it as having
       // no device.
       return LastConnectManager.lastMomaDevice?.deviceInfo as? LanDeviceInfo
    }

}

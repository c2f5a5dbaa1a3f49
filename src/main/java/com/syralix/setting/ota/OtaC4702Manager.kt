/*
 * Checks with a server whether a device's firmware, or its IQ component when isIq is set, has a
 * newer version, and caches per MAC address both the current versions callers report and the
 * server answers. A check first passes a throttle, cancels any earlier request and stores the
 * current version. It then fetches a sign key, signs the upgrade request and sends it on the IO
 * scheduler, giving results to the listener and EventBus on the main thread. The local comparison
 * methods read only these caches, which a finished, successful OTA event clears. The object
 * registers itself with EventBus on first use and unregisters in onDestroy.
 */
package com.syralix.setting.ota

import com.syralix.arouter.ota.IOtaCheckListener
import com.syralix.common.utils.GsonHelper
import com.syralix.hcpp.event.DeviceOptionEvent
import com.syralix.hlog.HLog
import com.syralix.hlog.loggable.LogUtil
import com.syralix.http.HttpManager
import com.syralix.http.version.CheckUpgradeData
import com.syralix.http.version.CheckUpgradeRequest
import com.syralix.http.version.CheckUpgradeResponse
import com.syralix.setting.model.SETTING_EVENT_HAS_NEW_IQ_VERSION
import com.syralix.setting.model.SETTING_EVENT_HAS_NEW_VERSION
import com.syralix.setting.model.SettingEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object OtaC4702Manager {
    private const val TAG = "C4702OtaManager"
    const val ERROR_CODE_DEFAULT = -1
    const val ERROR_CODE_TOO_OFTEN = -99 //访问过于频繁
    const val CHECK_VERSION_INTERVAL_TIME = 500L // 毫秒
    /**
     * Time of the last check that passed the throttle; it starts at 0, so the first call always
     * gets through.
     */
    private var checkVersionMaxTime = 0L
    val deviceVersionNewMap = ConcurrentHashMap<String, CheckUpgradeResponse>() //key:mac
    val deviceVersionCurrentMap = ConcurrentHashMap<String, Pair<String, Int>>() //key:mac, val:current version
    val deviceIqVersionNewMap = ConcurrentHashMap<String, CheckUpgradeResponse>() //key:mac
    val deviceIqVersionCurrentMap = ConcurrentHashMap<String, Pair<String, Int>>() //key:mac, val:current version
    /**
     * Runs once, on first access to the object, so after onDestroy unregisters, nothing here
     * registers it again.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Results arrive on the listener; a later call disposes this request, and this listener then
     * gets nothing.
     */
    fun checkDeviceVersionByNet(
        deviceMac: String,
        versionCode: Int,
        versionName: String,
        deviceModel:String,
        sn: String,
        isIq: Boolean = false,
        listener: IOtaCheckListener
    ) {
        HLog.d(
            TAG,
            "checkDeviceVersionByNet->deviceMac:$deviceMac" +
                    ",versionCode:$versionCode" +
                    ",versionName:$versionName" +
                    ",deviceModel:$deviceModel" +
                    ",sn:$sn" +
                    ", isIq:$isIq"
        )
        // One throttle covers all devices and both firmware kinds: a call 300 ms after the last
        // accepted one, even for another MAC, gets ERROR_CODE_TOO_OFTEN, while one at 501 ms
        // passes. Rejected calls don't move the timestamp.
        val interval = System.currentTimeMillis() - checkVersionMaxTime
        if (interval <= CHECK_VERSION_INTERVAL_TIME) {
            HLog.w(TAG, "checkDeviceVersionByNet->防止短时间内重复访问, interval:$interval")
            listener.onError(ERROR_CODE_TOO_OFTEN, "防止短时间内重复访问")
            return
        }
        checkVersionMaxTime = System.currentTimeMillis()

        // Only one request is kept at a time; disposing the previous one drops its callbacks.
        if (disposable != null && disposable?.isDisposed == false) disposable?.dispose()

        // Stored before the request, so the local comparison methods see this version even if the
        // request fails.
        if (isIq) {
            deviceIqVersionCurrentMap[deviceMac] = Pair(versionName, versionCode)
        } else {
            deviceVersionCurrentMap[deviceMac] = Pair(versionName, versionCode)
        }
        HttpManager
            .getSignKeyResponseObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                // The sign key response is stored in HttpManager, and its data is then used to
                // sign the request before it is sent.
                HttpManager.setSignKeyResponse(it)
                val param = CheckUpgradeRequest()
                // packageCode reuses deviceModel, and versionValue carries the caller's current
                // code.
                param.checkUpgradeData =
                    CheckUpgradeData(
                        deviceSn = sn,
                        deviceModel =deviceModel,
                        packageCode = deviceModel,
                        versionValue = versionCode
                    )

                (param.toSign(it.data ?: ""))
                HttpManager.getVersionService().checkUpgrade(param)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CheckUpgradeResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so the next check or onDestroy can cancel this request.
                    disposable = d
                }

                override fun onError(e: Throwable) {
                    HLog.w(TAG, "checkApkVersion->onError:$e")
                    LogUtil.d(TAG, "请求更新错误")
                    if (isIq) {
                        // Clears cached answers for every device of this kind, not only deviceMac.
                        deviceIqVersionNewMap.clear()
                    } else {
                        deviceVersionNewMap.clear()
                    }
                    listener.onError(ERROR_CODE_DEFAULT, e.message ?: "")
                }


                override fun onComplete() {}

                override fun onNext(t: CheckUpgradeResponse) {
                    HLog.i(TAG, "checkApkVersion->onNext:$t")
                    // Only code 200 counts as an answer; any other code clears this kind's cache,
                    // posts "no new version" for the MAC and passes the code to onError.
                    if (t.code == 200L) {
                        // A new version exists only when the server value exceeds the reported
                        // code: 105 against 104 gives true, 104 against 104 gives false, and
                        // missing data counts as 0, so it gives false.
                        val version = (t.data?.versionValue ?: 0)
                        if (isIq) {
                            deviceIqVersionNewMap[deviceMac] = t
                            EventBus.getDefault().post(SettingEvent(SETTING_EVENT_HAS_NEW_IQ_VERSION, Pair(deviceMac, version > versionCode)))
                        } else {
                            deviceVersionNewMap[deviceMac] = t
                            EventBus.getDefault().post(SettingEvent(SETTING_EVENT_HAS_NEW_VERSION, Pair(deviceMac, version > versionCode)))
                        }
                        listener.onSuccess(
                            version > versionCode,
                            version
                        )
                    }else{
                        LogUtil.d(TAG, "请求更新返回值不是200")
                        if (isIq) {
                            deviceIqVersionNewMap.clear()
                            EventBus.getDefault().post(SettingEvent(SETTING_EVENT_HAS_NEW_IQ_VERSION, Pair(deviceMac, false)))
                        } else {
                            deviceVersionNewMap.clear()
                            EventBus.getDefault().post(SettingEvent(SETTING_EVENT_HAS_NEW_VERSION, Pair(deviceMac, false)))
                        }
                        // The Long response code is narrowed to Int for the listener.
                        listener.onError(
                            t.code.toInt(),
                            t.msg
                        )
                    }
                }
            })

    }

    /**
     * Reads only the caches, with no network call; a missing entry counts as 0, so a device never
     * checked, or whose cache was cleared, returns false.
     */
    fun hasNerVersionByLocal(deviceMac: String): Boolean {
        val newVersionCode = deviceVersionNewMap[deviceMac]?.data?.versionValue ?: 0
        val currentVersionCode = deviceVersionCurrentMap[deviceMac]?.second ?: 0
        return (newVersionCode > currentVersionCode)
    }

    /**
     * Same comparison over the IQ caches.
     */
    fun hasNewIqVersionByLocal(deviceMac: String): Boolean {
        val newVersionCode = deviceIqVersionNewMap[deviceMac]?.data?.versionValue ?: 0
        val currentVersionCode = deviceIqVersionCurrentMap[deviceMac]?.second ?: 0
        return (newVersionCode > currentVersionCode)
    }

    /**
     * Handle of the single in-flight check, set in onSubscribe.
     */
    internal var disposable: Disposable? = null

    /**
     * After this the object no longer receives DeviceOptionEvent, and its init block does not run
     * again.
     */
    fun onDestroy() {
        if (disposable != null && disposable?.isDisposed == false) disposable?.dispose()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeviceOptionEvent) {
        // Only events with this prefix are parsed as an OTA response; a payload that isn't a
        // String is parsed as an empty string.
        if (event.uuidPrefix == "9a00") {
            val pair = parseOtaResponse(event.data as? String ?: "")
            // A finished, successful OTA makes every cached version stale, so all four maps are
            // cleared and the local checks return false until the next network check.
            if (pair.first == OtaStep.Done.value && pair.second == OtaCode.Success.value) {
                deviceVersionNewMap.clear()
                deviceVersionCurrentMap.clear()
                deviceIqVersionNewMap.clear()
                deviceIqVersionCurrentMap.clear()
            }
        }
    }

    /**
     * Unparseable JSON or missing fields fall back to OtaStep.Default and OtaCode.Success, so an
     * empty string yields (Default, Success).
     */
    fun parseOtaResponse(parseJson: String): Pair<Int, Int> {
        val response: OtaResponse? =
            runCatching { GsonHelper.fromJson(parseJson, OtaResponse::class.java) }.getOrNull()
        return Pair(
            response?.step ?: OtaStep.Default.value,
            response?.code ?: OtaCode.Success.value
        )
    }

    /**
     * first is true while the step lies between ConfigNet and Upgrade inclusive with a Success
     * code; second is true only at the Upgrade step with Success, so at that step both are true.
     * Any code other than Success makes both false.
     */
    fun isOtaUpgrading(parseJson: String): Pair<Boolean, Boolean> {
        val pair = parseOtaResponse(parseJson)
        val isOtaUpgrading = (OtaStep.ConfigNet.value <= pair.first &&
                pair.first <= OtaStep.Upgrade.value) &&
                pair.second == OtaCode.Success.value
        val isOtaUpgradeFinished = pair.first == OtaStep.Upgrade.value &&
                pair.second == OtaCode.Success.value
        return Pair(isOtaUpgrading, isOtaUpgradeFinished)
    }
}

/*
 * Turns the selected devices and any stored root record into one network-config plan: a shared
 * netId and a device list with one device marked as root. Scanned items with usable scan info
 * become ConfigNetInfo entries, grouped by the netId they advertise. The netId and root come from
 * the stored root, else from a scanned root, else from the largest netId group or a random id. If
 * a stored root exists and other scanned roots differ from it, the work goes to
 * ConnectARootManager and a placeholder result is returned.
 */
package com.syralix.momalamp.ui.add

import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.blehlep.ConfigNetAllInfo
import com.syralix.momalamp.blehlep.ConfigNetInfo
import com.syralix.momalamp.blehlep.ScanInfo
import com.syralix.momalamp.db.MomaLampDb
import com.syralix.momalamp.db.MomaLampEntity
import com.syralix.momalamp.hccp.ble.BleDeviceCollection
import com.syralix.momalamp.hccp.ble.BleUtils
import com.syralix.momalamp.hccp.cmd.MomaLampCmdManager
import com.syralix.momalamp.hccp.scan.GetMomaLampImpl

/**
 * When clearRootRetry is true the root flag from scans is ignored, so rootNodesList stays empty
 * and rootInfo stays null for the whole pass.
 */
internal class NetCheckConfigMapper(
    private val itemList: List<AddDeviceItemInfo>,
    private val activity: AddDeviceActivity,
    private val clearRootRetry: Boolean,
) : (List<MomaLampEntity>) -> ConfigNetAllInfo {
    /**
     * it holds the local root entities; only it[0] is read, and an empty list selects the path
     * that derives the netId from scan data.
     */
    override fun invoke(it: List<MomaLampEntity>): ConfigNetAllInfo {
        //可以配网的列表
        val configList = mutableListOf<ConfigNetInfo>()
        //NetId区间数量统计
        val netIdCountMap: MutableMap<Byte, MutableList<ConfigNetInfo>> = HashMap()
        // Every scanned root is kept here for comparison with the stored root, while rootInfo
        // remembers only the last root seen in itemList order.
        val rootNodesList = mutableListOf<ConfigNetInfo>()
        var rootInfo: ConfigNetInfo? = null
        itemList.forEach { addDeviceItemInfo ->
            //过滤掉扫描信息无效的设备
            val extraData = addDeviceItemInfo.momaLamp.deviceInfo.extraData()
            LogUtil.w(
                "AddDeviceActivity",
                addDeviceItemInfo.momaLamp.deviceInfo.address + ":" + BleUtils.byteArray2Hex02(extraData)
            )
            val scanInfoByte =
                GetMomaLampImpl.getScanInfo(extraData)
            // Items with no scan info or fewer than SCAN_INFO_COUNT bytes are dropped entirely:
            // they join neither configList nor the netId groups.
            if (scanInfoByte == null || scanInfoByte.size < GetMomaLampImpl.SCAN_INFO_COUNT) {
                return@forEach
            }
            val configNetInfo =
                ConfigNetInfo(addDeviceItemInfo.momaLamp, ScanInfo(scanInfoByte))
            // The MAC bytes are needed later to match scanned roots against the stored entity by
            // content.
            configNetInfo.macByteArray = BleUtils.mac2ByteArray(addDeviceItemInfo.momaLamp.deviceInfo.address)
            configList.add(configNetInfo)
            if (configNetInfo.scanInfo.isRoot && !clearRootRetry) {
                rootNodesList.add(configNetInfo)
                rootInfo = configNetInfo
            }
            //netId区间数量统计
            val rangNetIdList = netIdCountMap[configNetInfo.scanInfo.netId]
            // Groups entries by advertised netId so the most common netId can be reused when
            // nothing else decides it.
            if (rangNetIdList == null) {
                netIdCountMap[configNetInfo.scanInfo.netId] =
                    mutableListOf(configNetInfo)
            } else {
                rangNetIdList.add(configNetInfo)
            }
        }
        var configNetId: Byte
        //如果本地没有数据，则从netId分组最多且netId中有root的数据
        if (it.isEmpty()) {
            //本地没有数据，但是我们的 configList 中有root
            if (rootInfo != null) {
                // With no stored root, the last scanned root becomes the configured root, and its
                // advertised netId is kept if getIntId puts it inside 1..maxNetIdCount; otherwise
                // a random id is drawn.
                rootInfo!!.cfgIsRoot = true
                configNetId =
                    rootInfo!!.scanInfo?.netId ?: 0.toByte()
                val max = MomaLampCmdManager.maxNetIdCount()
                val intId = activity.getIntId(configNetId)
                if (intId !in 1..max) {
                    configNetId =
                        activity.getRandomNetId().toByte()
                }
                rootInfo!!.cfgNetId = configNetId
                LogUtil.i(
                    "AddDeviceActivity",
                    "addNetCheckConfig: 本地entity为空，scanInfo中有root-》$rootInfo"
                )
            } else {
                //遍历netIdCountMap中各个分组的数量
                var maxSetSize = 0
                configNetId = 0
                // Picks the largest group; because the comparison is strict, a tie keeps whichever
                // group HashMap iteration reaches first. Example: groups 3->[a,b] and 7->[c] give
                // netId 3 with size 2.
                for ((key, value) in netIdCountMap) {
                    val size = value.size
                    if (size > maxSetSize) {
                        maxSetSize = size
                        configNetId = key
                    }
                }
                // A netId shared by at least two devices is reused if it is in range; if every
                // group holds one device, a random netId is used instead.
                if (maxSetSize > 1) {
                    val max = MomaLampCmdManager.maxNetIdCount()
                    val intId = activity.getIntId(configNetId)
                    if (intId !in 1..max) {
                        configNetId =
                            activity.getRandomNetId().toByte()
                    }
                } else {
                    configNetId =
                        activity.getRandomNetId().toByte()
                }
                LogUtil.i(
                    "AddDeviceActivity",
                    "addNetCheckConfig: 本地entity为空，scanInfo中 无 root-》$configNetId"
                )
            }
        } else {
            // Only the first stored entity is treated as the local root, and its netId becomes the
            // starting choice.
            val entity = it[0]
            LogUtil.i("AddDeviceActivity", "addNetCheckConfig: 使用本地Root为$entity")
            //如果匹配到本地root则要把结果更新一下
            configNetId = entity.netId.toByte()
            var mlAddDeviceItemInfo: AddDeviceItemInfo? = null
            //1、看已经搜到的list中有没有本地的根节点，有则取出这个节点，后面加入到configList中
            LogUtil.d(
                "AddDeviceActivity",
                "rootNodesList: $rootNodesList   entity: ${entity.deviceSn}"
            )
            // This loop only logs scanned roots whose MAC differs from the stored root; the filter
            // below does the real selection.
            rootNodesList.forEach { netInfo->
                if (!netInfo.macByteArray.contentEquals(entity.macByteArray)) {
                    LogUtil.d("AddDeviceActivity", "要连接的点中有一个根节点，同时本地也有根节点, 1: ${rootInfo?.momaLamp?.deviceInfo?.deviceSn} 2: ${entity.deviceSn}")
                }
            }
            val needHandleRootList = rootNodesList
                .filter {
                    !it.macByteArray.contentEquals(entity.macByteArray)
                }
            // Conflicting roots are handed to ConnectARootManager with a callback that reruns the
            // check. The returned placeholder carries netId -128, an empty list and the flag set
            // to true, and nothing below runs.
            if (needHandleRootList.isNotEmpty()){
                LogUtil.d("AddDeviceActivity", "有需要处理的根节点: ${needHandleRootList.size}")
                LogUtil.d("AddDeviceActivity", "有需要处理的根节点: $needHandleRootList")
                ConnectARootManager.init(needHandleRootList, RetryAddNetCheckConfig(activity, itemList))
                ConnectARootManager.startConnectARootAndClearLoop()
                return ConfigNetAllInfo(
                    (-128).toByte(),
                    ArrayList(),
                    true
                )
            }
            LogUtil.d(
                "AddDeviceActivity",
                "没有需要处理的根节点"
            )
            val addDeviceItemInfos =
                BleDeviceCollection.scanAllDeviceList
            // The stored root is looked up by address in the global scan list; there is no break,
            // so the last match wins.
            for (dealItem in addDeviceItemInfos) {
                LogUtil.i(
                    "AddDeviceActivity",
                    "addNetCheckConfig: SearchList->" + dealItem.deviceInfo.address
                )
                if (dealItem.deviceInfo.address == entity.address) {
                    LogUtil.w("AddDeviceActivity", "addNetCheckConfig: 从SearchList中查找到了！")
                    mlAddDeviceItemInfo = AddDeviceItemInfo(dealItem)
                }
            }
            if (mlAddDeviceItemInfo == null) {
                val datas = activity.adapter?.datas
                if (datas != null) {
                    for (dataItem in datas) {
                        if (dataItem.momaLamp.deviceInfo.address == entity.address) {
                            LogUtil.w("AddDeviceActivity", "addNetCheckConfig: 从本地list中查找到了")
                            mlAddDeviceItemInfo = dataItem
                        }
                    }
                }
            }
            //搜索到广播
            if (mlAddDeviceItemInfo != null) {
                var hasRootInList = false
                // If the stored root is among the configurable entries, it is flagged as root and
                // given the chosen netId.
                for (configNetInfo in configList) {
                    if (configNetInfo.momaLamp.deviceInfo.address == entity.address) {
                        configNetInfo.cfgIsRoot = true
                        configNetInfo.cfgNetId = configNetId
                        hasRootInList = true
                    }
                }
                // When the root was filtered out or not selected, it is rebuilt from its
                // advertisement, marked as already configured and put at the head of configList.
                if (!hasRootInList) {
                    //从本地未匹配根节点
                    val extraData =
                        mlAddDeviceItemInfo.momaLamp.deviceInfo.extraData()
                    val scanInfoByte =
                        GetMomaLampImpl.getScanInfo(extraData)
                    if (scanInfoByte != null && scanInfoByte.size >= GetMomaLampImpl.SCAN_INFO_COUNT) {
                        val configNetInfo =
                            ConfigNetInfo(mlAddDeviceItemInfo.momaLamp, ScanInfo(scanInfoByte))
                        configNetInfo.cfgIsRoot = true
                        configNetInfo.cfgNetId = configNetId
                        configNetInfo.hasConfigNet = true
                        configList.add(0, configNetInfo)
                        LogUtil.w(
                            "AddDeviceActivity",
                            "addNetCheckConfig: configList 不存在，但搜索广播中有root，加上,${mlAddDeviceItemInfo.momaLamp}"
                        )
                    }
                }
            } else {
                //本地有数据，但是广播中和本次搜索中都没有
                entity.isRoot = false
                // The stored root was seen nowhere, so its root flag is cleared in the database
                // and the plan continues without it.
                MomaLampDb.getInstance(activity).momaLampDao()
                    .updateMomaLamps(mutableListOf(entity))
                LogUtil.i(
                    "AddDeviceActivity",
                    "addNetCheckConfig: 没有找到了root，本地root重置，" + entity + "," + configNetId
                )
            }
        }
        // Final range check, needed mainly on the stored-entity path, whose netId has not been
        // checked yet; an out-of-range id is replaced by a random one.
        val max = MomaLampCmdManager.maxNetIdCount()
        val intId = activity.getIntId(configNetId)
        if (intId !in 1..max) {
            configNetId =
                activity.getRandomNetId().toByte()
        }
        var hasRoot = false
        // Every entry gets the same netId, overwriting values set earlier, while the cfgIsRoot
        // flags are kept.
        for (configNetInfo in configList) {
            //赋值NetId
            configNetInfo.cfgNetId = configNetId
            //再修正一遍，就算本地有数据
            if (configNetInfo.cfgIsRoot) {
                hasRoot = true
            }
        }
        // If no entry was flagged as root, the first entry is promoted; for example, when the
        // stored root was not found, the first valid scanned device becomes root.
        if (!hasRoot) {
            configList[0].cfgIsRoot = true
            LogUtil.i(
                "AddDeviceActivity",
                "addNetCheckConfig: 没有找到了root，随机指定:" + configList[0] + "," + configNetId
            )
        }
        //遍历打印
        for (configNetInfo in configList) {
            LogUtil.d("AddDeviceActivity", "cfg " + configNetInfo.momaLamp.deviceInfo.deviceSn)
        }
        return ConfigNetAllInfo(configNetId, configList)
    }
}

/*
 * Steps once through a list of lamps, passing each in turn, along with the whole list, to a
 * callback. After init, callers check shouldLoopConnectDevice before each loopConnectDevice, and
 * clear stops further steps.
 */
package com.syralix.momalamp.ui.control

import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.db.MomaLampEntity
import java.util.concurrent.atomic.AtomicInteger

/**
 * 一个用于判断是否需要循环连接设备的管理类
 */
class SwitchRootManager {
    private val TAG = "SwitchRootManager"
    private val allMomaLampEntity = mutableListOf<MomaLampEntity>()
    private var nowPosition = AtomicInteger(0)
    private var isFinished: Boolean = false
    private var isInit: Boolean = false

    //轮询到某个灯时的处理回调
    private var dealWithMomaLampsFunc: (MomaLampEntity, List<MomaLampEntity>) -> Unit = { momaLampEntity, momaLamps -> }

    fun init(
        momaLampEntities: List<MomaLampEntity>,
        _dealWithMomaLamps: (MomaLampEntity, List<MomaLampEntity>) -> Unit
    ) {
        allMomaLampEntity.clear()
        allMomaLampEntity.addAll(momaLampEntities)
        dealWithMomaLampsFunc = _dealWithMomaLamps
        isInit = true
    }

    /**
     * Must follow a true shouldLoopConnectDevice, since it indexes without a bounds check: with
     * three lamps, calls pass indexes 0, 1 and 2, and a fourth would throw.
     */
    fun loopConnectDevice() {
        LogUtil.d(TAG, "循环到你了： ${allMomaLampEntity[nowPosition.get()]}")
        nowPosition.getAndIncrement().let {
            dealWithMomaLampsFunc.invoke(allMomaLampEntity[it], allMomaLampEntity)
        }
    }

    fun shouldLoopConnectDevice(): Boolean {
        if (!isInit || isFinished) {
            return false
        }
        return (allMomaLampEntity.isNotEmpty()) && nowPosition.get() < allMomaLampEntity.size
    }

    fun getIsFinished(): Boolean {
        return isFinished
    }

    fun getIsInit(): Boolean {
        return isInit
    }

    /**
     * Only sets the finished flag; a later init resets neither this flag nor the index.
     */
    fun clear() {
        isFinished = true
    }
}

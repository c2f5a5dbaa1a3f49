/*
 * Keeps device entities in a shared list and tells observers about each update. Get, set and
 * notify results all pass through updateDeviceData. It replaces the entry of the same concrete
 * class, so that path keeps one entry per class, and it sends every observer a DeviceDataEvent.
 * getDeviceData matches by isInstance, so it can return a subclass entry. The update and
 * class-based removal paths match only the exact class.
 */
package com.syralix.hdp.data.db

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity
import java.util.concurrent.CopyOnWriteArrayList

object DeviceDataHolder {
    /**
     * This is a plain mutable list, unlike mData. invokeAllObserver walks a reversed copy, so the
     * most recently added observer is called first.
     */
    internal val mObservers: MutableList<DeviceDataObserver> = mutableListOf()
    internal val mData = CopyOnWriteArrayList<DeviceDataEntity>()
    private const val TAG = "DeviceDataHolder"

    internal fun resetData() {
        Log.w(TAG, "resetData: observerCount = ${mObservers.size}, dataCount = ${mData.size}")
        mData.clear()
    }

    internal fun resetObserver() {
        Log.d(TAG, "resetObserver: observerCount = ${mObservers.size}")
        mObservers.clear()
    }

    internal fun reset() {
        resetObserver()
        resetData()
    }

    /**
     * Returns the first entry that is an instance of clz, so a subclass entry answers a superclass
     * query. Returns null when nothing matches.
     */
    internal fun <T : DeviceDataEntity> getDeviceData(clz: Class<T>): T? {
        return mData.find { clz.isInstance(it) }?.also {
            Log.d(TAG, "getDeviceData: $it")
        }?.let { it as T? } ?: run {
            Log.w(TAG, "getDeviceData: can not find data")
            null
        }
    }

    internal fun getAllDeviceData(): List<DeviceDataEntity> {
        Log.d(TAG, "getAllDeviceData: size = ${mData.size}")
        // Returns the backing list itself, not a copy, so later updates show through to the
        // caller. Its copy-on-write iterators still see a snapshot.
        return mData
    }

    internal fun removeDeviceData(data: DeviceDataEntity?): Boolean {
        return mData.remove(data).also {
            Log.d(TAG, "removeDeviceData: $it")
        }
    }

    internal fun removeDeviceData(clz: Class<out DeviceDataEntity>): Boolean {
        // Exact class equality, so an entry of a subclass is not removed when its superclass is
        // passed.
        val find = mData.find { it.javaClass == clz }
        return if (find == null) {
            Log.w(TAG, "removeDeviceData: can not find data")
            false
        } else {
            mData.remove(find).also {
                Log.d(TAG, "removeDeviceData: $it")
            }
        }
    }

    internal fun updateDeviceData(data: DeviceDataEntity, type: DeviceDataEvent.Type): Boolean {
        Log.d(TAG, "updateDeviceData: data = $data, type = $type")
        val oldData = mData.find { it.javaClass == data.javaClass }
        if (oldData != null) {
            // When the value is equal, the stored entry is kept and observers still get an event,
            // with isChanged false.
            if (oldData == data) { // 无变化
                invokeAllObserver(data, type, false, oldData)
                return false
            }
            // Removing before adding keeps one entry per class. The new entry goes to the end of
            // the list.
            oldData.let { this.mData.remove(it) }
        }
        mData.add(data)
        // oldData is null on a first insert. For example, the first GET for a class yields
        // event(new, null, GET, true).
        invokeAllObserver(data, type, true, oldData)
        return true
    }

    private fun invokeAllObserver(
        data: DeviceDataEntity,
        type: DeviceDataEvent.Type,
        isChanged: Boolean,
        oldData: DeviceDataEntity? = null
    ) {
        Log.i(TAG, "invokeAllObserver: data = $data, type = $type")
        mObservers.reversed().forEach {
            it.onDeviceDataChanged(
                DeviceDataEvent(
                    data,
                    oldData,
                    type,
                    isChanged
                )
            )
        }
    }

    /**
     * The result is true only when the value was added or replaced.
     */
    internal fun onGetDeviceData(data: DeviceDataEntity): Boolean {
        return updateDeviceData(data, DeviceDataEvent.Type.GET).also {
            Log.i(TAG, "onGetDeviceData: data = $data, result = $it")
        }
    }

    internal fun onSetDeviceData(data: DeviceDataEntity): Boolean {
        return updateDeviceData(data, DeviceDataEvent.Type.SET).also {
            Log.i(TAG, "onSetDeviceData: data = $data, result = $it")
        }
    }

    internal fun onNotifyDeviceData(data: DeviceDataEntity): Boolean {
        return updateDeviceData(data, DeviceDataEvent.Type.NOTIFY).also {
            Log.i(TAG, "onNotifyDeviceData: data = $data, result = $it")
        }
    }
}

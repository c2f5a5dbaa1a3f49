/*
 * Keeps in-memory copies of the lamp and group tables and the latest reported lamp statuses, and
 * turns caller requests into controller commands. Most public methods run their work on an IO
 * coroutine through runOnIo and return results on the main thread through a Consumer;
 * setLampArrayStatus instead blocks its caller on a latch. Status reports come back through
 * lampListener, which merges them into allLampStatus and forwards them to lampControl. initialize
 * must run first: it starts scanning, loads lamps and groups from the database, then hands both
 * lists to the controller's option manager on the main thread. release stops the controller and
 * clears the lamp and group lists, but not allLampStatus.
 */
package com.syralix.momalamp.rs

import android.content.res.Resources
import android.util.Log
import androidx.core.util.Consumer
import com.blankj.utilcode.util.Utils
import com.syralix.momalamp.R
import com.syralix.momalamp.db.MomaLampDao
import com.syralix.momalamp.db.MomaLampDb
import com.syralix.momalamp.db.MomaLampDbUtils
import com.syralix.momalamp.db.MomaLampEntity
import com.syralix.momalamp.db.MomaLampGroupEntity
import com.syralix.momalamp.hccp.cmd.NodeStatusReportResult
import com.syralix.momalamp.rs.entity.LampStatus
import com.syralix.momalamp.rs.entity.SetLampResult
import com.syralix.momalamp.rs.utils.SetGroupHelper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 内部实现类，用于处理灯的控制消息。
 */
internal class RsLampRepo(val lampControl: ILampControl) {

  companion object {
    private const val TAG = "RsLampRepo"

    /**
     * Milliseconds that setLampArrayStatus waits, after asking every lamp for its status, before
     * it compares the reported properties with the requested ones.
     */
    private const val SET_ALL_TIMEOUT = 5000L
  }

  /**
   * Volatile so that the value written on the IO coroutine is visible to other threads.
   */
  @Volatile
  private var initialized: Boolean = false

  internal val allLamps: MutableList<MomaLampEntity> = mutableListOf()

  internal val allGroups: MutableList<MomaLampGroupEntity> = mutableListOf()

  /**
   * Latest status per lamp, filled only by onLampPropertyChanged and guarded by synchronizing on
   * the list itself. findLamp searches here, so a lamp that has never reported cannot be set or
   * queried.
   */
  internal val allLampStatus: MutableList<LampStatus> = mutableListOf()

  private val coroutineScope = CoroutineScope(Dispatchers.IO)

  private val lock = ReentrantLock(true)

  private val lampListener = object : RsLampController.ILampListener {
    override fun onLampPropertyChanged(lamp: LampStatus) {
      Log.i(TAG, "onLampPropertyChanged: $lamp")
      synchronized(allLampStatus) {
        var notify = false
        // indexOf relies on LampStatus equality: a known lamp is replaced in place and an unseen
        // one is appended, which keeps one entry per equal lamp.
        val index = allLampStatus.indexOf(lamp)
        if (index >= 0) {
          Log.i(TAG, "old = ${allLampStatus[index]}")
          Log.i(TAG, "new = $lamp")
          allLampStatus[index] = lamp
        } else {
          notify = true
          allLampStatus.add(lamp)
        }
        Log.d(TAG, "index = $index, notify = $notify")
        // Called while the list monitor is still held, so lampControl runs inside the lock.
        lampControl.onLampPropertyChanged(lamp)
      }
    }

    override fun onLampStatusChanged(status: NodeStatusReportResult) {
      Log.i(TAG, "onLampStatusChanged: $status")
      synchronized(allLampStatus) {
        val snId = status.getSnId()
        val lamp = findLamp(snId)
        // Only a real change of status is forwarded, so repeated reports of the same status
        // produce no callback.
        if (lamp != null && lamp.status != status.getStatus()) {
          lamp.status = status.getStatus()
          lampControl.onLampPropertyChanged(lamp)
        }
      }
    }

    override fun onLampDisconnect(snId: String) {
      val findLamp = allLamps.find { it.snId == snId } ?: return
      // Only the loss of a root lamp marks lamps offline. When no status has arrived yet,
      // placeholder OFFLINE statuses are built from the database entries instead.
      if (findLamp.isRoot) {
        if (allLampStatus.isEmpty()) {
          allLamps.forEach { lamp ->
            val disconnectLamp = LampStatus(snId = lamp.snId, address = lamp.address, status = LampStatus.OFFLINE)
            lampControl.onLampPropertyChanged(disconnectLamp)
          }
        } else {
          allLampStatus.forEach {
            it.status = LampStatus.OFFLINE
            lampControl.onLampPropertyChanged(it)
          }
        }
      }
    }
  }

  internal val controller = RsLampController(lampListener)

  fun initialize() {
    runOnIo {
      controller.startScan()
      delay(100)
      initAllLamps()
      Log.i(TAG, "initialize: $allLamps")
      initialized = true
      withContext(Dispatchers.Main) {
        controller.initOptionManager(allLamps, allGroups)
      }
    }
  }

  fun release() {
    Log.i(TAG, "release")
    controller.stopScan()
    controller.release()
    // allLampStatus is not cleared here, so findLamp can still return statuses from before the
    // release.
    allLamps.clear()
    allGroups.clear()
    initialized = false
  }

  internal fun getGroupName(groupId: Int): String {
    return allGroups.find { it.groupId == groupId }?.groupName ?: ""
  }

  fun getAllLamps(consumer: Consumer<List<MomaLampEntity>>) {
    runOnIo {
      val result = queryAllLamps()
      withContext(Dispatchers.Main) {
        consumer.accept(result)
      }
    }
  }

  fun getAllGroups(consumer: Consumer<List<MomaLampGroupEntity>>) {
    runOnIo {
      val result = queryAllGroups()
      withContext(Dispatchers.Main) {
        consumer.accept(result)
      }
    }
  }

  /**
   * With a status given, only that lamp is queried, by its cached MAC; with null, every lamp is
   * queried. If the given lamp has no cached status, the coroutine returns early and the consumer
   * is never called.
   */
  fun getLampStatus(remote: LampStatus?, consumer: Consumer<Boolean>) {
    runOnIo {
      val result = if (remote != null) {
        val snId = remote.snId
        val lampStatus = findLamp(snId)
        if (lampStatus == null) {
          Log.e(TAG, "getLampStatus: lamp not found")
          return@runOnIo
        }
       controller.queryLampStatus(lampStatus.macByteArray)
      } else {
        controller.queryAllLampStatus()
      }
      withContext(Dispatchers.Main) {
        consumer.accept(result)
      }
    }
  }

  fun setLampStatus(remote: LampStatus, consumer: Consumer<Boolean>) {
    runOnIo {
      val result = doSetLamp(remote)
      // Called with the MAC of remote whether or not the set succeeded.
      controller.onSetCompleted(remote.macByteArray)
      withContext(Dispatchers.Main) {
        consumer.accept(result)
      }
    }
  }

  /**
   * 批量设置灯光。
   */
  @Throws(InterruptedException::class)
  fun setLampArrayStatus(lamps: List<LampStatus>): Array<SetLampResult> {
    // The calling thread waits on the latch for at least SET_ALL_TIMEOUT, so calling this from the
    // main thread would block it for five seconds or more.
    val result = mutableListOf<SetLampResult>()
    val countDownLatch = CountDownLatch(1)
    runOnIo {
      lamps.forEach { lamp ->
        Log.i(TAG, "setLampArrayStatus: $lamp")
        val set = doSetLampProp(lamp)
        // Each lamp first gets an entry saying only whether a cached status existed. Requested
        // lamps that are also online in allLampStatus get a second entry comparing properties, so
        // two requested online lamps yield four results.
        result.add(SetLampResult(lamp.snId, if (set) 0 else -1))
      }
      controller.queryAllLampStatus()
      delay(SET_ALL_TIMEOUT)
      synchronized(allLampStatus) {
        allLampStatus.forEach {
          if (lamps.contains(it) && it.status == LampStatus.ONLINE) {
            val setLamp = lamps.find { l -> l.snId == it.snId }
            result.add(SetLampResult(it.snId, if (it.isPropertiesEquals(setLamp)) 0 else -1))
          }
        }
      }
      countDownLatch.countDown()
    }
    countDownLatch.await()
    return result.toTypedArray()
  }

  internal fun setLampGroupStatus(setting: SetGroupHelper.LampGroupSetting) {
    runOnIo {
      val groupId = setting.groupId
      // group 1 stands for all lamps
      val lampIds = allLamps.filter { it.groupId == groupId || groupId == MomaLampDbUtils.DEFAULT_GROUP_ID }.map { it.snId }
      lampControl.onShowTip(setting.getTip())
      val filterLamp = allLampStatus.filter { it.snId in lampIds }
      filterLamp.forEach { original ->
        val newStatus = SetGroupHelper.getSettingLampStatus(setting, original)
        // Passing true suppresses the per-property tips, since one tip for the whole group was
        // shown above. onSetCompleted runs only for lamps whose every change succeeded.
        if (doSetLamp(newStatus, true)) {
          controller.onSetCompleted(original.macByteArray)
        }
      }
    }
  }

  private fun getResource(): Resources {
    return Utils.getApp().resources
  }

  /**
   * Sends switch, brightness and colour temperature regardless of the cached values and ignores
   * the controller's results; it returns false only when the lamp has no cached status.
   */
  internal suspend fun doSetLampProp(lamp: LampStatus): Boolean {
    val status = findLamp(lamp.snId) ?: return false
    val mac = status.macByteArray
    controller.setLampSwitch(mac, lamp.switch)
    controller.setBrightness(mac, lamp.brightness)
    controller.setColorTemperature(mac, lamp.colorTemperature)
    return true
  }

  /**
   * Sends only the properties that differ from the cached status and updates the cache one
   * property at a time on success. Example: switch differs and succeeds, brightness differs and
   * fails, so the cached switch changes, the result is false and lampControl is not notified. When
   * nothing differs, it returns true and still notifies.
   */
  internal suspend fun doSetLamp(remote: LampStatus, group: Boolean = false): Boolean {
    val snId = remote.snId
    val lampStatus = findLamp(snId)
    val lampName = allLamps.find { it.snId == remote.snId }?.showName
    if (lampStatus == null) {
      Log.e(TAG, "setLampStatus: lamp not found")
      return false
    }
    var setResult = true
    val mac = lampStatus.macByteArray
    if (lampStatus.switch != remote.switch) {
      if (!group) {
        val statusName = getResource().getString(
          if (remote.switch) {
            R.string.rs_lamp_status_on
          } else {
            R.string.rs_lamp_status_off
          }
        )
        lampControl.onShowTip(getResource().getString(R.string.rs_set_lamp_device_status, lampName, statusName))
      }
      val result = controller.setLampSwitch(mac, remote.switch)
      if (result) {
        lampStatus.switch = remote.switch
      }
      setResult = setResult && result
    }
    if (lampStatus.brightness != remote.brightness) {
      if (!group) {
        val loadBrightness = getResource().getString(R.string.rs_lamp_brightness)
        val content = remote.brightness.toString()
        lampControl.onShowTip(getResource().getString(R.string.rs_set_lamp_device, lampName, loadBrightness, content))
      }
      val result = controller.setBrightness(mac, remote.brightness)
      if (result) {
        lampStatus.brightness = remote.brightness
      }
      setResult = setResult && result
    }
    // Colour temperature is never sent to lamps without CT support, and skipping it does not make
    // the result false.
    if (!lampStatus.supportCT) {
      Log.e(TAG, "setLampStatus: lamp not support ct")
    } else if (lampStatus.colorTemperature != remote.colorTemperature) {
      if (!group) {
        val content = getResource().getString(R.string.rs_lamp_color_temperature)
        lampControl.onShowTip(
          getResource().getString(
            R.string.rs_set_lamp_device,
            lampName,
            content,
            remote.getCtDisplay()
          )
        )
      }
      val result = controller.setColorTemperature(mac, remote.colorTemperature)
      if (result) {
        lampStatus.colorTemperature = remote.colorTemperature
      }
      setResult = setResult && result
    }
    if (setResult) {
      lampControl.onLampPropertyChanged(lampStatus)
    }
    Log.i(TAG, "doSetLamp result = $setResult")
    return setResult
  }

  internal fun findLamp(id: String): LampStatus? {
    return synchronized(allLampStatus) {
      allLampStatus.find { it.snId == id }
    }
  }

  /**
   * The lists are filled before lampControl is told, so it receives these same mutable list
   * instances already populated.
   */
  private suspend fun initAllLamps() {
    val lamps = queryAllLamps()
    val groups = queryAllGroups()
    onAllLampsChanged(lamps)
    onAllGroupChanged(groups)
    lampControl.onLampInitialized(allLamps, allGroups)
  }

  private suspend fun queryAllLamps(): List<MomaLampEntity> {
    return getDao().queryMomaLamps().toSuspend()
  }

  /**
   * copy renames the default group for display only; the stored row keeps its own name.
   */
  private suspend fun queryAllGroups(): List<MomaLampGroupEntity> {
    return getDao().queryGroups().toSuspend().map {
      // group 1 is shown as the "all devices" group
      if (it.groupId == MomaLampDbUtils.DEFAULT_GROUP_ID) {
        it.copy(groupName = Utils.getApp().resources.getString(R.string.ml_s_all_device))
      } else {
        it
      }
    }
  }

  private fun onAllLampsChanged(lamps: List<MomaLampEntity>) {
    synchronized(allLamps) {
      allLamps.clear()
      allLamps.addAll(lamps)
    }
  }

  private fun onAllGroupChanged(groups: List<MomaLampGroupEntity>) {
    synchronized(allGroups) {
      allGroups.clear()
      allGroups.addAll(groups)
    }
  }

  /**
   * The Job is not kept, so release does not cancel work already launched.
   */
  private fun runOnIo(block: suspend CoroutineScope.() -> Unit) {
    coroutineScope.launch {
      block()
    }
  }

  private fun getDao(): MomaLampDao {
    return MomaLampDb.getInstance(Utils.getApp()).momaLampDao()
  }
}

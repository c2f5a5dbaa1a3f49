/*
 * Singleton that forwards lamp and group commands to an RsLampRepo and reports results as
 * LampEvent posts on the EventBus. The repo is built with this object as its ILampControl, so repo
 * callbacks come back to the overrides below, which turn them into events or toasts. startControl
 * and stopControl hand off to the repo's initialize and release.
 */
package com.syralix.momalamp.rs

import com.syralix.hui.HToastUtils
import com.syralix.momalamp.db.MomaLampEntity
import com.syralix.momalamp.db.MomaLampGroupEntity
import com.syralix.momalamp.rs.entity.LampEvent
import com.syralix.momalamp.rs.entity.LampStatus
import com.syralix.momalamp.rs.entity.SetLampResult
import com.syralix.momalamp.rs.utils.SetGroupHelper

object RsLampManager : ILampControl {
    private const val TAG = "RsLightManager"

    /**
     * Passing this here is how the repo's callbacks reach onLampInitialized, onLampPropertyChanged
     * and onShowTip.
     */
    private val repo = RsLampRepo(this)

    fun startControl() {
        repo.initialize()
    }

    fun stopControl() {
        repo.release()
    }

    fun getAllLamps() {
        repo.getAllLamps {
            sendLampEvent(LampEvent(LampEvent.EVENT_GET_LAMPS, it))
        }
    }

    fun getAllGroups() {
        repo.getAllGroups {
            sendLampEvent(LampEvent(LampEvent.EVENT_GET_GROUPS, it))
        }
    }

    fun getLampStatus(lamp: LampStatus) {
        repo.getLampStatus(lamp) {
            // A failed query still posts EVENT_LAMP_STATUS_CHANGED, with null data instead of the
            // lamp, so subscribers must handle null.
            val result = if (it) lamp else null
            sendLampEvent(LampEvent(LampEvent.EVENT_LAMP_STATUS_CHANGED, result))
        }
    }

    fun setLampStatus(lamp: LampStatus) {
        repo.setLampStatus(lamp) {
            val result = if (it) lamp else null
            sendLampEvent(LampEvent(LampEvent.EVENT_LAMP_STATUS_CHANGED, result))
        }
    }

    /**
     * Unlike the callback-based calls, this returns the per-lamp results directly and posts no
     * event; the annotation declares InterruptedException for Java callers.
     */
    @Throws(InterruptedException::class)
    fun setLampArrayStatus(lamps: List<LampStatus>): Array<SetLampResult> {
        return repo.setLampArrayStatus(lamps)
    }

    /**
     * Posts no event here; any result reaches subscribers only through the repo's callbacks.
     */
    fun setLampGroupStatus(setting: SetGroupHelper.LampGroupSetting) {
        repo.setLampGroupStatus(setting)
    }

    /**
     * Lamps and groups go out as two separate events, lamps first.
     */
    override fun onLampInitialized(lamps: List<MomaLampEntity>, groups: List<MomaLampGroupEntity>) {
        sendLampEvent(LampEvent(LampEvent.EVENT_GET_LAMPS, lamps))
        sendLampEvent(LampEvent(LampEvent.EVENT_GET_GROUPS, groups))
    }

    override fun onLampPropertyChanged(lamp: LampStatus) {
        sendLampEvent(LampEvent(LampEvent.EVENT_LAMP_STATUS_CHANGED, lamp))
    }

    override fun onShowTip(msg: String) {
        HToastUtils.showShort(msg)
    }

    internal fun getGroupName(groupId: Int): String {
        return repo.getGroupName(groupId)
    }
}

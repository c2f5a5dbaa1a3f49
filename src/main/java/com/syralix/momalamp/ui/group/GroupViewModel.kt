/*
 * Holds the selection state for editing a group: lamps currently ticked, and lamps of the current
 * group that were unticked. addLamp and removeLamp move a lamp of currentGroupEntity between these
 * two roles. While currentGroupEntity is null, deleteLamps is never changed.
 */
package com.syralix.momalamp.ui.group

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syralix.momalamp.db.MomaLampGroupEntity
import com.syralix.momalamp.ui.control.MomaLampWithGroup

class GroupViewModel : ViewModel() {
    companion object{
        private const val TAG = "GroupViewModel"
    }

    /**
     * Receives the state of each checkbox toggle, true or false.
     */
    val checkGroupLiveData :MutableLiveData<Boolean> = MutableLiveData()

    var currentGroupEntity: MomaLampGroupEntity? = null
    var currentMomaLampCount = 0

    //当前被选中的灯
    val selectLamps: MutableList<MomaLampWithGroup> = ArrayList()
    //当前选中后的分组中删除的灯
    val deleteLamps: MutableList<MomaLampWithGroup> = ArrayList()

    fun addLamp(lamp: MomaLampWithGroup){
        // The contains check keeps selectLamps free of duplicates.
        if(!selectLamps.contains(lamp)){
            selectLamps.add(lamp)
        }
        currentGroupEntity?.let { currentGroup->
            if (currentGroup.groupId == lamp.momaLampGroupEntity.groupId) {
                // Re-ticking a lamp of the current group takes it back out of the unticked list.
                deleteLamps.remove(lamp)
            }
        }
    }
    fun removeLamp(lamp: MomaLampWithGroup){
        if(selectLamps.contains(lamp)){
            selectLamps.remove(lamp)
        }
        currentGroupEntity?.let { currentGroup ->
            if (currentGroup.groupId == lamp.momaLampGroupEntity.groupId) {
                deleteLamps.add(lamp)
            }
        }
    }

    /**
     * Empties both lists; currentGroupEntity is left as it is.
     */
    fun clearLamps(){
        selectLamps.clear()
        deleteLamps.clear()
    }
}

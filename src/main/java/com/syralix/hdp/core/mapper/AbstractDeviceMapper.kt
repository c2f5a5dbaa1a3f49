/*
 * Turns single setting edits into whole DeviceDataEntity values and stores them. Each edit method
 * reads the current entity from dataHandler, changes the value returned by its copy(), and passes
 * it to onSetDeviceData. When there is no current entity to edit, the method returns false and
 * stores nothing. The get, set and notify entry points forward to dataHolder, then call
 * onDeviceDataChanged with the matching event type.
 */
package com.syralix.hdp.core.mapper

import android.util.Log
import com.syralix.hdp.base.BaseDeviceStrategy
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.data.entity.SystemDataEnum

abstract class AbstractDeviceMapper : BaseDeviceStrategy(), IDeviceMapperStrategy {


    /**
     * The protocol subtype picks which camera entity to edit. For example, Zoom with cur 2.0
     * copies cameraParamZoom, sets its autoState and curValue 2.0, then stores it. If that entity
     * is null, or the subtype has no branch, nothing is stored and the result is false.
     */
    fun onSetCameraParamData(
        cmdProtocol: CmdProtocol.CameraParam,
        cur: Number,
        autoState: ParamDataEnum.AutoState
    ): Boolean {
        val data = dataHandler
        val param = when (cmdProtocol) {
            is CmdProtocol.CameraParam.RegularList.Zoom -> data.cameraParamZoom?.copy()
            is CmdProtocol.CameraParam.RegularList.WB -> data.cameraParamWB?.copy()
            is CmdProtocol.CameraParam.RegularList.EV -> data.cameraParamEV?.copy()
            is CmdProtocol.CameraParam.RegularList.Contrast -> data.cameraParamContrast?.copy()
            is CmdProtocol.CameraParam.RegularList.Saturation -> data.cameraParamSaturation?.copy()
            is CmdProtocol.CameraParam.RegularList.Sharpness -> data.cameraParamSharpness?.copy()
            is CmdProtocol.CameraParam.IrregularList.Aperture -> data.cameraParamAperture?.copy()
            is CmdProtocol.CameraParam.IrregularList.FocusMode -> data.cameraParamFocusMode?.copy()
            is CmdProtocol.CameraParam.IrregularList.Shutter -> data.cameraParamShutter?.copy()
            is CmdProtocol.CameraParam.IrregularList.ISO -> data.cameraParamISO?.copy()
            is CmdProtocol.CameraParam.StateList.HDR -> data.cameraParamHDR?.copy()
            is CmdProtocol.CameraParam.StateList.FaceAE -> data.cameraParamFaceAE?.copy()
            is CmdProtocol.CameraParam.StateList.FaceAF -> data.getCameraParamFaceAF()?.copy()
            is CmdProtocol.CameraParam.StateList.AntiFlicker -> data.cameraParamAntiFlicker?.copy()
            is CmdProtocol.CameraParam.StateList.ExposureLock -> data.cameraParamExposureLock?.copy()
            else -> null
        }
        val result = if (param != null) {
            param.autoState = autoState
            // cur must be a Double for RegularList and an Int for IrregularList and StateList,
            // because a failed as cast throws ClassCastException. Any other entity type keeps its
            // current value and only gets the new autoState.
            when (param) {
                is DeviceDataEntity.CameraParam.RegularList -> param.curValue = cur as Double
                is DeviceDataEntity.CameraParam.IrregularList -> param.curIndex = cur as Int
                is DeviceDataEntity.CameraParam.StateList<*> -> param.curIndex = cur as Int
                else -> {}
            }
            // The result comes from dataHolder, through the override below.
            onSetDeviceData(param)
        } else {
            false
        }
        Log.d(
            TAG,
            "updateLocalDeviceData: result = $result, cmdProtocol = $cmdProtocol, cur = $cur, autoState = $autoState"
        )
        return result
    }


    /**
     * The caller builds the frame itself, so nothing is read from dataHandler and the frame is
     * stored as given.
     */
    fun onSetFocusFrame(focusFrame: DeviceDataEntity.CameraParam.StateList.FocusFrame): Boolean {
        val result = onSetDeviceData(focusFrame)
        Log.d(TAG, "onSetFocusFrame: result = $result")
        return result
    }


    fun onSetMicVolume(curValue: Double, index: Int): Boolean {
        // Returns false only when micInfoList is null. If getItem finds no item at index, the
        // unchanged copy is still stored and its result returned.
        val result =
            dataHandler.micInfoList?.copy()?.apply {
                getItem(index)?.apply {
                    this.curValue = curValue
                }
            }?.let {
                onSetDeviceData(it)
            } ?: false
        Log.d(TAG, "onSetMicVolume: result = $result, curValue = $curValue")
        return result
    }

    fun onSelectToningTemplate(templateId: Int?): Boolean {
        val result = dataHandler.toningTemplateList?.copy()?.apply {
            this.selectTemplateId = templateId
        }?.let {
            onSetDeviceData(it)
        } ?: false
        Log.d(TAG, "onSelectToningTemplate: result = $result, templateId = $templateId")
        return result
    }

    /**
     * find removes only the first template with this id. If the id is also the selected one, the
     * selection is cleared so it cannot point to a removed template. The copy is stored even when
     * no template matches.
     */
    fun onDeleteToningTemplate(templateId: Int): Boolean {
        val result = dataHandler.toningTemplateList?.copy()?.apply {
            templateList.find { it.id == templateId }?.let {
                templateList.remove(it)
            }
            if (selectTemplateId != null && selectTemplateId == templateId) {
                selectTemplateId = null
            }
        }?.let {
            onSetDeviceData(it)
        } ?: false
        Log.d(TAG, "onDeleteToningTemplate: result = $result, templateId = $templateId")
        return result
    }

    fun onCreateToningTemplate(template: DeviceDataEntity.Toning.ToningTemplate): Boolean {
        // With no stored list, a new empty one is used, so this never fails for lack of data. The
        // new template becomes the selection, and no check is made for an existing template with
        // the same id.
        val list = dataHandler.toningTemplateList?.copy()
            ?: DeviceDataEntity.Toning.ToningTemplateList()
        list.selectTemplateId = template.id
        list.templateList.add(template)
        val result = onSetDeviceData(list)
        Log.d(TAG, "onCreateToningTemplate: result = $result, templateName = ${template.name}")
        return result
    }

    fun onSelectSceneTemplate(templateId: Long?): Boolean {
        val result = dataHandler.sceneTemplateList?.copy()?.apply {
            selectId = templateId
        }?.let {
            onSetDeviceData(it)
        } ?: false
        Log.d(TAG, "onSelectSceneTemplate: result = $result, templateId = $templateId")
        return result
    }

    /**
     * Unlike toning deletion, removeAll drops every scene template with this id.
     */
    fun onDeleteSceneTemplate(templateId: Long): Boolean {
        val result = dataHandler.sceneTemplateList?.copy()?.apply {
            if (selectId != null && selectId == templateId) {
                selectId = null
            }
            list.removeAll { it.id == templateId }
        }?.let {
            onSetDeviceData(it)
        } ?: false
        Log.d(TAG, "onDeleteSceneTemplate: result = $result, templateId = $templateId")
        return result
    }

    fun onRenameDevice(name: String): Boolean {
        val result = dataHandler.deviceName?.copy()?.apply {
            this.name = name
        }?.let {
            onSetDeviceData(it)
        } ?: false
        Log.d(TAG, "onRenameDevice: result = $result, name = $name")
        return result
    }

    /**
     * Builds a new entity rather than editing a stored one, so no dataHandler lookup can make it
     * fail early.
     */
    fun onSetRtspOrientation(orientation: SystemDataEnum.RtspOrientation): Boolean {
        val result = onSetDeviceData(DeviceDataEntity.System.RtspOrientation(orientation))
        Log.d(TAG, "onSetRtspOrientation: result = $result, orientation = $orientation")
        return result
    }

    /**
     * onDeviceDataChanged runs even when dataHolder reports false. The caller receives
     * dataHolder's result, not the notification's.
     */
    override fun onGetDeviceData(data: DeviceDataEntity): Boolean {
        Log.d(TAG, "onGetDeviceData: data = $data")
        val result = dataHolder.onGetDeviceData(data)
        onDeviceDataChanged(data, DeviceDataEvent.Type.GET)
        return result
    }

    override fun onSetDeviceData(data: DeviceDataEntity): Boolean {
        Log.d(TAG, "onSetDeviceData: data = $data")
        val result = dataHolder.onSetDeviceData(data)
        onDeviceDataChanged(data, DeviceDataEvent.Type.SET)
        return result
    }

    override fun onNotifyDeviceData(data: DeviceDataEntity): Boolean {
        Log.d(TAG, "onNotifyDeviceData: data = $data")
        val result = dataHolder.onNotifyDeviceData(data)
        onDeviceDataChanged(data, DeviceDataEvent.Type.NOTIFY)
        return result
    }

    /**
     * Unlike the three entry points above, this forwards to dataHolder without calling
     * onDeviceDataChanged.
     */
    override fun updateDeviceData(data: DeviceDataEntity, type: DeviceDataEvent.Type): Boolean {
        Log.d(TAG, "updateDeviceData: data = $data, type = $type")
        return dataHolder.updateDeviceData(data, type)
    }

    /**
     * Only logs here. Since override members stay open, subclasses can override it to react after
     * each get, set or notify.
     */
    override fun onDeviceDataChanged(data: DeviceDataEntity, type: DeviceDataEvent.Type) {
        Log.d(TAG, "onDeviceDataChanged: data = $data, type = $type")
    }
}

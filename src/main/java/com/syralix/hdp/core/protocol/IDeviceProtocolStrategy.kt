package com.syralix.hdp.core.protocol

import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * @desc 设备协议策略接口
 */
internal interface IDeviceProtocolStrategy {

    /** 获取所有指令 */
    fun getAllCmd(): List<CmdProtocol>

    /** 转通知指令 */
    fun getNotifyCmd(notify: String): CmdProtocol?

    /** 解析通知数据 */
    fun parseNotifyCmdDto(cmdProtocol: CmdProtocol, notification: String): List<DeviceDataEntity?>

    /** 设备响应 */
    fun parseResponseCmdDto(cmdProtocol: CmdProtocol, response: String, responseType: ResponseType): DeviceDataEntity?

    /** 创建一组查询设备状态指令 */
    fun createGetCmdDto(cmdProtocol: CmdProtocol): AbstractDataTransObj?

    /** 获取摄像机参数指令集合 */
    fun createMultiCameraParamGetCmdDto(): AbstractDataTransObj?

    /** 创建设置摄像机参数指令 */
    fun createCameraParamSetCmdDto(cmdProtocol: CmdProtocol.CameraParam, cur: Number, autoState: ParamDataEnum.AutoState): AbstractDataTransObj?

    /**
     * 获取支持的摄像机参数协议集合
     * @return 支持的摄像机参数协议集合: Map[协议, Boolean]
     */
    fun getSupportCameraParamCmdMap(): Map<CmdProtocol.CameraParam, Boolean?>
}

/*
 * Models the device command set as a closed tree of sealed interfaces, where each leaf is a data
 * class holding one CmdInfo and nothing else. Callers pick a leaf to name the command and read its
 * key through the shared getter, which no leaf overrides, so the key always comes from that
 * CmdInfo. Because every group is sealed, a when over CmdProtocol or any group can be checked for
 * exhaustiveness, and adding a leaf makes such whens fail to compile until they handle it.
 */
package com.syralix.hdp.core.cmd

sealed interface CmdProtocol {

    val info: CmdInfo

    /**
     * This getter has no backing field, so each read calls info.getKey() again. Two commands whose
     * CmdInfo yield the same key share that key whatever their leaf type.
     */
    val key: String get() = info.getKey()

    /**
     * The catch-all leaf outside the named groups. As with every leaf, the default argument builds
     * a new CmdInfo for each instance rather than sharing one.
     */
    data class Common(override val info: CmdInfo = CmdInfo()) : CmdProtocol

    /**
     * 注册
     */
    sealed interface Register : CmdProtocol {
        /**
         * The generated equals also checks the class, so a DeviceRegister never equals a different
         * leaf type, even when both wrap equal CmdInfo values.
         */
        data class DeviceRegister(override val info: CmdInfo = CmdInfo()) : Register

    }

    /**
     * 网络
     */
    sealed interface Network : CmdProtocol {
        /**
         * The three network leaves differ only by class. The command kind lives in the type, and
         * all other data lives in info.
         */
        data class NetScan(override val info: CmdInfo = CmdInfo()) : Network
        data class NetConnect(override val info: CmdInfo = CmdInfo()) : Network
        data class NetState(override val info: CmdInfo = CmdInfo()) : Network
    }

    /**
     * 场景
     */
    sealed interface Scene : CmdProtocol {

        /**
         * This is the only leaf in Scene, so a when on Scene needs just this one branch to be
         * exhaustive.
         */
        data class SceneTemplate(override val info: CmdInfo = CmdInfo()) : Scene
    }

    /**
     * 调色
     */
    sealed interface Toning : CmdProtocol {
        /**
         * Preset, custom and color are separate types, so handlers can tell them apart without
         * inspecting info.
         */
        data class ToningTemplatePreset(override val info: CmdInfo = CmdInfo()) : Toning
        data class ToningTemplateCustom(override val info: CmdInfo = CmdInfo()) : Toning
        data class ToningColor(override val info: CmdInfo = CmdInfo()) : Toning

    }

    /**
     * 升级
     */
    sealed interface Upgrade : CmdProtocol {
        /**
         * Calling copy(info = newInfo) on any leaf returns the same leaf type with the new
         * CmdInfo. This keeps the command kind while the data changes.
         */
        data class DeviceUpgradeTrigger(override val info: CmdInfo = CmdInfo()) : Upgrade
        data class DeviceUpgradeInfo(override val info: CmdInfo = CmdInfo()) : Upgrade
        data class DeviceUpgradeState(override val info: CmdInfo = CmdInfo()) : Upgrade

        data class DeviceSystemUpgradeInfo(override val info: CmdInfo = CmdInfo()) : Upgrade
        data class UpperDeviceUpgradeState(override val info: CmdInfo = CmdInfo()) : Upgrade

        data class DeviceIqUpgradeInfo(override val info: CmdInfo = CmdInfo()) : Upgrade
    }

    /**
     * 控制
     */
    sealed interface ScreenControl : CmdProtocol {
        /**
         * Touch and key events share the ScreenControl group, so one when branch on ScreenControl
         * can route both.
         */
        data class TouchEvent(override val info: CmdInfo = CmdInfo()) : ScreenControl
        data class KeyEvent(override val info: CmdInfo = CmdInfo()) : ScreenControl

    }

    /**
     * 主系统信息
     */
    sealed interface System : CmdProtocol {
        /**
         * This is the largest group. A data class toString prints the leaf name with its info,
         * which tells these similar entries apart when printed.
         */
        data class DeviceVersion(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceName(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceSN(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceModel(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceSystemVersion(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceBootTime(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceRename(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceIqVersion(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceIP(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceBle(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceMemory(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceMAC(override val info: CmdInfo = CmdInfo()) : System
        data class ApInfo(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceState(override val info: CmdInfo = CmdInfo()) : System
        data class DeviceInfo(override val info: CmdInfo = CmdInfo()) : System
        data class ScreenResolution(override val info: CmdInfo = CmdInfo()) : System
        data class FactoryReset(override val info: CmdInfo = CmdInfo()) : System
        data class StatusInfo(override val info: CmdInfo = CmdInfo()) : System
        data class RtspAddressRetry(override val info: CmdInfo = CmdInfo()) : System
        data class RtspInfo(override val info: CmdInfo = CmdInfo()) : System
        data class RtspAddress(override val info: CmdInfo = CmdInfo()) : System
        data class RtspOrientation(override val info: CmdInfo = CmdInfo()) : System
        data class StopRtspPull(override val info: CmdInfo = CmdInfo()) : System
    }

    /**
     * 麦克风
     */
    sealed interface Mic : CmdProtocol {
        /**
         * The three Mic leaves carry no fields beyond info.
         */
        data class MicVolume(override val info: CmdInfo = CmdInfo()) : Mic
        data class MicState(override val info: CmdInfo = CmdInfo()) : Mic
        data class MicInfo(override val info: CmdInfo = CmdInfo()) : Mic
    }

    /**
     * 协议信息
     */
    sealed interface Protocol : CmdProtocol {
        /**
         * The only Protocol leaf, so matching Protocol is the same as matching SdkVersion.
         */
        data class SdkVersion(override val info: CmdInfo = CmdInfo()) : Protocol
    }

    /**
     * 相机参数
     */
    sealed interface CameraParam : CmdProtocol {
        /**
         * CameraParam has no direct leaves. Its commands sit in three nested sealed groups, so a
         * when on CameraParam can branch on RegularList, IrregularList and StateList as a whole
         * instead of on each leaf.
         */
        sealed interface RegularList : CameraParam {
            data class Saturation(override val info: CmdInfo = CmdInfo()) : RegularList
            data class Contrast(override val info: CmdInfo = CmdInfo()) : RegularList
            data class Sharpness(override val info: CmdInfo = CmdInfo()) : RegularList
            data class EV(override val info: CmdInfo = CmdInfo()) : RegularList
            data class Zoom(override val info: CmdInfo = CmdInfo()) : RegularList
            data class WB(override val info: CmdInfo = CmdInfo()) : RegularList
        }

        sealed interface IrregularList : CameraParam {
            data class Aperture(override val info: CmdInfo = CmdInfo()) : IrregularList
            data class Shutter(override val info: CmdInfo = CmdInfo()) : IrregularList
            data class ISO(override val info: CmdInfo = CmdInfo()) : IrregularList
            data class FocusMode(override val info: CmdInfo = CmdInfo()) : IrregularList

        }

        /**
         * Each StateList leaf is also a CameraParam and a CmdProtocol, so it matches a branch at
         * any of those three levels.
         */
        sealed interface StateList : CameraParam {
            data class HDR(override val info: CmdInfo = CmdInfo()) : StateList
            data class AntiFlicker(override val info: CmdInfo = CmdInfo()) : StateList
            data class FaceAE(override val info: CmdInfo = CmdInfo()) : StateList
            data class FaceAF(override val info: CmdInfo = CmdInfo()) : StateList
            data class ExposureLock(override val info: CmdInfo = CmdInfo()) : StateList
            data class FocusFrame(override val info: CmdInfo = CmdInfo()) : StateList
        }


    }
}

/*
 * Models the AP's installation rotation as a sealed hierarchy pairing a code with a degree. It
 * separates the four working orientations under APCanWork from APNotWork. The companion converts
 * raw codes and InstallKindModel values, falling back to NormalLand.
 */
package com.syralix.devices.detail.ap

import com.syralix.devices.detail.installkind.InstallKindModel
import com.syralix.hlog.loggable.LogUtil

/**
 * ClassName:      ApRotation
 *
 * Description:     ap的方向信息，全部整理到这里
 */
sealed class ApRotation(val code: Int, val degree: Int) {
    /**
     * A check with `is APCanWork` covers all four usable orientations at once.
     */
    sealed class APCanWork(code: Int, degree: Int) : ApRotation(code, degree)
    object NormalLand : APCanWork(NORMAL_LAND, NORMAL_LAND_DEGREE)
    object NormalProtrait : APCanWork(NORMAL_PROTRAINT, NORMAL_PROTRAINT_DEGREE)
    object AntiLand : APCanWork(ANTI_land, ANTI_land_DEGREE)
    object AntiProtrait : APCanWork(ANTI_PROTRAINT, ANTI_PROTRAINT_DEGREE);
    object APNotWork : ApRotation(AP_NOT_WORK, 0)

    companion object {

        /**
         * Unknown codes, such as 7, yield NormalLand rather than failing, and -1 yields APNotWork.
         */
        fun codeToApRotation(code: Int): ApRotation {
            return when (code) {
                NORMAL_LAND -> NormalLand
                NORMAL_PROTRAINT -> NormalProtrait
                ANTI_land -> AntiLand
                ANTI_PROTRAINT -> AntiProtrait
                AP_NOT_WORK -> APNotWork
                else -> NormalLand
            }
        }

        fun rotationToInstallKindModel(rotation: ApRotation): InstallKindModel {

            return when(rotation){
                NormalLand -> InstallKindModel.NormalLand
                NormalProtrait -> InstallKindModel.NormalPortrait
                AntiLand -> InstallKindModel.AntiLand
                AntiProtrait -> InstallKindModel.AntiPortrait
                // APNotWork has no install kind, so it is logged as an error and treated as
                // NormalLand.
                APNotWork -> {
                    LogUtil.e("ApRotation","rotationToInstallKindModel: rotation is StopRotation")
                    InstallKindModel.NormalLand
                }
            }

        }

    }
}

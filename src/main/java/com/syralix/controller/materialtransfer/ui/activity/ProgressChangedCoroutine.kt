/*
 * Applies one progress report later on request: a 0–100 percentage becomes a 0–1 fraction on the
 * material, and its row is redrawn.
 */
package com.syralix.controller.materialtransfer.ui.activity

import com.syralix.controller.materialtransfer.data.bean.MaterialBean

internal class ProgressChangedCoroutine(
    val material: MaterialBean,
    val progress: Int,
    val activity: MaterialPickerActivity,
    val index: Int,
) {

    operator fun invoke() {
        // Dividing by a float keeps the fraction: 40 gives 0.4.
        material.transferProgress = progress / 100f
        activity.materialAdapter?.notifyItemChanged(index)
    }
}

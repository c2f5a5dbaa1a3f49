/*
 * Offers a bottom popup with two import choices, sticker and cutout, plus a cancel button. Picking
 * a choice closes the popup and then checks media permission through MaterialTransferManager. A
 * null result shows that manager's permission dialog. A true result opens the material picker for
 * the chosen type, and false does nothing further.
 */
package com.syralix.controller.materialtransfer.ui.dialog

import android.app.Dialog
import android.util.Log
import com.syralix.common.base.BaseBottomPopupDialogFragment
import com.syralix.common.global.runOnMainImd
import com.syralix.controller.materialtransfer.MaterialTransferManager
import com.syralix.controller.materialtransfer.data.enums.MaterialType
import com.syralix.controller.materialtransfer.databinding.DialogMaterialImportTypeBinding

class MaterialImportTypeDialog :
    BaseBottomPopupDialogFragment<DialogMaterialImportTypeBinding>(
        DialogMaterialImportTypeBinding::inflate
    ) {

    /**
     * Holds the MaterialTransferManager object itself rather than a new instance.
     */
    internal val manager = MaterialTransferManager

    override fun initView() {
        Log.d(TAG, "initView: ")
        binding.run {
            this.itemSticker.setOnClickListener {
                Log.d(TAG, "initView: itemSticker on click")
                startCheckMediaStorePermission(MaterialType.STICKER)
            }
            this.itemCutout.setOnClickListener {
                Log.d(TAG, "initView: itemCutout on click")
                startCheckMediaStorePermission(MaterialType.CUTOUT)
            }

            this.tvCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")

    }

    override fun initData() {
        Log.d(TAG, "initData: ")

    }

    override fun configDialog(dialog: Dialog) {
        Log.d(TAG, "configDialog: ")

    }

    private fun startCheckMediaStorePermission(materialType: MaterialType) {
        // The activity is fetched before dismiss(), because requireActivity() throws once the
        // fragment is no longer attached.
        val activity = requireActivity()
        dismiss()
        runOnMainImd {
            val result = manager.startCheckPermission(activity, materialType)
            // A null result opens the permission dialog for this material type.
            if (result == null) {
                manager.getMediaStorePermissionDialog(activity, materialType).show()
            } else {
                // A false result ends the flow without opening anything.
                if (result) {
                    manager.goToMaterialPickerActivity(materialType)
                }
            }
        }
    }

}

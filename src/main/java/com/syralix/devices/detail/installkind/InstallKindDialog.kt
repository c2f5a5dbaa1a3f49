/*
 * A dialog that lets the user pick one of four install kinds, with the choice passed in marked at
 * the start. The selection lives in the adapter. Confirm passes the adapter's current choice to
 * onClickSure and then closes. Cancel closes without calling it. onCreate builds the layout once:
 * portrait uses a centred two-column grid, while landscape gives the root a fixed size in dp, uses
 * four columns aligned to the end, and changes some margins.
 */
package com.syralix.devices.detail.installkind

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.syralix.devices.databinding.DialogInstallKindBinding
import com.syralix.hui.R

class InstallKindDialog(
    context: Context,
    private val oldChooseInstallKind: InstallKindModel,
    private val isPortrait:Boolean,
    private val onClickSure: (InstallKindModel) -> Unit
) : Dialog(
    context
) {
    /**
     * Both lateinit fields are set in onCreate before anything reads them.
     */
    private lateinit var binding: DialogInstallKindBinding
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Built in the constructor, so the selection is ready before onCreate. The order of this list
     * sets the grid order.
     */
    private val adapter = InstallKindAdapter(
        dataList = listOf(
            InstallKindModel.NormalPortrait,
            InstallKindModel.NormalLand,
            InstallKindModel.AntiPortrait,
            InstallKindModel.AntiLand,
        ),
        oldChooseInstallKind
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogInstallKindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(R.color.transparent)
        // Touching outside does not close the dialog. Only the two buttons do.
        setCanceledOnTouchOutside(false)

        // With four options, two columns gives a 2×2 grid and four columns gives a single row.
        if(isPortrait){
            layoutManager = GridLayoutManager(context,2,RecyclerView.VERTICAL,false)
            binding.installLinear.gravity=Gravity.CENTER
        }else{
            // The root's layout params are changed and assigned back so the fixed 650×333 dp size
            // takes effect.
            val params= binding.root.layoutParams
            params.width=SizeUtils.dp2px(650f)
            params.height=SizeUtils.dp2px(333f)
            binding.root.layoutParams=params
            layoutManager = GridLayoutManager(context,4,RecyclerView.VERTICAL,false)
            binding.installLinear.gravity=Gravity.END
            val installTitleLayoutParams=binding.installTitle.layoutParams as LinearLayout.LayoutParams
            installTitleLayoutParams.topMargin=SizeUtils.dp2px(23f)
            binding.installTitle.layoutParams=installTitleLayoutParams
            val installLinearLayoutParams=binding.installLinear.layoutParams as LinearLayout.LayoutParams
            installLinearLayoutParams.topMargin=SizeUtils.dp2px(23f)
            binding.installLinear.layoutParams=installLinearLayoutParams
            // The confirm button's right margin is set to zero only in landscape.
            val installSureParams=binding.installSure.layoutParams as LinearLayout.LayoutParams
            installSureParams.rightMargin=0
            binding.installSure.layoutParams=installSureParams

        }
        binding.installList.adapter = adapter
        binding.installList.layoutManager = layoutManager
        binding.installList.addItemDecoration(EightSpacingDecoration(isPortrait))


        binding.installTitle.text=context.getString(com.syralix.devices.R.string.install_kind)
        binding.installCancel.text=context.getString(com.syralix.devices.R.string.cancel)
        binding.installSure.text=context.getString(com.syralix.devices.R.string.sure)
        binding.installCancel.setOnClickListener { dismiss() }
        // If no row was tapped, this passes back oldChooseInstallKind unchanged.
        binding.installSure.setOnClickListener {
            onClickSure.invoke(adapter.nowChooseInstallKindModel)
            dismiss()
        }
    }
}

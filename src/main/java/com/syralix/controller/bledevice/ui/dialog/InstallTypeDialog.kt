/*
 * Shows the four install types in a grid so the user can pick a stream orientation, and hands the
 * picked value to the callback on confirm. The adapter holds the current choice: it starts from
 * the view model's stored rotation and is read back when the positive button is clicked. Portrait
 * shows a centred two-column grid. Landscape shows four columns in a fixed 650 by 333 dp box with
 * its buttons at the end.
 */
package com.syralix.controller.bledevice.ui.dialog

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralix.common.base.BaseDialogFragment
import com.syralix.common.extension.dp2px
import com.syralix.controller.bledevice.data.enums.InstallType
import com.syralix.controller.bledevice.databinding.DialogInstallTypeBinding
import com.syralix.controller.bledevice.ui.adapter.InstallTypeAdapter
import com.syralix.controller.bledevice.viewmodel.InstallTypeViewModel
import com.syralix.hdp.data.entity.SystemDataEnum

class InstallTypeDialog(
    // The defaults only give the fragment manager its no-argument constructor; a dialog it
    // re-creates closes in onCreate.
    private val isPortrait: Boolean = true,
    private val callback: (SystemDataEnum.RtspOrientation) -> Unit = {}
) : BaseDialogFragment<DialogInstallTypeBinding>(DialogInstallTypeBinding::inflate) {

    private val viewModel by viewModels<InstallTypeViewModel>()

    // The D_0 given here is replaced in initView by the view model's rotation. Four items fill two
    // rows of two in portrait and one row of four in landscape.
    private val adapter = InstallTypeAdapter(SystemDataEnum.RtspOrientation.D_0).apply {
        setData(listOf(InstallType.NormalPortrait, InstallType.NormalLandscape, InstallType.AntiPortrait, InstallType.AntiLandscape))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created after a turn or a process restore: the callback went with the old screen, so
        // a choice made here would be lost and this one closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun initView() {
        Log.d(TAG, "initView: ")

        // The grid has 2 columns in portrait and 4 in landscape.
        val layoutManager = GridLayoutManager(context, if (isPortrait) 2 else 4, GridLayoutManager.VERTICAL, false)
        if (isPortrait) {
            binding.layoutBtn.gravity = Gravity.CENTER
        } else {
            binding.layoutBtn.gravity = Gravity.END
            // The sizes are in dp and converted to pixels, so the landscape box keeps the same
            // physical size across screen densities.
            binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                width = 650f.dp2px()
                height = 333f.dp2px()
            }
            binding.tvTitle.updateLayoutParams<LinearLayout.LayoutParams> {
                topMargin = 23f.dp2px()
            }
            binding.layoutBtn.updateLayoutParams<LinearLayout.LayoutParams> {
                topMargin = 23f.dp2px()
            }
            binding.btnPositive.updateLayoutParams<LinearLayout.LayoutParams> {
                rightMargin = 0
            }
        }

        with(binding.rvInstallType) {
            this.layoutManager = layoutManager
            // The stored rotation is set on the adapter before the adapter is attached to the
            // list.
            this@InstallTypeDialog.adapter.orientation = viewModel.getRtspRotation()
            adapter = this@InstallTypeDialog.adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    if (position != RecyclerView.NO_POSITION) {
                        val lm = parent.layoutManager as GridLayoutManager
                        val spanCount = lm.spanCount
                        // This holds because every item spans one column. For example, in portrait
                        // with 2 spans, position 3 gives spanIndex 1, the last column. That item
                        // gets 4 dp on the left and 0 on the right, so neighbours sit 8 dp apart
                        // and the outer edges stay flush.
                        val spanIndex = position % spanCount
                        outRect.left = if (spanIndex == 0) 0 else 4f.dp2px()
                        outRect.right = if (spanIndex == spanCount - 1) 0 else 4f.dp2px()
                        // In portrait even the first row gets the 8 dp top gap. Landscape has a
                        // single row, so it gets none.
                        outRect.top = if (isPortrait) 8f.dp2px() else 0
                    }
                }
            })
        }
        binding.btnNegative.setOnClickListener { dismiss() }
        // The dialog closes first, then the callback receives whatever orientation the adapter
        // holds at the moment of the click. The negative button closes without calling it.
        binding.btnPositive.setOnClickListener {
            dismiss()
            callback(adapter.orientation)
        }
    }

    override fun initObserver() {
        Log.d(TAG, "initObserver: ")
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
    }

    override fun configDialog(dialog: Dialog) {
        // A touch outside does not close the dialog, so the choice ends through one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun configWindow(window: Window) {
        // A dim amount of zero leaves the screen behind the dialog undarkened.
        window.setDimAmount(0f)
    }
}

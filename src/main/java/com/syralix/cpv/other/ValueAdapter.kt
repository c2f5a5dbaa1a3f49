/*
 * Shows each selectable value of a camera setting (anti-flicker, HDR, face AE or focus-frame size)
 * as a row with an icon and an optional title. On each bind, the row's item is compared with the
 * value currently stored in ParamHolder, and the row is marked selected on a match. A tap stores
 * the new value, through ParamHolder or FocusController, then reports it through
 * onSelectedChanged. After that, every row is rebound so the highlight moves to the tapped row.
 * Anti-flicker values are stored only after the user confirms a warning dialog.
 */
package com.syralix.cpv.other

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syralix.common.base.BaseListAdapter
import com.syralix.controller.focusframe.FocusController
import com.syralix.controller.param.CameraParam
import com.syralix.controller.param.CameraParam.OtherParam
import com.syralix.controller.param.ParamHolder
import com.syralix.controller.param.ParamRule
import com.syralix.cpv.R
import com.syralix.cpv.databinding.CpvItemOtherParamValueBinding
import com.kongzue.dialogx.dialogs.MessageDialog

/**
 * The incoming list is copied into a mutable list for the base adapter, so later changes to the
 * caller's list are not seen here.
 */
class ValueAdapter(list: List<CameraParam.OtherParam>) : BaseListAdapter<CameraParam.OtherParam>(list.toMutableList()) {

    /**
     * Called with the tapped value and true, after that value has been stored and before the rows
     * are rebound.
     */
    var onSelectedChanged: ((CameraParam.OtherParam, Boolean) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<out ViewBinding, CameraParam.OtherParam> {
        // One layout is used for every row, so viewType is not consulted.
        return object : ViewHolder<CpvItemOtherParamValueBinding, CameraParam.OtherParam>(
            binding = CpvItemOtherParamValueBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {
            override fun bind(position: Int, item: CameraParam.OtherParam) {
                val param = item
                // Each branch sets the icon and title for this row and yields the value stored in
                // ParamHolder for the same setting. Unknown subtypes yield null, so they never
                // match and are never shown as selected.
                val curParam = when (param) {
                    is OtherParam.AntiFlicker -> {
                        // The row value is compared against the rule constants by equality. Any
                        // value other than the 50 Hz and 60 Hz constants gets the off icon.
                        val iconId = when (param) {
                            ParamRule.AntiFlickerRule.HZ_50 -> R.drawable.ic_anti_flicker_50hz
                            ParamRule.AntiFlickerRule.HZ_60 -> R.drawable.ic_anti_flicker_60hz
                            else -> R.drawable.ic_anti_flicker_off
                        }
                        binding.ivIcon.setImageResource(iconId)
                        // Anti-flicker rows get an empty title, so the visibility check below
                        // hides the title and the row shows only its icon.
                        binding.tvTitle.setText("")
                        ParamHolder.antiFlickerValue
                    }

                    is OtherParam.HDR -> {
                        val titleId = when (param) {
                            ParamRule.HdrRule.HDR_OFF -> R.string.status_off
                            ParamRule.HdrRule.HDR_ON -> R.string.status_on
                            else -> R.string.status_off
                        }
                        val iconId = when (param) {
                            ParamRule.HdrRule.HDR_OFF -> R.drawable.ic_hdr_off
                            ParamRule.HdrRule.HDR_ON -> R.drawable.ic_hdr_on
                            else -> R.drawable.ic_hdr_off
                        }
                        binding.ivIcon.setImageResource(iconId)
                        binding.tvTitle.setText(titleId)
                        ParamHolder.hdrValue
                    }

                    is OtherParam.FaceAe -> {
                        val titleId = when (param) {
                            ParamRule.FaceAeRule.FACE_AE_OFF -> R.string.status_off
                            ParamRule.FaceAeRule.FACE_AE_ON -> R.string.status_on
                            else -> R.string.status_off
                        }
                        val iconId = when (param) {
                            ParamRule.FaceAeRule.FACE_AE_OFF -> R.drawable.ic_face_ae_off
                            ParamRule.FaceAeRule.FACE_AE_ON -> R.drawable.ic_face_ae_on
                            else -> R.drawable.ic_face_ae_off
                        }
                        binding.ivIcon.setImageResource(iconId)
                        binding.tvTitle.setText(titleId)
                        ParamHolder.faceAeValue
                    }

                    is OtherParam.FocusFrame -> {
                        // Focus-frame rows are matched on their value field. Anything that is
                        // neither SMALL_SIZE nor MEDIUM_SIZE falls to the large title and icon.
                        val titleId = when (param.value) {
                            ParamRule.FocusFrameParamRule.SMALL_SIZE -> R.string.cpv_small
                            ParamRule.FocusFrameParamRule.MEDIUM_SIZE -> R.string.cpv_medium
                            else -> R.string.cpv_large
                        }
                        val iconId = when (param.value) {
                            ParamRule.FocusFrameParamRule.SMALL_SIZE -> R.drawable.ic_frame_small
                            ParamRule.FocusFrameParamRule.MEDIUM_SIZE -> R.drawable.ic_frame_medium
                            else -> R.drawable.ic_frame_large
                        }
                        binding.ivIcon.setImageResource(iconId)
                        binding.tvTitle.setText(titleId)
                        ParamHolder.focusFrameValue
                    }

                    else -> null
                }
                // Hides the title whenever the chosen text is empty, so icon-only rows do not
                // leave blank space.
                if (binding.tvTitle.text.isNullOrEmpty()) {
                    binding.tvTitle.visibility = View.GONE
                } else {
                    binding.tvTitle.visibility = View.VISIBLE
                }
                // Focus frames are compared by their value rather than as whole objects. For
                // example, if the stored focus frame holds MEDIUM_SIZE and this row holds
                // MEDIUM_SIZE, the row is checked. Every other type compares the stored value with
                // the row item directly.
                val checked = if (param is OtherParam.FocusFrame) {
                    ((curParam as? OtherParam.FocusFrame)?.value == (param.value))
                } else {
                    curParam == param
                }
                // The root's selected state drives the row's highlight.
                binding.root.isSelected = checked
                binding.root.setOnClickListener {
                    when (param) {
                        // Anti-flicker is only applied after the user confirms the warning
                        is OtherParam.AntiFlicker -> {
                            // Until the user taps OK, neither ParamHolder nor the listener is
                            // touched. Cancel changes nothing.
                            MessageDialog.show(
                                com.syralix.common.R.string.hint,
                                R.string.cpv_set_anti_flicker_warning
                            ).setCancelButton(com.syralix.common.R.string.cancel) { dialog, v -> false }
                                .setOkButton(com.syralix.common.R.string.ok) { dialog, v ->
                                    ParamHolder.setParamValue(
                                        ParamHolder.PARAM_ANTI_FLICKER, param, true
                                    )
                                    // The listener runs after setParamValue, so a listener that
                                    // reads ParamHolder sees the new value.
                                    onSelectedChanged?.invoke(param, true)
                                    // Rebinding every row re-reads ParamHolder, which clears the
                                    // old highlight and sets the new one.
                                    notifyDataSetChanged()
                                    false
                                }
                        }

                        is OtherParam.HDR -> {
                            // HDR and face AE are stored immediately, with no confirmation. The
                            // order is the same as for anti-flicker: store, notify, rebind.
                            ParamHolder.setParamValue(ParamHolder.PARAM_HDR, param, true)
                            onSelectedChanged?.invoke(param, true)
                            notifyDataSetChanged()
                        }

                        is OtherParam.FaceAe -> {
                            ParamHolder.setParamValue(ParamHolder.PARAM_FACE_AE, param, true)
                            onSelectedChanged?.invoke(param, true)
                            notifyDataSetChanged()
                        }

                        is OtherParam.FocusFrame -> {
                            // The focus-frame size goes through FocusController rather than
                            // ParamHolder.setParamValue.
                            FocusController.changeFocusFrameSize(param.value)
                            onSelectedChanged?.invoke(param, true)
                            notifyDataSetChanged()
                        }

                        else -> {
                            // Other types are not stored anywhere. They are only reported to the
                            // listener and rebound.
                            onSelectedChanged?.invoke(param, true)
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

}

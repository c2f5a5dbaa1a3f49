/*
 * Shows the extra camera options (anti-flicker, HDR, face metering and focus frame size) as a
 * single-choice list whose selection is kept in mSelectedPosition. Each bind picks an icon and
 * title from the parameter's subclass and value, and greys out options that CameraCompat reports
 * as unsupported. Tapping an unsupported option shows the compatibility tip instead of selecting
 * it. Otherwise a new selection calls onSelectedChanged and rebinds the old and new rows, so only
 * one row stays highlighted. reset clears the selection.
 */
package com.syralix.cpv.other

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.Utils
import com.syralix.common.base.BaseListAdapter
import com.syralix.common.compatibility.CameraCompat
import com.syralix.controller.param.CameraParam
import com.syralix.controller.param.ParamRule
import com.syralix.cpv.R
import com.syralix.cpv.databinding.CpvItemOtherParamBinding

class ItemAdapter(source: List<CameraParam.OtherParam>) :
    BaseListAdapter<CameraParam.OtherParam>(source.toMutableList()) {
    /**
     * Application context from the utilcode library, used in this adapter only to resolve the
     * disabled title color.
     */
    val context: Application = Utils.getApp()

    companion object {
        private const val DEFAULT_SELECTED_POSITION = 0
        private const val INVALID_POSITION = -1
    }

    /**
     * -1 means nothing is selected; the list starts unselected, and reset returns it to this
     * state.
     */
    var mSelectedPosition = INVALID_POSITION
    /**
     * Invoked only with select = true, and only when the selection moves to a different row.
     */
    var onSelectedChanged: ((param: CameraParam.OtherParam, select: Boolean) -> Unit)? = null

    /**
     * 重置selectedItem
     */
    fun reset() {
        mSelectedPosition = INVALID_POSITION
        // Every row is rebound, which clears whichever row was highlighted.
        notifyDataSetChanged()
    }

    /**
     * Returns null when nothing is selected or when the position lies past the current data, for
     * example after the list shrinks.
     */
    fun getSelectedItem(): CameraParam.OtherParam? {
        val itemCount = getSourceData().size
        return if (mSelectedPosition in 0 until itemCount) getSourceData()[mSelectedPosition] else null
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<out ViewBinding, CameraParam.OtherParam> {
        val viewBinding = CpvItemOtherParamBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return object : ViewHolder<CpvItemOtherParamBinding, CameraParam.OtherParam>(viewBinding) {
            override fun bind(position: Int, item: CameraParam.OtherParam) {
                val binding = getBinding()
                item?.let { param ->
                    if (param is CameraParam.OtherParam.AntiFlicker) {
                        // Values that match no rule fall back to the off icon.
                        val iconSrcId = when (param) {
                            ParamRule.AntiFlickerRule.HZ_50 -> R.drawable.ic_anti_flicker_50hz
                            ParamRule.AntiFlickerRule.HZ_60 -> R.drawable.ic_anti_flicker_60hz
                            else -> R.drawable.ic_anti_flicker_off
                        }
                        binding.ivIcon.setImageResource(iconSrcId)
                        binding.tvTitle.setText(R.string.cpv_anti_flicker)
                    } else if (param is CameraParam.OtherParam.HDR) {
                        val iconSrcId = when (param) {
                            ParamRule.HdrRule.HDR_OFF -> R.drawable.ic_hdr_off
                            ParamRule.HdrRule.HDR_ON -> R.drawable.ic_hdr_on
                            else -> R.drawable.ic_hdr_off
                        }
                        binding.ivIcon.setImageResource(iconSrcId)
                        binding.tvTitle.setText(R.string.cpv_hdr)

                        // 如果不支持HDR，置灰HDR图标
                        if (!CameraCompat.isSupportHdr()) {
                            binding.ivIcon.setImageResource(R.drawable.ic_hdr_off_p)
                            binding.tvTitle.setTextColor(context.resources.getColor(R.color.control_tab_disable_bg))
                        }
                    } else if (param is CameraParam.OtherParam.FaceAe) {
                        val iconSrcId = when (param) {
                            ParamRule.FaceAeRule.FACE_AE_ON -> R.drawable.ic_face_ae_on
                            else -> R.drawable.ic_face_ae_off
                        }
                        binding.ivIcon.setImageResource(iconSrcId)
                        binding.tvTitle.setText(R.string.cpv_face_ae)

                        // 如果不支持对焦，置灰人脸测光图标
                        if (!CameraCompat.isSupportFocus()) {
                            binding.ivIcon.setImageResource(R.drawable.ic_face_ae_off_p)
                            binding.tvTitle.setTextColor(context.resources.getColor(R.color.control_tab_disable_bg))
                        }
                    } else if (param is CameraParam.OtherParam.FocusFrame) {
                        // Matches on param.value; any value other than small or medium shows the
                        // large frame icon.
                        val iconSrcId = when (param.value) {
                            ParamRule.FocusFrameParamRule.SMALL_SIZE -> R.drawable.ic_frame_small
                            ParamRule.FocusFrameParamRule.MEDIUM_SIZE -> R.drawable.ic_frame_medium
                            else -> R.drawable.ic_frame_large
                        }
                        binding.ivIcon.setImageResource(iconSrcId)
                        binding.tvTitle.setText(R.string.cpv_focus_frame_size)

                        // 如果不支持对焦，置灰框尺寸图标
                        if (!CameraCompat.isSupportFocus()) {
                            binding.ivIcon.setImageResource(R.drawable.ic_frame_small_p)
                            binding.tvTitle.setTextColor(context.resources.getColor(R.color.control_tab_disable_bg))
                        }
                    }
                    // The highlight follows mSelectedPosition, so rebinding a row after the
                    // selection changes updates how it looks.
                    binding.root.isSelected = mSelectedPosition == position

                    // The listener captures the position and param of this bind; rebinding a row
                    // replaces it with fresh values.
                    binding.root.setOnClickListener {
                        // 不支持对焦时，点击【人脸测光】或【框尺寸】弹出提示
                        if (param is CameraParam.OtherParam.FaceAe || param is CameraParam.OtherParam.FocusFrame) {
                            // A blocked tap leaves both the selection and the callback untouched.
                            if (!CameraCompat.isSupportFocus()) {
                                CameraCompat.showCompatTip()
                                return@setOnClickListener
                            }
                        } else if (param is CameraParam.OtherParam.HDR) {
                            if (!CameraCompat.isSupportHdr()) {
                                CameraCompat.showCompatTip()
                                return@setOnClickListener
                            }
                        }
                        // Tapping the already selected row does nothing, so onSelectedChanged
                        // never fires twice for the same row.
                        if (mSelectedPosition == position) return@setOnClickListener
                        val lastItemPosition = mSelectedPosition
                        mSelectedPosition = position

                        onSelectedChanged?.invoke(param, true)

                        // Rebinds the previous row to drop its highlight, then the new row to show
                        // it.
                        notifyItemChanged(lastItemPosition)

                        notifyItemChanged(mSelectedPosition)
                    }
                }
            }
        }
    }
}

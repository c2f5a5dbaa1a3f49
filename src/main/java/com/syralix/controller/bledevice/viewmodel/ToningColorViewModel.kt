/*
 * Builds the colour gradient and the progress position for one toning seek bar (hue, saturation or
 * brightness) from a device toning colour. refreshSeekBar first asks contributeGradientColorList
 * for a gradient, which routes by the bar's toningType to a hue, saturation or value builder. It
 * then sets the progress using limits from ToningHSV.PRESET or ToningHSV.CUSTOM, depending on the
 * colour type. The hue gradient also depends on a ColorModel picked from the preset and skin
 * flags, and on a hue range that a preset colour's rgbCmyRangeMap entry can override.
 */
package com.syralix.controller.bledevice.viewmodel

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.controller.bledevice.R
import com.syralix.controller.bledevice.data.enums.ToningHSV
import com.syralix.controller.bledevice.widget.ToningSeekBar
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ToningDataEnum
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.ceil

class ToningColorViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {

    /**
     * The delete mode flag starts false and the selected colour index starts at 0. These three
     * holders are only declared here, for observers elsewhere.
     */
    val isDeleteMode = MutableStateFlow(false)
    val currentToningColorIndex = MutableLiveData(0)
    /**
     * With the default replay of 0, an emitted index reaches only collectors that are already
     * active.
     */
    val deleteToningColor = MutableSharedFlow<Int>()

    fun refreshSeekBar(seekBar: ToningSeekBar, data: DeviceDataEntity.Toning.ToningColor) {
        // The gradient is applied before the progress. When toningType is null no gradient is
        // built, and the bar keeps its previous colours.
        contributeGradientColorList(seekBar, data)?.also {
            seekBar.setColors(it)
        }

        // A colorType other than PRESET or CUSTOM leaves the progress and title as they were. So
        // does a null toningType, through the inner else branches.
        when (data.colorType) {
            ToningDataEnum.ColorType.PRESET
            -> {
                when (seekBar.toningType) {
                    ToningSeekBar.ToningType.HUE -> {
                        // Only a preset hue bar gets a title here: skin colours show the heating
                        // label, and all others show hue.
                        seekBar.title = seekBar.context.getString(if (data.isSkin) R.string.toning_heating else R.string.toning_hue)
                        seekBar.setProgress(ToningHSV.PRESET.H.min, data.hueCur, ToningHSV.PRESET.H.max)
                    }
                    ToningSeekBar.ToningType.SATURATION -> {
                        seekBar.setProgress(ToningHSV.PRESET.S.min, data.saturationCur, ToningHSV.PRESET.S.max)
                    }
                    ToningSeekBar.ToningType.BRIGHTNESS -> {
                        seekBar.setProgress(ToningHSV.PRESET.V.min, data.valueCur, ToningHSV.PRESET.V.max)
                    }
                    else -> {}
                }
            }
            ToningDataEnum.ColorType.CUSTOM
            -> {
                when (seekBar.toningType) {
                    ToningSeekBar.ToningType.HUE -> {
                        seekBar.setProgress(ToningHSV.CUSTOM.H.min, data.hueCur, ToningHSV.CUSTOM.H.max)
                    }
                    ToningSeekBar.ToningType.SATURATION -> {
                        seekBar.setProgress(ToningHSV.CUSTOM.S.min, data.saturationCur, ToningHSV.CUSTOM.S.max)
                    }
                    ToningSeekBar.ToningType.BRIGHTNESS -> {
                        seekBar.setProgress(ToningHSV.CUSTOM.V.min, data.valueCur, ToningHSV.CUSTOM.V.max)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Returns null only when the bar has no toningType, so the caller can skip setColors.
     */
    private fun contributeGradientColorList(seekBar: ToningSeekBar, data: DeviceDataEntity.Toning.ToningColor): IntArray? {
        return when (seekBar.toningType) {
            ToningSeekBar.ToningType.HUE -> contributeHueGradientColorList(data)
            ToningSeekBar.ToningType.SATURATION -> contributeSaturationGradientColorList(data)
            ToningSeekBar.ToningType.BRIGHTNESS -> contributeValueGradientColorList(data)
            null -> null
        }
    }

    /**
     * Skin gradients ignore the hue range: the two fixed end colours frame the colour's own value
     * in the middle.
     */
    private fun contributeSkinGradientColorList(data: DeviceDataEntity.Toning.ToningColor): IntArray {
        val colors = IntArray(3)
        colors[0] = 0xFF4F869F.toInt()
        colors[1] = data.color.toInt()
        colors[2] = 0xFF985C46.toInt()
        return colors
    }

    private fun contributeHueGradientColorList(data: DeviceDataEntity.Toning.ToningColor): IntArray {
        // Skin colours return early, so the rest of this method builds three pure-hue stops
        // centred on the current hue.
        if (data.isSkin) {
            return contributeSkinGradientColorList(data)
        }
        val listColorHSV: MutableList<Int> = ArrayList()
        val hsv = FloatArray(3)
        Color.colorToHSV(data.color.toInt(), hsv)

        val oldHue = hsv[0]
        val colorModel = getColorModel(data)
        // Half of the range, rounded up. The default 54 gives 27, skin's 10 gives 5, and an
        // especialHueRange of 15 gives ceil(7.5) = 8.
        val hueRange = ceil((getHueRange(colorModel, data.color) / 2f)).toInt()
        // Custom colours use an HSV space built from their own hue. Preset colours are looked up
        // by their raw Long value, and UNKNOWN is the fallback when the map has no entry.
        val rgbCmyColorSpace = when (colorModel) {
            is ColorModel.HsvModel -> ToningDataEnum.ColorSpace.HSV(oldHue)
            is ColorModel.RgbCmyModel -> ToningDataEnum.ColorSpace.RgbCmy.rgbCmyRangeMap[data.color]
                                         ?: ToningDataEnum.ColorSpace.UNKNOWN

            is ColorModel.RgbCmyModelSkin -> ToningDataEnum.ColorSpace.HSV(oldHue)
        }
        if (!data.isSkin) {
            // Forcing full saturation and value makes the stops show pure hues, whatever the
            // current colour's S and V are.
            hsv[1] = 1f
            hsv[2] = 1f
            // Adding 360 before % keeps the result non-negative, because Kotlin's % takes the sign
            // of the dividend. For example, a start of 0 with hueRange 27 gives (0-27+360)%360 =
            // 333.
            hsv[0] = ((rgbCmyColorSpace.hueRangeStart - hueRange + 360) % 360).toFloat()
            listColorHSV.add(Color.HSVToColor(hsv))
            // The middle stop is the current hue, so the gradient runs from below the start,
            // through the current hue, to above the end.
            hsv[0] = oldHue
            listColorHSV.add(Color.HSVToColor(hsv))
            // For example, an end of 60 with hueRange 27 gives (60+27+360)%360 = 87.
            hsv[0] = ((rgbCmyColorSpace.hueRangeEnd + hueRange + 360) % 360).toFloat()
            listColorHSV.add(Color.HSVToColor(hsv))
        } else {
            hsv[1] = 1f
            hsv[2] = 1f
            hsv[0] = ((rgbCmyColorSpace.hueRangeEnd + hueRange + 360) % 360).toFloat()
            listColorHSV.add(Color.HSVToColor(hsv))
            hsv[0] = oldHue
            listColorHSV.add(Color.HSVToColor(hsv))
            hsv[0] = ((rgbCmyColorSpace.hueRangeStart - hueRange + 360) % 360).toFloat()
            listColorHSV.add(Color.HSVToColor(hsv))
        }
        return listColorHSV.toIntArray()
    }

    private fun contributeSaturationGradientColorList(data: DeviceDataEntity.Toning.ToningColor): IntArray {
        val listColorHSV: MutableList<Int> = ArrayList()
        val hsv = FloatArray(3)
        Color.colorToHSV(data.color.toInt(), hsv)
        // The gradient runs from S = 0 (grey at the colour's current brightness) to full
        // saturation. Hue and value stay as read from the colour.
        hsv[1] = 0f
        listColorHSV.add(Color.HSVToColor(hsv))
        hsv[1] = 1f
        listColorHSV.add(Color.HSVToColor(hsv))
        return listColorHSV.toIntArray()
    }

    private fun contributeValueGradientColorList(data: DeviceDataEntity.Toning.ToningColor): IntArray {
        val listColorHSV: MutableList<Int> = ArrayList()
        val hsv = FloatArray(3)
        Color.colorToHSV(data.color.toInt(), hsv)
        // The gradient runs from black (V = 0) to full brightness, with the colour's hue and
        // saturation unchanged.
        hsv[2] = 0f
        listColorHSV.add(Color.HSVToColor(hsv))
        hsv[2] = 1f
        listColorHSV.add(Color.HSVToColor(hsv))
        return listColorHSV.toIntArray()
    }


    /**
     * Each model holds the progress limits and a map factor for each HSV axis. Within this class
     * only hueRange is read, by getHueRange.
     */
    sealed class ColorModel(
        val hueRange: Float,
        val huePgMin: Int,
        val huePgMax: Int,
        val huePgMap: Float,

        val saturationPgMin: Int,
        val saturationPgMax: Int,
        val saturationPgMap: Float,

        val valuePgMin: Int,
        val valuePgMax: Int,
        val valuePgMap: Float,
    ) {
        object HsvModel : ColorModel(
            hueRange = 54.0f,
            huePgMin = (-100),
            huePgMax = 100,
            huePgMap = 3.7037036f,
            saturationPgMin = 0,
            saturationPgMax = 100,
            saturationPgMap = 1.00f,
            valuePgMin = 0,
            valuePgMax = 100,
            valuePgMap = 1.00f,
        )

        object RgbCmyModel : ColorModel(
            hueRange = 54.0f,
            huePgMin = (-100),
            huePgMax = 100,
            huePgMap = 3.7037036f,
            saturationPgMin = (-100),
            saturationPgMax = 100,
            saturationPgMap = 3.3333333f,
            valuePgMin = (-100),
            valuePgMax = 100,
            valuePgMap = 6.6666665f,
        )

        object RgbCmyModelSkin : ColorModel(
            hueRange = 10.0f,
            huePgMin = (-100),
            huePgMax = 100,
            huePgMap = 10.0f,
            saturationPgMin = (-100),
            saturationPgMax = 100,
            saturationPgMap = 10.0f,
            valuePgMin = (-100),
            valuePgMax = 100,
            valuePgMap = 10.0f,
        )

    }

    /**
     * Preset colours use the RGB/CMY models, with the skin variant when isSkin is set. Every other
     * colour type falls to HsvModel.
     */
    private fun getColorModel(color: DeviceDataEntity.Toning.ToningColor): ColorModel {
        return when (color.colorType.isPreset()) {
            true -> if (color.isSkin) ColorModel.RgbCmyModelSkin else ColorModel.RgbCmyModel
            false -> ColorModel.HsvModel
        }
    }

    // A preset color's own hue range takes precedence over the model's default.
    private fun getHueRange(colorModel: ColorModel, color: Long): Float = when {
        // The same map entry is read twice: a non-null especialHueRange wins, and otherwise the
        // model's hueRange applies.
        ToningDataEnum.ColorSpace.RgbCmy.rgbCmyRangeMap[color]?.especialHueRange != null -> ToningDataEnum.ColorSpace.RgbCmy.rgbCmyRangeMap[color]?.especialHueRange!!
        else -> colorModel.hueRange
    }
}

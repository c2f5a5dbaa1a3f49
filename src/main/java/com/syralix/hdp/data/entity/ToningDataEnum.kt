/*
 * Describes the colour model and hue ranges used for toning. ColorModel.Hsv fixes the hue window
 * width and the scales for hue, saturation and value settings. Each ColorSpace gives a hue start
 * and end, either from the fixed RgbCmy table or centred on any hue by HSV, with UNKNOWN as a zero
 * range.
 */
package com.syralix.hdp.data.entity

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

sealed interface ToningDataEnum {
    /**
     * Hsv is the only model. Its huePgMap is 100/27, so half the 54-degree hueRange times it gives
     * 100, the huePg bound; saturation and value scale one to one.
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
    ) : ToningDataEnum {
        //HSV
        // huePG min:-100 max:100
        // saturationPG min:0 max:100
        // valuePG min:0 max:100
        object Hsv : ColorModel(54f, -100, 100, 100 / 27f, 0, 100, 1f, 0, 100, 1f)
    }

    sealed interface ColorSpace : ToningDataEnum {
        val hueRangeStart: Int
        val hueRangeEnd: Int

        enum class RgbCmy(
            val color: Long,
            val hueStart: Int,
            val hueEnd: Int,
            /** 算法使用的hue-start */
            val algHueStart: Int,
            /** 算法使用的hue-end */
            val algHueEnd: Int,
            val especialHueRange: Float? = null,
        ) : ColorSpace {
            /**
             * For every entry the alg hue bounds lie inside hueStart to hueEnd. RED uses negative
             * hues to span zero, and only ORANGE sets especialHueRange.
             */
            SKIN(0xFFE5B999, 15, 35, 23, 30),
            RED(0xFFFF0000, -35, 8, -25, -2),
            ORANGE(0xFFFFA500, 8, 45, 23, 40, 10f),
            YELLOW(0xFFFFFF00, 45, 75, 46, 50),
            GREEN(0xFF00FF00, 70, 165, 70, 160),
            CYAN(0xFF00FFFF, 165, 195, 177, 190),
            BLUE(0xFF0000FF, 170, 245, 185, 235),
            PURPLE(0xFF800080, 255, 315, 265, 305),
            FUCHSIN(0xFFFF00FF, 285, 335, 295, 325),
            ;

            override val hueRangeStart: Int
                get() = hueStart

            override val hueRangeEnd: Int
                get() = hueEnd

            companion object {
                @JvmStatic
                val rgbCmyRangeMap: Map<Long, RgbCmy> by lazy { entries.associateBy { it.color } }
            }
        }

        class HSV(private val hue: Float) : ColorSpace {
            /**
             * For the Hsv model this is 27, so hue 100 gives the range 73 to 127; results are
             * rounded, not truncated.
             */
            private val halfHueDistance = ColorModel.Hsv.hueRange / 2

            override val hueRangeStart: Int
                get() = (hue - halfHueDistance).roundToInt()
            override val hueRangeEnd: Int
                get() = (hue + halfHueDistance).roundToInt()
        }

        object UNKNOWN : ColorSpace {
            override val hueRangeStart: Int
                get() = 0
            override val hueRangeEnd: Int
                get() = 0
        }
    }

    enum class ColorType : ToningDataEnum {
        CUSTOM, PRESET;

        fun isCustom(): Boolean = this == CUSTOM
        fun isPreset(): Boolean = this == PRESET
    }

    enum class TemplateType : ToningDataEnum {
        DEFAULT, PRESET, CUSTOM;

        fun isDefault(): Boolean = this == DEFAULT
        fun isPreset(): Boolean = this == PRESET
        fun isCustom(): Boolean = this == CUSTOM
    }
}

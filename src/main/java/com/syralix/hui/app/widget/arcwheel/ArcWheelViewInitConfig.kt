/*
 * Holds the arc wheel's visual settings: the border array, border and background visibility, the
 * angle bounds and the sliding angle. Its equality compares the array by content.
 */
package com.syralix.hui.app.widget.arcwheel

 data class ArcWheelViewInitConfig(
    val arcBorderBgArray: IntArray?,
    val arcBorderVisible: Boolean,
    val bgVisible: Boolean,
    val minAngleValue: Float,
    val maxAngleValue: Float,
    val slidingAngle: Float
) {
    /**
     * Overridden because the generated data-class equals compares an IntArray by reference, which
     * would make two configs with identical arrays unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ArcWheelViewInitConfig

        // Two null arrays match, while a null on only one side makes the configs differ.
        if (arcBorderBgArray != null) {
            if (other.arcBorderBgArray == null) return false
            if (!arcBorderBgArray.contentEquals(other.arcBorderBgArray)) return false
        } else if (other.arcBorderBgArray != null) return false
        if (arcBorderVisible != other.arcBorderVisible) return false
        if (bgVisible != other.bgVisible) return false
        if (minAngleValue != other.minAngleValue) return false
        if (maxAngleValue != other.maxAngleValue) return false
        if (slidingAngle != other.slidingAngle) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode keeps hashing consistent with the content-based equals, and a null array
        // contributes 0.
        var result = arcBorderBgArray?.contentHashCode() ?: 0
        result = 31 * result + arcBorderVisible.hashCode()
        result = 31 * result + bgVisible.hashCode()
        result = 31 * result + minAngleValue.hashCode()
        result = 31 * result + maxAngleValue.hashCode()
        result = 31 * result + slidingAngle.hashCode()
        return result
    }
}

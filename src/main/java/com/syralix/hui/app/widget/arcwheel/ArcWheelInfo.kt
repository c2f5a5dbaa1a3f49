/*
 * Holds one entry of the arc wheel: its numeric value, its label texts, a big-scale flag, the
 * angle it sits at on the arc and an opaque extra payload. The entry is filled in through a fluent
 * builder.
 */
package com.syralix.hui.app.widget.arcwheel

class ArcWheelInfo {

    var value: Int = 0
    var showValue = ""
    var subShowValue = ""
    var needShowValue = true

    /**
     * 是否在弧线中画大点，用于突出标度
     */
    var isBigScale = false

    /**
     * When this entry is selected, HorizontalMode snaps its rotation to 270 minus this angle, so
     * an entry at 260 gives a rotation of 10.
     */
    var defaultAngle = 0f

    var extra: Any? = null
    class Builder {
        private val arcWheelInfo: ArcWheelInfo = ArcWheelInfo()
        fun value(value: Int): Builder {
            arcWheelInfo.value = value;
            return this;
        }

        fun showValue(showValue: String): Builder {
            arcWheelInfo.showValue = showValue;
            return this;
        }

        fun subShowValue(subShowValue: String): Builder {
            arcWheelInfo.subShowValue = subShowValue;
            return this;
        }

        fun needShowValue(needShowValue: Boolean): Builder {
            arcWheelInfo.needShowValue = needShowValue;
            return this;
        }

        fun bigScale(bigScale: Boolean): Builder {
            arcWheelInfo.isBigScale = bigScale;
            return this;
        }

        fun defaultAngle(defaultAngle: Float): Builder {
            arcWheelInfo.defaultAngle = defaultAngle;
            return this;
        }

        fun extra(extra: Any?): Builder {
            arcWheelInfo.extra = extra;
            return this;
        }

        /**
         * Returns the single instance the builder has been filling, so setter calls made after
         * build still change that same object.
         */
        fun build(): ArcWheelInfo {
            return arcWheelInfo;
        }
    }


    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}

/*
 * Gives the H, S and V channels their slider limits for custom and preset toning.
 */
package com.syralix.controller.bledevice.data.enums

/**
 * 镜头调色,自定义调色,数值范围
 */
sealed interface ToningHSV {
    val progress:Int

    enum class CUSTOM(val min: Int, val max: Int):ToningHSV {//H:-100-100 S:0-100 V:0-100
        H(-100,100),
        S(0,100),
        V(0,100);

        /**
         * Span of the range, e.g. 100 - (-100) = 200 for H and 100 - 0 = 100 for S.
         */
        override val progress: Int
            get() = max-min
    }

    enum class PRESET(val min: Int, val max: Int):ToningHSV {//全部为 -100-100
        H(-100,100),
        S(-100,100),
        V(-100,100);

        /**
         * Each preset channel spans 200.
         */
        override val progress: Int
            get() = max-min
    }
}

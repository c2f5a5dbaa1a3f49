package com.syralix.hdp.data.entity

/**
 * 设备数据实体类
 */
sealed interface DeviceDataEntity {

    interface Toning : DeviceDataEntity {
        data class ToningTemplateList(
            var selectTemplateId: Int? = null,
            var templateList: MutableList<ToningTemplate> = mutableListOf(),
        ) : Toning

        data class ToningTemplate(
            var id: Int = 0,
            var name: String = "",
            val templateType: ToningDataEnum.TemplateType = ToningDataEnum.TemplateType.CUSTOM,
            var selectColor: Long = 0, // 选中的颜色
            var toningColorList: MutableList<ToningColor> = mutableListOf(),
        ) : Toning

        /**
         * Both timestamps default to the clock at construction, and data-class equality compares
         * them, so two colors with identical settings built at different times are not equal.
         */
        data class ToningColor(
            var color: Long = 0,
            var colorType: ToningDataEnum.ColorType = ToningDataEnum.ColorType.PRESET,
            var isSkin: Boolean = false,

            var hueCur: Int = 0, // 当前色相
            var hueDef: Int = 0, // 默认色相

            var saturationCur: Int = 0, // 当前饱和度
            var saturationDef: Int = 0, // 默认饱和度

            var valueCur: Int = 0, // 当前亮度
            var valueDef: Int = 0, // 默认亮度

            var createTime: Long = java.lang.System.currentTimeMillis(), // 颜色添加时间
            var updateTime: Long = java.lang.System.currentTimeMillis(), // 当前时间
        ) : Toning {
            /**
             * Only the current values are restored; updateTime is left unchanged.
             */
            fun reset() {
                hueCur = hueDef
                saturationCur = saturationDef
                valueCur = valueDef
            }

            /**
             * True exactly when reset() would change nothing; color, isSkin and the timestamps are
             * ignored.
             */
            fun isAllDefault(): Boolean {
                return hueCur == hueDef && saturationCur == saturationDef && valueCur == valueDef
            }
        }

    }
}

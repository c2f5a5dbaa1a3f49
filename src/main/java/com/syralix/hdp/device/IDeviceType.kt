/*
 * Describes each supported device model through four parallel enums that share the same constant
 * names in the same order: numeric id, model string, production model code and product name. The
 * same constant name in each enum refers to one model, so a model can be looked up across the
 * tables by name. An empty string marks a model with no value in that table.
 */
package com.syralix.hdp.device

/**
 * 设备类型枚举
 * */
interface IDeviceType {
    /**
     * 设备ID
     * */
    enum class ID(val value: Int) : IDeviceType {
        /**
         * Values run 0 to 9 and equal each constant's ordinal.
         */
        UNKNOWN(0),
        C4701(1),
        C4702(2),
        MOMA_LAMP(3),
        C4703_INLAND(4),
        C4703_OVERSEA(5),
        C4901_INLAND(6),
        C4902(7),
        C4602_INLAND(8),
        C4602_OVERSEA(9),
    }

    /**
     * 设备型号
     * */
    enum class Model(val value: String = "") : IDeviceType {
        UNKNOWN(""),
        C4701(""),
        C4702("C4702"),
        MOMA_LAMP(""),
        C4703_INLAND("MOMAC4703"),
        C4703_OVERSEA("C4703OS"),
        C4901_INLAND("C4901"),
        C4902("C4902"),
        C4602_INLAND("C4602"),
        C4602_OVERSEA("C4602OS"),
    }

    /**
     * 生产提供的型号
     * */
    enum class ProductModel(val value: String = "") : IDeviceType {
        /**
         * UNKNOWN here holds the text UNKNOWN, unlike Model where it is empty.
         */
        UNKNOWN("UNKNOWN"),
        C4701(""),
        C4702("探境Mini"),
        MOMA_LAMP(""),
        C4703_INLAND("CC-0100300"),
        C4703_OVERSEA("CC-AF00300"),
        C4901_INLAND("CC-0200100"),
        C4902("CC-0100700"),
        C4602_INLAND("CC-0100500"),
        C4602_OVERSEA("CC-AF00500"),
    }

    /**
     * 产品名称
     * */
    enum class ProductName(val value: String = "") : IDeviceType {
        UNKNOWN("UNKNOWN"),
        C4701(""),
        C4702("TanJing Mini"),
        MOMA_LAMP(""),
        C4703_INLAND("TanJingPro"),
        C4703_OVERSEA("VenusLiv V2"),
        C4901_INLAND("LiJing"),
        C4902("TanJing3"),
        C4602_INLAND("TanJing2"),
        C4602_OVERSEA("VenusLiv Air"),
    }
}

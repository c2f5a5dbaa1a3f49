/*
 * Ties each supported device to its four identifiers from IDeviceType and sorts it into capability
 * groups. The lookup functions map an incoming numeric ID, model string or product name back to
 * one enum constant, falling back to UNKNOWN when nothing matches. The predicates then work on
 * that constant: isCameraDevice by exclusion, the others by membership in private companion lists.
 * Among the shown constants, every type except UNKNOWN and MOMA_LAMP belongs to exactly one of the
 * LAN, BLE and MLS lists, and those two belong to none.
 */
package com.syralix.hdp.device

/**
 * <pre>
 *     desc   : 设备类型
 * </pre>
 */
enum class DeviceType(
    val id: IDeviceType.ID,
    val model: IDeviceType.Model,
    val productName: IDeviceType.ProductName,
    val productModel: IDeviceType.ProductModel
) {

    /**
     * Fallback returned by fromID, fromModel and fromTitle for any unmatched input; every
     * predicate below returns false for it.
     */
    UNKNOWN(
        IDeviceType.ID.UNKNOWN,
        IDeviceType.Model.UNKNOWN,
        IDeviceType.ProductName.UNKNOWN,
        IDeviceType.ProductModel.UNKNOWN
    ),

    C4701(
        IDeviceType.ID.C4701,
        IDeviceType.Model.C4701,
        IDeviceType.ProductName.C4701,
        IDeviceType.ProductModel.C4701
    ),

    C4702(
        IDeviceType.ID.C4702,
        IDeviceType.Model.C4702,
        IDeviceType.ProductName.C4702,
        IDeviceType.ProductModel.C4702
    ),

    MOMA_LAMP(
        IDeviceType.ID.MOMA_LAMP,
        IDeviceType.Model.MOMA_LAMP,
        IDeviceType.ProductName.MOMA_LAMP,
        IDeviceType.ProductModel.MOMA_LAMP
    ),

    C4703_INLAND(
        IDeviceType.ID.C4703_INLAND,
        IDeviceType.Model.C4703_INLAND,
        IDeviceType.ProductName.C4703_INLAND,
        IDeviceType.ProductModel.C4703_INLAND
    ),

    C4703_OVERSEA(
        IDeviceType.ID.C4703_OVERSEA,
        IDeviceType.Model.C4703_OVERSEA,
        IDeviceType.ProductName.C4703_OVERSEA,
        IDeviceType.ProductModel.C4703_OVERSEA
    ),

    C4901_INLAND(
        IDeviceType.ID.C4901_INLAND,
        IDeviceType.Model.C4901_INLAND,
        IDeviceType.ProductName.C4901_INLAND,
        IDeviceType.ProductModel.C4901_INLAND
    ),

    C4902(
        IDeviceType.ID.C4902,
        IDeviceType.Model.C4902,
        IDeviceType.ProductName.C4902,
        IDeviceType.ProductModel.C4902,
    ),

    C4602_INLAND(
        IDeviceType.ID.C4602_INLAND,
        IDeviceType.Model.C4602_INLAND,
        IDeviceType.ProductName.C4602_INLAND,
        IDeviceType.ProductModel.C4602_INLAND,
    ),

    C4602_OVERSEA(
        IDeviceType.ID.C4602_OVERSEA,
        IDeviceType.Model.C4602_OVERSEA,
        IDeviceType.ProductName.C4602_OVERSEA,
        IDeviceType.ProductModel.C4602_OVERSEA,
    );

    /**
     * Works by exclusion, so any constant added later is treated as a camera unless it is also
     * excluded here.
     */
    fun isCameraDevice(): Boolean {
        return this != UNKNOWN && this != MOMA_LAMP
    }

    /**
     * Linear contains check over the companion list; for example, C4703_OVERSEA gives true and
     * C4702 gives false.
     */
    fun isLanDevice(): Boolean {
        return lanDeviceTypeList.contains(this)
    }

    fun isBleDevice(): Boolean {
        return bleDeviceTypeList.contains(this)
    }

    /**
     * Only the two C4602 regional variants answer true.
     */
    fun isMlsDevice(): Boolean {
        return mlsDeviceTypeList.contains(this)
    }

    companion object {

        /**
         * A getter rather than a stored value, so a new list is built on every access; a new LAN
         * type must be added here to be recognized by isLanDevice.
         */
        private val lanDeviceTypeList: List<DeviceType>
            get() = listOf(
                C4701,
                C4703_INLAND,
                C4703_OVERSEA,
                C4901_INLAND,
            )

        private val bleDeviceTypeList: List<DeviceType>
            get() = listOf(
                C4702,
                C4902,
            )

        private val mlsDeviceTypeList: List<DeviceType>
            get() = listOf(
                C4602_INLAND,
                C4602_OVERSEA
            )

        /**
         * Branches are tested top to bottom and the first equal value wins, so if two
         * IDeviceType.ID entries shared a value, the earlier constant would be returned. A new
         * constant needs its own branch here or it maps to UNKNOWN.
         */
        fun fromID(id: Int): DeviceType {
            return when (id) {
                IDeviceType.ID.C4701.value -> C4701
                IDeviceType.ID.C4702.value -> C4702
                IDeviceType.ID.MOMA_LAMP.value -> MOMA_LAMP
                IDeviceType.ID.C4703_INLAND.value -> C4703_INLAND
                IDeviceType.ID.C4703_OVERSEA.value -> C4703_OVERSEA
                IDeviceType.ID.C4901_INLAND.value -> C4901_INLAND
                IDeviceType.ID.C4902.value -> C4902
                IDeviceType.ID.C4602_INLAND.value -> C4602_INLAND
                IDeviceType.ID.C4602_OVERSEA.value -> C4602_OVERSEA
                else -> UNKNOWN
            }
        }

        /**
         * Uses exact, case-sensitive String equality, with the same first-match order and UNKNOWN
         * fallback as fromID.
         */
        fun fromModel(model: String): DeviceType {
            return when (model) {
                IDeviceType.Model.C4701.value -> C4701
                IDeviceType.Model.C4702.value -> C4702
                IDeviceType.Model.MOMA_LAMP.value -> MOMA_LAMP
                IDeviceType.Model.C4703_INLAND.value -> C4703_INLAND
                IDeviceType.Model.C4703_OVERSEA.value -> C4703_OVERSEA
                IDeviceType.Model.C4901_INLAND.value -> C4901_INLAND
                IDeviceType.Model.C4902.value -> C4902
                IDeviceType.Model.C4602_INLAND.value -> C4602_INLAND
                IDeviceType.Model.C4602_OVERSEA.value -> C4602_OVERSEA
                else -> UNKNOWN
            }
        }

        /**
         * Matches against the product names rather than the models; no trimming or case folding is
         * done, so a title that differs only in spacing or case yields UNKNOWN.
         */
        fun fromTitle(title: String): DeviceType {
            return when (title) {
                IDeviceType.ProductName.C4701.value -> C4701
                IDeviceType.ProductName.C4702.value -> C4702
                IDeviceType.ProductName.MOMA_LAMP.value -> MOMA_LAMP
                IDeviceType.ProductName.C4703_INLAND.value -> C4703_INLAND
                IDeviceType.ProductName.C4703_OVERSEA.value -> C4703_OVERSEA
                IDeviceType.ProductName.C4901_INLAND.value -> C4901_INLAND
                IDeviceType.ProductName.C4902.value -> C4902
                IDeviceType.ProductName.C4602_INLAND.value -> C4602_INLAND
                IDeviceType.ProductName.C4602_OVERSEA.value -> C4602_OVERSEA
                else -> UNKNOWN
            }
        }
    }
}

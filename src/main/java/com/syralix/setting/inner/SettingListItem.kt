/*
 * Describes one settings row: a title and an icon as resource ids, where 0 means none, optional
 * subtitle text, a background, divider, arrow, margins and an optional red dot. The row is made
 * Parcelable so it can travel inside SettingListInfo.
 */
package com.syralix.setting.inner

import android.os.Parcel
import android.os.Parcelable
import com.syralix.common.R

data class SettingListItem(
    val title: Int,
    val itemId: Long,
    var subTitle: String? = null,
    val icon: Int = 0,
    val bgRes: Int = R.drawable.common_item_bg,
    val divider: Boolean = false,
    val rightArrow: Boolean = true,
    val marginStart: Int = 0,
    val marginTop: Int = 0,
    val marginEnd: Int = 0,
    val marginBottom: Int = 0,
    var redDot: Boolean = false,
    val redDotRes: Int = com.syralix.hui.app.R.drawable.hui_red_dot
) : Parcelable {
    /**
     * Arguments are read in the exact order writeToParcel writes them, so adding or moving a
     * property needs the same change in both. Booleans travel as one byte, and any nonzero byte
     * reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeLong(itemId)
        // writeString accepts null, so a missing subtitle comes back as null after reading.
        parcel.writeString(subTitle)
        parcel.writeInt(icon)
        parcel.writeInt(bgRes)
        parcel.writeByte(if (divider) 1 else 0)
        parcel.writeByte(if (rightArrow) 1 else 0)
        parcel.writeInt(marginStart)
        parcel.writeInt(marginTop)
        parcel.writeInt(marginEnd)
        parcel.writeInt(marginBottom)
        parcel.writeByte(if (redDot) 1 else 0)
        parcel.writeInt(redDotRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SettingListItem> {
        override fun createFromParcel(parcel: Parcel): SettingListItem {
            return SettingListItem(parcel)
        }

        override fun newArray(size: Int): Array<SettingListItem?> {
            return arrayOfNulls(size)
        }
    }


}

/*
 * Title bar settings for a settings list page: a title and a right title as resource ids, where 0
 * means none, plus a back button flag, all stored through a Parcel.
 */
package com.syralix.setting.inner

import android.os.Parcel
import android.os.Parcelable

internal data class SettingListTitle(var title: Int, var showBack: Boolean = true, var rightTitle: Int = 0) : Parcelable {
    /**
     * 如有标题、右侧标题或者显示返回按钮则显示
     */
    fun showTitle(): Boolean {
        // Because showBack defaults to true, SettingListTitle(0) still returns true here; only
        // showBack false with both ids 0 gives false.
        return title != 0 || showBack || rightTitle != 0
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeByte(if (showBack) 1 else 0)
        parcel.writeInt(rightTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SettingListTitle> {
        override fun createFromParcel(parcel: Parcel): SettingListTitle {
            return SettingListTitle(parcel)
        }

        override fun newArray(size: Int): Array<SettingListTitle?> {
            return arrayOfNulls(size)
        }
    }
}

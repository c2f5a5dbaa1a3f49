/*
 * Stores a lamp group in the MomaLamp_group table and lets it pass between Android components
 * inside a Parcel. writeToParcel writes groupId, groupName and groupCreateTime as int, string and
 * long, and the Parcel constructor must read them back in that same order. isSelectivity is never
 * written, so a rebuilt copy always has it false.
 */
package com.syralix.momalamp.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "MomaLamp_group")
data class MomaLampGroupEntity constructor(
    @PrimaryKey @ColumnInfo(name = "group_id") val groupId: Int,
    @ColumnInfo(name = "group_name") val groupName: String,
    @ColumnInfo(defaultValue = "0") val groupCreateTime: Long = System.currentTimeMillis(),
) : Parcelable {
    /**
     * Marks the group the control panel shows; not stored.
     */
    @Ignore
    var isSelectivity: Boolean = false

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groupId)
        parcel.writeString(groupName)
        parcel.writeLong(groupCreateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MomaLampGroupEntity> {
        override fun createFromParcel(parcel: Parcel): MomaLampGroupEntity {
            return MomaLampGroupEntity(parcel)
        }

        override fun newArray(size: Int): Array<MomaLampGroupEntity?> {
            return arrayOfNulls(size)
        }
    }

}

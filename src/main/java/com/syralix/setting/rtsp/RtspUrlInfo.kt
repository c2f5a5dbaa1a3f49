/*
 * Describes one RTSP address entry, with Gson names for JSON and Parcelable support for passing it
 * between components. Reads and writes follow the same five-field order.
 */
package com.syralix.setting.rtsp

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.syralix.setting.R

/**
 * Rtsp 地址信息
 */
data class RtspUrlInfo(
    @SerializedName("name")
    var name: String, @SerializedName("serverAddress")
    var serverAddress: String,
    @SerializedName("iconType")
    @RtspUrlType var iconType: Int,
    @SerializedName("secret")
    var secret: String? = null,
    @SerializedName("newName")
    var newName: String? = null
) : Parcelable {
    /**
     * A null name or serverAddress read back from the parcel becomes "", while secret and newName
     * stay nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order must match the constructor's read order exactly, or the fields shift when
     * the entry is read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(serverAddress)
        parcel.writeInt(iconType)
        parcel.writeString(secret)
        parcel.writeString(newName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RtspUrlInfo> {
        override fun createFromParcel(parcel: Parcel): RtspUrlInfo {
            return RtspUrlInfo(parcel)
        }

        override fun newArray(size: Int): Array<RtspUrlInfo?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Maps an icon type to its drawable; any value other than 0–2, such as 3 or 7, falls back to the
 * customize icon.
 */
@DrawableRes
fun typeToImageRes(@RtspUrlType type: Int) = when (type) {
    TYPE_BILIBILI -> R.drawable.st_bilibili
    TYPE_DOUYU -> R.drawable.st_douyu
    TYPE_HUYA -> R.drawable.st_huya
    else -> R.drawable.st_customize
}

/*
 * Holds the data of one settings list page, a title bar and ordered rows, and carries it through a
 * Parcel. Builder fills one instance in place and build returns that same instance, so builder
 * calls made after build still change it.
 */
package com.syralix.setting.inner

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic

internal class SettingListInfo() : Parcelable {
    var settingListItems: MutableList<SettingListItem> = mutableListOf()
    var settingListTitle: SettingListTitle? = null

    /**
     * Reads in the order writeToParcel writes: the item list first, then the title, which may be
     * null. readList appends into the empty list made by the field initializer.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readList(settingListItems, SettingListItem::class.java.classLoader)
        settingListTitle = parcel.readParcelable(SettingListTitle::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(settingListItems)
        parcel.writeParcelable(settingListTitle, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Builder {
        private val settingListInfo = SettingListInfo()

        companion object {
            @JvmStatic
            fun create(): Builder {
                return Builder()
            }
        }

        fun title(title: Int): Builder {
            getTitleInfo().title = title
            return this
        }

        fun showBack(showBack: Boolean): Builder {
            getTitleInfo().showBack = showBack
            return this
        }

        fun addItem(settingListItem: SettingListItem): Builder {
            settingListInfo.settingListItems.add(settingListItem)
            return this
        }

        fun build(): SettingListInfo {
            return settingListInfo
        }

        /**
         * Creates the title lazily as SettingListTitle(0), whose showBack defaults to true, so
         * calling title alone yields a bar with a back button unless showBack(false) is also
         * called.
         */
        fun getTitleInfo(): SettingListTitle {
            return settingListInfo.settingListTitle ?: SettingListTitle(0).also {
                settingListInfo.settingListTitle = it
            }
        }

        fun getItems(): List<SettingListItem> {
            return settingListInfo.settingListItems
        }
    }

    companion object CREATOR : Parcelable.Creator<SettingListInfo> {
        override fun createFromParcel(parcel: Parcel): SettingListInfo {
            return SettingListInfo(parcel)
        }

        override fun newArray(size: Int): Array<SettingListInfo?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Defines the Room table of recorded stat events. Each row holds an event id, ten generic int
 * slots, ten string slots and a json string for callers to fill. It also stores the device
 * identity taken from Build, a debug flag, and creation and update times in epoch milliseconds.
 */
package com.syralix.hstat.local

import android.os.Build
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room autoGenerate a key on insert. The Build and time defaults are evaluated
 * each time an object is constructed, and Room passes the stored values back through these
 * parameters when it reads rows.
 */
@Entity
data class StatEntity(@PrimaryKey(autoGenerate = true) val id: Long = 0,
                      val eventId: Int,
                      var int1: Int = 0,
                      var int2: Int = 0,
                      var int3: Int = 0,
                      var int4: Int = 0,
                      var int5: Int = 0,
                      var int6: Int = 0,
                      var int7: Int = 0,
                      var int8: Int = 0,
                      var int9: Int = 0,
                      var int10: Int = 0,
                      var str1: String = "",
                      var str2: String = "",
                      var str3: String = "",
                      var str4: String = "",
                      var str5: String = "",
                      var str6: String = "",
                      var str7: String = "",
                      var str8: String = "",
                      var str9: String = "",
                      var str10: String = "",
                      var json: String = "",
                      val model: String = Build.MODEL,
                      val brand: String = Build.BRAND,
                      val device: String = Build.DEVICE,
                      val manufacturer: String = Build.MANUFACTURER,
                      val display: String = Build.DISPLAY,
                      val buildId: String = Build.ID,
                      val debug: Boolean = false,
                      val createTime: Long = System.currentTimeMillis(),
                      var updateTime: Long = System.currentTimeMillis())

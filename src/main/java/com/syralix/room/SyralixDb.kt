/*
 * Room database for the Wi-Fi and saved-device tables, built once per process. getInstance uses
 * the application context, upgrades version 9 files through MIGRATION_9_10, and rebuilds an empty
 * database when no migration path exists. Main-thread queries are allowed.
 */
package com.syralix.room

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [WifiEntity::class, ConnectDeviceEntity::class],
    version = 10, exportSchema = false
)
@Keep
abstract class SyralixDb : RoomDatabase() {

    abstract fun wifiDao(): WifiDao

    abstract fun connectDeviceDao(): ConnectDeviceDao

    companion object {
        @Volatile
        private var INSTANCE: SyralixDb? = null

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // NOT NULL DEFAULT '' fits the entity's empty-string defaults and keeps existing
                // rows valid.
                database.execSQL("ALTER TABLE t_my_device_v2 ADD COLUMN `apSsid` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE t_my_device_v2 ADD COLUMN `apPwd` TEXT NOT NULL DEFAULT ''")
            }
        }

        fun getInstance(context: Context): SyralixDb =
            INSTANCE ?: synchronized(this) {
                // Rechecked under the lock so that two threads missing the fast path don't build
                // two instances.
                INSTANCE
                    ?: Room.databaseBuilder(context.applicationContext, SyralixDb::class.java, "syralix_database.db")
                        .allowMainThreadQueries()
                        .addMigrations(MIGRATION_9_10)
                        .fallbackToDestructiveMigration()
                        .build().also {
                            INSTANCE = it
                        }
            }


    }
}

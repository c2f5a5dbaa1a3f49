/*
 * Room database of StatEntity rows, reached through a lazily built process-wide singleton.
 */
package com.syralix.hstat.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [StatEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class HStatLocalDb : RoomDatabase() {

    abstract fun statEntityDao(): StatEntityDao

    companion object {
        @Volatile
        private var INSTANCE: HStatLocalDb? = null
        fun getInstance(context: Context): HStatLocalDb {
            // The second null check inside synchronized, together with the volatile field, stops
            // two threads from each building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    HStatLocalDb::class.java,
                    "HStatLocalDb.db"
                ).allowMainThreadQueries()
                    .setJournalMode(JournalMode.TRUNCATE)
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }

        /**
         * Only clears the cached reference, so the next getInstance builds a new instance; nothing
         * is closed here.
         */
        fun destroy() {
            INSTANCE = null
        }
    }
}

/*
 * Room database for the lamp and group tables, created once per process on the application
 * context.
 */
package com.syralix.momalamp.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        MomaLampEntity::class,
        MomaLampGroupEntity::class
    ],
    version = 1
)
abstract class MomaLampDb : RoomDatabase() {
    abstract fun momaLampDao(): MomaLampDao
    companion object {
        @Volatile private var INSTANCE: MomaLampDb? = null
        /**
         * Volatile together with the second null check inside synchronized makes concurrent first
         * callers share a single instance.
         */
        fun getInstance(context: Context): MomaLampDb = INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room
                .databaseBuilder(
                    context.applicationContext,
                    MomaLampDb::class.java,
                    "syralix_moma_lamp.db"
                )
                .allowMainThreadQueries()
                .setJournalMode(JournalMode.TRUNCATE)
                .fallbackToDestructiveMigration()
                .build()
                .also {INSTANCE = it}
        }
    }

}

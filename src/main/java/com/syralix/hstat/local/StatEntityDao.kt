/*
 * Room data-access methods for StatEntity rows. All but update return an RxJava Completable or
 * Single, which does its database work when subscribed; update blocks the calling thread.
 */
package com.syralix.hstat.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface StatEntityDao {
    @Insert
    fun insertAsync(statEntities: List<StatEntity>): Completable

    /**
     * Room finds the row to delete by its primary key id, so the entity must carry the id it was
     * stored with.
     */
    @Delete
    fun deleteAsync(statEntity: StatEntity): Completable

    @Query("DELETE FROM StatEntity")
    fun deleteAll(): Completable

    @Update
    fun update(statEntities: List<StatEntity>)

    @Update
    fun updateAsync(statEntities: List<StatEntity>): Completable

    @Query("SELECT * FROM StatEntity")
    fun queryAll(): Single<List<StatEntity>>

    // Number of records per (eventId, int1) pair
    @Query("SELECT eventId,int1,COUNT(id) as count  FROM StatEntity group by eventId,int1")
    fun queryIntDatas(): Single<List<StatQueryInt1Data>>
}

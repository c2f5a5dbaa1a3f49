/*
 * Room access to the lamp and group tables. Reads come back as RxJava Single or Flowable, or as
 * plain lists for synchronous callers. Writes run on the calling thread, except deleteMomaLamp,
 * which returns a Completable. Most lamp reads skip rows whose hide is nonzero, but
 * queryMomaLampsFlowable and queryMomaLampByRoot include them.
 */
package com.syralix.momalamp.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface MomaLampDao {

    @Query("SELECT * FROM MomaLamp_group")
    fun queryGroups(): Single<List<MomaLampGroupEntity>>

    /**
     * The aggregate yields one row: with groups 1, 2 and 5 it returns 5 and, by SQLite's
     * bare-column rule, group 5's name; with only group 1 it returns 0 and a null name.
     */
    @Query("select ifnull(max(group_id),0) as max_group_id, group_name from momalamp_group where group_id > 1")
    fun queryMaxGroupId(): Single<List<MaxGroupInfo>>

    @Query("SELECT * FROM MomaLamp_group WHERE group_name = :groupName")
    fun queryGroupByName(groupName:String): Single<List<MomaLampGroupEntity>>

    @Query("SELECT * FROM MomaLamp_group WHERE group_id = :groupId")
    fun queryGroupById(groupId:Int): Single<List<MomaLampGroupEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroup(group: MomaLampGroupEntity)

    @Query("DELETE FROM MomaLamp_group WHERE group_id = :groupId")
    fun deleteGroup(groupId:Int)

    @Query("DELETE FROM MomaLamp_group")
    fun deleteAllGroup()



    /**
     * Transaction keeps each group and its related lamps read from one consistent snapshot, and
     * the Flowable re-emits after table changes.
     */
    @Transaction
    @Query("SELECT * FROM MomaLamp_group")
    fun queryGroupWithMomaLamps(): Flowable<List<GroupWithMomaLamps>>

    @Transaction
    @Query("SELECT * FROM MomaLamp")
    fun queryMomaLampsFlowable(): Flowable<List<MomaLampEntity>>

    @Transaction
    @Query("SELECT * FROM MomaLamp where hide = 0")
    fun queryMomaLamps(): Single<List<MomaLampEntity>>

    @Transaction
    @Query("SELECT * FROM MomaLamp where hide = 0")
    fun queryMomaLampsSync(): List<MomaLampEntity>

    /**
     * This is a substring match, so an empty name returns every visible lamp, and % or _ inside
     * name act as wildcards.
     */
    @Transaction
    @Query("SELECT * FROM MomaLamp where hide = 0 and `name` like  '%' || :name || '%'")
    fun queryMomaLampsByName(name:String): List<MomaLampEntity>


    @Query("SELECT * FROM MomaLamp WHERE id = :snId and hide = 0")
    fun queryMomaLampById(snId: String):Single<List<MomaLampEntity>>

    @Query("SELECT * FROM MomaLamp WHERE root = 1")
    fun queryMomaLampByRoot():Single<List<MomaLampEntity>>


    @Query("SELECT  count(*) as count FROM MomaLamp where hide = 0")
    fun getMomaLampCount(): Single<MomaLampCount>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMomaLamps(momaLamps: List<MomaLampEntity>)


    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateMomaLamps(momaLamps: List<MomaLampEntity>)

    @Query("DELETE FROM MomaLamp WHERE id = :snId")
    fun deleteMomaLamp(snId: String):Completable


    @Query("DELETE FROM MomaLamp")
    fun deleteAllMomaLamp()



}

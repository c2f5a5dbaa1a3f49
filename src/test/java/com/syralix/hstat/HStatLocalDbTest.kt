/*
 * Exercises the stat record DAO of HStatLocalDb: insert, a grouped count query, update, single
 * delete and delete all. Each call is blocked on with blockingAwait or blockingGet, so every check
 * runs after the database work has finished.
 */
package com.syralix.hstat

import com.syralix.hstat.local.HStatLocalDb
import com.syralix.hstat.local.StatEntity
import com.syralix.hstat.local.StatQueryInt1Data
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HStatLocalDbTest {

    @Test
    fun storesCountsUpdatesAndDeletesStatRecords() {
        val dao = HStatLocalDb.getInstance(RuntimeEnvironment.getApplication()).statEntityDao()
        dao.insertAsync(listOf(StatEntity(eventId = 1, int1 = 7), StatEntity(eventId = 1, int1 = 7), StatEntity(eventId = 2))).blockingAwait()
        // Rows are grouped by eventId and int1. The two (1, 7) rows count 2, and the event-2 row,
        // whose int1 defaults to 0, counts 1.
        assertEquals(listOf(StatQueryInt1Data(1, 7, 2), StatQueryInt1Data(2, 0, 1)), dao.queryIntDatas().blockingGet())

        val first = dao.queryAll().blockingGet().first().apply { str1 = "seen"; int1 = 8 }
        dao.updateAsync(listOf(first)).blockingAwait()
        dao.deleteAsync(dao.queryAll().blockingGet().last()).blockingAwait()
        // The first row now has str1 "seen", and the event-2 row was deleted as the last one. The
        // second event-1 row keeps its default str1 of "".
        assertEquals(listOf(1 to "seen", 1 to ""), dao.queryAll().blockingGet().map { it.eventId to it.str1 })
        dao.deleteAll().blockingAwait()
        assertEquals(0, dao.queryAll().blockingGet().size)
    }
}

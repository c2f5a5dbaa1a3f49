// Stand-in for Room's RxJava 3 bridge (androidx.room:room-rxjava3, which no registry here serves): only
// createSingle, which the Room-generated DAO code calls; it runs the query on subscribe through Room's own
// DBUtil.performBlocking.
package androidx.room.rxjava3

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import io.reactivex.rxjava3.core.Single

class RxRoom {
    companion object {
        @JvmStatic
        fun <T : Any> createSingle(
            db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> T?
        ): Single<T> = Single.fromCallable {
            // Empty results fail with IllegalStateException; Room's bridge raises
            // EmptyResultSetException.
            performBlocking(db, isReadOnly, inTransaction, block) ?: throw IllegalStateException("Query returned empty result set")
        }
    }
}

/** The class whose presence tells Room's processor that the RxJava 3 bridge is there. */
class Rx3RoomArtifactMarker private constructor()

/*
 * Stores and reads rows of the `t_stat_entity` table through a Room database, mapping each row to
 * a `StatEntity` and back. The constructor builds one insert adapter, one delete adapter, one
 * update adapter and one delete-all statement, all tied to the same database, and every write
 * method reuses them. Each write runs inside a transaction that commits only when
 * `setTransactionSuccessful` is reached, while `endTransaction` always runs in a `finally`. The
 * asynchronous variants wrap that same work in RxJava `Completable`s, which do nothing until
 * subscribed and repeat the work on every subscription. The two reads return `Single`s that run
 * their query when subscribed.
 */
package com.syralix.hstat.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatEntityDao_Impl implements StatEntityDao {
  // The database shared by every adapter, statement and query below; all transactions in this
  // class begin and end on it.
  private final RoomDatabase __db;

  // Writes the full row for each entity. Built once in the constructor and reused by
  // `insertAsync`.
  private final EntityInsertionAdapter<StatEntity> __insertionAdapterOfStatEntity;

  // Deletes by primary key only; used by `deleteAsync`.
  private final EntityDeletionOrUpdateAdapter<StatEntity> __deletionAdapterOfStatEntity;

  // Rewrites every column of the row whose id matches the entity's id; shared by `update` and
  // `updateAsync`.
  private final EntityDeletionOrUpdateAdapter<StatEntity> __updateAdapterOfStatEntity;

  // Parameterless statement for `deleteAll`. It is acquired and released around each use, so
  // callers must always hand it back.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only wires the adapters to the database; no SQL is run here.
  public StatEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatEntity = new EntityInsertionAdapter<StatEntity>(__db) {
      @Override
      public String createQuery() {
        // `OR REPLACE` makes an entity whose id already exists overwrite that row instead of
        // failing. `nullif(?, 0)` turns an id of 0 into NULL, leaving the key for the database to
        // choose. For example, id 0 becomes NULL and a new row is added, while id 7 replaces row 7
        // if it exists.
        return "INSERT OR REPLACE INTO `t_stat_entity` (`id`,`eventId`,`int1`,`int2`,`int3`,`int4`,`int5`,`int6`,`int7`,`int8`,`int9`,`int10`,`str1`,`str2`,`str3`,`str4`,`str5`,`str6`,`str7`,`str8`,`str9`,`str10`,`json`,`model`,`brand`,`device`,`manufacturer`,`display`,`buildId`,`debug`,`createTime`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatEntity value) {
        // Parameter indexes start at 1 and must follow the column order of the query above: 1 is
        // id, 2 is eventId, 3 to 12 are int1 to int10, 13 to 22 are str1 to str10, and 23 to 32
        // are the remaining columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getInt1());
        stmt.bindLong(4, value.getInt2());
        stmt.bindLong(5, value.getInt3());
        stmt.bindLong(6, value.getInt4());
        stmt.bindLong(7, value.getInt5());
        stmt.bindLong(8, value.getInt6());
        stmt.bindLong(9, value.getInt7());
        stmt.bindLong(10, value.getInt8());
        stmt.bindLong(11, value.getInt9());
        stmt.bindLong(12, value.getInt10());
        // `bindString` does not accept null, so each nullable string is bound with `bindNull`
        // instead. The same pattern repeats for every string column through parameter 29.
        if (value.getStr1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStr1());
        }
        if (value.getStr2() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStr2());
        }
        if (value.getStr3() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStr3());
        }
        if (value.getStr4() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStr4());
        }
        if (value.getStr5() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStr5());
        }
        if (value.getStr6() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStr6());
        }
        if (value.getStr7() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStr7());
        }
        if (value.getStr8() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStr8());
        }
        if (value.getStr9() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStr9());
        }
        if (value.getStr10() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStr10());
        }
        if (value.getJson() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getJson());
        }
        if (value.getModel() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getModel());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBrand());
        }
        if (value.getDevice() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDevice());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getManufacturer());
        }
        if (value.getDisplay() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDisplay());
        }
        if (value.getBuildId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getBuildId());
        }
        // The boolean is stored as 1 or 0. `queryAll` reads any non-zero value back as true.
        final int _tmp = value.getDebug() ? 1 : 0;
        stmt.bindLong(30, _tmp);
        stmt.bindLong(31, value.getCreateTime());
        stmt.bindLong(32, value.getUpdateTime());
      }
    };
    this.__deletionAdapterOfStatEntity = new EntityDeletionOrUpdateAdapter<StatEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the entity's other fields play no part in which row is removed.
        return "DELETE FROM `t_stat_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfStatEntity = new EntityDeletionOrUpdateAdapter<StatEntity>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` makes a constraint violation throw and undo this statement. There are 33
        // placeholders: 32 for the SET list and a final one for the WHERE key.
        return "UPDATE OR ABORT `t_stat_entity` SET `id` = ?,`eventId` = ?,`int1` = ?,`int2` = ?,`int3` = ?,`int4` = ?,`int5` = ?,`int6` = ?,`int7` = ?,`int8` = ?,`int9` = ?,`int10` = ?,`str1` = ?,`str2` = ?,`str3` = ?,`str4` = ?,`str5` = ?,`str6` = ?,`str7` = ?,`str8` = ?,`str9` = ?,`str10` = ?,`json` = ?,`model` = ?,`brand` = ?,`device` = ?,`manufacturer` = ?,`display` = ?,`buildId` = ?,`debug` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatEntity value) {
        // Parameters 1 to 32 mirror the insert binding exactly, including `bindNull` for null
        // strings and 1/0 for `debug`.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getInt1());
        stmt.bindLong(4, value.getInt2());
        stmt.bindLong(5, value.getInt3());
        stmt.bindLong(6, value.getInt4());
        stmt.bindLong(7, value.getInt5());
        stmt.bindLong(8, value.getInt6());
        stmt.bindLong(9, value.getInt7());
        stmt.bindLong(10, value.getInt8());
        stmt.bindLong(11, value.getInt9());
        stmt.bindLong(12, value.getInt10());
        if (value.getStr1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStr1());
        }
        if (value.getStr2() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStr2());
        }
        if (value.getStr3() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStr3());
        }
        if (value.getStr4() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStr4());
        }
        if (value.getStr5() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStr5());
        }
        if (value.getStr6() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStr6());
        }
        if (value.getStr7() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStr7());
        }
        if (value.getStr8() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStr8());
        }
        if (value.getStr9() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStr9());
        }
        if (value.getStr10() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStr10());
        }
        if (value.getJson() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getJson());
        }
        if (value.getModel() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getModel());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBrand());
        }
        if (value.getDevice() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDevice());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getManufacturer());
        }
        if (value.getDisplay() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDisplay());
        }
        if (value.getBuildId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getBuildId());
        }
        final int _tmp = value.getDebug() ? 1 : 0;
        stmt.bindLong(30, _tmp);
        stmt.bindLong(31, value.getCreateTime());
        stmt.bindLong(32, value.getUpdateTime());
        // The WHERE key is the entity's own id, which was also bound as the new id at parameter 1.
        // An entity whose id is not in the table therefore changes no rows and raises no error.
        stmt.bindLong(33, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row in the table is removed.
        final String _query = "delete from t_stat_entity";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so either all rows are written or, if any insert
  // throws, none are. An empty list commits with nothing written.
  @Override
  public Completable insertAsync(final List<StatEntity> statEntities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction is opened before any row is written so that the batch commits or rolls
        // back as one unit.
        __db.beginTransaction();
        try {
          __insertionAdapterOfStatEntity.insert(statEntities);
          // Marked successful only after every row has been inserted. If an exception skips this
          // line, `endTransaction` rolls back instead of committing.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Completes normally even when no row has the entity's id; the delete simply affects zero rows.
  @Override
  public Completable deleteAsync(final StatEntity statEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfStatEntity.handle(statEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void update(final List<StatEntity> statEntities) {
    // Guards against being called from inside one of Room's suspending transactions. This
    // synchronous method blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per entity inside the single transaction. Entities with no matching
      // id are skipped silently, and an empty list commits with no change.
      __updateAdapterOfStatEntity.handleMultiple(statEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same work as `update`, but deferred until subscription and without the suspending-transaction
  // check.
  @Override
  public Completable updateAsync(final List<StatEntity> statEntities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfStatEntity.handleMultiple(statEntities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is taken before the transaction begins. It is released in the
        // `finally` after `endTransaction`, so it goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Removes all rows within the transaction. The returned count of deleted rows is
          // discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<StatEntity>> queryAll() {
    // Newest rows come first by `createTime`. Rows with equal `createTime` have no defined order
    // between them.
    final String _sql = "SELECT * from t_stat_entity order by createTime desc";
    // Takes a query object with zero bound arguments. It is not released after each run;
    // `finalize` below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<StatEntity>>() {
      @Override
      public List<StatEntity> call() throws Exception {
        // Runs the query on `__db` with no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Because the SELECT uses `*`, column positions are looked up by name.
          // `getColumnIndexOrThrow` throws if the table lacks any of these 32 columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfInt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "int1");
          final int _cursorIndexOfInt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "int2");
          final int _cursorIndexOfInt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "int3");
          final int _cursorIndexOfInt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "int4");
          final int _cursorIndexOfInt5 = CursorUtil.getColumnIndexOrThrow(_cursor, "int5");
          final int _cursorIndexOfInt6 = CursorUtil.getColumnIndexOrThrow(_cursor, "int6");
          final int _cursorIndexOfInt7 = CursorUtil.getColumnIndexOrThrow(_cursor, "int7");
          final int _cursorIndexOfInt8 = CursorUtil.getColumnIndexOrThrow(_cursor, "int8");
          final int _cursorIndexOfInt9 = CursorUtil.getColumnIndexOrThrow(_cursor, "int9");
          final int _cursorIndexOfInt10 = CursorUtil.getColumnIndexOrThrow(_cursor, "int10");
          final int _cursorIndexOfStr1 = CursorUtil.getColumnIndexOrThrow(_cursor, "str1");
          final int _cursorIndexOfStr2 = CursorUtil.getColumnIndexOrThrow(_cursor, "str2");
          final int _cursorIndexOfStr3 = CursorUtil.getColumnIndexOrThrow(_cursor, "str3");
          final int _cursorIndexOfStr4 = CursorUtil.getColumnIndexOrThrow(_cursor, "str4");
          final int _cursorIndexOfStr5 = CursorUtil.getColumnIndexOrThrow(_cursor, "str5");
          final int _cursorIndexOfStr6 = CursorUtil.getColumnIndexOrThrow(_cursor, "str6");
          final int _cursorIndexOfStr7 = CursorUtil.getColumnIndexOrThrow(_cursor, "str7");
          final int _cursorIndexOfStr8 = CursorUtil.getColumnIndexOrThrow(_cursor, "str8");
          final int _cursorIndexOfStr9 = CursorUtil.getColumnIndexOrThrow(_cursor, "str9");
          final int _cursorIndexOfStr10 = CursorUtil.getColumnIndexOrThrow(_cursor, "str10");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
          final int _cursorIndexOfBuildId = CursorUtil.getColumnIndexOrThrow(_cursor, "buildId");
          final int _cursorIndexOfDebug = CursorUtil.getColumnIndexOrThrow(_cursor, "debug");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          // Presized to the row count. An empty table yields an empty list rather than an error.
          final List<StatEntity> _result = new ArrayList<StatEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            // The id is read as a `long` to match how it was bound; the other integer columns are
            // read as `int`.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpEventId;
            _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
            final int _tmpInt1;
            _tmpInt1 = _cursor.getInt(_cursorIndexOfInt1);
            final int _tmpInt2;
            _tmpInt2 = _cursor.getInt(_cursorIndexOfInt2);
            final int _tmpInt3;
            _tmpInt3 = _cursor.getInt(_cursorIndexOfInt3);
            final int _tmpInt4;
            _tmpInt4 = _cursor.getInt(_cursorIndexOfInt4);
            final int _tmpInt5;
            _tmpInt5 = _cursor.getInt(_cursorIndexOfInt5);
            final int _tmpInt6;
            _tmpInt6 = _cursor.getInt(_cursorIndexOfInt6);
            final int _tmpInt7;
            _tmpInt7 = _cursor.getInt(_cursorIndexOfInt7);
            final int _tmpInt8;
            _tmpInt8 = _cursor.getInt(_cursorIndexOfInt8);
            final int _tmpInt9;
            _tmpInt9 = _cursor.getInt(_cursorIndexOfInt9);
            final int _tmpInt10;
            _tmpInt10 = _cursor.getInt(_cursorIndexOfInt10);
            final String _tmpStr1;
            // `isNull` is checked first so that a NULL column becomes a Java null. The same
            // pattern follows for each string column.
            if (_cursor.isNull(_cursorIndexOfStr1)) {
              _tmpStr1 = null;
            } else {
              _tmpStr1 = _cursor.getString(_cursorIndexOfStr1);
            }
            final String _tmpStr2;
            if (_cursor.isNull(_cursorIndexOfStr2)) {
              _tmpStr2 = null;
            } else {
              _tmpStr2 = _cursor.getString(_cursorIndexOfStr2);
            }
            final String _tmpStr3;
            if (_cursor.isNull(_cursorIndexOfStr3)) {
              _tmpStr3 = null;
            } else {
              _tmpStr3 = _cursor.getString(_cursorIndexOfStr3);
            }
            final String _tmpStr4;
            if (_cursor.isNull(_cursorIndexOfStr4)) {
              _tmpStr4 = null;
            } else {
              _tmpStr4 = _cursor.getString(_cursorIndexOfStr4);
            }
            final String _tmpStr5;
            if (_cursor.isNull(_cursorIndexOfStr5)) {
              _tmpStr5 = null;
            } else {
              _tmpStr5 = _cursor.getString(_cursorIndexOfStr5);
            }
            final String _tmpStr6;
            if (_cursor.isNull(_cursorIndexOfStr6)) {
              _tmpStr6 = null;
            } else {
              _tmpStr6 = _cursor.getString(_cursorIndexOfStr6);
            }
            final String _tmpStr7;
            if (_cursor.isNull(_cursorIndexOfStr7)) {
              _tmpStr7 = null;
            } else {
              _tmpStr7 = _cursor.getString(_cursorIndexOfStr7);
            }
            final String _tmpStr8;
            if (_cursor.isNull(_cursorIndexOfStr8)) {
              _tmpStr8 = null;
            } else {
              _tmpStr8 = _cursor.getString(_cursorIndexOfStr8);
            }
            final String _tmpStr9;
            if (_cursor.isNull(_cursorIndexOfStr9)) {
              _tmpStr9 = null;
            } else {
              _tmpStr9 = _cursor.getString(_cursorIndexOfStr9);
            }
            final String _tmpStr10;
            if (_cursor.isNull(_cursorIndexOfStr10)) {
              _tmpStr10 = null;
            } else {
              _tmpStr10 = _cursor.getString(_cursorIndexOfStr10);
            }
            final String _tmpJson;
            if (_cursor.isNull(_cursorIndexOfJson)) {
              _tmpJson = null;
            } else {
              _tmpJson = _cursor.getString(_cursorIndexOfJson);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpBrand;
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpBrand = null;
            } else {
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            }
            final String _tmpDevice;
            if (_cursor.isNull(_cursorIndexOfDevice)) {
              _tmpDevice = null;
            } else {
              _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpDisplay;
            if (_cursor.isNull(_cursorIndexOfDisplay)) {
              _tmpDisplay = null;
            } else {
              _tmpDisplay = _cursor.getString(_cursorIndexOfDisplay);
            }
            final String _tmpBuildId;
            if (_cursor.isNull(_cursorIndexOfBuildId)) {
              _tmpBuildId = null;
            } else {
              _tmpBuildId = _cursor.getString(_cursorIndexOfBuildId);
            }
            final boolean _tmpDebug;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDebug);
            // Any non-zero stored value counts as true; for example, 1 and 2 both give true and
            // only 0 gives false.
            _tmpDebug = _tmp != 0;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            // Arguments are passed by position and must follow the `StatEntity` constructor's
            // parameter order, which here matches the column order used for binding.
            _result.add(new StatEntity(_tmpId,_tmpEventId,_tmpInt1,_tmpInt2,_tmpInt3,_tmpInt4,_tmpInt5,_tmpInt6,_tmpInt7,_tmpInt8,_tmpInt9,_tmpInt10,_tmpStr1,_tmpStr2,_tmpStr3,_tmpStr4,_tmpStr5,_tmpStr6,_tmpStr7,_tmpStr8,_tmpStr9,_tmpStr10,_tmpJson,_tmpModel,_tmpBrand,_tmpDevice,_tmpManufacturer,_tmpDisplay,_tmpBuildId,_tmpDebug,_tmpCreateTime,_tmpUpdateTime));
          }
          return _result;
        } finally {
          // Closed in `finally` so the cursor is freed even if reading a row throws.
          _cursor.close();
        }
      }

      // Returns the query object to its pool only when the callable is garbage-collected. This
      // lets each new subscription to the `Single` rerun the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<StatQueryInt1Data>> queryIntDatas() {
    // Counts rows for each distinct (eventId, int1) pair, sorted ascending by eventId and then
    // int1. For example, stored pairs (1,5), (1,5), (2,3) give (1,5,2) followed by (2,3,1).
    final String _sql = "SELECT eventId,int1,count(*) as count from t_stat_entity group by eventId,int1 order by eventId,int1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<StatQueryInt1Data>>() {
      @Override
      public List<StatQueryInt1Data> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<StatQueryInt1Data> _result = new ArrayList<StatQueryInt1Data>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StatQueryInt1Data _item;
            final int _tmpEventId;
            // Columns are read by position 0, 1 and 2, following the SELECT list order of eventId,
            // int1 and count. Reordering that list would silently swap the fields.
            _tmpEventId = _cursor.getInt(0);
            final int _tmpInt1;
            _tmpInt1 = _cursor.getInt(1);
            final int _tmpCount;
            // `count` is read as an `int`, so it assumes each group's total fits in 32 bits.
            _tmpCount = _cursor.getInt(2);
            _item = new StatQueryInt1Data(_tmpEventId,_tmpInt1,_tmpCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list: every column maps directly to a primitive or a `String`, so no type
  // converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

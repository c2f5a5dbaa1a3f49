/*
 * Stores and reads lamp rows in table t_moma_lamp and group rows in table t_moma_lamp_group
 * through Room, mapping each row to MomaLampEntity or MomaLampGroupEntity column by column. The
 * constructor builds the insert, update and delete adapters and statements once, and every write
 * method reuses them inside its own transaction. Plain methods run at once on the calling thread,
 * while those returning Single, Completable or Flowable defer the query until subscription.
 * queryGroupWithMomaLamps joins the two tables in memory: it reads the groups, then fills each
 * group's lamp list through the private batched fetch at the end.
 */
package com.syralix.momalamp.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method works only through the RoomDatabase passed to the constructor. Each row mapping
 * below reads columns by name, except the batched relation fetch, which relies on fixed positions
 * in its own SELECT list.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MomaLampDao_Impl implements MomaLampDao {
  // Database that owns all statements, cursors and transactions used here; each write method opens
  // and closes its transaction through it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement for lamp rows, so a row that clashes on a key
  // is replaced instead of failing.
  private final EntityInsertionAdapter<MomaLampEntity> __insertionAdapterOfMomaLampEntity;

  private final EntityInsertionAdapter<MomaLampGroupEntity> __insertionAdapterOfMomaLampGroupEntity;

  // Binds all nine lamp columns plus the snId used in the WHERE clause to update rows in place.
  private final EntityDeletionOrUpdateAdapter<MomaLampEntity> __updateAdapterOfMomaLampEntity;

  // Each SharedSQLiteStatement below compiles its fixed SQL once and hands it out by acquire;
  // release must follow every acquire so that later calls can reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMomaLamp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMomaLamp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroup;

  // Only wires up the adapters and statements; no SQL runs until a method is called.
  public MomaLampDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMomaLampEntity = new EntityInsertionAdapter<MomaLampEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order 1 to 9 must match the column list here, because bind fills the
        // placeholders by position in that order.
        return "INSERT OR REPLACE INTO `t_moma_lamp` (`snId`,`deviceType`,`address`,`deviceName`,`createTime`,`groupId`,`netId`,`newName`,`isRoot`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomaLampEntity value) {
        // Strings are bound as SQL NULL when the getter returns null, so nullable text fields
        // round-trip as NULL instead of throwing.
        if (value.getSnId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSnId());
        }
        stmt.bindLong(2, value.getDeviceType());
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceName());
        }
        stmt.bindLong(5, value.getCreateTime());
        stmt.bindLong(6, value.getGroupId());
        stmt.bindLong(7, value.getNetId());
        if (value.getNewName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNewName());
        }
        // SQLite has no boolean type, so isRoot is stored as 1 for true and 0 for false; the
        // readers treat any nonzero value as true.
        final int _tmp = value.isRoot() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__insertionAdapterOfMomaLampGroupEntity = new EntityInsertionAdapter<MomaLampGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // Three placeholders match groupId, groupName and groupCreateTime in that order; a
        // clashing row is replaced, not rejected.
        return "INSERT OR REPLACE INTO `t_moma_lamp_group` (`groupId`,`groupName`,`groupCreateTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomaLampGroupEntity value) {
        stmt.bindLong(1, value.getGroupId());
        if (value.getGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupName());
        }
        stmt.bindLong(3, value.getGroupCreateTime());
      }
    };
    this.__updateAdapterOfMomaLampEntity = new EntityDeletionOrUpdateAdapter<MomaLampEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict throw, which leaves the caller's transaction
        // unmarked so it rolls back.
        return "UPDATE OR ABORT `t_moma_lamp` SET `snId` = ?,`deviceType` = ?,`address` = ?,`deviceName` = ?,`createTime` = ?,`groupId` = ?,`netId` = ?,`newName` = ?,`isRoot` = ? WHERE `snId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomaLampEntity value) {
        if (value.getSnId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSnId());
        }
        stmt.bindLong(2, value.getDeviceType());
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceName());
        }
        stmt.bindLong(5, value.getCreateTime());
        stmt.bindLong(6, value.getGroupId());
        stmt.bindLong(7, value.getNetId());
        if (value.getNewName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNewName());
        }
        final int _tmp = value.isRoot() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // Parameter 10 feeds the WHERE clause with the entity's own snId, so a row is found by its
        // current snId; a null snId matches no row, because NULL never equals anything in SQL.
        if (value.getSnId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSnId());
        }
      }
    };
    // Removes only rows whose snId equals the bound value; binding null deletes nothing.
    this.__preparedStmtOfDeleteMomaLamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from t_moma_lamp where snId = ?";
        return _query;
      }
    };
    // Deletes every lamp row; it takes no parameters, so acquire and release are the only steps
    // before executing it.
    this.__preparedStmtOfDeleteAllMomaLamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from t_moma_lamp";
        return _query;
      }
    };
    // Deletes the single group whose groupId equals the bound integer.
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from t_moma_lamp_group where groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from t_moma_lamp_group";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction: if any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back the rows already written. An empty list commits an empty
  // transaction.
  @Override
  public void insertMomaLamps(final List<MomaLampEntity> momaLamps) {
    // Room's guard throws here if a suspending transaction is open, so this blocking call cannot
    // interleave with one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed with the same compiled INSERT OR REPLACE statement.
      __insertionAdapterOfMomaLampEntity.insert(momaLamps);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only if setTransactionSuccessful was reached, otherwise
      // it rolls back.
      __db.endTransaction();
    }
  }

  // Inserts or replaces one group row inside its own transaction.
  @Override
  public void insertGroup(final MomaLampGroupEntity group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMomaLampGroupEntity.insert(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each lamp by snId in one transaction; entities whose snId matches no row change
  // nothing and raise no error.
  @Override
  public void updateMomaLamps(final List<MomaLampEntity> momaLamps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of rows changed, which this method discards.
      __updateAdapterOfMomaLampEntity.handleMultiple(momaLamps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Nothing runs until the Completable is subscribed; each subscription acquires the statement,
  // binds snId and deletes in its own transaction, then completes.
  @Override
  public Completable deleteMomaLamp(final String snId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquiring and binding inside call ties each subscription to its own bind, so
        // re-subscribing with the same snId repeats the delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMomaLamp.acquire();
        int _argIndex = 1;
        if (snId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, snId);
        }
        // The transaction wraps only the execute; the bind happened before it began.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction in the same finally, so the statement is returned
          // even when the delete throws.
          __preparedStmtOfDeleteMomaLamp.release(_stmt);
        }
      }
    });
  }

  // Empties t_moma_lamp on the calling thread in one transaction.
  @Override
  public void deleteAllMomaLamp() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMomaLamp.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMomaLamp.release(_stmt);
    }
  }

  // Deletes one group row by groupId; the lamp table is not named in this statement.
  @Override
  public void deleteGroup(final int groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
    int _argIndex = 1;
    // groupId is widened from int to long for binding; no null case exists for a primitive.
    _stmt.bindLong(_argIndex, groupId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroup.release(_stmt);
    }
  }

  // Empties t_moma_lamp_group on the calling thread, using the same acquire, transaction and
  // release pattern as the lamp delete.
  @Override
  public void deleteAllGroup() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroup.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGroup.release(_stmt);
    }
  }

  // Runs at once on the calling thread and returns every lamp whose newName equals name, or an
  // empty list when none match.
  @Override
  public List<MomaLampEntity> queryMomaLampsByName(final String name) {
    final String _sql = "SELECT * from t_moma_lamp where newName = ?";
    // RoomSQLiteQuery.acquire takes a pooled query sized for one argument; the finally block
    // releases it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and newName = NULL is never true in SQL, so a null argument always
    // yields an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs without a cancellation signal and without copying the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so SELECT * stays correct if
      // the table's column order differs; a missing column throws here.
      final int _cursorIndexOfSnId = CursorUtil.getColumnIndexOrThrow(_cursor, "snId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
      final int _cursorIndexOfNewName = CursorUtil.getColumnIndexOrThrow(_cursor, "newName");
      final int _cursorIndexOfIsRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoot");
      // getCount sizes the list up front; each row read adds exactly one entity.
      final List<MomaLampEntity> _result = new ArrayList<MomaLampEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MomaLampEntity _item;
        final String _tmpSnId;
        // Text columns are checked for NULL first so the entity gets null rather than a value read
        // from an empty cell.
        if (_cursor.isNull(_cursorIndexOfSnId)) {
          _tmpSnId = null;
        } else {
          _tmpSnId = _cursor.getString(_cursorIndexOfSnId);
        }
        final int _tmpDeviceType;
        // Integer columns are read without a NULL check; on an Android cursor a NULL integer cell
        // reads as 0.
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final int _tmpNetId;
        _tmpNetId = _cursor.getInt(_cursorIndexOfNetId);
        final String _tmpNewName;
        if (_cursor.isNull(_cursorIndexOfNewName)) {
          _tmpNewName = null;
        } else {
          _tmpNewName = _cursor.getString(_cursorIndexOfNewName);
        }
        final boolean _tmpIsRoot;
        final int _tmp;
        // isRoot comes back as an int and becomes true for any nonzero value, for example 1 gives
        // true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsRoot);
        _tmpIsRoot = _tmp != 0;
        _item = new MomaLampEntity(_tmpSnId,_tmpDeviceType,_tmpAddress,_tmpDeviceName,_tmpCreateTime,_tmpGroupId,_tmpNetId,_tmpNewName,_tmpIsRoot);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Emits a MomaLampCount holding the row count of t_moma_lamp, for example MomaLampCount(3) when
  // three lamps are stored.
  @Override
  public Single<MomaLampCount> getMomaLampCount() {
    final String _sql = "SELECT count(*) as _count from t_moma_lamp";
    // Unlike the plain methods, the pooled query is not released after each call but in finalize,
    // so the same Single can be subscribed many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<MomaLampCount>() {
      @Override
      public MomaLampCount call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MomaLampCount _result;
          // The alias _count is never looked up by name; the value is read from column 0, the only
          // column selected.
          if(_cursor.moveToFirst()) {
            final int _count;
            _count = _cursor.getInt(0);
            _result = new MomaLampCount(_count);
          } else {
            _result = null;
          }
          // If the cursor had no first row the Single fails with EmptyResultSetException carrying
          // the SQL text, instead of emitting null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // finalize returns the pooled query once the callable is garbage collected, after the last
      // subscription can no longer run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits a list, not one entity: all rows whose snId equals the argument, or an empty list when
  // none match or snId is null.
  @Override
  public Single<List<MomaLampEntity>> queryMomaLampById(final String snId) {
    final String _sql = "SELECT * from t_moma_lamp where snId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once when the Single is built, so every subscription runs the query
    // with the same snId.
    if (snId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, snId);
    }
    // Each subscription runs call afresh, so a later subscription sees the table as it is at that
    // moment.
    return RxRoom.createSingle(new Callable<List<MomaLampEntity>>() {
      @Override
      public List<MomaLampEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSnId = CursorUtil.getColumnIndexOrThrow(_cursor, "snId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
          final int _cursorIndexOfNewName = CursorUtil.getColumnIndexOrThrow(_cursor, "newName");
          final int _cursorIndexOfIsRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoot");
          final List<MomaLampEntity> _result = new ArrayList<MomaLampEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MomaLampEntity _item;
            final String _tmpSnId;
            if (_cursor.isNull(_cursorIndexOfSnId)) {
              _tmpSnId = null;
            } else {
              _tmpSnId = _cursor.getString(_cursorIndexOfSnId);
            }
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final int _tmpNetId;
            _tmpNetId = _cursor.getInt(_cursorIndexOfNetId);
            final String _tmpNewName;
            if (_cursor.isNull(_cursorIndexOfNewName)) {
              _tmpNewName = null;
            } else {
              _tmpNewName = _cursor.getString(_cursorIndexOfNewName);
            }
            final boolean _tmpIsRoot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRoot);
            _tmpIsRoot = _tmp != 0;
            _item = new MomaLampEntity(_tmpSnId,_tmpDeviceType,_tmpAddress,_tmpDeviceName,_tmpCreateTime,_tmpGroupId,_tmpNetId,_tmpNewName,_tmpIsRoot);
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

  // Emits every lamp row once per subscription; the mapping matches queryMomaLampsByName column
  // for column.
  @Override
  public Single<List<MomaLampEntity>> queryMomaLamps() {
    final String _sql = "SELECT * from t_moma_lamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<MomaLampEntity>>() {
      @Override
      public List<MomaLampEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSnId = CursorUtil.getColumnIndexOrThrow(_cursor, "snId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
          final int _cursorIndexOfNewName = CursorUtil.getColumnIndexOrThrow(_cursor, "newName");
          final int _cursorIndexOfIsRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoot");
          final List<MomaLampEntity> _result = new ArrayList<MomaLampEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MomaLampEntity _item;
            final String _tmpSnId;
            if (_cursor.isNull(_cursorIndexOfSnId)) {
              _tmpSnId = null;
            } else {
              _tmpSnId = _cursor.getString(_cursorIndexOfSnId);
            }
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final int _tmpNetId;
            _tmpNetId = _cursor.getInt(_cursorIndexOfNetId);
            final String _tmpNewName;
            if (_cursor.isNull(_cursorIndexOfNewName)) {
              _tmpNewName = null;
            } else {
              _tmpNewName = _cursor.getString(_cursorIndexOfNewName);
            }
            final boolean _tmpIsRoot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRoot);
            _tmpIsRoot = _tmp != 0;
            _item = new MomaLampEntity(_tmpSnId,_tmpDeviceType,_tmpAddress,_tmpDeviceName,_tmpCreateTime,_tmpGroupId,_tmpNetId,_tmpNewName,_tmpIsRoot);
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

  // Same rows as queryMomaLamps but returned directly on the calling thread, so it blocks until
  // the cursor is fully read.
  @Override
  public List<MomaLampEntity> queryMomaLampsSync() {
    final String _sql = "SELECT * from t_moma_lamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The guard comes after acquire, so if it throws the pooled query is never released.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSnId = CursorUtil.getColumnIndexOrThrow(_cursor, "snId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
      final int _cursorIndexOfNewName = CursorUtil.getColumnIndexOrThrow(_cursor, "newName");
      final int _cursorIndexOfIsRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoot");
      final List<MomaLampEntity> _result = new ArrayList<MomaLampEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MomaLampEntity _item;
        final String _tmpSnId;
        if (_cursor.isNull(_cursorIndexOfSnId)) {
          _tmpSnId = null;
        } else {
          _tmpSnId = _cursor.getString(_cursorIndexOfSnId);
        }
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final int _tmpNetId;
        _tmpNetId = _cursor.getInt(_cursorIndexOfNetId);
        final String _tmpNewName;
        if (_cursor.isNull(_cursorIndexOfNewName)) {
          _tmpNewName = null;
        } else {
          _tmpNewName = _cursor.getString(_cursorIndexOfNewName);
        }
        final boolean _tmpIsRoot;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRoot);
        _tmpIsRoot = _tmp != 0;
        _item = new MomaLampEntity(_tmpSnId,_tmpDeviceType,_tmpAddress,_tmpDeviceName,_tmpCreateTime,_tmpGroupId,_tmpNetId,_tmpNewName,_tmpIsRoot);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the full lamp list on subscription and again each time Room sees t_moma_lamp change.
  @Override
  public Flowable<List<MomaLampEntity>> queryMomaLampsFlowable() {
    final String _sql = "SELECT * from t_moma_lamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells Room which tables to watch; false means call runs outside a
    // transaction because it reads one table.
    return RxRoom.createFlowable(__db, false, new String[]{"t_moma_lamp"}, new Callable<List<MomaLampEntity>>() {
      @Override
      public List<MomaLampEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSnId = CursorUtil.getColumnIndexOrThrow(_cursor, "snId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
          final int _cursorIndexOfNewName = CursorUtil.getColumnIndexOrThrow(_cursor, "newName");
          final int _cursorIndexOfIsRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoot");
          final List<MomaLampEntity> _result = new ArrayList<MomaLampEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MomaLampEntity _item;
            final String _tmpSnId;
            if (_cursor.isNull(_cursorIndexOfSnId)) {
              _tmpSnId = null;
            } else {
              _tmpSnId = _cursor.getString(_cursorIndexOfSnId);
            }
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final int _tmpNetId;
            _tmpNetId = _cursor.getInt(_cursorIndexOfNetId);
            final String _tmpNewName;
            if (_cursor.isNull(_cursorIndexOfNewName)) {
              _tmpNewName = null;
            } else {
              _tmpNewName = _cursor.getString(_cursorIndexOfNewName);
            }
            final boolean _tmpIsRoot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRoot);
            _tmpIsRoot = _tmp != 0;
            _item = new MomaLampEntity(_tmpSnId,_tmpDeviceType,_tmpAddress,_tmpDeviceName,_tmpCreateTime,_tmpGroupId,_tmpNetId,_tmpNewName,_tmpIsRoot);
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

  // Emits only lamps whose isRoot column is stored as exactly 1, which is the value the adapters
  // write for true.
  @Override
  public Single<List<MomaLampEntity>> queryMomaLampByRoot() {
    // The filter compares with 1, so a row holding another nonzero value would be read as true
    // elsewhere yet not match here.
    final String _sql = "SELECT *  from t_moma_lamp where isRoot = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<MomaLampEntity>>() {
      @Override
      public List<MomaLampEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSnId = CursorUtil.getColumnIndexOrThrow(_cursor, "snId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
          final int _cursorIndexOfNewName = CursorUtil.getColumnIndexOrThrow(_cursor, "newName");
          final int _cursorIndexOfIsRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoot");
          final List<MomaLampEntity> _result = new ArrayList<MomaLampEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MomaLampEntity _item;
            final String _tmpSnId;
            if (_cursor.isNull(_cursorIndexOfSnId)) {
              _tmpSnId = null;
            } else {
              _tmpSnId = _cursor.getString(_cursorIndexOfSnId);
            }
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final int _tmpNetId;
            _tmpNetId = _cursor.getInt(_cursorIndexOfNetId);
            final String _tmpNewName;
            if (_cursor.isNull(_cursorIndexOfNewName)) {
              _tmpNewName = null;
            } else {
              _tmpNewName = _cursor.getString(_cursorIndexOfNewName);
            }
            final boolean _tmpIsRoot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRoot);
            _tmpIsRoot = _tmp != 0;
            _item = new MomaLampEntity(_tmpSnId,_tmpDeviceType,_tmpAddress,_tmpDeviceName,_tmpCreateTime,_tmpGroupId,_tmpNetId,_tmpNewName,_tmpIsRoot);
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

  // Emits each group paired with the lamps whose groupId equals the group's groupId, re-running
  // when either table changes.
  @Override
  public Flowable<List<GroupWithMomaLamps>> queryGroupWithMomaLamps() {
    final String _sql = "SELECT * from t_moma_lamp_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // true asks Room to treat the call as a transaction and both tables are watched, since a
    // change in either alters the result.
    return RxRoom.createFlowable(__db,true,new String[]{"t_moma_lamp","t_moma_lamp_group"}, new Callable<List<GroupWithMomaLamps>>() {
      @Override
      public List<GroupWithMomaLamps> call() throws Exception {
        // The group read and the lamp fetch share one transaction, so both see the same state of
        // the database.
        __db.beginTransaction();
        try {
          // Here the third argument is true, allowing Room to copy the cursor, unlike the other
          // queries here.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfGroupCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCreateTime");
            // Maps each distinct groupId, as a long key, to the list that will collect its lamps.
            final LongSparseArray<ArrayList<MomaLampEntity>> _collectionMomaLamps = new LongSparseArray<ArrayList<MomaLampEntity>>();
            while (_cursor.moveToNext()) {
              final long _key;
              _key = _cursor.getLong(_cursorIndexOfGroupId);
              // A groupId seen twice keeps its first list, so rows with the same groupId end up
              // sharing one list.
              if (_collectionMomaLamps.get(_key) == null) {
                _collectionMomaLamps.put(_key, new ArrayList<MomaLampEntity>());
              }
            }
            // Rewinds to before the first row so the second loop can read the groups again from
            // the start.
            _cursor.moveToPosition(-1);
            // Must run before the second loop: it fills the lists in _collectionMomaLamps in
            // place, which the loop then attaches to each group. For example, groups 1 and 2 with
            // lamps A and B in group 1 and C in group 2 give [1:[A,B], 2:[C]].
            __fetchRelationshiptMomaLampAscomSyralixMomalampDbMomaLampEntity(_collectionMomaLamps);
            // The second pass builds one GroupWithMomaLamps per group row, in cursor order.
            final List<GroupWithMomaLamps> _result = new ArrayList<GroupWithMomaLamps>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final GroupWithMomaLamps _item;
              final MomaLampGroupEntity _tmpGroup;
              final int _tmpGroupId;
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
              final String _tmpGroupName;
              if (_cursor.isNull(_cursorIndexOfGroupName)) {
                _tmpGroupName = null;
              } else {
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
              }
              final long _tmpGroupCreateTime;
              _tmpGroupCreateTime = _cursor.getLong(_cursorIndexOfGroupCreateTime);
              _tmpGroup = new MomaLampGroupEntity(_tmpGroupId,_tmpGroupName,_tmpGroupCreateTime);
              ArrayList<MomaLampEntity> _tmpMomaLampsCollection = null;
              final long _tmpKey;
              // The key is read again as a long so it matches the keys stored in the first pass.
              _tmpKey = _cursor.getLong(_cursorIndexOfGroupId);
              _tmpMomaLampsCollection = _collectionMomaLamps.get(_tmpKey);
              // Every key was added in the first pass, so this branch only guards against a
              // missing entry; a group with no lamps already holds an empty list.
              if (_tmpMomaLampsCollection == null) {
                _tmpMomaLampsCollection = new ArrayList<MomaLampEntity>();
              }
              _item = new GroupWithMomaLamps(_tmpGroup,_tmpMomaLampsCollection);
              _result.add(_item);
            }
            // The transaction is marked successful only after all rows map; a throw rolls it back
            // and the Flowable reports the error.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every group row, mapping groupId, groupName and groupCreateTime into
  // MomaLampGroupEntity.
  @Override
  public Single<List<MomaLampGroupEntity>> queryGroups() {
    final String _sql = "SELECT * from t_moma_lamp_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<MomaLampGroupEntity>>() {
      @Override
      public List<MomaLampGroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfGroupCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCreateTime");
          final List<MomaLampGroupEntity> _result = new ArrayList<MomaLampGroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MomaLampGroupEntity _item;
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final long _tmpGroupCreateTime;
            _tmpGroupCreateTime = _cursor.getLong(_cursorIndexOfGroupCreateTime);
            _item = new MomaLampGroupEntity(_tmpGroupId,_tmpGroupName,_tmpGroupCreateTime);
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

  // Emits a list of groups whose groupId equals the argument, or an empty list when none match.
  @Override
  public Single<List<MomaLampGroupEntity>> queryGroupById(final int groupId) {
    final String _sql = "SELECT * from t_moma_lamp_group where groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // groupId is bound once when the Single is built, so every subscription queries the same id.
    _statement.bindLong(_argIndex, groupId);
    return RxRoom.createSingle(new Callable<List<MomaLampGroupEntity>>() {
      @Override
      public List<MomaLampGroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfGroupCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCreateTime");
          final List<MomaLampGroupEntity> _result = new ArrayList<MomaLampGroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MomaLampGroupEntity _item;
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final long _tmpGroupCreateTime;
            _tmpGroupCreateTime = _cursor.getLong(_cursorIndexOfGroupCreateTime);
            _item = new MomaLampGroupEntity(_tmpGroupId,_tmpGroupName,_tmpGroupCreateTime);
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

  // Emits the largest groupId together with a groupName from t_moma_lamp_group.
  @Override
  public Single<List<MaxGroupInfo>> queryMaxGroupId() {
    // The aggregate returns exactly one row even on an empty table; there max(groupId) is NULL, so
    // the list holds a single MaxGroupInfo(0, null).
    final String _sql = "SELECT max(groupId) as maxGroupId , groupName from t_moma_lamp_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<MaxGroupInfo>>() {
      @Override
      public List<MaxGroupInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MaxGroupInfo> _result = new ArrayList<MaxGroupInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MaxGroupInfo _item;
            final int _tmpMaxGroupId;
            // Columns are read by position: 0 is maxGroupId and 1 is groupName, in the order of
            // the SELECT list.
            _tmpMaxGroupId = _cursor.getInt(0);
            final String _tmpGroupName;
            if (_cursor.isNull(1)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(1);
            }
            _item = new MaxGroupInfo(_tmpMaxGroupId,_tmpGroupName);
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

  // Emits groups whose groupName equals the argument; a null name binds NULL and so matches none.
  @Override
  public Single<List<MomaLampGroupEntity>> queryGroupByName(final String groupName) {
    final String _sql = "SELECT *   from t_moma_lamp_group where groupName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    return RxRoom.createSingle(new Callable<List<MomaLampGroupEntity>>() {
      @Override
      public List<MomaLampGroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfGroupCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCreateTime");
          final List<MomaLampGroupEntity> _result = new ArrayList<MomaLampGroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MomaLampGroupEntity _item;
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final long _tmpGroupCreateTime;
            _tmpGroupCreateTime = _cursor.getLong(_cursorIndexOfGroupCreateTime);
            _item = new MomaLampGroupEntity(_tmpGroupId,_tmpGroupName,_tmpGroupCreateTime);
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

  // No type converters are needed, because every column maps to a string, int, long or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the lists held as values in _map with lamps whose groupId is one of _map's keys, without
  // replacing any list. The caller reads those same lists afterwards.
  private void __fetchRelationshiptMomaLampAscomSyralixMomalampDbMomaLampEntity(
      final LongSparseArray<ArrayList<MomaLampEntity>> _map) {
    // No keys means no lamps to fetch, and it avoids building an IN () clause with nothing in it.
    if (_map.isEmpty()) {
      return;
    }
    // too many keys for one query: fetch in batches that fit the bind parameter limit
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each batch gets a fresh map of at most the bind-parameter limit, whose values are the same
      // list objects as in _map, so fetching into a batch fills the caller's lists.
      LongSparseArray<ArrayList<MomaLampEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<MomaLampEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Keys are taken in _map's index order, so each batch covers a contiguous run of keys.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // A full batch is fetched through a recursive call, which takes the single-query path
          // because its size equals the limit. For example, if the limit were 999, 2,500 keys
          // would be fetched as 999, 999 and 502.
          __fetchRelationshiptMomaLampAscomSyralixMomalampDbMomaLampEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MomaLampEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the leftover keys that did not fill a whole batch.
      if(_tmpIndex > 0) {
        __fetchRelationshiptMomaLampAscomSyralixMomalampDbMomaLampEntity(_tmpInnerMap);
      }
      // The batched path has already filled every list, so the single-query code below must not
      // run for this call.
      return;
    }
    // Builds SELECT ... WHERE groupId IN (?,?,...) with one placeholder per key, for example three
    // keys give IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `snId`,`deviceType`,`address`,`deviceName`,`createTime`,`groupId`,`netId`,`newName`,`isRoot` FROM `t_moma_lamp` WHERE `groupId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN list takes parameters, so the argument count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are bound 1, 2, 3 and so on in _map's key order, one per key.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs without a transaction of its own; queryGroupWithMomaLamps calls it inside the
    // transaction it already holds.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupId");
      // If the result lacks a groupId column, no row can be matched to a list, so the method
      // returns and the lists stay as they were.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions 0 to 8 follow the explicit SELECT column list above; reordering that list
      // without updating these breaks the mapping.
      final int _cursorIndexOfSnId = 0;
      final int _cursorIndexOfDeviceType = 1;
      final int _cursorIndexOfAddress = 2;
      final int _cursorIndexOfDeviceName = 3;
      final int _cursorIndexOfCreateTime = 4;
      final int _cursorIndexOfGroupId = 5;
      final int _cursorIndexOfNetId = 6;
      final int _cursorIndexOfNewName = 7;
      final int _cursorIndexOfIsRoot = 8;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // The row's groupId finds the list it belongs to; a row whose key is not in the map is
        // skipped.
        final ArrayList<MomaLampEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MomaLampEntity _item_1;
          final String _tmpSnId;
          if (_cursor.isNull(_cursorIndexOfSnId)) {
            _tmpSnId = null;
          } else {
            _tmpSnId = _cursor.getString(_cursorIndexOfSnId);
          }
          final int _tmpDeviceType;
          _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final String _tmpDeviceName;
          if (_cursor.isNull(_cursorIndexOfDeviceName)) {
            _tmpDeviceName = null;
          } else {
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
          }
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
          final int _tmpGroupId;
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
          final int _tmpNetId;
          _tmpNetId = _cursor.getInt(_cursorIndexOfNetId);
          final String _tmpNewName;
          if (_cursor.isNull(_cursorIndexOfNewName)) {
            _tmpNewName = null;
          } else {
            _tmpNewName = _cursor.getString(_cursorIndexOfNewName);
          }
          final boolean _tmpIsRoot;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsRoot);
          _tmpIsRoot = _tmp != 0;
          // Each lamp row goes into exactly one list, chosen by its groupId, in the order the
          // cursor returns rows.
          _item_1 = new MomaLampEntity(_tmpSnId,_tmpDeviceType,_tmpAddress,_tmpDeviceName,_tmpCreateTime,_tmpGroupId,_tmpNetId,_tmpNewName,_tmpIsRoot);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}

/*
 * Saves, updates, deletes and looks up Wi-Fi entries (SSID, password and creation time) in the
 * t_wifi table. The constructor builds three statement holders tied to the database. Each write
 * runs one statement in its own transaction, while the query returns an RxJava Single that reads
 * rows when subscribed. All writes match rows by wifiSsid.
 */
package com.syralix.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WifiDao_Impl implements WifiDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WifiEntity> __insertionAdapterOfWifiEntity;

  private final EntityDeletionOrUpdateAdapter<WifiEntity> __updateAdapterOfWifiEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWifiById;

  public WifiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds SSID, password and createTime to parameters 1 to 3; OR REPLACE turns a uniqueness
    // conflict into replacing the old row instead of failing.
    this.__insertionAdapterOfWifiEntity = new EntityInsertionAdapter<WifiEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_wifi` (`wifiSsid`,`wifiPwd`,`createTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiEntity value) {
        if (value.getWifiSsid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWifiSsid());
        }
        if (value.getWifiPwd() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWifiPwd());
        }
        stmt.bindLong(3, value.getCreateTime());
      }
    };
    this.__updateAdapterOfWifiEntity = new EntityDeletionOrUpdateAdapter<WifiEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `t_wifi` SET `wifiSsid` = ?,`wifiPwd` = ?,`createTime` = ? WHERE `wifiSsid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiEntity value) {
        if (value.getWifiSsid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWifiSsid());
        }
        if (value.getWifiPwd() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWifiPwd());
        }
        stmt.bindLong(3, value.getCreateTime());
        // Parameter 4 is the WHERE key and takes the same SSID as parameter 1, so an update
        // targets the row whose SSID equals the entity's own. With a null SSID the WHERE compares
        // with NULL, which matches no row.
        if (value.getWifiSsid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWifiSsid());
        }
      }
    };
    // Held as a SharedSQLiteStatement so that repeated deletes reuse one compiled statement
    // through acquire and release.
    this.__preparedStmtOfDeleteWifiById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_wifi where wifiSsid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertWifi(final WifiEntity wifiEntity) {
    // Each write first checks that no suspending transaction is open. setTransactionSuccessful is
    // reached only if the write returns, so an exception lets endTransaction roll back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWifiEntity.insert(wifiEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWifi(final WifiEntity wifiEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWifiEntity.handle(wifiEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWifiById(final String ssid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWifiById.acquire();
    int _argIndex = 1;
    // The SSID is bound before the transaction starts. A null SSID binds NULL, and since = NULL is
    // never true in SQL, nothing is deleted.
    if (ssid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in the finally block, so the shared statement is
      // returned even when executeUpdateDelete throws.
      __preparedStmtOfDeleteWifiById.release(_stmt);
    }
  }

  @Override
  public Single<List<WifiEntity>> queryWifiBySsid(final String ssid) {
    final String _sql = "SELECT * FROM t_wifi where wifiSsid = ?";
    // The argument is bound now, but the SELECT runs only when the Single is subscribed, once per
    // call of the Callable. It yields an empty list when no row has that SSID.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ssid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssid);
    }
    return RxRoom.createSingle(new Callable<List<WifiEntity>>() {
      @Override
      public List<WifiEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, so a missing column throws before
          // any row is read.
          final int _cursorIndexOfWifiSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSsid");
          final int _cursorIndexOfWifiPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiPwd");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final List<WifiEntity> _result = new ArrayList<WifiEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WifiEntity _item;
            final String _tmpWifiSsid;
            if (_cursor.isNull(_cursorIndexOfWifiSsid)) {
              _tmpWifiSsid = null;
            } else {
              _tmpWifiSsid = _cursor.getString(_cursorIndexOfWifiSsid);
            }
            final String _tmpWifiPwd;
            if (_cursor.isNull(_cursorIndexOfWifiPwd)) {
              _tmpWifiPwd = null;
            } else {
              _tmpWifiPwd = _cursor.getString(_cursorIndexOfWifiPwd);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item = new WifiEntity(_tmpWifiSsid,_tmpWifiPwd,_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released here rather than after the cursor closes. It therefore stays bound
        // for every later call of the Callable until the Callable itself is collected.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

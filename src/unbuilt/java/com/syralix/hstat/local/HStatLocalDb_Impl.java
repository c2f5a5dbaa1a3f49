/*
 * Runs a Room database with one table, t_stat_entity, at schema version 1. createOpenHelper wires
 * a delegate into RoomOpenHelper. The delegate creates or drops the table, relays lifecycle events
 * to the registered callbacks, and compares the live schema against the expected columns. When the
 * database opens, onOpen stores the handle and starts the invalidation tracker, which watches the
 * same table. The DAO is built lazily, once per instance. clearAllTables empties the table inside
 * a transaction and then compacts the file.
 */
package com.syralix.hstat.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HStatLocalDb_Impl extends HStatLocalDb {
    /**
     * volatile, so the double-checked lazy creation in statEntityDao publishes a fully built
     * instance to other threads.
     */
    private volatile StatEntityDao statEntityDao;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) sets the schema version to 1. The first trailing hash must equal the value
        // createAllTables writes to room_master_table, because RoomOpenHelper compares the stored
        // hash with it on open.
        RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Apart from the autoincrement id, all 31 columns are NOT NULL: eventId, ten int,
                // ten str, seven text fields, debug and two times. Every insert must supply all of
                // them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_stat_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` INTEGER NOT NULL, `int1` INTEGER NOT NULL, `int2` INTEGER NOT NULL, `int3` INTEGER NOT NULL, `int4` INTEGER NOT NULL, `int5` INTEGER NOT NULL, `int6` INTEGER NOT NULL, `int7` INTEGER NOT NULL, `int8` INTEGER NOT NULL, `int9` INTEGER NOT NULL, `int10` INTEGER NOT NULL, `str1` TEXT NOT NULL, `str2` TEXT NOT NULL, `str3` TEXT NOT NULL, `str4` TEXT NOT NULL, `str5` TEXT NOT NULL, `str6` TEXT NOT NULL, `str7` TEXT NOT NULL, `str8` TEXT NOT NULL, `str9` TEXT NOT NULL, `str10` TEXT NOT NULL, `json` TEXT NOT NULL, `model` TEXT NOT NULL, `brand` TEXT NOT NULL, `device` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `display` TEXT NOT NULL, `buildId` TEXT NOT NULL, `debug` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed primary key keeps one row in room_master_table, so
                // re-running creation rewrites the hash instead of adding rows.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f00bea63c9383254ff36bdf1f98ad627')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only t_stat_entity is dropped. Each registered callback is then told about the
                // destructive migration, on the same database handle.
                _db.execSQL("DROP TABLE IF EXISTS `t_stat_entity`");
                if (HStatLocalDb_Impl.this.mCallbacks != null) {
                    int _size = HStatLocalDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) HStatLocalDb_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                if (HStatLocalDb_Impl.this.mCallbacks != null) {
                    int _size = HStatLocalDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) HStatLocalDb_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker is initialised and before callbacks run, so
                // both see the open database.
                HStatLocalDb_Impl.this.mDatabase = _db;
                HStatLocalDb_Impl.this.internalInitInvalidationTracker(_db);
                if (HStatLocalDb_Impl.this.mCallbacks != null) {
                    int _size = HStatLocalDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) HStatLocalDb_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before any migration runs. onPostMigrate below
                // restores nothing.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected schema. There are 32 entries, one per column. Every column is
                // marked not null, and id alone has primary key position 1, while the others have
                // 0. Columns can be added or renamed only if createAllTables and this map change
                // together.
                HashMap<String, TableInfo.Column> _columnsStatEntity = new HashMap<>(32);
                _columnsStatEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsStatEntity.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("int1", new TableInfo.Column("int1", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("int2", new TableInfo.Column("int2", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("int3", new TableInfo.Column("int3", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("int4", new TableInfo.Column("int4", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("int5", new TableInfo.Column("int5", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("int6", new TableInfo.Column("int6", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("int7", new TableInfo.Column("int7", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("int8", new TableInfo.Column("int8", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("int9", new TableInfo.Column("int9", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("int10", new TableInfo.Column("int10", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("str1", new TableInfo.Column("str1", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("str2", new TableInfo.Column("str2", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("str3", new TableInfo.Column("str3", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("str4", new TableInfo.Column("str4", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("str5", new TableInfo.Column("str5", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("str6", new TableInfo.Column("str6", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("str7", new TableInfo.Column("str7", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("str8", new TableInfo.Column("str8", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("str9", new TableInfo.Column("str9", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("str10", new TableInfo.Column("str10", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("brand", new TableInfo.Column("brand", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("device", new TableInfo.Column("device", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("display", new TableInfo.Column("display", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("buildId", new TableInfo.Column("buildId", "TEXT", true, 0, null, 1));
                _columnsStatEntity.put("debug", new TableInfo.Column("debug", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                _columnsStatEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysStatEntity = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesStatEntity = new HashSet<>(0);
                TableInfo _infoStatEntity = new TableInfo("t_stat_entity", _columnsStatEntity, _foreignKeysStatEntity, _indicesStatEntity);
                // TableInfo.read reads the table as it exists on disk. Any difference in columns,
                // types, nullability or key position from the expected info makes equals fail.
                TableInfo _existingStatEntity = TableInfo.read(_db, "t_stat_entity");
                if (!_infoStatEntity.equals(_existingStatEntity)) {
                    // An invalid result carries both the expected and the found descriptions, so
                    // the mismatch can be seen column by column when RoomOpenHelper reports it.
                    return new RoomOpenHelper.ValidationResult(false, "t_stat_entity(com.syralix.hstat.local.StatEntity).\n Expected:\n" + _infoStatEntity + "\n Found:\n" + _existingStatEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f00bea63c9383254ff36bdf1f98ad627", "3e6f01c96aca7f567e7c467fd2dc86b3");
        // The database file name comes from config. Because _openHelper is the callback, creation,
        // upgrade and open on the real helper are all routed through the delegate above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // There are no shadow tables or views. The tracker watches only t_stat_entity, which
        // matches the single table created above.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_stat_entity");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs inside Room's transaction. The finally block always ends it, so a
            // failed delete rolls back instead of leaving the transaction open.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `t_stat_entity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint runs after the transaction ends, and its cursor is closed at once
            // because only the side effect matters. VACUUM is skipped while any transaction is
            // still open, because SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Maps the DAO to the converter classes its implementation reports, so Room can check them
        // against the converters supplied at build time.
        _typeConvertersMap.put(StatEntityDao.class, StatEntityDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are needed. getAutoMigrations below returns an empty list for
        // the same reason.
        HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override // com.syralix.hstat.local.HStatLocalDb
    public StatEntityDao statEntityDao() {
        StatEntityDao statEntityDao;
        // This is the fast path without locking once the DAO exists. The synchronized block
        // re-checks the field, so concurrent first calls create only one StatEntityDao_Impl, and
        // all of them return that instance.
        if (this.statEntityDao != null) {
            return this.statEntityDao;
        }
        synchronized (this) {
            if (this.statEntityDao == null) {
                this.statEntityDao = new StatEntityDao_Impl(this);
            }
            statEntityDao = this.statEntityDao;
        }
        return statEntityDao;
    }
}

/*
 * Room database over SQLite holding three tables, two of grids and one of bouquets, each reached
 * through its own DAO. createOpenHelper builds a RoomOpenHelper delegate that creates the tables
 * in a fresh file, checks the stored schema against the expected columns on open, and passes
 * create, open and destructive-migration events on to registered callbacks. Each DAO is built
 * lazily, at most once per database instance, and gets this database as its connection source.
 * createInvalidationTracker must list the same table names that createAllTables creates.
 * clearAllTables empties all three tables in one transaction and then compacts the file when it
 * can.
 */
package com.ixvadex.lldj.data.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import lotto.dao.BouquetDao;
import lotto.dao.LotoGridDao;
import lotto.dao.LottoBouquetDaoImpl;
import lotto.dao.LottoGridDaoImpl;
import lotto.dao.YawmiyehGridDao;
import lotto.dao.YawmiyehGridDaoImpl;

/**
 * A Room database backed by Sqlite
 */
public final class OrderDatabase_Impl extends OrderDatabase {
  /**
   * Each DAO field is volatile, so a reference written inside a synchronized block below is seen
   * by threads that read it on the unlocked fast path.
   */
  private volatile LotoGridDao _lotoGridDao;

  private volatile BouquetDao _bouquetDao;

  private volatile YawmiyehGridDao _yawmiyehGridDao;

  /**
   * Double-checked lazy creation: an existing DAO is returned without locking; otherwise the check
   * is repeated under this database's monitor, so threads racing on first use still create only
   * one LottoBouquetDaoImpl.
   */
  @Override
  public BouquetDao bouquetDao() {
    if (_bouquetDao != null) {
      return _bouquetDao;
    } else {
      synchronized(this) {
        // Checked again because another thread may have created the DAO while this one waited for
        // the lock.
        if(_bouquetDao == null) {
          _bouquetDao = new LottoBouquetDaoImpl(this);
        }
        return _bouquetDao;
      }
    }
  }

  /**
   * Same double-checked pattern as bouquetDao, yielding a single LottoGridDaoImpl per database.
   */
  @Override
  public LotoGridDao lotoGridDao() {
    if (_lotoGridDao != null) {
      return _lotoGridDao;
    } else {
      synchronized(this) {
        if(_lotoGridDao == null) {
          _lotoGridDao = new LottoGridDaoImpl(this);
        }
        return _lotoGridDao;
      }
    }
  }

  /**
   * Same double-checked pattern, yielding a single YawmiyehGridDaoImpl per database.
   */
  @Override
  public YawmiyehGridDao yawmiyehGridDao() {
    if (_yawmiyehGridDao != null) {
      return _yawmiyehGridDao;
    } else {
      synchronized(this) {
        if(_yawmiyehGridDao == null) {
          _yawmiyehGridDao = new YawmiyehGridDaoImpl(this);
        }
        return _yawmiyehGridDao;
      }
    }
  }

  /**
   * Lists the tables whose changes Room tracks. There are no shadow tables or views, so both maps
   * stay empty, and the names must match the tables created in createAllTables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "yawmiyeh_grid","loto_grid","loto_bouquet");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The two strings after the delegate identify the
    // schema, and RoomOpenHelper compares them with what the opened file stores.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table is keyed by an autoincrementing integer rowId, so id and numbers may be null
        // and duplicate ids are allowed; only gridPrice and numberOfGrids are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yawmiyeh_grid` (`id` TEXT, `numbers` TEXT, `gridPrice` REAL NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `loto_grid` (`id` TEXT, `numbers` TEXT, `gridPrice` REAL NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `loto_bouquet` (`id` TEXT, `numberOfGrids` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The master row records the schema identity, and its string must equal the identity
        // string passed to RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8821e30ba0ef17af8c7dda63032917f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The three tables are dropped first and each registered callback is told afterwards;
        // mCallbacks may be null when no callbacks were registered.
        _db.execSQL("DROP TABLE IF EXISTS `yawmiyeh_grid`");
        _db.execSQL("DROP TABLE IF EXISTS `loto_grid`");
        _db.execSQL("DROP TABLE IF EXISTS `loto_bouquet`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before any callback runs,
        // so a callback's onOpen can already query through this database with its changes tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Validates yawmiyeh_grid, then loto_grid, then loto_bouquet, and returns at the first
      // mismatch with a message holding both the expected and the found TableInfo; the result is
      // valid only when all three match. Column arguments are name, SQL type, NOT NULL flag,
      // primary-key position (0 for none), default value and origin.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsYawmiyehGrid = new HashMap<String, TableInfo.Column>(4);
        _columnsYawmiyehGrid.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYawmiyehGrid.put("numbers", new TableInfo.Column("numbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYawmiyehGrid.put("gridPrice", new TableInfo.Column("gridPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // rowId is NOT NULL with primary-key position 1, matching the INTEGER PRIMARY KEY
        // AUTOINCREMENT column in createAllTables.
        _columnsYawmiyehGrid.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYawmiyehGrid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYawmiyehGrid = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYawmiyehGrid = new TableInfo("yawmiyeh_grid", _columnsYawmiyehGrid, _foreignKeysYawmiyehGrid, _indicesYawmiyehGrid);
        final TableInfo _existingYawmiyehGrid = TableInfo.read(_db, "yawmiyeh_grid");
        // Example: if a file's yawmiyeh_grid lacks NOT NULL on gridPrice, that column reads back
        // with notNull false, equals fails here, and loto_grid and loto_bouquet are never checked.
        if (! _infoYawmiyehGrid.equals(_existingYawmiyehGrid)) {
          return new RoomOpenHelper.ValidationResult(false, "yawmiyeh_grid(com.ixvadex.lldj.data.model.YawmiyehGrid).\n"
                  + " Expected:\n" + _infoYawmiyehGrid + "\n"
                  + " Found:\n" + _existingYawmiyehGrid);
        }
        // loto_grid has the same four columns as yawmiyeh_grid but is described separately, so a
        // change to one table's columns must be repeated only where it applies.
        final HashMap<String, TableInfo.Column> _columnsLotoGrid = new HashMap<String, TableInfo.Column>(4);
        _columnsLotoGrid.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotoGrid.put("numbers", new TableInfo.Column("numbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotoGrid.put("gridPrice", new TableInfo.Column("gridPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotoGrid.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLotoGrid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLotoGrid = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLotoGrid = new TableInfo("loto_grid", _columnsLotoGrid, _foreignKeysLotoGrid, _indicesLotoGrid);
        final TableInfo _existingLotoGrid = TableInfo.read(_db, "loto_grid");
        if (! _infoLotoGrid.equals(_existingLotoGrid)) {
          return new RoomOpenHelper.ValidationResult(false, "loto_grid(com.ixvadex.lldj.data.model.Grid).\n"
                  + " Expected:\n" + _infoLotoGrid + "\n"
                  + " Found:\n" + _existingLotoGrid);
        }
        // loto_bouquet has three columns, and numberOfGrids is its only NOT NULL column besides
        // the key.
        final HashMap<String, TableInfo.Column> _columnsLotoBouquet = new HashMap<String, TableInfo.Column>(3);
        _columnsLotoBouquet.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotoBouquet.put("numberOfGrids", new TableInfo.Column("numberOfGrids", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotoBouquet.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLotoBouquet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLotoBouquet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLotoBouquet = new TableInfo("loto_bouquet", _columnsLotoBouquet, _foreignKeysLotoBouquet, _indicesLotoBouquet);
        final TableInfo _existingLotoBouquet = TableInfo.read(_db, "loto_bouquet");
        if (! _infoLotoBouquet.equals(_existingLotoBouquet)) {
          return new RoomOpenHelper.ValidationResult(false, "loto_bouquet(com.ixvadex.lldj.data.model.Bouquet).\n"
                  + " Expected:\n" + _infoLotoBouquet + "\n"
                  + " Found:\n" + _existingLotoBouquet);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d8821e30ba0ef17af8c7dda63032917f", "2b6bffe4c3b3ef18d338181a17e79ea2");
    // The Room delegate becomes the SQLite helper's callback, so create, open and upgrade events
    // for the named file pass through the methods above; the helper itself comes from the
    // configured factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread, because the deletes, checkpoint and VACUUM below block on
    // disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or, if a
      // statement throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `yawmiyeh_grid`");
      _db.execSQL("DELETE FROM `loto_grid`");
      _db.execSQL("DELETE FROM `loto_bouquet`");
      super.setTransactionSuccessful();
    } finally {
      // Cleanup sits in finally, so the transaction is ended even when a delete fails.
      super.endTransaction();
      // The FULL checkpoint writes the write-ahead log back into the main file before VACUUM. The
      // cursor is closed at once, since only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If clearAllTables is called within an outer
      // transaction, the endTransaction above leaves that transaction open and compaction is
      // skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * No automatic migrations are declared, so the spec map is ignored and an empty list is
   * returned.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports as required, so
   * Room can check that those converters were supplied when the database was built.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(YawmiyehGridDao.class, YawmiyehGridDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LotoGridDao.class, LottoGridDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BouquetDao.class, LottoBouquetDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}

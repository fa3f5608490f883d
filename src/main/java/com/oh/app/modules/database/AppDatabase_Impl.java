package com.oh.app.modules.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.oh.app.modules.database.dao.ApkFileDao;
import com.oh.app.modules.database.dao.ApkFileDao_Impl;
import com.oh.app.modules.database.dao.FileDao;
import com.oh.app.modules.database.dao.OhFileDaoImpl;

import java.util.HashMap;

/**
 * The implementation Room loads for AppDatabase (what its annotation processor would generate):
 * the schema of both tables and the DAOs, OhFileDaoImpl for FileDao.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile FileDao _fileDao;

  private volatile ApkFileDao _apkFileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OhFile` (`path` TEXT NOT NULL, `recycle_path` TEXT, `size` INTEGER NOT NULL, `last_modified` INTEGER NOT NULL, `file_type` INTEGER NOT NULL, `state` INTEGER NOT NULL, `p_hash_0` INTEGER NOT NULL, `p_hash_1` INTEGER NOT NULL, `p_hash_2` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ApkFileInfo` (`path` TEXT NOT NULL, `size` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `label` TEXT NOT NULL, `version` TEXT NOT NULL, `icon_path` TEXT NOT NULL, `last_modified` INTEGER NOT NULL, PRIMARY KEY(`path`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `OhFile`");
        _db.execSQL("DROP TABLE IF EXISTS `ApkFileInfo`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4f1c2b7e0d9a6e3b5c8a1f2d7e6b9c03", "9c1e5a7b3d2f8e6a4b0c9d1e7f3a5b26");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<>(0), "OhFile", "ApkFileInfo");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `OhFile`");
      _db.execSQL("DELETE FROM `ApkFileInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public FileDao getFileDao() {
    if (_fileDao == null) {
      synchronized (this) {
        if (_fileDao == null) {
          _fileDao = new OhFileDaoImpl(this);
        }
      }
    }
    return _fileDao;
  }

  @Override
  public ApkFileDao getApkFileDao() {
    if (_apkFileDao == null) {
      synchronized (this) {
        if (_apkFileDao == null) {
          _apkFileDao = new ApkFileDao_Impl(this);
        }
      }
    }
    return _apkFileDao;
  }
}

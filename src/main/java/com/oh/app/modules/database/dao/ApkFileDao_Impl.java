package com.oh.app.modules.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oh.app.modules.database.entity.ApkFileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * The ApkFileDao implementation Room would generate.
 */
public final class ApkFileDao_Impl implements ApkFileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApkFileInfo> __insertionAdapterOfApkFileInfo;

  private final EntityDeletionOrUpdateAdapter<ApkFileInfo> __deletionAdapterOfApkFileInfo;

  public ApkFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApkFileInfo = new EntityInsertionAdapter<ApkFileInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ApkFileInfo` (`path`,`size`,`package_name`,`label`,`version`,`icon_path`,`last_modified`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApkFileInfo value) {
        stmt.bindString(1, value.getPath());
        stmt.bindLong(2, value.getSize());
        stmt.bindString(3, value.getPackageName());
        stmt.bindString(4, value.getLabel());
        stmt.bindString(5, value.getVersion());
        stmt.bindString(6, value.getIconPath());
        stmt.bindLong(7, value.getLastModified());
      }
    };
    this.__deletionAdapterOfApkFileInfo = new EntityDeletionOrUpdateAdapter<ApkFileInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ApkFileInfo` WHERE `path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApkFileInfo value) {
        stmt.bindString(1, value.getPath());
      }
    };
  }

  @Override
  public void insertAll(final List<ApkFileInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApkFileInfo.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ApkFileInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfApkFileInfo.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<ApkFileInfo>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ApkFileInfo", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ApkFileInfo"}, new Callable<List<ApkFileInfo>>() {
      @Override
      public List<ApkFileInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _path = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _size = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _packageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _label = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _version = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _iconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_path");
          final int _lastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final List<ApkFileInfo> _result = new ArrayList<ApkFileInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new ApkFileInfo(_cursor.getString(_path), _cursor.getLong(_size),
                _cursor.getString(_packageName), _cursor.getString(_label), _cursor.getString(_version),
                _cursor.getString(_iconPath), _cursor.getLong(_lastModified)));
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
}

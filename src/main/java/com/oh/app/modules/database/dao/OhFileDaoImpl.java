/*
 * Reads and writes rows of the OhFile table as FileEntity objects through Room. The write methods
 * (insert, delete, update) each take a list and apply it inside one transaction. They use
 * statement adapters built once in the constructor. The read methods return Flows that run a
 * SELECT again whenever Room reports a change to OhFile. Every read maps the same nine columns
 * into FileEntity in the same order the insert and update adapters bind them, so a schema change
 * must be made in each adapter and each mapping loop. Delete and update find their row by the path
 * column alone.
 */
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

import com.oh.app.modules.database.entity.FileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class OhFileDaoImpl implements FileDao {
  /**
   * Shared by every adapter and query, and used here to open and close the write transactions.
   */
  public final RoomDatabase __db;

  /**
   * The insert uses INSERT OR IGNORE, so an entity that breaks a uniqueness constraint is skipped
   * without an exception and the rest of the batch still goes in.
   */
  public final EntityInsertionAdapter<FileEntity> __insertionAdapterOfFileEntity;

  /**
   * Delete statement keyed only by path; all other fields of the entity passed in are ignored.
   */
  public final EntityDeletionOrUpdateAdapter<FileEntity> __deletionAdapterOfFileEntity;

  /**
   * The update uses UPDATE OR ABORT, so a constraint violation aborts the statement and throws out
   * of update().
   */
  public final EntityDeletionOrUpdateAdapter<FileEntity> __updateAdapterOfFileEntity;

  public OhFileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileEntity = new EntityInsertionAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 9 follow the column list, and bind() below must fill them in exactly
        // this order.
        return "INSERT OR IGNORE INTO `OhFile` (`path`,`recycle_path`,`size`,`last_modified`,`file_type`,`state`,`p_hash_0`,`p_hash_1`,`p_hash_2`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        // A null string field is bound as SQL NULL rather than passed to bindString.
        if (value.path == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.path);
        }
        if (value.recyclePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.recyclePath);
        }
        // Numeric fields are all bound as longs; the int fields fileType and state widen without
        // loss.
        stmt.bindLong(3, value.size);
        stmt.bindLong(4, value.lastModified);
        stmt.bindLong(5, value.fileType);
        stmt.bindLong(6, value.state);
        stmt.bindLong(7, value.pHash0);
        stmt.bindLong(8, value.pHash1);
        stmt.bindLong(9, value.pHash2);
      }
    };
    this.__deletionAdapterOfFileEntity = new EntityDeletionOrUpdateAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // If path is null, bind() binds NULL, and `path = NULL` is never true in SQL, so that
        // entity deletes nothing.
        return "DELETE FROM `OhFile` WHERE `path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        if (value.path == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.path);
        }
      }
    };
    this.__updateAdapterOfFileEntity = new EntityDeletionOrUpdateAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // There are ten placeholders: nine SET values and then the WHERE key.
        return "UPDATE OR ABORT `OhFile` SET `path` = ?,`recycle_path` = ?,`size` = ?,`last_modified` = ?,`file_type` = ?,`state` = ?,`p_hash_0` = ?,`p_hash_1` = ?,`p_hash_2` = ? WHERE `path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        // Parameter 1 and parameter 10 both come from value.path, so an update can never move a
        // row to a new path. It rewrites the other eight columns of the row that already has that
        // path.
        if (value.path == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.path);
        }
        if (value.recyclePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.recyclePath);
        }
        stmt.bindLong(3, value.size);
        stmt.bindLong(4, value.lastModified);
        stmt.bindLong(5, value.fileType);
        stmt.bindLong(6, value.state);
        stmt.bindLong(7, value.pHash0);
        stmt.bindLong(8, value.pHash1);
        stmt.bindLong(9, value.pHash2);
        // This binds the WHERE key; with a null path no row matches and the update changes
        // nothing.
        if (value.path == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.path);
        }
      }
    };
  }

  @Override
  public void insert(final List<FileEntity> list) {
    // Room's guard against running this blocking call while a coroutine-based transaction is
    // active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the insert once per entity in the list; an empty list commits an empty transaction.
      __insertionAdapterOfFileEntity.insert(list);
      // Reached only if every row went through, so an exception makes endTransaction roll back the
      // whole batch instead of committing part of it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<FileEntity> files) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Row counts from handleMultiple are discarded, so an entity whose path matches no row is
      // silently a no-op.
      __deletionAdapterOfFileEntity.handleMultiple(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<FileEntity>> getByFileType(final int fileType) {
    // The state filter is fixed at 0 here; getByFileTypeAndState lets the caller choose the state.
    final String _sql = "SELECT * FROM OhFile WHERE file_type = ? AND state = 0";
    // A pooled query object sized for one argument; it is kept for the life of the Flow and given
    // back in finalize().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileType);
    // The table list makes Room run call() again after any committed write to OhFile and emit the
    // fresh list. For example, inserting a state-0 row of this type causes the collector to get a
    // new list that includes it. The false flag means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"OhFile"}, new Callable<List<FileEntity>>() {
      @Override
      public List<FileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, not position, so the order of SELECT * does not matter; a
          // missing column throws.
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycle_path");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPHash0 = CursorUtil.getColumnIndexOrThrow(_cursor, "p_hash_0");
          final int _cursorIndexOfPHash1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p_hash_1");
          final int _cursorIndexOfPHash2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p_hash_2");
          // Sized to the row count; when nothing matches, the Flow emits an empty list, not null.
          final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpPath;
            // Text columns that are NULL stay null in the entity instead of becoming empty
            // strings.
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpRecyclePath;
            if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
              _tmpRecyclePath = null;
            } else {
              _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final int _tmpFileType;
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final long _tmpPHash0;
            _tmpPHash0 = _cursor.getLong(_cursorIndexOfPHash0);
            final long _tmpPHash1;
            _tmpPHash1 = _cursor.getLong(_cursorIndexOfPHash1);
            final long _tmpPHash2;
            _tmpPHash2 = _cursor.getLong(_cursorIndexOfPHash2);
            // The argument order must match FileEntity's constructor; swapping two long columns
            // such as size and lastModified would compile but corrupt the data.
            _result.add(new FileEntity(_tmpPath,_tmpRecyclePath,_tmpSize,_tmpLastModified,_tmpFileType,_tmpState,_tmpPHash0,_tmpPHash1,_tmpPHash2));
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws, so it never leaks between
          // emissions.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled statement is reused for every re-run of call() and only released when this
        // callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public void update(final List<FileEntity> files) {
    // Same transaction pattern as insert: either every update in the list commits or none does.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity runs one UPDATE; an entity that matches no row changes nothing and raises no
      // error.
      __updateAdapterOfFileEntity.handleMultiple(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<FileEntity>> getByFileTypeAndState(final int fileType, final int state) {
    // Unlike getByFileType, this query also takes the state from the caller, so entries with a
    // nonzero state can be read too.
    final String _sql = "SELECT * FROM OhFile WHERE file_type = ? AND state = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 2;
    // Arguments are bound by placeholder index: 1 is file_type and 2 is state.
    _statement.bindLong(_argIndex, state);
    // Same re-query behaviour as getByFileType; any change to OhFile re-runs this query even if
    // the rows that changed have another type or state.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"OhFile"}, new Callable<List<FileEntity>>() {
      @Override
      public List<FileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycle_path");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPHash0 = CursorUtil.getColumnIndexOrThrow(_cursor, "p_hash_0");
          final int _cursorIndexOfPHash1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p_hash_1");
          final int _cursorIndexOfPHash2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p_hash_2");
          final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
          // The mapping is the same as in getByFileType; any column change must be made in all
          // three loops.
          while(_cursor.moveToNext()) {
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpRecyclePath;
            if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
              _tmpRecyclePath = null;
            } else {
              _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final int _tmpFileType;
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final long _tmpPHash0;
            _tmpPHash0 = _cursor.getLong(_cursorIndexOfPHash0);
            final long _tmpPHash1;
            _tmpPHash1 = _cursor.getLong(_cursorIndexOfPHash1);
            final long _tmpPHash2;
            _tmpPHash2 = _cursor.getLong(_cursorIndexOfPHash2);
            _result.add(new FileEntity(_tmpPath,_tmpRecyclePath,_tmpSize,_tmpLastModified,_tmpFileType,_tmpState,_tmpPHash0,_tmpPHash1,_tmpPHash2));
          }
          // The list is built fresh on each run, so every emission is a new list object.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<FileEntity>> getAll() {
    // This returns state-0 rows of every file type, the same state filter getByFileType applies
    // for one type.
    final String _sql = "SELECT * FROM OhFile WHERE state = 0";
    // The query has no arguments, so the pooled query is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"OhFile"}, new Callable<List<FileEntity>>() {
      @Override
      public List<FileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Lookups are by name, the same as in the other reads; a missing column throws here
          // before any row is read.
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycle_path");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPHash0 = CursorUtil.getColumnIndexOrThrow(_cursor, "p_hash_0");
          final int _cursorIndexOfPHash1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p_hash_1");
          final int _cursorIndexOfPHash2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p_hash_2");
          final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpRecyclePath;
            if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
              _tmpRecyclePath = null;
            } else {
              _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final int _tmpFileType;
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final long _tmpPHash0;
            _tmpPHash0 = _cursor.getLong(_cursorIndexOfPHash0);
            final long _tmpPHash1;
            _tmpPHash1 = _cursor.getLong(_cursorIndexOfPHash1);
            final long _tmpPHash2;
            _tmpPHash2 = _cursor.getLong(_cursorIndexOfPHash2);
            _result.add(new FileEntity(_tmpPath,_tmpRecyclePath,_tmpSize,_tmpLastModified,_tmpFileType,_tmpState,_tmpPHash0,_tmpPHash1,_tmpPHash2));
          }
          return _result;
        } finally {
          // The cursor is closed on every path out of the loop, including a failed column lookup.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releasing here returns the query object to Room's pool once the Flow's callable is no
        // longer reachable.
        _statement.release();
      }
    });
  }
}

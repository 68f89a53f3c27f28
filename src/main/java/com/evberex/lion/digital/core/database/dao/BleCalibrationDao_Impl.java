/*
 * Stores and reads BLE calibration rows of ble_calibration through Room. Writes use an upsertion
 * adapter that pairs an INSERT with an UPDATE keyed by id, plus a shared DELETE statement, each
 * inside its own transaction. Every read binds one text argument and goes through read, which maps
 * cursor rows to BleCalibrationEntity objects. The two one-shot queries read once per call, while
 * the Flow reads again whenever the table changes. Acquired statements and cursors are released in
 * finally blocks, except the Flow's statement, which is released by the callable's finalizer.
 */
package com.evberex.lion.digital.core.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evberex.lion.digital.core.database.entity.BleCalibrationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation for the ble_calibration table, keyed by the text id.
 */
@SuppressWarnings("unchecked")
public final class BleCalibrationDao_Impl implements BleCalibrationDao {
  private final RoomDatabase __db;

  /**
   * Room's upsert runs the INSERT first and falls back to the UPDATE below when the INSERT fails
   * on a unique-key conflict, so an entity whose id already exists overwrites that row instead of
   * throwing.
   */
  private final EntityUpsertionAdapter<BleCalibrationEntity> __upsertionAdapterOfBleCalibrationEntity;

  /**
   * Compiled once and reused: acquire hands it out and release returns it, so every use must end
   * in release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BleCalibrationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfBleCalibrationEntity = new EntityUpsertionAdapter<BleCalibrationEntity>(new EntityInsertionAdapter<BleCalibrationEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT INTO `ble_calibration` (`id`,`vin`,`level`,`name`,`type`,`calibration`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final BleCalibrationEntity entity) {
        bindAll(statement, entity);
      }
    }, new EntityDeletionOrUpdateAdapter<BleCalibrationEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE `ble_calibration` SET `id` = ?,`vin` = ?,`level` = ?,`name` = ?,`type` = ?,`calibration` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final BleCalibrationEntity entity) {
        // Positions 1 to 6 are the SET values in column order and position 7 is the WHERE; e.g. an
        // entity with id "k1" rewrites every column of the row whose id is "k1".
        bindAll(statement, entity);
        statement.bindString(7, entity.getId());
      }
    });
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ble_calibration";
      }
    };
  }

  /**
   * Shared by the INSERT and the UPDATE, so these six indices must stay in the column order both
   * queries list; level and type are ints widened to long.
   */
  private static void bindAll(final SupportSQLiteStatement statement, final BleCalibrationEntity entity) {
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getVin());
    statement.bindLong(3, entity.getLevel());
    statement.bindString(4, entity.getName());
    statement.bindLong(5, entity.getType());
    statement.bindString(6, entity.getCalibration());
  }

  @Override
  public Object upsertEntities(final List<BleCalibrationEntity> entity, final Continuation<? super Unit> continuation) {
    // The explicit begin and end make the whole list commit or roll back together, so an exception
    // on any entity leaves none of the list written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfBleCalibrationEntity.upsert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is released in the outer finally, so it goes back to the shared slot even
        // when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryById(final String id, final Continuation<? super List<BleCalibrationEntity>> continuation) {
    // Returns a list, empty when no row has this id.
    return queryOnce("SELECT * FROM ble_calibration WHERE id = ?", id, continuation);
  }

  @Override
  public Object queryByVin(final String vin, final Continuation<? super List<BleCalibrationEntity>> continuation) {
    return queryOnce("SELECT * FROM ble_calibration WHERE vin = ?", vin, continuation);
  }

  /**
   * Shared by both one-shot queries: binds the argument to the single placeholder, runs with a
   * cancellation signal so a cancelled coroutine can abort the query, and releases the pooled
   * query whether read returns or throws.
   */
  private Object queryOnce(final String sql, final String arg, final Continuation<? super List<BleCalibrationEntity>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    _statement.bindString(1, arg);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<BleCalibrationEntity>>() {
      @Override
      public List<BleCalibrationEntity> call() throws Exception {
        try {
          return read(_statement);
        } finally {
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<BleCalibrationEntity>> observeById(final String id) {
    // Not released after a read, because the Flow runs this same bound statement again for each
    // emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ble_calibration WHERE id = ?", 1);
    _statement.bindString(1, id);
    // Room re-runs the callable and emits a new list on each invalidation of ble_calibration, e.g.
    // after upsertEntities or deleteAll commit, not only when a row with this id changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ble_calibration"}, new Callable<List<BleCalibrationEntity>>() {
      @Override
      public List<BleCalibrationEntity> call() throws Exception {
        return read(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<BleCalibrationEntity> read(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws here instead of filling a wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration");
      // Sized from the row count; when nothing matches, the loop never runs and an empty list is
      // returned.
      final List<BleCalibrationEntity> _result = new ArrayList<BleCalibrationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new BleCalibrationEntity(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfVin),
            _cursor.getInt(_cursorIndexOfLevel), _cursor.getString(_cursorIndexOfName),
            _cursor.getInt(_cursorIndexOfType), _cursor.getString(_cursorIndexOfCalibration)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * No type converters are needed, as every column is bound and read as text or integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores and watches per-level BLE calibration rows in ble_level_calibration through Room. The
 * INSERT and the UPDATE of the upsertion adapter share one bind routine, and a shared DELETE
 * clears the table; each write runs inside a transaction. The only read is a Flow filtered by vin
 * that queries again whenever the table changes. The nullable uid and the selected flag are the
 * two values converted between entity and column.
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

import com.evberex.lion.digital.core.database.entity.BleLevelCalibrationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation for the ble_level_calibration table, keyed by the autoincrement uid.
 */
@SuppressWarnings("unchecked")
public final class BleLevelCalibrationDao_Impl implements BleLevelCalibrationDao {
  private final RoomDatabase __db;

  /**
   * Runs the INSERT and falls back to the UPDATE keyed by uid when the INSERT fails on a
   * unique-key conflict.
   */
  private final EntityUpsertionAdapter<BleLevelCalibrationEntity> __upsertionAdapterOfBleLevelCalibrationEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BleLevelCalibrationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfBleLevelCalibrationEntity = new EntityUpsertionAdapter<BleLevelCalibrationEntity>(new EntityInsertionAdapter<BleLevelCalibrationEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT INTO `ble_level_calibration` (`uid`,`level`,`name`,`selected`,`calibration`,`vin`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final BleLevelCalibrationEntity entity) {
        bindAll(statement, entity);
      }
    }, new EntityDeletionOrUpdateAdapter<BleLevelCalibrationEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE `ble_level_calibration` SET `uid` = ?,`level` = ?,`name` = ?,`selected` = ?,`calibration` = ?,`vin` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final BleLevelCalibrationEntity entity) {
        bindAll(statement, entity);
        // A null uid binds NULL into the WHERE, and uid = NULL is never true in SQL, so for such
        // an entity the UPDATE matches no row.
        if (entity.getUid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getUid());
        }
      }
    });
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ble_level_calibration";
      }
    };
  }

  private static void bindAll(final SupportSQLiteStatement statement, final BleLevelCalibrationEntity entity) {
    // The uid is a boxed Long that may be null; it is bound as SQL NULL rather than unboxed, which
    // would throw.
    if (entity.getUid() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getUid());
    }
    statement.bindLong(2, entity.getLevel());
    statement.bindString(3, entity.getName());
    // Stored as 1 or 0; observeAll reads any non-zero value back as true, e.g. a stored 2 becomes
    // true.
    statement.bindLong(4, entity.getSelected() ? 1 : 0);
    statement.bindString(5, entity.getCalibration());
    statement.bindString(6, entity.getVin());
  }

  @Override
  public Object upsertEntities(final List<BleLevelCalibrationEntity> data, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction, so an exception on any entity rolls back
          // those written before it.
          __upsertionAdapterOfBleLevelCalibrationEntity.upsert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Released in the outer finally, so the shared statement returns to its slot even when the
        // delete or the commit throws.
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
    }, $completion);
  }

  @Override
  public Flow<List<BleLevelCalibrationEntity>> observeAll(final String vin) {
    // Despite its name, only rows whose vin equals the argument are returned; the bound statement
    // is reused for every emission and released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ble_level_calibration WHERE vin = ?", 1);
    _statement.bindString(1, vin);
    // Emits again after every commit that touches ble_level_calibration, including changes to rows
    // of another vin, so an unchanged list may be emitted again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ble_level_calibration"}, new Callable<List<BleLevelCalibrationEntity>>() {
      @Override
      public List<BleLevelCalibrationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfCalibration = CursorUtil.getColumnIndexOrThrow(_cursor, "calibration");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final List<BleLevelCalibrationEntity> _result = new ArrayList<BleLevelCalibrationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // isNull is checked first because getLong on a NULL column gives 0, which would turn a
            // missing uid into 0.
            final Long _tmpUid = _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getLong(_cursorIndexOfUid);
            _result.add(new BleLevelCalibrationEntity(_tmpUid, _cursor.getInt(_cursorIndexOfLevel),
                _cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfSelected) != 0,
                _cursor.getString(_cursorIndexOfCalibration), _cursor.getString(_cursorIndexOfVin)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to Room's pool only once the callable itself is garbage-collected.
        _statement.release();
      }
    });
  }

  /**
   * Empty, as every column maps to text, integer or a boolean stored as an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

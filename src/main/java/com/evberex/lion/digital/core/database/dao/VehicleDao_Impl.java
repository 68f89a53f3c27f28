/*
 * Reads and writes VehicleEntity rows in the vehicle table through Room, implementing VehicleDao.
 * The writes follow the same pattern as the protocol DAO: a shared delete-all statement and an
 * insert-then-update upsert keyed on uid, both run inside a transaction. Lookups by vin come in
 * two forms. observeByVin returns a Flow that re-queries on every change to vehicle. queryByVin
 * runs once, can be cancelled, and releases its query as soon as it finishes. Here uid is a
 * primitive long, so it is always bound and read as a number, never as null.
 */
package com.evberex.lion.digital.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.evberex.lion.digital.core.database.entity.VehicleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class VehicleDao_Impl implements VehicleDao {
  private final RoomDatabase __db;

  private final EntityUpsertionAdapter<VehicleEntity> __upsertionAdapterOfVehicleEntity;

  /**
   * This single compiled DELETE is shared across calls, so each acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VehicleDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vehicle";
        return _query;
      }
    };
    // Upsert: insert first, update by uid when the row already exists
    this.__upsertionAdapterOfVehicleEntity = new EntityUpsertionAdapter<VehicleEntity>(new EntityInsertionAdapter<VehicleEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind positions: bind position n must carry the nth
        // listed column.
        return "INSERT INTO `vehicle` (`uid`,`vin`,`status`,`vehicle_model`,`user_id`,`bluetooth_mac`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final VehicleEntity entity) {
        // The uid is a primitive long, so no null check is needed; it is always bound as a number,
        // 0 included.
        statement.bindLong(1, entity.getUid());
        statement.bindString(2, entity.getVin());
        statement.bindLong(3, entity.getStatus());
        statement.bindString(4, entity.getVehicleModel());
        statement.bindString(5, entity.getUserId());
        statement.bindString(6, entity.getBluetoothMac());
      }
    }, new EntityDeletionOrUpdateAdapter<VehicleEntity>(__db) {
      @Override
      protected String createQuery() {
        // Positions 1 to 6 repeat the insert's order, and position 7 is the uid in the WHERE
        // clause.
        return "UPDATE `vehicle` SET `uid` = ?,`vin` = ?,`status` = ?,`vehicle_model` = ?,`user_id` = ?,`bluetooth_mac` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final VehicleEntity entity) {
        statement.bindLong(1, entity.getUid());
        statement.bindString(2, entity.getVin());
        statement.bindLong(3, entity.getStatus());
        statement.bindString(4, entity.getVehicleModel());
        statement.bindString(5, entity.getUserId());
        statement.bindString(6, entity.getBluetoothMac());
        // This is the same uid as position 1, so the update rewrites the matched row in place
        // without moving it to another key.
        statement.bindLong(7, entity.getUid());
      }
    });
  }

  @Override
  public Object upsertEntities(final List<VehicleEntity> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction covers the whole list, so a failure on any entity rolls back the
        // entities already written in this call.
        __db.beginTransaction();
        try {
          // Each entity is inserted first, and a unique-constraint failure switches it to the
          // update; an empty list writes nothing.
          __upsertionAdapterOfVehicleEntity.upsert(entities);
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
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it is handed back even if the delete or the commit throws.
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
  public Flow<List<VehicleEntity>> observeByVin(final String vin) {
    // This is the same SQL as queryByVin, but each method takes its own pooled query, so the two
    // never share binding state.
    final String _sql = "SELECT * FROM vehicle WHERE vin =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, vin);
    // Room re-runs this callable whenever the vehicle table is reported changed, so a write
    // through upsertEntities or deleteAll makes open flows emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"vehicle"}, new Callable<List<VehicleEntity>>() {
      @Override
      public List<VehicleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Name lookup makes SELECT * independent of the table's column order; an absent column
          // throws IllegalArgumentException.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfBluetoothMac = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_mac");
          // The list is presized to the row count, and an unknown vin gives an empty list, not
          // null.
          final List<VehicleEntity> _result = new ArrayList<VehicleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpVehicleModel;
            _tmpVehicleModel = _cursor.getString(_cursorIndexOfVehicleModel);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpBluetoothMac;
            _tmpBluetoothMac = _cursor.getString(_cursorIndexOfBluetoothMac);
            _result.add(new VehicleEntity(_tmpUid,_tmpVin,_tmpStatus,_tmpVehicleModel,_tmpUserId,_tmpBluetoothMac));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only once the callable is collected, since every flow emission
        // re-executes the same bound query.
        _statement.release();
      }
    });
  }

  @Override
  public Object queryByVin(final String vin,
      final Continuation<? super List<VehicleEntity>> continuation) {
    final String _sql = "SELECT * FROM vehicle WHERE vin =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, vin);
    // The signal lets cancelling the calling coroutine abort the SQLite query while it is still
    // running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction; the finished list resumes the continuation, or
    // the Object returned is the suspension marker.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VehicleEntity>>() {
      @Override
      public List<VehicleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_model");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfBluetoothMac = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_mac");
          final List<VehicleEntity> _result = new ArrayList<VehicleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpVehicleModel;
            _tmpVehicleModel = _cursor.getString(_cursorIndexOfVehicleModel);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpBluetoothMac;
            _tmpBluetoothMac = _cursor.getString(_cursorIndexOfBluetoothMac);
            _result.add(new VehicleEntity(_tmpUid,_tmpVin,_tmpStatus,_tmpVehicleModel,_tmpUserId,_tmpBluetoothMac));
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released in the same finally as the cursor, right after its single run,
          // unlike observeByVin, which must keep its query for re-runs.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * No column needs a type converter; each one maps to a long, int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

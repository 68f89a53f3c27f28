/*
 * Persists vehicle signals in the vehicle_signal table through Room. The constructor prepares two
 * reusable DELETE statements and an upsert adapter that pairs an INSERT with an UPDATE keyed on
 * uid, all tied to the one RoomDatabase. The three suspend methods hand their work to
 * CoroutinesRoom.execute and wrap it in a transaction, while observeByVin returns a Flow that
 * reruns a grouped SELECT whenever vehicle_signal changes. Shared statements must be acquired and
 * released around each use so later calls can reuse them.
 */
package com.evberex.lion.digital.core.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evberex.lion.digital.core.database.entity.VehicleSignalEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleSignalDao_Impl implements VehicleSignalDao {
  private final RoomDatabase __db;

  // Compiled once and handed out by acquire; each caller must release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Same reuse rule as above; its single placeholder is rebound on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByChannel;

  private final EntityUpsertionAdapter<VehicleSignalEntity> __upsertionAdapterOfVehicleSignalEntity;

  public VehicleSignalDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM vehicle_signal";
      }
    };
    this.__preparedStmtOfDeleteAllByChannel = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM vehicle_signal WHERE channel= ?";
      }
    };
    // Room's upsert adapter runs the INSERT first and falls back to the UPDATE when the insert
    // fails on a uniqueness conflict.
    this.__upsertionAdapterOfVehicleSignalEntity = new EntityUpsertionAdapter<VehicleSignalEntity>(
        new EntityInsertionAdapter<VehicleSignalEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `vehicle_signal` (`uid`,`vin`,`signal_name`,`signal_value`,`channel`,`mod_date`,`signal_value_type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VehicleSignalEntity entity) {
        // uid is nullable, so a missing id is bound as SQL NULL instead of a number.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        statement.bindString(2, entity.getVin());
        statement.bindString(3, entity.getSignalName());
        statement.bindString(4, entity.getSignalValue());
        statement.bindLong(5, entity.getChannel());
        statement.bindLong(6, entity.getModDate());
        statement.bindLong(7, entity.getSignalValueType());
      }
    }, new EntityDeletionOrUpdateAdapter<VehicleSignalEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `vehicle_signal` SET `uid` = ?,`vin` = ?,`signal_name` = ?,`signal_value` = ?,`channel` = ?,`mod_date` = ?,`signal_value_type` = ? WHERE `uid` = ?";
      }

      // Placeholders 1 to 7 fill the SET list and placeholder 8 the WHERE clause, so the row found
      // by uid is rewritten with the same uid.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VehicleSignalEntity entity) {
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        statement.bindString(2, entity.getVin());
        statement.bindString(3, entity.getSignalName());
        statement.bindString(4, entity.getSignalValue());
        statement.bindLong(5, entity.getChannel());
        statement.bindLong(6, entity.getModDate());
        statement.bindLong(7, entity.getSignalValueType());
        // With a null uid the WHERE compares against NULL, which in SQL matches no row, so the
        // update changes nothing.
        if (entity.getUid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getUid());
        }
      }
    });
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable on its transaction dispatcher; the caller suspends
    // until it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
          // rolls the delete back.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally so the statement returns to the shared slot even when
          // the transaction fails.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllByChannel(final int channel, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByChannel.acquire();
        int _argIndex = 1;
        // The channel fills the query's only placeholder on every call, replacing any value left
        // from an earlier use.
        _stmt.bindLong(_argIndex, channel);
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
          __preparedStmtOfDeleteAllByChannel.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<VehicleSignalEntity>> observeByVin(final String vin) {
    // SQLite takes the bare columns from the row holding MAX(mod_date), so each signal_name yields
    // its newest row: readings soc=50 at 100 and soc=48 at 200 come back as one entity with value
    // 48 and mod_date 200.
    final String _sql = "\n"
            + "            SELECT uid,vin,signal_name,signal_value,channel,MAX(mod_date) AS 'mod_date',signal_value_type \n"
            + "           FROM vehicle_signal WHERE vin = ? GROUP BY signal_name\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, vin);
    // false means no transaction; listing vehicle_signal makes Room rerun call and emit a new list
    // after any write to that table.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"vehicle_signal"}, new Callable<List<VehicleSignalEntity>>() {
      @Override
      @NonNull
      public List<VehicleSignalEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are read by their position in the SELECT list
          final int _cursorIndexOfUid = 0;
          final int _cursorIndexOfVin = 1;
          final int _cursorIndexOfSignalName = 2;
          final int _cursorIndexOfSignalValue = 3;
          final int _cursorIndexOfChannel = 4;
          final int _cursorIndexOfModDate = 5;
          final int _cursorIndexOfSignalValueType = 6;
          // Sized to the row count so the list does not regrow while filling.
          final List<VehicleSignalEntity> _result = new ArrayList<VehicleSignalEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _tmpUid;
            // uid is the only column checked for NULL before reading.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final String _tmpSignalName;
            _tmpSignalName = _cursor.getString(_cursorIndexOfSignalName);
            final String _tmpSignalValue;
            _tmpSignalValue = _cursor.getString(_cursorIndexOfSignalValue);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final long _tmpModDate;
            _tmpModDate = _cursor.getLong(_cursorIndexOfModDate);
            final int _tmpSignalValueType;
            _tmpSignalValueType = _cursor.getInt(_cursorIndexOfSignalValueType);
            _result.add(new VehicleSignalEntity(_tmpUid,_tmpVin,_tmpSignalName,_tmpSignalValue,_tmpChannel,_tmpModDate,_tmpSignalValueType));
          }
          return _result;
        } finally {
          // The cursor is closed after each emission, while the bound statement is kept for the
          // next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when the callable is garbage collected, because every
        // emission reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Object upsertEntities(final List<VehicleSignalEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The whole list is upserted in one transaction, so a failure on any entity rolls back all
        // of them.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfVehicleSignalEntity.upsert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empty list: this DAO declares no type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Room implementation of BFGVehicleDao built around one database handle. Each write goes through
 * CoroutinesRoom.execute with inTransaction set to true, so the suspended caller resumes once its
 * own transaction ends; the read uses createFlow, which reruns the query whenever bfg_vehicle is
 * invalidated. The delete statement and the upsert adapter are built once in the constructor and
 * reused on every call.
 */
package com.evberex.lion.digital.core.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evberex.lion.digital.core.database.entity.BFGVehicleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BFGVehicleDao_Impl implements BFGVehicleDao {
  private final RoomDatabase __db;

  // Compiled DELETE reused across calls; each acquire must be paired with a release so the next
  // call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Upsert tries the INSERT first and, on a unique-constraint conflict, runs the UPDATE, matching
  // the row by vin.
  private final EntityUpsertionAdapter<BFGVehicleEntity> __upsertionAdapterOfBFGVehicleEntity;

  public BFGVehicleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bfg_vehicle";
        return _query;
      }
    };
    this.__upsertionAdapterOfBFGVehicleEntity = new EntityUpsertionAdapter<BFGVehicleEntity>(new EntityInsertionAdapter<BFGVehicleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // No conflict clause, so a duplicate key raises the constraint error that the upsertion
        // adapter turns into the UPDATE.
        return "INSERT INTO `bfg_vehicle` (`vin`,`flag`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BFGVehicleEntity entity) {
        // Indexes follow the column list: 1 is vin, 2 is flag.
        statement.bindString(1, entity.getVin());
        statement.bindLong(2, entity.getFlag());
      }
    }, new EntityDeletionOrUpdateAdapter<BFGVehicleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `bfg_vehicle` SET `vin` = ?,`flag` = ? WHERE `vin` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BFGVehicleEntity entity) {
        statement.bindString(1, entity.getVin());
        statement.bindLong(2, entity.getFlag());
        // The third placeholder is the WHERE key, so the row is found by vin; SET vin writes the
        // same value, leaving the key unchanged.
        statement.bindString(3, entity.getVin());
      }
    });
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired before the transaction; the outer finally releases it even if the delete or
        // commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Without this mark endTransaction rolls back, so it comes only after the delete has
            // run.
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
  public Flow queryAll() {
    final String _sql = "SELECT * FROM bfg_vehicle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read runs outside a transaction; the table array decides which table changes
    // rerun the query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bfg_vehicle"}, new Callable<List<BFGVehicleEntity>>() {
      @Override
      @NonNull
      public List<BFGVehicleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
          // Sized from the cursor's row count; an empty table gives an empty list, not null.
          final List<BFGVehicleEntity> _result = new ArrayList<BFGVehicleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final int _tmpFlag;
            _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
            // Rows keep cursor order, e.g. rows (vin A, flag 0) and (vin B, flag 1) give [A/0,
            // B/1].
            _result.add(new BFGVehicleEntity(_tmpVin, _tmpFlag));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when this Callable is garbage-collected, because the flow may
        // rerun it many times before then.
        _statement.release();
      }
    });
  }

  @Override
  public Object upsertEntities(final List<BFGVehicleEntity> list,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list shares one transaction: if any entity throws, setTransactionSuccessful
          // is skipped and every row rolls back. An empty list commits nothing.
          __upsertionAdapterOfBFGVehicleEntity.upsert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // vin and flag bind directly as string and long, so no type converters are needed.
    return Collections.emptyList();
  }
}

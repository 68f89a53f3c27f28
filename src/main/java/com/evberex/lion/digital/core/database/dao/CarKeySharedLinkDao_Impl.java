/*
 * Stores and reads car key shared link rows in the car_key_shared_link table through the Room
 * database passed to the constructor. The constructor builds an upsert adapter, which pairs an
 * INSERT with an UPDATE keyed on uid, and a reusable DELETE statement. The suspend methods run
 * these writes inside a write transaction on the database's coroutine executor. observeAll binds a
 * vin into a query and returns a Flow that re-reads the matching rows each time the table is
 * invalidated, turning every cursor row back into an entity.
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

import com.evberex.lion.digital.core.database.entity.CarKeySharedLinkEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class CarKeySharedLinkDao_Impl implements CarKeySharedLinkDao {
  /**
   * Database shared by every statement, transaction and flow query in this class.
   */
  private final RoomDatabase __db;

  /**
   * For each entity the INSERT is tried first; when it fails on a uniqueness conflict, the UPDATE
   * runs for that entity instead. For example, an entity with uid 5 that is already stored is
   * rewritten by UPDATE ... WHERE uid = 5.
   */
  private final EntityUpsertionAdapter<CarKeySharedLinkEntity> __upsertionAdapterOfCarKeySharedLinkEntity;

  /**
   * Compiled once and reused across calls through acquire and release, so deleteAll must hand it
   * back after every use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CarKeySharedLinkDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfCarKeySharedLinkEntity = new EntityUpsertionAdapter<CarKeySharedLinkEntity>(new EntityInsertionAdapter<CarKeySharedLinkEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT INTO `car_key_shared_link` (`uid`,`id`,`vin`,`biz_type`,`bizToken`,`link`,`expire_time`,`expire_time_string`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final CarKeySharedLinkEntity entity) {
        // A null uid is bound as SQL NULL. The columns after it are bound with no null guard.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        statement.bindLong(2, entity.getId());
        statement.bindString(3, entity.getVin());
        statement.bindLong(4, entity.getBizType());
        statement.bindString(5, entity.getBizToken());
        statement.bindString(6, entity.getLink());
        statement.bindLong(7, entity.getExpireTime());
        statement.bindString(8, entity.getExpireTimeString());
      }
    }, new EntityDeletionOrUpdateAdapter<CarKeySharedLinkEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE `car_key_shared_link` SET `uid` = ?,`id` = ?,`vin` = ?,`biz_type` = ?,`bizToken` = ?,`link` = ?,`expire_time` = ?,`expire_time_string` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final CarKeySharedLinkEntity entity) {
        // Positions 1 to 8 mirror the insert binding, so the SET clause rewrites every column, uid
        // included.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        statement.bindLong(2, entity.getId());
        statement.bindString(3, entity.getVin());
        statement.bindLong(4, entity.getBizType());
        statement.bindString(5, entity.getBizToken());
        statement.bindString(6, entity.getLink());
        statement.bindLong(7, entity.getExpireTime());
        statement.bindString(8, entity.getExpireTimeString());
        // uid is bound a second time for the WHERE clause at position 9. With a null uid the
        // clause compares against NULL, which SQL never treats as equal, so no row is updated.
        if (entity.getUid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getUid());
        }
      }
    });
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM car_key_shared_link";
        return _query;
      }
    };
  }

  @Override
  public Object upsertEntities(final List<CarKeySharedLinkEntity> data,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the block in a transaction context; the call suspends until the upsert
    // finishes and then yields Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list is one transaction, so the upsert is all-or-nothing. If any entity throws
        // before setTransactionSuccessful, endTransaction in the finally block rolls back every
        // row already written.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfCarKeySharedLinkEntity.upsert(data);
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
          // The outer finally returns the shared statement even when the transaction throws, so
          // the next deleteAll can reuse it.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CarKeySharedLinkEntity>> observeAll(final String vin) {
    final String _sql = "SELECT * FROM car_key_shared_link WHERE vin =?";
    // Pooled query with one argument slot. It is bound once here and reused by every re-query the
    // flow makes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, vin);
    // The table list tells the invalidation tracker what to watch: any write to
    // car_key_shared_link makes the flow rerun call and emit a fresh list. false means these reads
    // are not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"car_key_shared_link"}, new Callable<List<CarKeySharedLinkEntity>>() {
      @Override
      public List<CarKeySharedLinkEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the mapping does not depend on SELECT * column order; a
          // missing column throws.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfBizType = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_type");
          final int _cursorIndexOfBizToken = CursorUtil.getColumnIndexOrThrow(_cursor, "bizToken");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
          final int _cursorIndexOfExpireTimeString = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time_string");
          // Sized to the row count. A vin with no rows gives an empty list, not null.
          final List<CarKeySharedLinkEntity> _result = new ArrayList<CarKeySharedLinkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CarKeySharedLinkEntity _item;
            final Long _tmpUid;
            // uid is a nullable Long, so a stored NULL becomes null rather than being read as a
            // number.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final int _tmpBizType;
            _tmpBizType = _cursor.getInt(_cursorIndexOfBizType);
            final String _tmpBizToken;
            _tmpBizToken = _cursor.getString(_cursorIndexOfBizToken);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            final String _tmpExpireTimeString;
            _tmpExpireTimeString = _cursor.getString(_cursorIndexOfExpireTimeString);
            _item = new CarKeySharedLinkEntity(_tmpUid,_tmpId,_tmpVin,_tmpBizType,_tmpBizToken,_tmpLink,_tmpExpireTime,_tmpExpireTimeString);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every path, including when building an entity throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage collected, because every
        // emission of the flow runs the same bound statement.
        _statement.release();
      }
    });
  }

  /**
   * Empty because every column is stored as a plain integer or text value.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

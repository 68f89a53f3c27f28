/*
 * Persists and watches digital authorization rows in the digital_authorization table, whose
 * fourteen columns map one to one onto the entity's constructor arguments. Writes go through an
 * insert-or-update adapter keyed on uid and through a shared DELETE statement, each run in a write
 * transaction by a suspend method. observeKeysByVin returns a Flow that re-queries the rows for
 * one vin whenever the table changes. Several getters are named differently from their columns,
 * for example getSubTitle feeds subtitle and getExpiredTime feeds expire_time, so a renamed column
 * must be matched in the SQL, the bind code and the cursor mapping together.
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

import com.evberex.lion.digital.core.database.entity.DigitalAuthorizationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class DigitalAuthorizationDao_Impl implements DigitalAuthorizationDao {
  /**
   * Source of every transaction, compiled statement and invalidation event used here.
   */
  private final RoomDatabase __db;

  /**
   * Each entity in the list is inserted first; on a uniqueness conflict the same entity is written
   * with the UPDATE instead, so one batch can mix new and existing rows.
   */
  private final EntityUpsertionAdapter<DigitalAuthorizationEntity> __upsertionAdapterOfDigitalAuthorizationEntity;

  /**
   * Cached DELETE statement that is borrowed and returned on each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DigitalAuthorizationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfDigitalAuthorizationEntity = new EntityUpsertionAdapter<DigitalAuthorizationEntity>(new EntityInsertionAdapter<DigitalAuthorizationEntity>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 14 follow this column order, and bind below must fill them in exactly
        // that order.
        return "INSERT INTO `digital_authorization` (`uid`,`type`,`vin`,`key_id`,`title`,`subtitle`,`authorized_user_id`,`authorized_user_phone`,`authorized_user_name`,`effect_time`,`expire_time`,`share_biz_id`,`share_biz_token`,`token_expire_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final DigitalAuthorizationEntity entity) {
        // Only uid is checked for null and bound as SQL NULL. The strings and numbers after it are
        // bound with no null guard.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        statement.bindLong(2, entity.getType());
        statement.bindString(3, entity.getVin());
        statement.bindString(4, entity.getKeyId());
        statement.bindString(5, entity.getTitle());
        statement.bindString(6, entity.getSubTitle());
        statement.bindString(7, entity.getAuthorizedUserId());
        statement.bindString(8, entity.getAuthorizedUserPhone());
        statement.bindString(9, entity.getAuthorizedUserName());
        statement.bindLong(10, entity.getEffectTime());
        // The getter names differ from the columns here: getExpiredTime fills expire_time, and
        // getTokenExpiredTime fills token_expire_time at position 14.
        statement.bindLong(11, entity.getExpiredTime());
        statement.bindString(12, entity.getShareBizId());
        statement.bindString(13, entity.getShareBizToken());
        statement.bindLong(14, entity.getTokenExpiredTime());
      }
    }, new EntityDeletionOrUpdateAdapter<DigitalAuthorizationEntity>(__db) {
      @Override
      protected String createQuery() {
        // Takes 15 parameters: 14 for the SET clause, bound exactly as in the insert, and uid
        // again for the WHERE clause.
        return "UPDATE `digital_authorization` SET `uid` = ?,`type` = ?,`vin` = ?,`key_id` = ?,`title` = ?,`subtitle` = ?,`authorized_user_id` = ?,`authorized_user_phone` = ?,`authorized_user_name` = ?,`effect_time` = ?,`expire_time` = ?,`share_biz_id` = ?,`share_biz_token` = ?,`token_expire_time` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final DigitalAuthorizationEntity entity) {
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        statement.bindLong(2, entity.getType());
        statement.bindString(3, entity.getVin());
        statement.bindString(4, entity.getKeyId());
        statement.bindString(5, entity.getTitle());
        statement.bindString(6, entity.getSubTitle());
        statement.bindString(7, entity.getAuthorizedUserId());
        statement.bindString(8, entity.getAuthorizedUserPhone());
        statement.bindString(9, entity.getAuthorizedUserName());
        statement.bindLong(10, entity.getEffectTime());
        statement.bindLong(11, entity.getExpiredTime());
        statement.bindString(12, entity.getShareBizId());
        statement.bindString(13, entity.getShareBizToken());
        statement.bindLong(14, entity.getTokenExpiredTime());
        // WHERE uid = NULL never matches in SQL, so an entity without a uid cannot update an
        // existing row through this path.
        if (entity.getUid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getUid());
        }
      }
    });
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM digital_authorization";
        return _query;
      }
    };
  }

  @Override
  public Object upsertEntities(final List<DigitalAuthorizationEntity> data,
      final Continuation<? super Unit> $completion) {
    // Passing true sends the work to the database's transaction executor. The Object returned is
    // the suspend result as seen from Java.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The list is one unit of work. A failure on any entity skips setTransactionSuccessful,
        // and endTransaction then rolls back the earlier rows.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfDigitalAuthorizationEntity.upsert(data);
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
        // The statement is taken before the transaction begins and given back only after it ends,
        // so the outer finally covers both success and failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every row whatever its vin. Flows watching this table then re-query and,
            // unless new rows arrive, emit an empty list.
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
  public Flow<List<DigitalAuthorizationEntity>> observeKeysByVin(final String vin) {
    final String _sql = "SELECT * FROM digital_authorization WHERE vin =?";
    // The single placeholder takes the vin. For example, vin "X1" is bound to index 1, so only
    // rows whose vin column equals "X1" are selected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, vin);
    // Only digital_authorization is watched, so writes to other tables never re-run this query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"digital_authorization"}, new Callable<List<DigitalAuthorizationEntity>>() {
      @Override
      public List<DigitalAuthorizationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up on each emission, before the row loop. If any named
          // column is missing, getColumnIndexOrThrow throws and the flow fails.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "key_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfAuthorizedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorized_user_id");
          final int _cursorIndexOfAuthorizedUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "authorized_user_phone");
          final int _cursorIndexOfAuthorizedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorized_user_name");
          final int _cursorIndexOfEffectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_time");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
          final int _cursorIndexOfShareBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "share_biz_id");
          final int _cursorIndexOfShareBizToken = CursorUtil.getColumnIndexOrThrow(_cursor, "share_biz_token");
          final int _cursorIndexOfTokenExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "token_expire_time");
          // Presized to the cursor's row count. With no matching rows the result is an empty list.
          final List<DigitalAuthorizationEntity> _result = new ArrayList<DigitalAuthorizationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DigitalAuthorizationEntity _item;
            final Long _tmpUid;
            // uid is the only column checked for NULL. The others are read straight into
            // primitives or strings.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final String _tmpKeyId;
            _tmpKeyId = _cursor.getString(_cursorIndexOfKeyId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubTitle;
            _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
            final String _tmpAuthorizedUserId;
            _tmpAuthorizedUserId = _cursor.getString(_cursorIndexOfAuthorizedUserId);
            final String _tmpAuthorizedUserPhone;
            _tmpAuthorizedUserPhone = _cursor.getString(_cursorIndexOfAuthorizedUserPhone);
            final String _tmpAuthorizedUserName;
            _tmpAuthorizedUserName = _cursor.getString(_cursorIndexOfAuthorizedUserName);
            final long _tmpEffectTime;
            _tmpEffectTime = _cursor.getLong(_cursorIndexOfEffectTime);
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            final String _tmpShareBizId;
            _tmpShareBizId = _cursor.getString(_cursorIndexOfShareBizId);
            final String _tmpShareBizToken;
            _tmpShareBizToken = _cursor.getString(_cursorIndexOfShareBizToken);
            final long _tmpTokenExpiredTime;
            _tmpTokenExpiredTime = _cursor.getLong(_cursorIndexOfTokenExpiredTime);
            // Arguments follow the constructor order, which matches the column order of the
            // insert.
            _item = new DigitalAuthorizationEntity(_tmpUid,_tmpType,_tmpVin,_tmpKeyId,_tmpTitle,_tmpSubTitle,_tmpAuthorizedUserId,_tmpAuthorizedUserPhone,_tmpAuthorizedUserName,_tmpEffectTime,_tmpExpiredTime,_tmpShareBizId,_tmpShareBizToken,_tmpTokenExpiredTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed whether the mapping succeeds or throws, so each re-query leaves no open cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query outlives each single run, because the flow reuses it for every emission.
        // It goes back to the pool only when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because the entity needs no type converters.
    return Collections.emptyList();
  }
}

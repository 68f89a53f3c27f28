/*
 * Stores and reads LionDKProtocolEntity rows of the lion_dk_protocol table through Room,
 * implementing LionDKProtocolDao. The constructor builds two reusable write paths over the shared
 * RoomDatabase: a delete-all statement, and an upsert adapter that pairs an INSERT with an UPDATE
 * keyed on uid. Both writes run as suspend calls inside a transaction. observeByVin returns a Flow
 * that re-reads the rows for one vin each time the table changes. All paths use the same thirteen
 * columns, so the bind positions in the writers and the reads in the Flow must stay aligned with
 * the entity constructor's argument order.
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

import com.evberex.lion.digital.core.database.entity.LionDKProtocolEntity;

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

public final class LionDKProtocolDao_Impl implements LionDKProtocolDao {
  /**
   * Every statement, transaction and flow in this class runs against this database; the caller
   * supplies it once and it is never replaced.
   */
  private final RoomDatabase __db;

  private final EntityUpsertionAdapter<LionDKProtocolEntity> __upsertionAdapterOfLionDKProtocolEntity;

  /**
   * Holds one compiled DELETE statement that is reused across calls, so every acquire must be
   * matched by a release before the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LionDKProtocolDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lion_dk_protocol";
        return _query;
      }
    };
    // Upsert: insert first, update by uid when the row already exists
    this.__upsertionAdapterOfLionDKProtocolEntity = new EntityUpsertionAdapter<LionDKProtocolEntity>(new EntityInsertionAdapter<LionDKProtocolEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind positions below: position n in bind must carry the
        // nth listed column, or values land in the wrong columns.
        return "INSERT INTO `lion_dk_protocol` (`uid`,`vin`,`os`,`package_name`,`target`,`check_flag`,`protocol`,`version_code_limit`,`order_flag`,`uwb_flag`,`nfc_flag`,`ble_flag`,`protocol_flag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final LionDKProtocolEntity entity) {
        // A null uid is bound as SQL NULL, because passing the null Long to bindLong would unbox
        // it and throw a NullPointerException.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        statement.bindString(2, entity.getVin());
        statement.bindString(3, entity.getOs());
        statement.bindString(4, entity.getPackageName());
        statement.bindString(5, entity.getTarget());
        statement.bindLong(6, entity.getCheckFlag());
        statement.bindString(7, entity.getProtocol());
        statement.bindLong(8, entity.getVersionCodeLimit());
        statement.bindLong(9, entity.getOrderFlag());
        statement.bindLong(10, entity.getUwbFlag());
        statement.bindLong(11, entity.getNfcFlag());
        statement.bindLong(12, entity.getBleFlag());
        statement.bindLong(13, entity.getProtocolFlag());
      }
    }, new EntityDeletionOrUpdateAdapter<LionDKProtocolEntity>(__db) {
      @Override
      protected String createQuery() {
        // Positions 1 to 13 repeat the insert's column order, and the extra position 14 holds the
        // uid for the WHERE clause, so the row is matched by the entity's own uid.
        return "UPDATE `lion_dk_protocol` SET `uid` = ?,`vin` = ?,`os` = ?,`package_name` = ?,`target` = ?,`check_flag` = ?,`protocol` = ?,`version_code_limit` = ?,`order_flag` = ?,`uwb_flag` = ?,`nfc_flag` = ?,`ble_flag` = ?,`protocol_flag` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final LionDKProtocolEntity entity) {
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        statement.bindString(2, entity.getVin());
        statement.bindString(3, entity.getOs());
        statement.bindString(4, entity.getPackageName());
        statement.bindString(5, entity.getTarget());
        statement.bindLong(6, entity.getCheckFlag());
        statement.bindString(7, entity.getProtocol());
        statement.bindLong(8, entity.getVersionCodeLimit());
        statement.bindLong(9, entity.getOrderFlag());
        statement.bindLong(10, entity.getUwbFlag());
        statement.bindLong(11, entity.getNfcFlag());
        statement.bindLong(12, entity.getBleFlag());
        statement.bindLong(13, entity.getProtocolFlag());
        // When uid is null, WHERE uid = NULL is never true in SQL, so this update changes no row.
        if (entity.getUid() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getUid());
        }
      }
    });
  }

  /**
   * Follows the Kotlin suspend convention: the Object returned is either Unit or the marker
   * meaning the call suspended and will resume through $completion.
   */
  @Override
  public Object upsertEntities(final List<LionDKProtocolEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction spans the whole list, so if any entity fails, the entities already
        // written in this call are rolled back.
        __db.beginTransaction();
        try {
          // For each entity the adapter runs the insert, and on a unique-constraint failure it
          // runs the update instead; other errors propagate. An empty list writes nothing.
          __upsertionAdapterOfLionDKProtocolEntity.upsert(entities);
          // Reached only when every upsert returned, so endTransaction commits; an exception skips
          // this line and endTransaction rolls back instead.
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
        // The shared statement is acquired before the transaction and released in the outer
        // finally, so it returns to the shared slot even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every row whatever its vin; after the commit, open observeByVin flows
            // re-query and emit an empty list.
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
  public Flow<List<LionDKProtocolEntity>> observeByVin(final String vin) {
    // The leading newline and spaces are whitespace that SQLite ignores, so the query is a plain
    // match on vin.
    final String _sql = "\n"
            + "        SELECT * FROM lion_dk_protocol WHERE vin =?\n"
            + "    ";
    // The query comes from Room's pool, sized for one argument, and is bound once here; every
    // emission of the flow reuses this same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, vin);
    // Room re-runs this callable whenever lion_dk_protocol is reported changed, and each run emits
    // a fresh list; false means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"lion_dk_protocol"}, new Callable<List<LionDKProtocolEntity>>() {
      @Override
      public List<LionDKProtocolEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name, so SELECT * still maps correctly if the table's column
          // order differs from the entity; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfCheckFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "check_flag");
          final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
          final int _cursorIndexOfVersionCodeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code_limit");
          final int _cursorIndexOfOrderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "order_flag");
          final int _cursorIndexOfUwbFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "uwb_flag");
          final int _cursorIndexOfNfcFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "nfc_flag");
          final int _cursorIndexOfBleFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_flag");
          final int _cursorIndexOfProtocolFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_flag");
          // The list is presized to the row count, and no matching vin yields an empty list, never
          // null.
          final List<LionDKProtocolEntity> _result = new ArrayList<LionDKProtocolEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _tmpUid;
            // The isNull check keeps a NULL uid as null, because getLong would return 0 and make
            // it indistinguishable from a real uid of 0.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final String _tmpOs;
            _tmpOs = _cursor.getString(_cursorIndexOfOs);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final String _tmpTarget;
            _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
            final int _tmpCheckFlag;
            _tmpCheckFlag = _cursor.getInt(_cursorIndexOfCheckFlag);
            final String _tmpProtocol;
            _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
            final long _tmpVersionCodeLimit;
            _tmpVersionCodeLimit = _cursor.getLong(_cursorIndexOfVersionCodeLimit);
            final int _tmpOrderFlag;
            _tmpOrderFlag = _cursor.getInt(_cursorIndexOfOrderFlag);
            final int _tmpUwbFlag;
            _tmpUwbFlag = _cursor.getInt(_cursorIndexOfUwbFlag);
            final int _tmpNfcFlag;
            _tmpNfcFlag = _cursor.getInt(_cursorIndexOfNfcFlag);
            final int _tmpBleFlag;
            _tmpBleFlag = _cursor.getInt(_cursorIndexOfBleFlag);
            final int _tmpProtocolFlag;
            _tmpProtocolFlag = _cursor.getInt(_cursorIndexOfProtocolFlag);
            _result.add(new LionDKProtocolEntity(_tmpUid,_tmpVin,_tmpOs,_tmpPackageName,_tmpTarget,_tmpCheckFlag,_tmpProtocol,_tmpVersionCodeLimit,_tmpOrderFlag,_tmpUwbFlag,_tmpNfcFlag,_tmpBleFlag,_tmpProtocolFlag));
          }
          return _result;
        } finally {
          // The cursor is closed after every run, while the bound query stays open for later
          // re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this callable is garbage-collected, because the flow
        // keeps re-executing it; releasing it after a single run would return it to the pool while
        // later runs still need it.
        _statement.release();
      }
    });
  }

  /**
   * Every column binds directly as a long, int or String, so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

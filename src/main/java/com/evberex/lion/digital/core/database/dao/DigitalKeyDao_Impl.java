/*
 * Persists and reads digital key records in the `digital_key` table through Room, with every
 * operation exposed as a suspending call or a Flow for Kotlin coroutines. Writes go through a
 * single upsertion adapter or one of several DELETE statements, each run inside its own
 * transaction on Room's write path. Reads run `SELECT *` queries, find every column by name once
 * per cursor, and build one `DigitalKeyEntity` per row with a 23-argument constructor. The Flow
 * queries bind their arguments once and re-run whenever the table changes. The one-shot queries
 * run once and release their statement straight away.
 */
package com.evberex.lion.digital.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evberex.lion.digital.core.database.entity.DigitalKeyEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements the `DigitalKeyDao` interface against one `RoomDatabase`. Each public method wraps
 * its SQL work in a `Callable` and hands it to `CoroutinesRoom`, which chooses the executor and
 * resumes the caller's continuation with the result.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DigitalKeyDao_Impl implements DigitalKeyDao {
  // The database every statement is compiled against and every transaction is opened on. It is
  // supplied once by the constructor and shared by all the anonymous adapter and statement classes
  // below.
  private final RoomDatabase __db;

  // Tries an INSERT for each entity and, when the insert fails on a uniqueness conflict, falls
  // back to the UPDATE adapter keyed by `card_id`. This turns a list of entities into
  // insert-or-replace semantics without deleting rows first.
  private final EntityUpsertionAdapter<DigitalKeyEntity> __upsertionAdapterOfDigitalKeyEntity;

  // Reusable compiled statement that clears the whole table. `SharedSQLiteStatement` hands out one
  // cached statement, so callers must pair each `acquire` with a `release`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement that removes rows owned by a user under either of the two user-id columns.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  // Reusable statement that removes every row for one vehicle identifier.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVin;

  // Builds all adapters and shared statements eagerly against the given database. Each statement's
  // SQL is compiled lazily by Room on first `acquire`, not here.
  public DigitalKeyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The upsertion adapter is composed of an insertion adapter and an update adapter. Their bind
    // methods must list the columns in exactly the same order as their SQL text, or values would
    // land in the wrong columns.
    this.__upsertionAdapterOfDigitalKeyEntity = new EntityUpsertionAdapter<DigitalKeyEntity>(new EntityInsertionAdapter<DigitalKeyEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Lists the 23 columns in the order the `bind` method below fills placeholders 1 to 23.
        // Adding a column to the entity means updating this list, the placeholder count and `bind`
        // together.
        return "INSERT INTO `digital_key` (`card_id`,`issue_time`,`device_type`,`device_no`,`title`,`protocol_code`,`sub_title`,`vin`,`main_flag`,`expired_time`,`tsp_user_id`,`model_code`,`ccc_vehicle_identifier`,`device_oem_code`,`effective_time`,`key_status`,`local_device`,`device_model_code`,`device_model_name`,`device_vendor_name`,`device_vendor_short_name`,`device_spread_name`,`app_userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the INSERT statement by placeholder position. Strings go through
      // `bindString` and every numeric field, whether an int or a long getter, goes through
      // `bindLong`.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DigitalKeyEntity entity) {
        // Position 1 is `card_id`, the same value the UPDATE adapter uses as its row key.
        statement.bindString(1, entity.getCardId());
        // Timestamps and int flags are widened to SQLite's 64-bit integer storage, and the cursor
        // readers narrow them back with `getInt` or `getLong`.
        statement.bindLong(2, entity.getIssueTime());
        statement.bindLong(3, entity.getDeviceType());
        statement.bindString(4, entity.getDeviceNo());
        statement.bindString(5, entity.getTitle());
        statement.bindString(6, entity.getProtocolCode());
        statement.bindString(7, entity.getSubTitle());
        statement.bindString(8, entity.getVin());
        statement.bindLong(9, entity.getMainFlag());
        statement.bindLong(10, entity.getExpiredTime());
        statement.bindString(11, entity.getTspUserId());
        statement.bindString(12, entity.getModelCode());
        statement.bindString(13, entity.getCccVehicleIdentifier());
        statement.bindString(14, entity.getDeviceOemCode());
        statement.bindLong(15, entity.getEffectiveTime());
        statement.bindLong(16, entity.getKeyStatus());
        statement.bindLong(17, entity.getLocalDevice());
        statement.bindString(18, entity.getDeviceModelCode());
        statement.bindString(19, entity.getDeviceModelName());
        statement.bindString(20, entity.getDeviceVendorName());
        statement.bindString(21, entity.getDeviceVendorShortName());
        statement.bindString(22, entity.getDeviceSpreadName());
        statement.bindString(23, entity.getAppUserId());
      }
    }, new EntityDeletionOrUpdateAdapter<DigitalKeyEntity>(__db) {
      // The UPDATE half of the upsert, used only for entities whose INSERT hit a conflict.
      @Override
      @NonNull
      protected String createQuery() {
        // Sets all 23 columns, `card_id` included, from placeholders 1 to 23. A 24th placeholder
        // selects the row to overwrite by its existing `card_id`.
        return "UPDATE `digital_key` SET `card_id` = ?,`issue_time` = ?,`device_type` = ?,`device_no` = ?,`title` = ?,`protocol_code` = ?,`sub_title` = ?,`vin` = ?,`main_flag` = ?,`expired_time` = ?,`tsp_user_id` = ?,`model_code` = ?,`ccc_vehicle_identifier` = ?,`device_oem_code` = ?,`effective_time` = ?,`key_status` = ?,`local_device` = ?,`device_model_code` = ?,`device_model_name` = ?,`device_vendor_name` = ?,`device_vendor_short_name` = ?,`device_spread_name` = ?,`app_userId` = ? WHERE `card_id` = ?";
      }

      // Binds the same 23 values in the same order as the INSERT adapter, then adds the WHERE key.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DigitalKeyEntity entity) {
        statement.bindString(1, entity.getCardId());
        statement.bindLong(2, entity.getIssueTime());
        statement.bindLong(3, entity.getDeviceType());
        statement.bindString(4, entity.getDeviceNo());
        statement.bindString(5, entity.getTitle());
        statement.bindString(6, entity.getProtocolCode());
        statement.bindString(7, entity.getSubTitle());
        statement.bindString(8, entity.getVin());
        statement.bindLong(9, entity.getMainFlag());
        statement.bindLong(10, entity.getExpiredTime());
        statement.bindString(11, entity.getTspUserId());
        statement.bindString(12, entity.getModelCode());
        statement.bindString(13, entity.getCccVehicleIdentifier());
        statement.bindString(14, entity.getDeviceOemCode());
        statement.bindLong(15, entity.getEffectiveTime());
        statement.bindLong(16, entity.getKeyStatus());
        statement.bindLong(17, entity.getLocalDevice());
        statement.bindString(18, entity.getDeviceModelCode());
        statement.bindString(19, entity.getDeviceModelName());
        statement.bindString(20, entity.getDeviceVendorName());
        statement.bindString(21, entity.getDeviceVendorShortName());
        statement.bindString(22, entity.getDeviceSpreadName());
        statement.bindString(23, entity.getAppUserId());
        // Placeholder 24 repeats the card id, so an entity updates the row that already carries
        // its own `card_id`. For example, an entity with card id "A" rewrites the row where
        // `card_id` = "A".
        statement.bindString(24, entity.getCardId());
      }
    });
    // Statement with no parameters. Executing it empties `digital_key` without touching any other
    // table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM digital_key";
        return _query;
      }
    };
    // Two placeholders that both receive the same user id, so a row is removed when either
    // `tsp_user_id` or `app_userId` matches it.
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM digital_key WHERE tsp_user_id =? OR (app_userId =?)";
        return _query;
      }
    };
    // One placeholder, bound to the vehicle identifier passed to `deleteByVin`.
    this.__preparedStmtOfDeleteByVin = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM digital_key WHERE vin =?";
        return _query;
      }
    };
  }

  // Upserts the whole list in one transaction, so either every entity is written or none is. On
  // success the continuation resumes with `Unit`.
  @Override
  public Object upsertEntities(final List<DigitalKeyEntity> entities,
      final Continuation<? super Unit> $completion) {
    // Passing `true` tells Room the block runs in a transaction, so it is dispatched on the
    // database's transaction executor rather than the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Opens the transaction before any row is touched. An exception from any one entity skips
        // `setTransactionSuccessful`, and the finally block then rolls back everything written so
        // far.
        __db.beginTransaction();
        try {
          // Processes the entities one after another. A later entity with the same `card_id` as an
          // earlier one fails its insert and updates the row the earlier one wrote, so the last
          // value wins.
          __upsertionAdapterOfDigitalKeyEntity.upsert(entities);
          // Marks the transaction for commit. The actual commit happens in `endTransaction`.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always closes the transaction, committing only if the line above was reached.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes every row in one transaction using the shared DELETE statement.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Takes the cached statement, or a new one if another caller is currently holding it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Returns the number of deleted rows, which this method discards.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement to the cache in the outer finally, so it is released even when
          // the transaction throws.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every row whose `protocol_code` is in the given list. The SQL text depends on the list
  // size, so it cannot use a cached shared statement.
  @Override
  public Object deleteByProtocolCode(final List<String> protocolCodes,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Builds the IN list to match the input. For three codes the SQL becomes `DELETE FROM
        // digital_key WHERE protocol_code IN (?,?,?)`.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM digital_key WHERE protocol_code IN (");
        // Appends one `?` per list element, comma separated, so that the loop below has exactly
        // one slot per code.
        StringUtil.appendPlaceholders(_stringBuilder, protocolCodes.size());
        final String _sql = _stringBuilder.append(")").toString();
        // Compiles a fresh statement for this exact placeholder count on each call.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds the codes in list order to placeholders 1 upward. Duplicate codes simply bind the
        // same value twice and match the same rows.
        for (String _item : protocolCodes) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // Only the execution runs inside the transaction, after all values have been bound.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every row belonging to the given user under either user-id column, inside one
  // transaction.
  @Override
  public Object deleteByUserId(final String userId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Binds both placeholders before entering the try block that guarantees the release below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
        int _argIndex = 1;
        // The first placeholder filters `tsp_user_id`.
        _stmt.bindString(_argIndex, userId);
        _argIndex = 2;
        // The same value is bound again for `app_userId`. Given "u1", rows with `tsp_user_id` =
        // "u1" and rows with `app_userId` = "u1" are both removed.
        _stmt.bindString(_argIndex, userId);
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
          __preparedStmtOfDeleteByUserId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every row whose `vin` equals the argument, inside one transaction, returning `Unit`
  // when done.
  @Override
  public Object deleteByVin(final String vin, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquires the shared statement and binds the single vin placeholder before the
        // transaction starts.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVin.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, vin);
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
          __preparedStmtOfDeleteByVin.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a Flow that emits the full list of rows for one vin, and emits it again each time
  // `digital_key` is invalidated by a write.
  @Override
  public Flow<List<DigitalKeyEntity>> observeKeysByVin(final String vin) {
    final String _sql = "SELECT * FROM digital_key WHERE vin =?";
    // Acquires a pooled query object sized for one argument and binds it once. Every re-run of the
    // Flow reuses this bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, vin);
    // Observes only the `digital_key` table. `false` means each re-query runs outside a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"digital_key"}, new Callable<List<DigitalKeyEntity>>() {
      @Override
      @NonNull
      public List<DigitalKeyEntity> call() throws Exception {
        // Runs the bound query without a cancellation signal, because cancellation of a Flow stops
        // collection between emissions rather than inside a query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Resolves each column index by name once, before the loop. `getColumnIndexOrThrow`
          // throws if a column is missing, which surfaces a schema mismatch instead of reading
          // wrong data.
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfIssueTime = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_time");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "device_no");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfProtocolCode = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_code");
          final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_title");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfMainFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "main_flag");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          final int _cursorIndexOfTspUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsp_user_id");
          final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "model_code");
          final int _cursorIndexOfCccVehicleIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ccc_vehicle_identifier");
          final int _cursorIndexOfDeviceOemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_oem_code");
          final int _cursorIndexOfEffectiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "effective_time");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "key_status");
          final int _cursorIndexOfLocalDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "local_device");
          final int _cursorIndexOfDeviceModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model_code");
          final int _cursorIndexOfDeviceModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model_name");
          final int _cursorIndexOfDeviceVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_vendor_name");
          final int _cursorIndexOfDeviceVendorShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_vendor_short_name");
          final int _cursorIndexOfDeviceSpreadName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_spread_name");
          final int _cursorIndexOfAppUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_userId");
          // Pre-sizes the list to the row count. An empty result returns an empty list, not null.
          final List<DigitalKeyEntity> _result = new ArrayList<DigitalKeyEntity>(_cursor.getCount());
          // Reads one row per iteration into locals, in the order the constructor below takes
          // them.
          while (_cursor.moveToNext()) {
            final DigitalKeyEntity _item;
            final String _tmpCardId;
            _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
            final long _tmpIssueTime;
            _tmpIssueTime = _cursor.getLong(_cursorIndexOfIssueTime);
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            final String _tmpDeviceNo;
            _tmpDeviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpProtocolCode;
            _tmpProtocolCode = _cursor.getString(_cursorIndexOfProtocolCode);
            final String _tmpSubTitle;
            _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final int _tmpMainFlag;
            _tmpMainFlag = _cursor.getInt(_cursorIndexOfMainFlag);
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            final String _tmpTspUserId;
            _tmpTspUserId = _cursor.getString(_cursorIndexOfTspUserId);
            final String _tmpModelCode;
            _tmpModelCode = _cursor.getString(_cursorIndexOfModelCode);
            final String _tmpCccVehicleIdentifier;
            _tmpCccVehicleIdentifier = _cursor.getString(_cursorIndexOfCccVehicleIdentifier);
            final String _tmpDeviceOemCode;
            _tmpDeviceOemCode = _cursor.getString(_cursorIndexOfDeviceOemCode);
            final long _tmpEffectiveTime;
            _tmpEffectiveTime = _cursor.getLong(_cursorIndexOfEffectiveTime);
            final int _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
            final int _tmpLocalDevice;
            _tmpLocalDevice = _cursor.getInt(_cursorIndexOfLocalDevice);
            final String _tmpDeviceModelCode;
            _tmpDeviceModelCode = _cursor.getString(_cursorIndexOfDeviceModelCode);
            final String _tmpDeviceModelName;
            _tmpDeviceModelName = _cursor.getString(_cursorIndexOfDeviceModelName);
            final String _tmpDeviceVendorName;
            _tmpDeviceVendorName = _cursor.getString(_cursorIndexOfDeviceVendorName);
            final String _tmpDeviceVendorShortName;
            _tmpDeviceVendorShortName = _cursor.getString(_cursorIndexOfDeviceVendorShortName);
            final String _tmpDeviceSpreadName;
            _tmpDeviceSpreadName = _cursor.getString(_cursorIndexOfDeviceSpreadName);
            final String _tmpAppUserId;
            _tmpAppUserId = _cursor.getString(_cursorIndexOfAppUserId);
            // The constructor arguments follow the entity's field order, which must stay in step
            // with the column reads above.
            _item = new DigitalKeyEntity(_tmpCardId,_tmpIssueTime,_tmpDeviceType,_tmpDeviceNo,_tmpTitle,_tmpProtocolCode,_tmpSubTitle,_tmpVin,_tmpMainFlag,_tmpExpiredTime,_tmpTspUserId,_tmpModelCode,_tmpCccVehicleIdentifier,_tmpDeviceOemCode,_tmpEffectiveTime,_tmpKeyStatus,_tmpLocalDevice,_tmpDeviceModelCode,_tmpDeviceModelName,_tmpDeviceVendorName,_tmpDeviceVendorShortName,_tmpDeviceSpreadName,_tmpAppUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after every emission. The statement stays bound because the Flow may
          // run it again.
          _cursor.close();
        }
      }

      // The bound statement is released only when this callable is garbage collected, since the
      // Flow may re-execute it at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the rows for one vin that have `local_device` set to 1 and belong to the user under
  // either user-id column, re-emitting on every table change.
  @Override
  public Flow<List<DigitalKeyEntity>> observeLocalKeysByVin(final String userId, final String vin) {
    // The parentheses keep the OR inside the AND chain. Without them, any row with a matching
    // `app_userId` would match regardless of vin or `local_device`.
    final String _sql = "SELECT * FROM digital_key WHERE local_device = 1 AND (tsp_user_id =? OR (app_userId =?)) AND vin =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Placeholders 1 and 2 both take the user id for the two user columns, and placeholder 3 takes
    // the vin. For example, user "u1" and vin "V1" bind "u1", "u1" and "V1".
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, userId);
    _argIndex = 3;
    _statement.bindString(_argIndex, vin);
    // Same observation setup as `observeKeysByVin`: the query re-runs on any change to
    // `digital_key`, even changes to rows of another user or vin.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"digital_key"}, new Callable<List<DigitalKeyEntity>>() {
      @Override
      @NonNull
      public List<DigitalKeyEntity> call() throws Exception {
        // Executes the three-argument query bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfIssueTime = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_time");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "device_no");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfProtocolCode = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_code");
          final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_title");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfMainFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "main_flag");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          final int _cursorIndexOfTspUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsp_user_id");
          final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "model_code");
          final int _cursorIndexOfCccVehicleIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ccc_vehicle_identifier");
          final int _cursorIndexOfDeviceOemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_oem_code");
          final int _cursorIndexOfEffectiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "effective_time");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "key_status");
          final int _cursorIndexOfLocalDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "local_device");
          final int _cursorIndexOfDeviceModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model_code");
          final int _cursorIndexOfDeviceModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model_name");
          final int _cursorIndexOfDeviceVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_vendor_name");
          final int _cursorIndexOfDeviceVendorShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_vendor_short_name");
          final int _cursorIndexOfDeviceSpreadName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_spread_name");
          final int _cursorIndexOfAppUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_userId");
          // Collects matching rows. When no row qualifies, the Flow emits an empty list.
          final List<DigitalKeyEntity> _result = new ArrayList<DigitalKeyEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DigitalKeyEntity _item;
            final String _tmpCardId;
            _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
            final long _tmpIssueTime;
            _tmpIssueTime = _cursor.getLong(_cursorIndexOfIssueTime);
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            final String _tmpDeviceNo;
            _tmpDeviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpProtocolCode;
            _tmpProtocolCode = _cursor.getString(_cursorIndexOfProtocolCode);
            final String _tmpSubTitle;
            _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final int _tmpMainFlag;
            _tmpMainFlag = _cursor.getInt(_cursorIndexOfMainFlag);
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            final String _tmpTspUserId;
            _tmpTspUserId = _cursor.getString(_cursorIndexOfTspUserId);
            final String _tmpModelCode;
            _tmpModelCode = _cursor.getString(_cursorIndexOfModelCode);
            final String _tmpCccVehicleIdentifier;
            _tmpCccVehicleIdentifier = _cursor.getString(_cursorIndexOfCccVehicleIdentifier);
            final String _tmpDeviceOemCode;
            _tmpDeviceOemCode = _cursor.getString(_cursorIndexOfDeviceOemCode);
            final long _tmpEffectiveTime;
            _tmpEffectiveTime = _cursor.getLong(_cursorIndexOfEffectiveTime);
            final int _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
            final int _tmpLocalDevice;
            _tmpLocalDevice = _cursor.getInt(_cursorIndexOfLocalDevice);
            final String _tmpDeviceModelCode;
            _tmpDeviceModelCode = _cursor.getString(_cursorIndexOfDeviceModelCode);
            final String _tmpDeviceModelName;
            _tmpDeviceModelName = _cursor.getString(_cursorIndexOfDeviceModelName);
            final String _tmpDeviceVendorName;
            _tmpDeviceVendorName = _cursor.getString(_cursorIndexOfDeviceVendorName);
            final String _tmpDeviceVendorShortName;
            _tmpDeviceVendorShortName = _cursor.getString(_cursorIndexOfDeviceVendorShortName);
            final String _tmpDeviceSpreadName;
            _tmpDeviceSpreadName = _cursor.getString(_cursorIndexOfDeviceSpreadName);
            final String _tmpAppUserId;
            _tmpAppUserId = _cursor.getString(_cursorIndexOfAppUserId);
            // Builds each entity with the same argument order used in every reader in this class.
            _item = new DigitalKeyEntity(_tmpCardId,_tmpIssueTime,_tmpDeviceType,_tmpDeviceNo,_tmpTitle,_tmpProtocolCode,_tmpSubTitle,_tmpVin,_tmpMainFlag,_tmpExpiredTime,_tmpTspUserId,_tmpModelCode,_tmpCccVehicleIdentifier,_tmpDeviceOemCode,_tmpEffectiveTime,_tmpKeyStatus,_tmpLocalDevice,_tmpDeviceModelCode,_tmpDeviceModelName,_tmpDeviceVendorName,_tmpDeviceVendorShortName,_tmpDeviceSpreadName,_tmpAppUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query object when this callable is collected, not after each emission.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot suspending read of all rows for a vin. Unlike the Flow version, it runs once and then
  // frees its statement.
  @Override
  public Object queryKeysByVin(final String vin,
      final Continuation<? super List<DigitalKeyEntity>> $completion) {
    final String _sql = "SELECT * FROM digital_key WHERE vin =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, vin);
    // Creates a signal that Room triggers if the calling coroutine is cancelled, which aborts the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Read only, so `false` keeps the query out of a transaction, and the signal ties query
    // cancellation to coroutine cancellation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DigitalKeyEntity>>() {
      @Override
      @NonNull
      public List<DigitalKeyEntity> call() throws Exception {
        // Runs the query bound with the single vin argument.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfIssueTime = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_time");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "device_no");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfProtocolCode = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_code");
          final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_title");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfMainFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "main_flag");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          final int _cursorIndexOfTspUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsp_user_id");
          final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "model_code");
          final int _cursorIndexOfCccVehicleIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ccc_vehicle_identifier");
          final int _cursorIndexOfDeviceOemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_oem_code");
          final int _cursorIndexOfEffectiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "effective_time");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "key_status");
          final int _cursorIndexOfLocalDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "local_device");
          final int _cursorIndexOfDeviceModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model_code");
          final int _cursorIndexOfDeviceModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model_name");
          final int _cursorIndexOfDeviceVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_vendor_name");
          final int _cursorIndexOfDeviceVendorShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_vendor_short_name");
          final int _cursorIndexOfDeviceSpreadName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_spread_name");
          final int _cursorIndexOfAppUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_userId");
          // Returns an empty list when the vin has no rows.
          final List<DigitalKeyEntity> _result = new ArrayList<DigitalKeyEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DigitalKeyEntity _item;
            final String _tmpCardId;
            _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
            final long _tmpIssueTime;
            _tmpIssueTime = _cursor.getLong(_cursorIndexOfIssueTime);
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            final String _tmpDeviceNo;
            _tmpDeviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpProtocolCode;
            _tmpProtocolCode = _cursor.getString(_cursorIndexOfProtocolCode);
            final String _tmpSubTitle;
            _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final int _tmpMainFlag;
            _tmpMainFlag = _cursor.getInt(_cursorIndexOfMainFlag);
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            final String _tmpTspUserId;
            _tmpTspUserId = _cursor.getString(_cursorIndexOfTspUserId);
            final String _tmpModelCode;
            _tmpModelCode = _cursor.getString(_cursorIndexOfModelCode);
            final String _tmpCccVehicleIdentifier;
            _tmpCccVehicleIdentifier = _cursor.getString(_cursorIndexOfCccVehicleIdentifier);
            final String _tmpDeviceOemCode;
            _tmpDeviceOemCode = _cursor.getString(_cursorIndexOfDeviceOemCode);
            final long _tmpEffectiveTime;
            _tmpEffectiveTime = _cursor.getLong(_cursorIndexOfEffectiveTime);
            final int _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
            final int _tmpLocalDevice;
            _tmpLocalDevice = _cursor.getInt(_cursorIndexOfLocalDevice);
            final String _tmpDeviceModelCode;
            _tmpDeviceModelCode = _cursor.getString(_cursorIndexOfDeviceModelCode);
            final String _tmpDeviceModelName;
            _tmpDeviceModelName = _cursor.getString(_cursorIndexOfDeviceModelName);
            final String _tmpDeviceVendorName;
            _tmpDeviceVendorName = _cursor.getString(_cursorIndexOfDeviceVendorName);
            final String _tmpDeviceVendorShortName;
            _tmpDeviceVendorShortName = _cursor.getString(_cursorIndexOfDeviceVendorShortName);
            final String _tmpDeviceSpreadName;
            _tmpDeviceSpreadName = _cursor.getString(_cursorIndexOfDeviceSpreadName);
            final String _tmpAppUserId;
            _tmpAppUserId = _cursor.getString(_cursorIndexOfAppUserId);
            // Maps the current row into a new entity and appends it in cursor order.
            _item = new DigitalKeyEntity(_tmpCardId,_tmpIssueTime,_tmpDeviceType,_tmpDeviceNo,_tmpTitle,_tmpProtocolCode,_tmpSubTitle,_tmpVin,_tmpMainFlag,_tmpExpiredTime,_tmpTspUserId,_tmpModelCode,_tmpCccVehicleIdentifier,_tmpDeviceOemCode,_tmpEffectiveTime,_tmpKeyStatus,_tmpLocalDevice,_tmpDeviceModelCode,_tmpDeviceModelName,_tmpDeviceVendorName,_tmpDeviceVendorShortName,_tmpDeviceSpreadName,_tmpAppUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor first, then returns the query object to the pool. Both steps run
          // even if reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // One-shot read of the rows whose `card_id` equals the given id, returned as a list.
  @Override
  public Object queryAllById(final String id,
      final Continuation<? super List<DigitalKeyEntity>> $completion) {
    // Filters by `card_id`, the same column the upsert uses to find an existing row.
    final String _sql = "SELECT * FROM digital_key WHERE card_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a cancellable non-transactional read on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DigitalKeyEntity>>() {
      @Override
      @NonNull
      public List<DigitalKeyEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfIssueTime = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_time");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "device_no");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfProtocolCode = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_code");
          final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_title");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfMainFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "main_flag");
          final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
          final int _cursorIndexOfTspUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsp_user_id");
          final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "model_code");
          final int _cursorIndexOfCccVehicleIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ccc_vehicle_identifier");
          final int _cursorIndexOfDeviceOemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_oem_code");
          final int _cursorIndexOfEffectiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "effective_time");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "key_status");
          final int _cursorIndexOfLocalDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "local_device");
          final int _cursorIndexOfDeviceModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model_code");
          final int _cursorIndexOfDeviceModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model_name");
          final int _cursorIndexOfDeviceVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_vendor_name");
          final int _cursorIndexOfDeviceVendorShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_vendor_short_name");
          final int _cursorIndexOfDeviceSpreadName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_spread_name");
          final int _cursorIndexOfAppUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_userId");
          // Sizes the list to the cursor's row count before filling it.
          final List<DigitalKeyEntity> _result = new ArrayList<DigitalKeyEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DigitalKeyEntity _item;
            final String _tmpCardId;
            _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
            final long _tmpIssueTime;
            _tmpIssueTime = _cursor.getLong(_cursorIndexOfIssueTime);
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            final String _tmpDeviceNo;
            _tmpDeviceNo = _cursor.getString(_cursorIndexOfDeviceNo);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpProtocolCode;
            _tmpProtocolCode = _cursor.getString(_cursorIndexOfProtocolCode);
            final String _tmpSubTitle;
            _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final int _tmpMainFlag;
            _tmpMainFlag = _cursor.getInt(_cursorIndexOfMainFlag);
            final long _tmpExpiredTime;
            _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
            final String _tmpTspUserId;
            _tmpTspUserId = _cursor.getString(_cursorIndexOfTspUserId);
            final String _tmpModelCode;
            _tmpModelCode = _cursor.getString(_cursorIndexOfModelCode);
            final String _tmpCccVehicleIdentifier;
            _tmpCccVehicleIdentifier = _cursor.getString(_cursorIndexOfCccVehicleIdentifier);
            final String _tmpDeviceOemCode;
            _tmpDeviceOemCode = _cursor.getString(_cursorIndexOfDeviceOemCode);
            final long _tmpEffectiveTime;
            _tmpEffectiveTime = _cursor.getLong(_cursorIndexOfEffectiveTime);
            final int _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
            final int _tmpLocalDevice;
            _tmpLocalDevice = _cursor.getInt(_cursorIndexOfLocalDevice);
            final String _tmpDeviceModelCode;
            _tmpDeviceModelCode = _cursor.getString(_cursorIndexOfDeviceModelCode);
            final String _tmpDeviceModelName;
            _tmpDeviceModelName = _cursor.getString(_cursorIndexOfDeviceModelName);
            final String _tmpDeviceVendorName;
            _tmpDeviceVendorName = _cursor.getString(_cursorIndexOfDeviceVendorName);
            final String _tmpDeviceVendorShortName;
            _tmpDeviceVendorShortName = _cursor.getString(_cursorIndexOfDeviceVendorShortName);
            final String _tmpDeviceSpreadName;
            _tmpDeviceSpreadName = _cursor.getString(_cursorIndexOfDeviceSpreadName);
            final String _tmpAppUserId;
            _tmpAppUserId = _cursor.getString(_cursorIndexOfAppUserId);
            // Creates the entity from the 23 values read for the current row.
            _item = new DigitalKeyEntity(_tmpCardId,_tmpIssueTime,_tmpDeviceType,_tmpDeviceNo,_tmpTitle,_tmpProtocolCode,_tmpSubTitle,_tmpVin,_tmpMainFlag,_tmpExpiredTime,_tmpTspUserId,_tmpModelCode,_tmpCccVehicleIdentifier,_tmpDeviceOemCode,_tmpEffectiveTime,_tmpKeyStatus,_tmpLocalDevice,_tmpDeviceModelCode,_tmpDeviceModelName,_tmpDeviceVendorName,_tmpDeviceVendorShortName,_tmpDeviceSpreadName,_tmpAppUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query object is released after this single run, so the statement cannot be
          // reused.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column here maps directly to a string or an integer, so no
  // type converters are required to build this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

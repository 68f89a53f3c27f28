/*
 * Defines the SQLite schema for nine tables and gives out one lazily built data-access object per
 * table. createOpenHelper wraps a RoomOpenHelper delegate in the configured
 * SupportSQLiteOpenHelper. That delegate creates or drops the tables, runs the registered
 * callbacks, and on open checks every table against the schema it expects.
 * createInvalidationTracker lists the same nine table names so that change notifications cover
 * each one, and clearAllTables empties them inside one transaction. The DAO getters share this
 * object's monitor and build each implementation at most once per database instance.
 */
package com.evberex.lion.digital.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evberex.lion.digital.core.database.dao.BFGVehicleDao;
import com.evberex.lion.digital.core.database.dao.BFGVehicleDao_Impl;
import com.evberex.lion.digital.core.database.dao.BleCalibrationDao;
import com.evberex.lion.digital.core.database.dao.BleCalibrationDao_Impl;
import com.evberex.lion.digital.core.database.dao.BleLevelCalibrationDao;
import com.evberex.lion.digital.core.database.dao.BleLevelCalibrationDao_Impl;
import com.evberex.lion.digital.core.database.dao.CarKeySharedLinkDao;
import com.evberex.lion.digital.core.database.dao.CarKeySharedLinkDao_Impl;
import com.evberex.lion.digital.core.database.dao.DigitalAuthorizationDao;
import com.evberex.lion.digital.core.database.dao.DigitalAuthorizationDao_Impl;
import com.evberex.lion.digital.core.database.dao.DigitalKeyDao;
import com.evberex.lion.digital.core.database.dao.DigitalKeyDao_Impl;
import com.evberex.lion.digital.core.database.dao.LionDKProtocolDao;
import com.evberex.lion.digital.core.database.dao.LionDKProtocolDao_Impl;
import com.evberex.lion.digital.core.database.dao.VehicleDao;
import com.evberex.lion.digital.core.database.dao.VehicleDao_Impl;
import com.evberex.lion.digital.core.database.dao.VehicleSignalDao;
import com.evberex.lion.digital.core.database.dao.VehicleSignalDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unchecked casts are silenced for the whole class. The schema in createAllTables,
 * onValidateSchema, dropAllTables, clearAllTables and createInvalidationTracker has to be kept in
 * step by hand. Adding or renaming a table or column means editing all of these places and the
 * schema version.
 */
@SuppressWarnings("unchecked")
public final class DigitalDatabase_Impl extends DigitalDatabase {
  /**
   * The nine DAO fields below start as null and are filled on first use by their matching getter.
   * They are volatile so that a thread reading a non-null reference outside the lock also sees a
   * fully constructed implementation. Each one is written only inside synchronized(this).
   */
  private volatile DigitalKeyDao _digitalKeyDao;

  private volatile VehicleSignalDao _vehicleSignalDao;

  private volatile VehicleDao _vehicleDao;

  private volatile BFGVehicleDao _bFGVehicleDao;

  private volatile LionDKProtocolDao _lionDKProtocolDao;

  private volatile BleCalibrationDao _bleCalibrationDao;

  private volatile BleLevelCalibrationDao _bleLevelCalibrationDao;

  private volatile CarKeySharedLinkDao _carKeySharedLinkDao;

  private volatile DigitalAuthorizationDao _digitalAuthorizationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The argument 17 is the schema version. RoomOpenHelper compares it with the version stored in
    // the database file to decide whether to run createAllTables or the registered migrations. The
    // first string passed after the delegate must equal the value inserted into room_master_table
    // in createAllTables, because Room compares the two when the database opens. The second string
    // is the legacy identity hash accepted for older files.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
      // Runs when the database file has no tables yet, and again after dropAllTables during a
      // destructive migration. Every statement uses IF NOT EXISTS, so running it against a partly
      // built schema does not fail on tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed by the text column card_id. A second row with the same card_id breaks the primary
        // key, so whether it fails or replaces the first row depends on the conflict strategy of
        // the DAO insert. Every column is NOT NULL, so an entity field holding null cannot be
        // written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `digital_key` (`card_id` TEXT NOT NULL, `issue_time` INTEGER NOT NULL, `device_type` INTEGER NOT NULL, `device_no` TEXT NOT NULL, `title` TEXT NOT NULL, `protocol_code` TEXT NOT NULL, `sub_title` TEXT NOT NULL, `vin` TEXT NOT NULL, `main_flag` INTEGER NOT NULL, `expired_time` INTEGER NOT NULL, `tsp_user_id` TEXT NOT NULL, `model_code` TEXT NOT NULL, `ccc_vehicle_identifier` TEXT NOT NULL, `device_oem_code` TEXT NOT NULL, `effective_time` INTEGER NOT NULL, `key_status` INTEGER NOT NULL, `local_device` INTEGER NOT NULL, `device_model_code` TEXT NOT NULL, `device_model_name` TEXT NOT NULL, `device_vendor_name` TEXT NOT NULL, `device_vendor_short_name` TEXT NOT NULL, `device_spread_name` TEXT NOT NULL, `app_userId` TEXT NOT NULL, PRIMARY KEY(`card_id`))");
        // uid is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL. An insert that passes null or
        // omits uid gets a new id one greater than the largest ever handed out. onValidateSchema
        // therefore expects notNull false for this column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_signal` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `vin` TEXT NOT NULL, `signal_name` TEXT NOT NULL, `signal_value` TEXT NOT NULL, `channel` INTEGER NOT NULL, `mod_date` INTEGER NOT NULL, `signal_value_type` INTEGER NOT NULL)");
        // Unlike the autoincrement tables, uid here is a plain NOT NULL integer key. The caller
        // must supply it, and inserting two rows with the same uid conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle` (`uid` INTEGER NOT NULL, `vin` TEXT NOT NULL, `status` INTEGER NOT NULL, `vehicle_model` TEXT NOT NULL, `user_id` TEXT NOT NULL, `bluetooth_mac` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        // vin is the only key, so this table holds at most one flag row per vin.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bfg_vehicle` (`vin` TEXT NOT NULL, `flag` INTEGER NOT NULL, PRIMARY KEY(`vin`))");
        // Same autoincrement uid pattern as vehicle_signal. Nothing in the schema stops several
        // rows from sharing a vin, os or package_name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lion_dk_protocol` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `vin` TEXT NOT NULL, `os` TEXT NOT NULL, `package_name` TEXT NOT NULL, `target` TEXT NOT NULL, `check_flag` INTEGER NOT NULL, `protocol` TEXT NOT NULL, `version_code_limit` INTEGER NOT NULL, `order_flag` INTEGER NOT NULL, `uwb_flag` INTEGER NOT NULL, `nfc_flag` INTEGER NOT NULL, `ble_flag` INTEGER NOT NULL, `protocol_flag` INTEGER NOT NULL)");
        // Keyed by the text id rather than a generated number, so callers have to produce unique
        // ids themselves.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ble_calibration` (`id` TEXT NOT NULL, `vin` TEXT NOT NULL, `level` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `calibration` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Autoincrement uid. vin is stored last, and its place in the column order does not matter
        // to validation, which compares columns by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ble_level_calibration` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `level` INTEGER NOT NULL, `name` TEXT NOT NULL, `selected` INTEGER NOT NULL, `calibration` TEXT NOT NULL, `vin` TEXT NOT NULL)");
        // Has both an autoincrement uid, which is the key, and a separate NOT NULL integer id that
        // is neither unique nor indexed. Note that bizToken is the one column here without
        // snake_case, and the validation entry must spell it the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `car_key_shared_link` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER NOT NULL, `vin` TEXT NOT NULL, `biz_type` INTEGER NOT NULL, `bizToken` TEXT NOT NULL, `link` TEXT NOT NULL, `expire_time` INTEGER NOT NULL, `expire_time_string` TEXT NOT NULL)");
        // Autoincrement uid as the key. Rows are also kept unique on the pair (vin, key_id) by the
        // index created next.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `digital_authorization` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `vin` TEXT NOT NULL, `key_id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `authorized_user_id` TEXT NOT NULL, `authorized_user_phone` TEXT NOT NULL, `authorized_user_name` TEXT NOT NULL, `effect_time` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, `share_biz_id` TEXT NOT NULL, `share_biz_token` TEXT NOT NULL, `token_expire_time` INTEGER NOT NULL)");
        // Because this index is unique, a second row with the same vin and the same key_id breaks
        // it even though its uid differs. Example: ("V1","K1") followed by ("V1","K2") is
        // accepted, while a repeated ("V1","K1") is not, unless the insert uses a replacing or
        // ignoring conflict clause.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_digital_authorization_vin_key_id` ON `digital_authorization` (`vin`, `key_id`)");
        // Room reads its bookkeeping table, which holds the identity hash of the schema, when it
        // opens the database.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one row in this table, so
        // running createAllTables again overwrites the stored hash instead of adding a row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f6dfd8a4df012922af95ada497239240')");
      }

      // Used for destructive migration, when no migration path reaches version 17. It drops the
      // nine entity tables but leaves room_master_table, which createAllTables then refreshes with
      // INSERT OR REPLACE. All data in these tables is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `digital_key`");
        _db.execSQL("DROP TABLE IF EXISTS `vehicle_signal`");
        _db.execSQL("DROP TABLE IF EXISTS `vehicle`");
        _db.execSQL("DROP TABLE IF EXISTS `bfg_vehicle`");
        _db.execSQL("DROP TABLE IF EXISTS `lion_dk_protocol`");
        _db.execSQL("DROP TABLE IF EXISTS `ble_calibration`");
        _db.execSQL("DROP TABLE IF EXISTS `ble_level_calibration`");
        _db.execSQL("DROP TABLE IF EXISTS `car_key_shared_link`");
        _db.execSQL("DROP TABLE IF EXISTS `digital_authorization`");
        // mCallbacks is read into a local once, so the null check and the loop work on the same
        // list even if the field is reassigned meanwhile. The same pattern is used in onCreate and
        // onOpen.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks hear about the destructive migration only after every drop statement has
            // run, so they see an empty schema.
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // Only passes the freshly created database on to the registered callbacks. Table creation
      // itself happens in createAllTables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase has to be set before the invalidation tracker starts and before any callback
        // runs, because both may issue queries through this database.
        mDatabase = _db;
        // Starts change tracking for the tables listed in createInvalidationTracker. It comes
        // before the user callbacks so that writes they make in onOpen are also reported to
        // observers.
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      // DBUtil.dropFtsSyncTriggers removes Room's full-text-search sync triggers before migration
      // statements run, so that altering or copying tables does not fire them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because there are no full-text-search tables, views or triggers here that would
      // need to be rebuilt after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after createAllTables and after migrations. It builds the expected description of
      // each table, reads the real one from the file, and returns at the first table that differs,
      // so later tables are not checked in that run. A false result carries the message that
      // RoomOpenHelper reports when it refuses to open the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity of 23 equals the number of columns in digital_key. The arguments of
        // each Column are name, declared type, notNull, position in the primary key (0 means not
        // part of it), default value and origin. card_id is the only column with position 1.
        final HashMap<String, TableInfo.Column> _columnsDigitalKey = new HashMap<String, TableInfo.Column>(23);
        _columnsDigitalKey.put("card_id", new TableInfo.Column("card_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("issue_time", new TableInfo.Column("issue_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("device_no", new TableInfo.Column("device_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("protocol_code", new TableInfo.Column("protocol_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("sub_title", new TableInfo.Column("sub_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("main_flag", new TableInfo.Column("main_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("expired_time", new TableInfo.Column("expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("tsp_user_id", new TableInfo.Column("tsp_user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("model_code", new TableInfo.Column("model_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("ccc_vehicle_identifier", new TableInfo.Column("ccc_vehicle_identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("device_oem_code", new TableInfo.Column("device_oem_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("effective_time", new TableInfo.Column("effective_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("key_status", new TableInfo.Column("key_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("local_device", new TableInfo.Column("local_device", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("device_model_code", new TableInfo.Column("device_model_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("device_model_name", new TableInfo.Column("device_model_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("device_vendor_name", new TableInfo.Column("device_vendor_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("device_vendor_short_name", new TableInfo.Column("device_vendor_short_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("device_spread_name", new TableInfo.Column("device_spread_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalKey.put("app_userId", new TableInfo.Column("app_userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for digital_key, so both sets are empty. A
        // foreign key or index added to createAllTables would make validation fail until it is
        // listed here too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDigitalKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDigitalKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDigitalKey = new TableInfo("digital_key", _columnsDigitalKey, _foreignKeysDigitalKey, _indicesDigitalKey);
        final TableInfo _existingDigitalKey = TableInfo.read(_db, "digital_key");
        // Equality compares the table name, the columns by name, the foreign keys and the indices.
        // A column whose type, nullability or primary-key position differs in any way causes a
        // mismatch.
        if (!_infoDigitalKey.equals(_existingDigitalKey)) {
          // The message names the table, the entity class it stands for, and both the expected and
          // the found schema, so that a failed migration can be diagnosed from the error alone.
          return new RoomOpenHelper.ValidationResult(false, "digital_key(com.evberex.lion.digital.core.database.entity.DigitalKeyEntity).\n"
                  + " Expected:\n" + _infoDigitalKey + "\n"
                  + " Found:\n" + _existingDigitalKey);
        }
        final HashMap<String, TableInfo.Column> _columnsVehicleSignal = new HashMap<String, TableInfo.Column>(7);
        // notNull is false because the autoincrement uid in createAllTables is declared without
        // NOT NULL. Adding NOT NULL to either place alone would break validation for every
        // database.
        _columnsVehicleSignal.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleSignal.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleSignal.put("signal_name", new TableInfo.Column("signal_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleSignal.put("signal_value", new TableInfo.Column("signal_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleSignal.put("channel", new TableInfo.Column("channel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleSignal.put("mod_date", new TableInfo.Column("mod_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleSignal.put("signal_value_type", new TableInfo.Column("signal_value_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleSignal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleSignal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleSignal = new TableInfo("vehicle_signal", _columnsVehicleSignal, _foreignKeysVehicleSignal, _indicesVehicleSignal);
        final TableInfo _existingVehicleSignal = TableInfo.read(_db, "vehicle_signal");
        if (!_infoVehicleSignal.equals(_existingVehicleSignal)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicle_signal(com.evberex.lion.digital.core.database.entity.VehicleSignalEntity).\n"
                  + " Expected:\n" + _infoVehicleSignal + "\n"
                  + " Found:\n" + _existingVehicleSignal);
        }
        final HashMap<String, TableInfo.Column> _columnsVehicle = new HashMap<String, TableInfo.Column>(6);
        // Here uid is notNull true with primary-key position 1, matching the plain NOT NULL
        // INTEGER key of the vehicle table.
        _columnsVehicle.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("vehicle_model", new TableInfo.Column("vehicle_model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("bluetooth_mac", new TableInfo.Column("bluetooth_mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicle = new TableInfo("vehicle", _columnsVehicle, _foreignKeysVehicle, _indicesVehicle);
        final TableInfo _existingVehicle = TableInfo.read(_db, "vehicle");
        if (!_infoVehicle.equals(_existingVehicle)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicle(com.evberex.lion.digital.core.database.entity.VehicleEntity).\n"
                  + " Expected:\n" + _infoVehicle + "\n"
                  + " Found:\n" + _existingVehicle);
        }
        final HashMap<String, TableInfo.Column> _columnsBfgVehicle = new HashMap<String, TableInfo.Column>(2);
        // vin is both NOT NULL and primary-key position 1, the only key of bfg_vehicle.
        _columnsBfgVehicle.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBfgVehicle.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBfgVehicle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBfgVehicle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBfgVehicle = new TableInfo("bfg_vehicle", _columnsBfgVehicle, _foreignKeysBfgVehicle, _indicesBfgVehicle);
        final TableInfo _existingBfgVehicle = TableInfo.read(_db, "bfg_vehicle");
        if (!_infoBfgVehicle.equals(_existingBfgVehicle)) {
          return new RoomOpenHelper.ValidationResult(false, "bfg_vehicle(com.evberex.lion.digital.core.database.entity.BFGVehicleEntity).\n"
                  + " Expected:\n" + _infoBfgVehicle + "\n"
                  + " Found:\n" + _existingBfgVehicle);
        }
        // Capacity 13 matches the thirteen columns of lion_dk_protocol. Among them, only uid is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsLionDkProtocol = new HashMap<String, TableInfo.Column>(13);
        _columnsLionDkProtocol.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLionDkProtocol.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLionDkProtocol.put("os", new TableInfo.Column("os", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLionDkProtocol.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLionDkProtocol.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLionDkProtocol.put("check_flag", new TableInfo.Column("check_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLionDkProtocol.put("protocol", new TableInfo.Column("protocol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLionDkProtocol.put("version_code_limit", new TableInfo.Column("version_code_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLionDkProtocol.put("order_flag", new TableInfo.Column("order_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLionDkProtocol.put("uwb_flag", new TableInfo.Column("uwb_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLionDkProtocol.put("nfc_flag", new TableInfo.Column("nfc_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLionDkProtocol.put("ble_flag", new TableInfo.Column("ble_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLionDkProtocol.put("protocol_flag", new TableInfo.Column("protocol_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLionDkProtocol = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLionDkProtocol = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLionDkProtocol = new TableInfo("lion_dk_protocol", _columnsLionDkProtocol, _foreignKeysLionDkProtocol, _indicesLionDkProtocol);
        final TableInfo _existingLionDkProtocol = TableInfo.read(_db, "lion_dk_protocol");
        if (!_infoLionDkProtocol.equals(_existingLionDkProtocol)) {
          return new RoomOpenHelper.ValidationResult(false, "lion_dk_protocol(com.evberex.lion.digital.core.database.entity.LionDKProtocolEntity).\n"
                  + " Expected:\n" + _infoLionDkProtocol + "\n"
                  + " Found:\n" + _existingLionDkProtocol);
        }
        final HashMap<String, TableInfo.Column> _columnsBleCalibration = new HashMap<String, TableInfo.Column>(6);
        // The text id is the key column, so its position is 1 and it is notNull, unlike the
        // generated integer uid used by other tables.
        _columnsBleCalibration.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleCalibration.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleCalibration.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleCalibration.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleCalibration.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleCalibration.put("calibration", new TableInfo.Column("calibration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBleCalibration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBleCalibration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBleCalibration = new TableInfo("ble_calibration", _columnsBleCalibration, _foreignKeysBleCalibration, _indicesBleCalibration);
        final TableInfo _existingBleCalibration = TableInfo.read(_db, "ble_calibration");
        if (!_infoBleCalibration.equals(_existingBleCalibration)) {
          return new RoomOpenHelper.ValidationResult(false, "ble_calibration(com.evberex.lion.digital.core.database.entity.BleCalibrationEntity).\n"
                  + " Expected:\n" + _infoBleCalibration + "\n"
                  + " Found:\n" + _existingBleCalibration);
        }
        final HashMap<String, TableInfo.Column> _columnsBleLevelCalibration = new HashMap<String, TableInfo.Column>(6);
        // Same nullable autoincrement key as the other uid tables. The order in which entries are
        // put into the map has no effect, since columns are matched by name.
        _columnsBleLevelCalibration.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleLevelCalibration.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleLevelCalibration.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleLevelCalibration.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleLevelCalibration.put("calibration", new TableInfo.Column("calibration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleLevelCalibration.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBleLevelCalibration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBleLevelCalibration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBleLevelCalibration = new TableInfo("ble_level_calibration", _columnsBleLevelCalibration, _foreignKeysBleLevelCalibration, _indicesBleLevelCalibration);
        final TableInfo _existingBleLevelCalibration = TableInfo.read(_db, "ble_level_calibration");
        if (!_infoBleLevelCalibration.equals(_existingBleLevelCalibration)) {
          return new RoomOpenHelper.ValidationResult(false, "ble_level_calibration(com.evberex.lion.digital.core.database.entity.BleLevelCalibrationEntity).\n"
                  + " Expected:\n" + _infoBleLevelCalibration + "\n"
                  + " Found:\n" + _existingBleLevelCalibration);
        }
        final HashMap<String, TableInfo.Column> _columnsCarKeySharedLink = new HashMap<String, TableInfo.Column>(8);
        // Only uid is the key. The integer id column below has position 0 and is compared as an
        // ordinary NOT NULL column.
        _columnsCarKeySharedLink.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarKeySharedLink.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarKeySharedLink.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarKeySharedLink.put("biz_type", new TableInfo.Column("biz_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The name must stay exactly bizToken, since that is how the column is declared in
        // createAllTables.
        _columnsCarKeySharedLink.put("bizToken", new TableInfo.Column("bizToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarKeySharedLink.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarKeySharedLink.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarKeySharedLink.put("expire_time_string", new TableInfo.Column("expire_time_string", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarKeySharedLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarKeySharedLink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarKeySharedLink = new TableInfo("car_key_shared_link", _columnsCarKeySharedLink, _foreignKeysCarKeySharedLink, _indicesCarKeySharedLink);
        final TableInfo _existingCarKeySharedLink = TableInfo.read(_db, "car_key_shared_link");
        if (!_infoCarKeySharedLink.equals(_existingCarKeySharedLink)) {
          return new RoomOpenHelper.ValidationResult(false, "car_key_shared_link(com.evberex.lion.digital.core.database.entity.CarKeySharedLinkEntity).\n"
                  + " Expected:\n" + _infoCarKeySharedLink + "\n"
                  + " Found:\n" + _existingCarKeySharedLink);
        }
        final HashMap<String, TableInfo.Column> _columnsDigitalAuthorization = new HashMap<String, TableInfo.Column>(14);
        _columnsDigitalAuthorization.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("key_id", new TableInfo.Column("key_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("authorized_user_id", new TableInfo.Column("authorized_user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("authorized_user_phone", new TableInfo.Column("authorized_user_phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("authorized_user_name", new TableInfo.Column("authorized_user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("effect_time", new TableInfo.Column("effect_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("share_biz_id", new TableInfo.Column("share_biz_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("share_biz_token", new TableInfo.Column("share_biz_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAuthorization.put("token_expire_time", new TableInfo.Column("token_expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDigitalAuthorization = new HashSet<TableInfo.ForeignKey>(0);
        // digital_authorization is the only table whose expected index set is not empty.
        final HashSet<TableInfo.Index> _indicesDigitalAuthorization = new HashSet<TableInfo.Index>(1);
        // Must match the CREATE UNIQUE INDEX statement in name, uniqueness, column list and order.
        // Both columns are ascending, which is SQLite's default when no order is written.
        _indicesDigitalAuthorization.add(new TableInfo.Index("index_digital_authorization_vin_key_id", true, java.util.Arrays.asList("vin", "key_id"), java.util.Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDigitalAuthorization = new TableInfo("digital_authorization", _columnsDigitalAuthorization, _foreignKeysDigitalAuthorization, _indicesDigitalAuthorization);
        final TableInfo _existingDigitalAuthorization = TableInfo.read(_db, "digital_authorization");
        if (!_infoDigitalAuthorization.equals(_existingDigitalAuthorization)) {
          return new RoomOpenHelper.ValidationResult(false, "digital_authorization(com.evberex.lion.digital.core.database.entity.DigitalAuthorizationEntity).\n"
                  + " Expected:\n" + _infoDigitalAuthorization + "\n"
                  + " Found:\n" + _existingDigitalAuthorization);
        }
        // Reached only when all nine tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f6dfd8a4df012922af95ada497239240", "0aaf34cdbd46fa15d4b7a1bc1759a3d1");
    // Reuses the context and database name from the Room configuration and installs the
    // RoomOpenHelper as the SQLite callback, so create, upgrade and open events go through the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the Room configuration decides which SQLite implementation backs the
    // helper. This method returns the helper without opening it, and the file is opened on the
    // first database access.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The table names passed here are the only ones the tracker watches. A table left out of this
   * list would never notify observers when it changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text-search shadow tables and no views
    // that depend on tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "digital_key","vehicle_signal","vehicle","bfg_vehicle","lion_dk_protocol","ble_calibration","ble_level_calibration","car_key_shared_link","digital_authorization");
  }

  /**
   * Deletes every row of every table but keeps the schema.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    // Opening the writable database here may trigger creation or migration first, if that has not
    // happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the database's own beginTransaction, rather than the raw handle, keeps the
      // transaction visible to the invalidation tracker, so observers are notified once the
      // deletes commit. The tables have no foreign keys, so the order of the deletes does not
      // matter.
      super.beginTransaction();
      // DELETE FROM leaves sqlite_sequence alone. After clearing, an autoincrement uid keeps
      // counting from the highest value used before, for example 57 becomes 58 rather than 1.
      _db.execSQL("DELETE FROM `digital_key`");
      _db.execSQL("DELETE FROM `vehicle_signal`");
      _db.execSQL("DELETE FROM `vehicle`");
      _db.execSQL("DELETE FROM `bfg_vehicle`");
      _db.execSQL("DELETE FROM `lion_dk_protocol`");
      _db.execSQL("DELETE FROM `ble_calibration`");
      _db.execSQL("DELETE FROM `ble_level_calibration`");
      _db.execSQL("DELETE FROM `car_key_shared_link`");
      _db.execSQL("DELETE FROM `digital_authorization`");
      // Without this call, endTransaction rolls back and every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends even when a delete throws, so the connection is never left inside an
      // open transaction.
      super.endTransaction();
      // A full WAL checkpoint writes the deletions back into the main database file before VACUUM
      // runs. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When clearAllTables is called from an enclosing
      // transaction, the space is not reclaimed, but the rows are still deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs. Room uses this to
   * check that converters supplied when the database is built cover what the DAOs require.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each of the nine DAO interfaces appears exactly once, and its list comes from the static
    // method of the matching implementation class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DigitalKeyDao.class, DigitalKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleSignalDao.class, VehicleSignalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BFGVehicleDao.class, BFGVehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LionDKProtocolDao.class, LionDKProtocolDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BleCalibrationDao.class, BleCalibrationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BleLevelCalibrationDao.class, BleLevelCalibrationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarKeySharedLinkDao.class, CarKeySharedLinkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DigitalAuthorizationDao.class, DigitalAuthorizationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * The empty set means no auto-migration specs are required. Schema changes have to arrive
   * through migrations added on the database builder, or else through a destructive migration.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list, so Room itself supplies no migration steps. Any upgrade to version 17
   * relies on migrations registered elsewhere.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation. The first check skips the lock once the DAO exists. The second
   * check, inside the lock, stops two threads that both saw null from each building an instance.
   * All nine getters lock on this object, so creating one DAO briefly blocks creating the others.
   */
  @Override
  public DigitalKeyDao digitalKeyDao() {
    if (_digitalKeyDao != null) {
      return _digitalKeyDao;
    } else {
      synchronized(this) {
        if(_digitalKeyDao == null) {
          // The implementation receives this database so that its queries run through the shared
          // open helper, transaction handling and invalidation tracker.
          _digitalKeyDao = new DigitalKeyDao_Impl(this);
        }
        return _digitalKeyDao;
      }
    }
  }

  /**
   * Same double-checked pattern as digitalKeyDao. The returned instance lives as long as this
   * database object.
   */
  @Override
  public VehicleSignalDao vehicleSignalDao() {
    if (_vehicleSignalDao != null) {
      return _vehicleSignalDao;
    } else {
      synchronized(this) {
        if(_vehicleSignalDao == null) {
          _vehicleSignalDao = new VehicleSignalDao_Impl(this);
        }
        return _vehicleSignalDao;
      }
    }
  }

  /**
   * Same double-checked pattern. Callers always get the single VehicleDao_Impl cached in
   * _vehicleDao.
   */
  @Override
  public VehicleDao vehicleDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  /**
   * Same double-checked pattern, backed by the field _bFGVehicleDao.
   */
  @Override
  public BFGVehicleDao bfgVehicleDao() {
    if (_bFGVehicleDao != null) {
      return _bFGVehicleDao;
    } else {
      synchronized(this) {
        if(_bFGVehicleDao == null) {
          _bFGVehicleDao = new BFGVehicleDao_Impl(this);
        }
        return _bFGVehicleDao;
      }
    }
  }

  /**
   * Same double-checked pattern. The cached instance is kept in _lionDKProtocolDao.
   */
  @Override
  public LionDKProtocolDao lionDKProtocolDao() {
    if (_lionDKProtocolDao != null) {
      return _lionDKProtocolDao;
    } else {
      synchronized(this) {
        if(_lionDKProtocolDao == null) {
          _lionDKProtocolDao = new LionDKProtocolDao_Impl(this);
        }
        return _lionDKProtocolDao;
      }
    }
  }

  /**
   * Same double-checked pattern for the DAO over the ble_calibration table.
   */
  @Override
  public BleCalibrationDao bleCalibrationDao() {
    if (_bleCalibrationDao != null) {
      return _bleCalibrationDao;
    } else {
      synchronized(this) {
        if(_bleCalibrationDao == null) {
          _bleCalibrationDao = new BleCalibrationDao_Impl(this);
        }
        return _bleCalibrationDao;
      }
    }
  }

  /**
   * Same double-checked pattern for the DAO over the ble_level_calibration table.
   */
  @Override
  public BleLevelCalibrationDao bleLevelCalibrationDao() {
    if (_bleLevelCalibrationDao != null) {
      return _bleLevelCalibrationDao;
    } else {
      synchronized(this) {
        if(_bleLevelCalibrationDao == null) {
          _bleLevelCalibrationDao = new BleLevelCalibrationDao_Impl(this);
        }
        return _bleLevelCalibrationDao;
      }
    }
  }

  /**
   * Same double-checked pattern for the DAO over the car_key_shared_link table.
   */
  @Override
  public CarKeySharedLinkDao carKeySharedLinkDao() {
    if (_carKeySharedLinkDao != null) {
      return _carKeySharedLinkDao;
    } else {
      synchronized(this) {
        if(_carKeySharedLinkDao == null) {
          _carKeySharedLinkDao = new CarKeySharedLinkDao_Impl(this);
        }
        return _carKeySharedLinkDao;
      }
    }
  }

  /**
   * Same double-checked pattern for the DAO over digital_authorization, the table guarded by the
   * unique (vin, key_id) index.
   */
  @Override
  public DigitalAuthorizationDao digitalAuthorizationDao() {
    if (_digitalAuthorizationDao != null) {
      return _digitalAuthorizationDao;
    } else {
      synchronized(this) {
        if(_digitalAuthorizationDao == null) {
          _digitalAuthorizationDao = new DigitalAuthorizationDao_Impl(this);
        }
        return _digitalAuthorizationDao;
      }
    }
  }
}

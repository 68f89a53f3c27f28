/*
 * Room DAO for the ble_calibration table: suspend upsert and delete-all, one-shot lookups by id or
 * vin, each returning a list, and a Flow that re-emits the rows for an id when the table changes.
 */
package com.evberex.lion.digital.core.database.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import com.evberex.lion.digital.core.database.entity.BleCalibrationEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface BleCalibrationDao {

  @Upsert
  Object upsertEntities(List<BleCalibrationEntity> entity, Continuation<? super Unit> continuation);


  /**
   * Returns a list, not a single row, so an unknown id gives an empty list.
   */
  @Query("SELECT * FROM ble_calibration WHERE id = :id")
  Object queryById(String id, Continuation<? super List<BleCalibrationEntity>> continuation);

  @Query("DELETE FROM ble_calibration")
  Object deleteAll(Continuation<? super Unit> continuation);

  @Query("SELECT * FROM ble_calibration WHERE vin = :vin")
  Object queryByVin(String vin, Continuation<? super List<BleCalibrationEntity>> continuation);

  @Query("SELECT * FROM ble_calibration WHERE id = :id")
  Flow<List<BleCalibrationEntity>> observeById(String id);
}

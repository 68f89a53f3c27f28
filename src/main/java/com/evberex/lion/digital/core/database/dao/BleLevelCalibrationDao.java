package com.evberex.lion.digital.core.database.dao;

import com.evberex.lion.digital.core.database.entity.BleLevelCalibrationEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for ble_level_calibration: suspend writes and a Flow of the levels of one vin.
 */
public interface BleLevelCalibrationDao {

  Object upsertEntities(List<BleLevelCalibrationEntity> data, Continuation<? super Unit> $completion);

  Object deleteAll(Continuation<? super Unit> $completion);

  Flow<List<BleLevelCalibrationEntity>> observeAll(String vin);
}

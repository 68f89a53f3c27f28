package com.evberex.lion.digital.core.database.dao;

import com.evberex.lion.digital.core.database.entity.VehicleSignalEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Only observeByVin is a Flow. deleteAllByChannel limits deletion by an int channel, and the
 * other writes are suspend calls.
 */
public interface VehicleSignalDao {

    Object upsertEntities(List<VehicleSignalEntity> entities, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Flow<List<VehicleSignalEntity>> observeByVin(String vin);

    Object deleteAllByChannel(int channel, Continuation<? super Unit> continuation);
}

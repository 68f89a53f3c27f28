/*
 * Declares the vehicle table operations: suspend-style upsert, delete-all and a one-shot lookup by
 * vin, each taking a Continuation and returning Object, plus observeByVin as a Flow.
 */
package com.evberex.lion.digital.core.database.dao;

import com.evberex.lion.digital.core.database.entity.VehicleEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface VehicleDao {

    Object upsertEntities(List<VehicleEntity> entities, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Flow<List<VehicleEntity>> observeByVin(String vin);

    Object queryByVin(String vin, Continuation<? super List<VehicleEntity>> continuation);
}

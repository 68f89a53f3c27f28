/*
 * Declares data access for digital authorization rows: a suspending batch upsert, a suspending
 * full delete, and a Flow of the rows for one vin.
 */
package com.evberex.lion.digital.core.database.dao;

import com.evberex.lion.digital.core.database.entity.DigitalAuthorizationEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DigitalAuthorizationDao {

  Object upsertEntities(List<DigitalAuthorizationEntity> data,
      Continuation<? super Unit> $completion);

  Object deleteAll(Continuation<? super Unit> $completion);

  Flow<List<DigitalAuthorizationEntity>> observeKeysByVin(String vin);
}

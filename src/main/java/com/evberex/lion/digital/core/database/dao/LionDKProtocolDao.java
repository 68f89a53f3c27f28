/*
 * Declares a suspending batch upsert and a full delete for LionDK protocol rows, plus a Flow of
 * the rows matching one vin.
 */
package com.evberex.lion.digital.core.database.dao;

import com.evberex.lion.digital.core.database.entity.LionDKProtocolEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface LionDKProtocolDao {

  Object upsertEntities(List<LionDKProtocolEntity> data,
      Continuation<? super Unit> $completion);

  Object deleteAll(Continuation<? super Unit> $completion);

  Flow<List<LionDKProtocolEntity>> observeByVin(String vin);
}

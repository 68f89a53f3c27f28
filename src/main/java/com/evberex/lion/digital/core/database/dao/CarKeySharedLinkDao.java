package com.evberex.lion.digital.core.database.dao;

import com.evberex.lion.digital.core.database.entity.CarKeySharedLinkEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for car_key_shared_link: suspend writes and a Flow of the links of one vin.
 */
public interface CarKeySharedLinkDao {

  Object upsertEntities(List<CarKeySharedLinkEntity> data, Continuation<? super Unit> $completion);

  Object deleteAll(Continuation<? super Unit> $completion);

  Flow<List<CarKeySharedLinkEntity>> observeAll(String vin);
}

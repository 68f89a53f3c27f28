/*
 * Declares reads and writes for digital key rows. Methods that take a Continuation and return
 * Object are Kotlin suspend functions seen from Java, yielding either the result or a suspension
 * marker. Two methods return Flows of rows for a vin, one of them also narrowed by user id.
 * Deletes can target all rows, a list of protocol codes, one vin or one user.
 */
package com.evberex.lion.digital.core.database.dao;

import com.evberex.lion.digital.core.database.entity.DigitalKeyEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DigitalKeyDao {

  Object queryKeysByVin(String vin, Continuation<? super List<DigitalKeyEntity>> $completion);

  Object queryAllById(String id, Continuation<? super List<DigitalKeyEntity>> $completion);

  Flow<List<DigitalKeyEntity>> observeLocalKeysByVin(String userId, String vin);

  Object upsertEntities(List<DigitalKeyEntity> data,
      Continuation<? super Unit> $completion);

  Object deleteAll(Continuation<? super Unit> $completion);

  Flow<List<DigitalKeyEntity>> observeKeysByVin(String vin);

  Object deleteByProtocolCode(List<String> protocolCodes, Continuation<? super Unit> $completion);

  Object deleteByVin(String vin, Continuation<? super Unit> $completion);

  Object deleteByUserId(String userId, Continuation<? super Unit> $completion);
}

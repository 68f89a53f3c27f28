/*
 * Room DAO for the bfg_vehicle table: an observable read of all rows, plus suspend upsert and
 * delete-all writes.
 */
package com.evberex.lion.digital.core.database.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import com.evberex.lion.digital.core.database.entity.BFGVehicleEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface BFGVehicleDao {

    /**
     * 查询所有
     */
    @Query("SELECT * FROM bfg_vehicle")
    Flow<List<BFGVehicleEntity>> queryAll();

    /**
     * 插入或更新
     */
    @Upsert
    Object upsertEntities(List<BFGVehicleEntity> list, Continuation<? super Unit> $completion);

    /**
     * Removes every row; a running queryAll flow then emits an empty list.
     */
    @Query("DELETE FROM bfg_vehicle")
    Object deleteAll(Continuation<? super Unit> $completion);
}

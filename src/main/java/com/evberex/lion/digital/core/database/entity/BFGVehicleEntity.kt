package com.evberex.lion.digital.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * BFG车辆表
 */
@Entity(tableName = "bfg_vehicle")
data class BFGVehicleEntity(
    @PrimaryKey
    val vin: String,
    @ColumnInfo
    val flag: Int
)

package com.evberex.lion.digital.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "ble_level_calibrations",
    primaryKeys = ["vin", "level"]  // VIN 和 level 组成联合主键
)
/**
 * uid is a plain nullable column, not part of the key, and each vin holds at most one row per
 * level.
 */
data class BleLevelCalibrationEntity(
    @ColumnInfo(name = "uid")
    var uid: Long? = null,
    @ColumnInfo(name = "level")
    val level: Int,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "selected")
    val selected: Boolean,
    @ColumnInfo(name = "calibration")
    val calibration: String,
    @ColumnInfo(name = "vin")
    val vin: String,
)

/*
 * Describes one row of the ble_calibration Room table: a calibration string for a vehicle, level,
 * name and type.
 */
package com.evberex.lion.digital.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key is a caller-supplied string id, not generated, so many rows may share one vin.
 */
@Entity(tableName = "ble_calibration")
data class BleCalibrationEntity(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "vin")
    val vin: String,
    @ColumnInfo
    val level: Int,
    @ColumnInfo
    val name: String,
    @ColumnInfo
    val type: Int,
    @ColumnInfo
    val calibration: String,
)

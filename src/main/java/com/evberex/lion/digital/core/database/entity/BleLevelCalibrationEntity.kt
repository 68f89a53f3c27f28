/*
 * Defines the Room row for ble_level_calibration, which stores calibration entries for each
 * vehicle by level, with a selected flag.
 */
package com.evberex.lion.digital.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only uid is unique, and vin, level and selected have no constraint, so one vin may hold several
 * rows marked selected.
 */
@Entity(tableName = "ble_level_calibration")
/**
 * Leave uid null so Room assigns it on insert.
 */
data class BleLevelCalibrationEntity(
    @ColumnInfo(name = "uid")
    @PrimaryKey(autoGenerate = true)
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

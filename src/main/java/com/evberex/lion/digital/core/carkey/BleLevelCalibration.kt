/*
 * Holds a level, its name, a calibration string and a selected flag, false by default.
 */
package com.evberex.lion.digital.core.carkey

data class BleLevelCalibration(
    val level: Int,
    val name: String,
    val selected: Boolean = false,
    val calibration: String
)

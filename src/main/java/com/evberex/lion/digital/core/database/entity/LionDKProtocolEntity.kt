/*
 * Holds one vehicle's protocol settings for an OS and package, including version limit and several
 * Int flags.
 */
package com.evberex.lion.digital.core.database.entity

/**
 * Only uid is mutable and nullable, starting null so it can be set later.
 */
data class LionDKProtocolEntity(
    var uid: Long? = null,
    val vin: String,
    val os: String,
    val packageName: String,
    val target: String,
    val checkFlag: Int,
    val protocol: String,
    val versionCodeLimit: Long,
    val orderFlag: Int,
    val uwbFlag: Int,
    val nfcFlag: Int,
    val bleFlag: Int,
    val protocolFlag: Int
)

/*
 * Holds a vehicle's car key protocol type with its target and two integer flags.
 */
package com.evberex.lion.digital.core.carkey

data class CarKeyProtocolInfo(
    /** 车辆标识（VIN） */
    val vin: String,
    /** 协议类型 */
    val protocol: CarKeyProtocol,
    /** 目标 */
    val target: String,
    val orderFlag: Int,
    val protocolFlag: Int
)

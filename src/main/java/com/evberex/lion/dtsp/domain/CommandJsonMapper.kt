/*
 * Turns each remote-command task into a pair of a command path and a JSON parameter object. The
 * single map method switches on the concrete CmdTask subtype. Each branch builds one JsonObject
 * with the kotlinx.serialization builder, writes optional fields only when the task property is
 * non-null, and wraps the path and the object in Result.success. Only a subtype with no branch
 * yields Result.failure, carrying an IllegalArgumentException. The class keeps no state, so one
 * instance can serve any number of calls, concurrent ones included.
 */
package com.evberex.lion.dtsp.domain

import com.evberex.lion.digital.core.SuspendMapper
import com.evberex.lion.digital.core.tsp.CmdTask
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Stateless SuspendMapper whose map makes no suspending calls of its own. The suspend modifier
 * comes only from the interface signature, so callers must still invoke it from a coroutine.
 */
class CommandJsonMapper: SuspendMapper<CmdTask, Result<Pair<String, JsonObject>>> {
    /**
     * 将CmdTask转换为(指令路径, Json参数)
     */
    override suspend fun map(task: CmdTask): Result<Pair<String, JsonObject>> {
        // Every handled branch pairs a fixed path with a freshly built object. JSON keys often
        // differ from the task property names (time becomes engineTime, standbyTime or
        // preOutTime), so renaming a key changes the produced payload, not just the code.
        return when(task) {
            is CmdTask.LockControl -> {
                val json = buildJsonObject {
                    // The state is written as its toString text, so it is emitted as a JSON string
                    // rather than a number or boolean.
                    put("doorState", task.state.toString())
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/doorState" to json)
            }
            is CmdTask.Engine -> {
                val json = buildJsonObject {
                    put("engineState", task.state.toString())
                    // engineTime is added only when time is non-null. It goes through the put
                    // overload matching its type without toString, unlike the state above.
                    task.time?.let { put("engineTime", it) }
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/engineState" to json)
            }
            is CmdTask.FindCar -> {
                // FindCar carries no parameters, so the second element is an empty object {}
                // rather than null.
                val json = buildJsonObject {}
                Result.success("/vehicleRemoteControl/vehicleCommand/findCar" to json)
            }
            is CmdTask.WindowControl -> {
                val json = buildJsonObject {
                    // A null state leaves windowState out entirely. Otherwise the value is
                    // remapped: 1 gives "3", 2 gives "1", 3 gives "2", and any other value, such
                    // as 0 or 7, gives "0".
                    task.state?.let {
                       put("windowState", when(it) {
                            1 -> "3"
                            2 -> "1"
                            3 -> "2"
                            else -> "0"
                        })
                    }
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/windowState" to json)
            }
            is CmdTask.AirControl -> {
                val json = buildJsonObject {
                    // airType, state and temperature are written with their own types. Every later
                    // field is converted with toString and so appears as a JSON string. A task
                    // with only state set yields an object holding just airState.
                    task.airType?.let { put("airType", it) }
                    task.state?.let { put("airState", it) }
                    task.temperature?.let { put("airTemperature", it) }
                    task.time?.let { put("airTime", it.toString()) }
                    task.airPurification?.let { put("airPurification", it.toString()) }
                    task.fWinHeatingState?.let { put("fWinHeatingState", it.toString()) }
                    task.rWinHeatingState?.let { put("rWinHeatingState", it.toString()) }
                    task.dSeatHeatingState?.let { put("dSeatHeatingState", it.toString()) }
                    task.dSeatVentilateState?.let { put("dSeatVentilateState", it.toString()) }
                    task.pSeatHeatingState?.let { put("pSeatHeatingState", it.toString()) }
                    task.pSeatVentilateState?.let { put("pSeatVentilateState", it.toString()) }
                    task.lSeatVentilateState2?.let { put("lSeatVentilateState2", it.toString()) }
                    task.mSeatVentilateState2?.let { put("mSeatVentilateState2", it.toString()) }
                    task.rSeatVentilateState2?.let { put("rSeatVentilateState2", it.toString()) }
                    task.lSeatHeatingState2?.let { put("lSeatHeatingState2", it.toString()) }
                    task.mSeatHeatingState2?.let { put("mSeatHeatingState2", it.toString()) }
                    task.rSeatHeatingState2?.let { put("rSeatHeatingState2", it.toString()) }
                    task.uvDisinfection?.let { put("uvDisinfection", it.toString()) }
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/airState" to json)
            }
            is CmdTask.VehicleStandby -> {
                val json = buildJsonObject {
                    // standbySwitch is written unconditionally and everything after it only when
                    // non-null. The standby duration goes under standbyTime here, whereas
                    // AirControl uses airTime for its time.
                    put("standbySwitch", task.state)
                    task.keyId?.let { put("keyId", it) }
                    task.airType?.let { put("airType", it) }
                    task.airState?.let { put("airState", it) }
                    task.temperature?.let { put("airTemperature", it) }
                    task.time?.let { put("standbyTime", it.toString()) }

                    // The window, seat and steering-wheel fields repeat the AirControl and
                    // reservation branches key for key. Adding a new key in one branch does not
                    // add it to the others.
                    task.fWinHeatingState?.let { put("fWinHeatingState", it.toString()) }
                    task.rWinHeatingState?.let { put("rWinHeatingState", it.toString()) }
                    task.dSeatHeatingState?.let { put("dSeatHeatingState", it.toString()) }
                    task.dSeatVentilateState?.let { put("dSeatVentilateState", it.toString()) }
                    task.pSeatHeatingState?.let { put("pSeatHeatingState", it.toString()) }
                    task.pSeatVentilateState?.let { put("pSeatVentilateState", it.toString()) }
                    task.lSeatVentilateState2?.let { put("lSeatVentilateState2", it.toString()) }
                    task.mSeatVentilateState2?.let { put("mSeatVentilateState2", it.toString()) }
                    task.rSeatVentilateState2?.let { put("rSeatVentilateState2", it.toString()) }
                    task.lSeatHeatingState2?.let { put("lSeatHeatingState2", it.toString()) }
                    task.mSeatHeatingState2?.let { put("mSeatHeatingState2", it.toString()) }
                    task.rSeatHeatingState2?.let { put("rSeatHeatingState2", it.toString()) }

                    task.steerWheelHeatSwitch?.let { put("steerWheelHeatSwitch", it.toString()) }
                    task.steerWheelHeatLevel?.let { put("steerWheelHeatLevel", it.toString()) }

                }
                Result.success("/vehicleRemoteControl/vehicleCommand/standbyVehicle" to json)
            }
            is CmdTask.VehicleStandbyReservation -> {
                val json = buildJsonObject {
                    // This builds the same fields as VehicleStandby plus startTime and cycleDay.
                    // Unlike the other optional fields, cycleDay is present in every reservation
                    // payload.
                    put("standbySwitch", task.state)
                    task.keyId?.let { put("keyId", it) }
                    task.airType?.let { put("airType", it) }
                    task.airState?.let { put("airState", it) }
                    task.temperature?.let { put("airTemperature", it) }
                    task.startTime?.let { put("startTime", it) }
                    task.time?.let { put("standbyTime", it.toString()) }

                    task.fWinHeatingState?.let { put("fWinHeatingState", it.toString()) }
                    task.rWinHeatingState?.let { put("rWinHeatingState", it.toString()) }
                    task.dSeatHeatingState?.let { put("dSeatHeatingState", it.toString()) }
                    task.dSeatVentilateState?.let { put("dSeatVentilateState", it.toString()) }
                    task.pSeatHeatingState?.let { put("pSeatHeatingState", it.toString()) }
                    task.pSeatVentilateState?.let { put("pSeatVentilateState", it.toString()) }
                    task.lSeatVentilateState2?.let { put("lSeatVentilateState2", it.toString()) }
                    task.mSeatVentilateState2?.let { put("mSeatVentilateState2", it.toString()) }
                    task.rSeatVentilateState2?.let { put("rSeatVentilateState2", it.toString()) }
                    task.lSeatHeatingState2?.let { put("lSeatHeatingState2", it.toString()) }
                    task.mSeatHeatingState2?.let { put("mSeatHeatingState2", it.toString()) }
                    task.rSeatHeatingState2?.let { put("rSeatHeatingState2", it.toString()) }

                    task.steerWheelHeatSwitch?.let { put("steerWheelHeatSwitch", it.toString()) }
                    task.steerWheelHeatLevel?.let { put("steerWheelHeatLevel", it.toString()) }

                    // Each day is appended with a trailing comma, and the last comma is then
                    // deleted. For example, [1, 3, 5] becomes "1,3,5". A null or empty list leaves
                    // the builder empty and sends "" instead of omitting the key.
                    val cycleDay = StringBuilder()
                    task.cycleDay?.forEach {
                        cycleDay.append(it).append(",")
                    }
                    if (cycleDay.isEmpty()) {
                        put("cycleDay", "")
                    } else {
                        cycleDay.deleteCharAt(cycleDay.length - 1)
                        put("cycleDay", cycleDay.toString())
                    }

                }
                Result.success("/vehicleRemoteControl/vehicleCommand/reservationStandbyVehicle" to json)
            }
            is CmdTask.OpenAirState -> {
                val json = buildJsonObject {
                    put("openAirState", task.state)
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/openAirState" to json)
            }
            is CmdTask.BackLockControl -> {
                val json = buildJsonObject {}
                Result.success("/vehicleRemoteControl/vehicleCommand/trunkLock" to json)
            }
            is CmdTask.TailgateControl -> {
                val json = buildJsonObject {
                    put("liftgateOperateState", task.state.toString())
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/liftgateOperateState" to json)
            }
            is CmdTask.SkylightControl -> {
                val json = buildJsonObject {
                    // Type and operate state are always sent as strings.
                    put("sunroofType", task.skylightType.toString())
                    put("sunroofOperateState", task.state.toString())
                    // When percent is null, sunroofState falls back to the literal "11". Otherwise
                    // it is the percent's text, so 40 gives "40".
                    put("sunroofState", task.percent?.toString()?: "11")
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/sunroofOperateState" to json)
            }
            is CmdTask.ChargeAppointControl -> {
                val json = buildJsonObject {
                    // chargeAppintStatus is always written. The chargeAppintList array is added
                    // only when planList is neither null nor empty, so an empty plan list omits
                    // the key instead of sending [].
                    put("chargeAppintStatus", task.state.toString())
                    val planList = task.planList
                    if (!planList.isNullOrEmpty()) {
                        putJsonArray("chargeAppintList") {
                            planList.forEach { item ->
                                addJsonObject {
                                    // status and time are required for each entry and sent as
                                    // text. timeLength and timeMinute follow only when present.
                                    put("status", item.state.toString())
                                    put("time", item.time.toString())
                                    item.timeConsuming?.let { put("timeLength", it.toString()) }
                                    item.timeMinute?.let { put("timeMinute", it.toString()) }
                                    val cycle = StringBuilder()
                                    item.cycle?.forEach {
                                        val day = it
                                        // A day greater than zero gets a "0" prefix and any other
                                        // day is appended unchanged. For example, [1, 0] produces
                                        // "01,0" after the trailing comma is dropped.
                                        if (day > 0) {
                                            cycle.append("0$day").append(",")
                                        }else {
                                            cycle.append(day).append(",")
                                        }
                                    }
                                    // When cycle is null or empty, the cycle key is left out of
                                    // that entry. This differs from the reservation branch, which
                                    // sends an empty cycleDay string.
                                    if (cycle.isNotEmpty()) {
                                        cycle.deleteCharAt(cycle.length - 1)
                                        put("cycle", cycle.toString())
                                    }

                                }
                            }
                        }
                    }
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/chargeAppint" to json)
            }
            is CmdTask.AppointmentTravel -> {
                val json = buildJsonObject {
                    // tripSwitchStatus is always sent as text. airType is sent only when non-null
                    // and keeps its own type.
                    put("tripSwitchStatus", task.state.toString())
                    task.airType?.let { put("airType", it) }
                    val planList = task.planList
                    if (!planList.isNullOrEmpty()) {
                        putJsonArray("tripSwitchList") {
                            planList.forEach { item ->
                                addJsonObject {
                                    // Unlike the charge plan, both status and time are optional
                                    // here and are written without toString.
                                    item.state?.let { put("status", it) }
                                    item.time?.let { put("time", it) }
                                    val cycle = StringBuilder()
                                    item.cycle?.forEach {
                                        val day = it
                                        // This uses the same day-prefix rule as the charge plan,
                                        // so [2, 4] becomes "02,04".
                                        if (day > 0) {
                                            cycle.append("0$day").append(",")
                                        }else {
                                            cycle.append(day).append(",")
                                        }
                                    }
                                    if (cycle.isNotEmpty()) {
                                        cycle.deleteCharAt(cycle.length - 1)
                                        put("cycle", cycle.toString())
                                    }
                                }
                            }
                        }
                    }
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/tripSwitch" to json)
            }
            is CmdTask.BatteryPackHeat -> {
                val json = buildJsonObject {
                    // switchState is always written. The optional startTime is sent under the key
                    // preOutTime.
                    put("switchState", task.state)
                    task.startTime?.let { put("preOutTime", it) }
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/batteryPackHeat" to json)
            }
            is CmdTask.TheftRemind -> {
                val json = buildJsonObject {
                    put("theftRemindStatus", task.state.toString())
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/theftRemindStatus" to json)
            }
            is CmdTask.OTAUpgrade -> {
                val json = buildJsonObject {
                    // Only the upgrade task identifier is sent for an immediate upgrade.
                    put("taskId", task.taskId)
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/upgrading" to json)
            }
            is CmdTask.OTAUpgradePlan -> {
                val json = buildJsonObject {
                    put("taskId", task.taskId)
                    // planList is read without a null check, and an empty list omits
                    // upgradePlanList. Each start time becomes its own object holding one
                    // upgradePlanStartTime string.
                    if (task.planList.isNotEmpty()) {
                        putJsonArray("upgradePlanList") {
                            task.planList.forEach {
                                addJsonObject {
                                    put("upgradePlanStartTime", it.toString())
                                }
                            }
                        }
                    }
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/setUpgradePlan" to json)
            }
            is CmdTask.HeatingControl -> {
                val json = buildJsonObject {
                    put("switchState", task.state.toString())
                    // continuedTime is emitted as a JSON number code: 5 gives 2, 10 gives 3, 15
                    // gives 4, and any other duration, such as 0 or 20, gives 1.
                    put("continuedTime", when(task.continuedTime) {
                        5 -> 2
                        10 -> 3
                        15 -> 4
                        else -> 1
                    })
                    // gearState is included only when present.
                    task.gearState?.let { put("gearState", it) }
                }
                Result.success("/vehicleRemoteControl/vehicleCommand/oneClickHeating" to json)
            }
            else -> Result.failure(IllegalArgumentException("未知的CmdTask"))
        }
    }
}

/*
 * Converts a CmdTask into the parts of a command request: a sequence id, a request path and a JSON
 * body. Each map call reads the current vin from SdkCoreConfig, builds a seq from it and the
 * clock, and writes clientType, seq and vin into the body. It then adds the fields of whichever
 * CmdTask variant it was given. Finally it asks the injected CmdTaskPathMapper for the path of the
 * same task. Any exception along the way, including an empty vin or a failure in the path mapper,
 * comes back as a failed Result instead of being thrown.
 */
package com.evberex.lion.ntsp.domain

import com.evberex.lion.digital.core.SuspendMapper
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.tsp.CmdTask
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * 将 [CmdTask] 转换为指令请求：seq 与（路径, JSON body）。
 */
class CmdTaskPayloadMapper(
    private val cmdTaskPathMapper: CmdTaskPathMapper
) : SuspendMapper<CmdTask, Result<Pair<String, Pair<String, JsonObject>>>> {

    /**
     * Returns seq to (path to body), with seq equal to the body's "seq".
     */
    override suspend fun map(item: CmdTask): Result<Pair<String, Pair<String, JsonObject>>> {
        // runCatching turns the require below, any cast or put error, and any exception from
        // cmdTaskPathMapper.map into Result.failure, so callers only need to inspect the Result.
        return runCatching {
            val vin = SdkCoreConfig.currentVin
            // An empty vin stops the mapping before any body is built. The caller gets a failure
            // carrying the message "vin isEmpty" and no path lookup happens.
            require(vin.isNotEmpty()) { "vin isEmpty" }
            // The seq is the vin and the epoch milliseconds joined by a dash; vin "V1" at 1000 ms
            // gives "V1-1000". Two calls in the same millisecond for the same vin produce the same
            // seq.
            val seq = "$vin-${System.currentTimeMillis()}"
            val body = buildJsonObject {
                // These three keys are written for every task. Later puts with the same key
                // replace them, which the TheftRemind branch uses for vin and seq.
                put("clientType", 1)
                put("seq", seq)
                put("vin", vin)
                // A variant with no matching branch falls through to the empty else, so its body
                // holds only clientType, seq and vin.
                when (item) {
                    is CmdTask.Engine -> {
                        // state is sent as its string form. times is passed to put unchanged, so
                        // its JSON type follows the property's type, unlike the AirControl branch,
                        // which stringifies times.
                        put("controlType", "${item.state}")
                        item.time?.let { put("times", it) }
                    }

                    is CmdTask.AirControl -> {
                        // Each property is optional: a null value omits its key, so the body
                        // carries only the settings the task actually sets. All values are sent as
                        // strings, and several property names differ from the keys, for example
                        // dSeatHeatingState goes out as mSeatHeating and fWinHeatingState as
                        // frontDefrosting.
                        item.airType?.let { put("airType", "$it") }
                        item.state?.let { put("airControlType", "$it") }
                        item.temperature?.let { put("temperature", "$it") }
                        item.time?.let { put("times", "$it") }
                        item.dSeatHeatingState?.let { put("mSeatHeating", "$it") }
                        item.pSeatHeatingState?.let { put("pSeatHeating", "$it") }
                        item.dSeatVentilateState?.let { put("mSeatAiry", "$it") }
                        item.pSeatVentilateState?.let { put("pSeatAiry", "$it") }
                        item.airPurification?.let { put("airPurControlType", "$it") }
                        item.fWinHeatingState?.let { put("frontDefrosting", "$it") }
                        item.rWinHeatingState?.let { put("backDefrosting", "$it") }
                        item.lSeatHeatingState2?.let { put("blSeatHeating", "$it") }
                        item.rSeatHeatingState2?.let { put("brSeatHeating", "$it") }
                        item.lSeatVentilateState2?.let { put("blSeatAiry", "$it") }
                        item.rSeatVentilateState2?.let { put("brSeatAiry", "$it") }
                        item.mSeatHeatingState2?.let { put("bmSeatHeating", "$it") }
                        item.mSeatVentilateState2?.let { put("bmSeatAiry", "$it") }
                        item.uvDisinfection?.let { put("uvDisinfection", "$it") }
                        item.rapidHeat?.let { put("rapidHeat", "$it") }
                        item.rapidCold?.let { put("rapidCold", "$it") }
                        item.highTempSterilize?.let { put("highTempSterilize", "$it") }
                        item.airClean?.let { put("airClean", "$it") }
                        item.healthCabin?.let { put("healthCabin", "$it") }
                        item.airVent?.let { put("airVent", "$it") }
                    }

                    is CmdTask.FrontWindshieldControl -> {
                        put("frontWindshieldHeat", "${item.state}")
                        item.time?.let { put("times", it) }
                    }

                    is CmdTask.SeatControl -> {
                        // Same seat keys as AirControl, but here the property names match the
                        // keys, and only times keeps its own JSON type.
                        item.time?.let { put("times", it) }
                        item.mSeatHeating?.let { put("mSeatHeating", "$it") }
                        item.pSeatHeating?.let { put("pSeatHeating", "$it") }
                        item.mSeatAiry?.let { put("mSeatAiry", "$it") }
                        item.pSeatAiry?.let { put("pSeatAiry", "$it") }
                        item.blSeatHeating?.let { put("blSeatHeating", "$it") }
                        item.brSeatHeating?.let { put("brSeatHeating", "$it") }
                        item.blSeatAiry?.let { put("blSeatAiry", "$it") }
                        item.brSeatAiry?.let { put("brSeatAiry", "$it") }
                        item.bmSeatHeating?.let { put("bmSeatHeating", "$it") }
                        item.bmSeatAiry?.let { put("bmSeatAiry", "$it") }
                    }

                    is CmdTask.LockControl -> put("lockType", "${item.state}")
                    is CmdTask.TailgateControl -> put("controlType", "${item.state}")
                    is CmdTask.WindowControl -> {
                        // Each window value is optional. controlType is stringified, while the
                        // four per-window types are put with their own type.
                        item.state?.let { put("controlType", "$it") }
                        item.lfType?.let { put("lfType", it) }
                        item.rfType?.let { put("rfType", it) }
                        item.lbType?.let { put("lbType", it) }
                        item.rbType?.let { put("rbType", it) }
                    }

                    is CmdTask.SkylightControl -> {
                        put("skylightType", "${item.skylightType}")
                        put("controlType", "${item.state}")
                        // The position sent is one less than percent: percent 1 gives "0" and
                        // percent 50 gives "49".
                        item.percent?.let { put("skylightPosition", "${it - 1}") }
                    }

                    is CmdTask.SteeringWheelControl -> put("controlType", "${item.state}")
                    is CmdTask.HeatingControl -> {
                        // A non-null mainSwitch makes it the only heating field sent; every other
                        // setting on the task is ignored even when set.
                        if (item.mainSwitch != null) {
                            put("mainSwitch", item.mainSwitch)
                        } else {
                            // airType, state, continuedTime and temperature keep their own JSON
                            // types, and continuedTime is renamed to duration. The seat, wheel and
                            // defrost values are stringified.
                            item.airType?.let { put("airType", it) }
                            item.state?.let { put("airControlType", it) }
                            item.continuedTime?.let { put("duration", it) }
                            item.temperature?.let { put("temperature", it) }
                            item.mSeatHeating?.let { put("mSeatHeating", "$it") }
                            item.pSeatHeating?.let { put("pSeatHeating", "$it") }
                            item.blSeatHeating?.let { put("blSeatHeating", "$it") }
                            item.brSeatHeating?.let { put("brSeatHeating", "$it") }
                            item.steerWheelHeatSwitch?.let { put("steerWheelHeatSwitch", "$it") }
                            item.frontWindshieldHeat?.let { put("frontWindshieldHeat", "$it") }
                            item.backDefrosting?.let { put("backDefrosting", "$it") }
                        }
                    }

                    is CmdTask.CoolingControl -> {
                        // Same rule as HeatingControl: a set mainSwitch suppresses every cooling
                        // detail below.
                        if (item.mainSwitch != null) {
                            put("mainSwitch", item.mainSwitch)
                        } else {
                            item.airType?.let { put("airType", it) }
                            item.state?.let { put("airControlType", it) }
                            item.continuedTime?.let { put("duration", it) }
                            item.temperature?.let { put("temperature", it) }
                            item.mSeatAiry?.let { put("mSeatAiry", "$it") }
                            item.pSeatAiry?.let { put("pSeatAiry", "$it") }
                            item.blSeatAiry?.let { put("blSeatAiry", "$it") }
                            item.brSeatAiry?.let { put("brSeatAiry", "$it") }
                        }
                    }

                    is CmdTask.TheftRemind -> {
                        // A vin on the task overrides the config vin in the body; without one, the
                        // config vin already written is kept.
                        put("vin", item.vin ?: vin)
                        put("theftAlarmSwitch", "${item.state}")
                        // When the task carries its own vin, this replaces the seq written above
                        // with one built from that vin; the seq returned is the body's.
                        put("seq", item.vin?.let { "${it}-${System.currentTimeMillis()}" } ?: seq)
                    }

                    is CmdTask.AppointmentTravel -> {
                        put("mainSwitcher", "${item.state}")
                        // A null or empty planList omits the planList key entirely rather than
                        // sending an empty array.
                        item.planList?.takeIf { it.isNotEmpty() }?.let { planList ->
                            putJsonArray("planList") {
                                planList.forEach { plan ->
                                    addJsonObject {
                                        plan.state?.let { put("switcher", it) }
                                        plan.time?.let { put("travelTime", it) }
                                        // cycle is sent as travelWeekday, and a null cycle leaves
                                        // that key out of the plan object.
                                        plan.cycle?.let { cycle ->
                                            putJsonArray("travelWeekday") {
                                                cycle.forEach { add(it) }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is CmdTask.ChargeAppointControl -> {
                        put("mainSwitch", item.state)
                        // As for travel plans, a null or empty list omits chargeAppointPlans.
                        item.planList?.takeIf { it.isNotEmpty() }?.let { planList ->
                            putJsonArray("chargeAppointPlans") {
                                planList.forEach { plan ->
                                    addJsonObject {
                                        put("switchStatus", plan.state)
                                        put("startTime", plan.time)
                                        // Both properties write the same key, and timeMinute is
                                        // written second, so it wins. timeConsuming 2 alone gives
                                        // 120; adding timeMinute 90 gives 90.
                                        plan.timeConsuming?.let { put("timeConsuming", it * 60) }
                                        plan.timeMinute?.let { put("timeConsuming", it) }
                                        // cycleData is always present on each plan; a null cycle
                                        // yields an empty array rather than a missing key.
                                        putJsonArray("cycleData") {
                                            plan.cycle?.forEach { add(it) }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is CmdTask.BatteryPackHeat -> {
                        put("switchState", "${item.state}")
                        item.startTime?.let { put("startTime", it) }
                    }

                    is CmdTask.OTAUpgrade -> put("otaTaskId", item.taskId)
                    is CmdTask.OTAUpgradePlan -> {
                        put("otaTaskId", item.taskId)
                        // The planList array is always written, and it is empty when the task's
                        // list is empty.
                        putJsonArray("planList") {
                            item.planList.forEach { add(it) }
                        }
                    }

                    is CmdTask.GloveBoxControl -> put("password", item.password)
                    is CmdTask.ChargingFlapControl -> put("controlType", "${item.state}")
                    is CmdTask.ChargingGunControl -> put("lockType", "${item.state}")
                    is CmdTask.ChargeStartStopControl -> put("controlType", "${item.state}")
                    is CmdTask.ChargeDepthControl -> put("depth", "${item.depth}")
                    is CmdTask.WelcomeLightControl -> {
                        put("controlType", "${item.state}")
                        put("mode", "${item.mode}")
                    }

                    is CmdTask.Voltage -> put("controlType", "${item.state}")
                    is CmdTask.AirAppointmentControl -> {
                        // Only a null list omits the plan key; an empty list is still sent as
                        // "plan": [].
                        item.planList?.let { planList ->
                            putJsonArray("plan") {
                                planList.forEach { plan ->
                                    addJsonObject {
                                        plan.controlType?.let { put("controlType", it) }
                                        plan.startTime?.let { put("startTime", it) }
                                        plan.times?.let { put("times", it) }
                                        plan.task?.let { put("task", it) }
                                        plan.operate?.let { put("operate", it) }
                                        plan.temperature?.let { put("temperature", it) }
                                        plan.cycle?.let { cycle ->
                                            putJsonArray("cycle") { cycle.forEach { add(it) } }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is CmdTask.BatteryAppointmentControl -> {
                        // state is stringified, while startTime is sent only when set and keeps
                        // its own type.
                        put("controlType", "${item.state}")
                        item.startTime?.let { put("startTime", it) }
                    }

                    is CmdTask.RefrigeratorControl -> {
                        // Every field is optional. Only controlType is stringified; temperature,
                        // times and uvDisinfection keep their own types.
                        item.state?.let { put("controlType", "$it") }
                        item.temperature?.let { put("temperature", it) }
                        item.time?.let { put("times", it) }
                        item.uvDisinfection?.let { put("uvDisinfection", it) }
                    }

                    is CmdTask.LionOTA -> {
                        // taskId and controlType are always written as given, while reqNo and time
                        // are added only when non-null.
                        put("otaTaskId", item.taskId)
                        put("controlType", item.controlType)
                        item.reqNo?.let { put("reqNo", it) }
                        item.time?.let { put("time", it) }
                    }

                    is CmdTask.PetMode -> {
                        // Unlike most branches, state and temperature are put with their own
                        // types, not as strings.
                        put("controlType", item.state)
                        put("temperature", item.temperature)
                    }

                    is CmdTask.RearWindowDefrosting -> {
                        // controlType keeps its own type, and times is added only when set.
                        put("controlType", item.state)
                        item.time?.let { put("times", it) }
                    }

                    is CmdTask.SentinelMode -> put("controlType", item.state)
                    is CmdTask.SunShadeControl -> put("controlType", item.state)
                    is CmdTask.LowBeamControl -> put("controlType", item.state)
                    is CmdTask.FridgeDoor -> put("controlType", item.state)
                    else -> {}
                }
            }
            // seq is read back from the finished body, so a seq replaced by a branch is the one
            // returned. getValue cannot miss here because every body gets seq at the start. The
            // path lookup runs only after the body has been built.
            body.getValue("seq").jsonPrimitive.content to (cmdTaskPathMapper.map(item) to body)
        }
    }
}

/*
 * Turns each CmdTask subtype into a pair of a request path and a JSON body for a vehicle
 * remote-control API. buildCommand does all the work. It switches on the task's runtime type and
 * builds the body with kotlinx.serialization builders. map casts its untyped input and hands it to
 * buildCommand. Almost every branch writes a "command" object with a "code" string, usually a
 * numeric "value", and sometimes an "extCmd" array of {code, value} objects for sub-settings. Most
 * branches target the remoteControl path, but FenceSet goes to addFenceInfo with a flat body. No
 * state is kept between calls, and mapWindowLevel is the one shared helper.
 */
package com.evberex.lion.stsp.domain

import com.evberex.lion.digital.core.SuspendMapper
import com.evberex.lion.digital.core.tsp.CmdTask
import com.google.gson.Gson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.Locale

/**
 * The class holds no fields, so each result depends only on the task passed in. Its Result type
 * carries either the (path, body) pair or an IllegalArgumentException for a CmdTask subtype that
 * no branch handles.
 */
class RemoteCommandMapper : SuspendMapper<Any?, Result<Pair<String, JsonObject>>> {
    /**
     * The when checks subtypes with "is", and the first matching branch builds the whole result.
     * Every listed branch returns Result.success. Only the final else returns a failure, so adding
     * a new CmdTask subtype without a branch here makes callers receive a failure rather than a
     * request. Many branches convert the task's 0/1 state into the numbers the body expects. Each
     * branch keeps its own mapping, so a change to one branch leaves the others untouched.
     */
    suspend fun buildCommand(task: CmdTask): Result<Pair<String, JsonObject>> {
        return when (task) {
            is CmdTask.LockControl -> {
                // The body nests code and value inside a "command" object. Later branches follow
                // the same shape.
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "Fortification")
                        // Unlike most branches, the state goes out as its string form, so state 1
                        // is sent as the JSON string "1" and not as the number 1.
                        put("value", task.state.toString())
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.Engine -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "StartVehicle")
                        // State 0 is sent as 2 and state 1 as 1. Any other state passes through
                        // unchanged, so 3 is sent as 3.
                        val value = when (task.state) {
                            0 -> 2
                            1 -> 1
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.Voltage -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "POWER_PHEV")
                        // This uses the same rule as Engine: 0 becomes 2, 1 stays 1, and other
                        // states pass through unchanged.
                        val value = when (task.state) {
                            0 -> 2
                            1 -> 1
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.FindCar -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "FindCar")
                        // The mapping swaps 1 and 2, so state 1 is sent as 2 and state 2 as 1.
                        // Unlike most branches, every other state, 0 included, is collapsed to 0
                        // instead of passed through.
                        val value = when (task.state) {
                            1 -> 2
                            2 -> 1
                            else -> 0
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.TailgateControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "TRUNK_DOOR")
                        // State 0 is sent as 2, state 1 stays 1, and other states are copied
                        // unchanged.
                        val value = when (task.state) {
                            0 -> 2
                            1 -> 1
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.BackLockControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        // This branch reads no task fields. It always sends a fixed value of 1
                        // under the same TRUNK_DOOR code that TailgateControl uses.
                        put("code", "TRUNK_DOOR")
                        put("value", 1)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.WindowControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        // States 0 and 2 produce one all-windows command. Every other state,
                        // including 1 or 3, produces the per-window WinSkylight command built
                        // below.
                        if (task.state == 0 || task.state == 2) {
                            put("code", "WINDOW_ALL")
                            val value = when (task.state) {
                                // State 0 is sent as 2 and state 2 as 1.
                                0 -> 2
                                2 -> 1
                                else -> mapWindowLevel(task.lbType)
                            }
                            put("value", value)
                        } else {
                            // This form carries no top-level value. Each of the four windows gets
                            // its own extCmd entry, so the array always has exactly four items in
                            // the order left-back, right-back, left-front, right-front.
                            put("code", "WinSkylight")
                            put("extCmd", buildJsonArray {
                                add(buildJsonObject {
                                    put("code", "leftBackWindow")
                                    // Each window uses its own type field when it is set, and
                                    // otherwise falls back to the task-wide state. The result is
                                    // then shifted by mapWindowLevel. For example, state 1 with
                                    // lbType null sends 2, and lbType 3 sends 4 whatever the state
                                    // is.
                                    put("value", mapWindowLevel(task.lbType ?: task.state))
                                })
                                add(buildJsonObject {
                                    put("code", "rightBackWindow")
                                    put("value", mapWindowLevel(task.rbType ?: task.state))
                                })
                                add(buildJsonObject {
                                    put("code", "leftFrontWindow")
                                    put("value", mapWindowLevel(task.lfType ?: task.state))
                                })
                                add(buildJsonObject {
                                    put("code", "rightFrontWindow")
                                    put("value", mapWindowLevel(task.rfType ?: task.state))
                                })
                            })
                        }
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.OpenAirState -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "AutoAirConditioner")
                        put("value", task.state)
                        // The temperature sub-commands are attached only when state is 1. Any
                        // other state sends just code and value. A null temperature is skipped, so
                        // if both are null the body carries an empty extCmd array.
                        if (task.state == 1) {
                            put("extCmd", buildJsonArray {
                                task.mainAcTemperature?.let {
                                    add(buildJsonObject {
                                        put("code", "mainAcTemperature")
                                        // Temperatures are sent as floats, so 22 goes out as 22.0.
                                        put("value", it.toFloat())
                                    })
                                }
                                task.viceAcTemperature?.let {
                                    add(buildJsonObject {
                                        put("code", "viceAcTemperature")
                                        put("value", it.toFloat())
                                    })
                                }
                            })
                        }
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.SkylightControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "SkyWindow")
                        // The mapping swaps 0 and 1 and sends state 2 as 3. For example, state 0
                        // is sent as 1 and state 1 as 0, while state 4 passes through as 4.
                        val value = when (task.state) {
                            0 -> 1
                            1 -> 0
                            2 -> 3
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.BatteryPackHeat -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "BATTERY_BAG_HEAT")
                        // State 0 is sent as 1 and state 1 as 0, with other states unchanged. The
                        // result is written under the key "preOutTime", and no "value" key is
                        // present.
                        val value = when (task.state) {
                            0 -> 1
                            1 -> 0
                            else -> task.state
                        }
                        put("preOutTime", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.AirControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        // Only the first non-null field in this order decides the command:
                        // purifier, seat heating, seat ventilation, rapid heat, rapid cold,
                        // sterilize, clean, health cabin, front-window heating, then plain state.
                        // A task that sets both rapidHeat and state therefore produces only
                        // quickWarmUp. If every checked field is null, the "command" object is
                        // left empty.
                        when {
                            task.airPurification != null -> {
                                if (task.airPurification != null) {
                                    put("code", "AirPurifier")
                                    // The number sent comes from task.state, not from
                                    // airPurification. State 1 is sent as 2, and any other state,
                                    // null included, is sent as 1.
                                    put("value", if (task.state == 1) 2 else 1)
                                }
                            }

                            // This branch is taken when any one of the five seat-heating fields is
                            // set, even if the others are null.
                            task.dSeatHeatingState != null || task.pSeatHeatingState != null
                                    || task.lSeatHeatingState2 != null || task.mSeatHeatingState2 != null
                                    || task.rSeatHeatingState2 != null -> {
                                // Heating counts as switched off only when all five fields equal
                                // exactly 0. A null field is not equal to 0, so for example
                                // dSeatHeatingState 0 with the rest null still gives true. That
                                // sends value 1 and a LEFTHEAT entry of 8.
                                val openSeatHeat =
                                    !(task.dSeatHeatingState == 0 && task.pSeatHeatingState == 0 &&
                                            task.lSeatHeatingState2 == 0 && task.mSeatHeatingState2 == 0 &&
                                            task.rSeatHeatingState2 == 0)
                                put("code", "SEAT_HEATING")
                                // The top-level value is 1 when switching on and 2 when every seat
                                // is 0. The per-seat extCmd list is added only in the on case.
                                put("value", if (openSeatHeat) 1 else 2)
                                if (openSeatHeat) {
                                    put("extCmd", buildJsonArray {
                                        task.dSeatHeatingState?.let {
                                            add(buildJsonObject {
                                                put("code", "LEFTHEAT")
                                                // A seat level of 0 is sent as 8, and any other
                                                // level is copied as is. Null seats add no entry, so
                                                // the array lists only the seats the caller set.
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                        task.pSeatHeatingState?.let {
                                            add(buildJsonObject {
                                                put("code", "RIGHTHEAT")
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                        task.lSeatHeatingState2?.let {
                                            add(buildJsonObject {
                                                put("code", "BACKLEFTHEAT")
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                        task.mSeatHeatingState2?.let {
                                            add(buildJsonObject {
                                                put("code", "BACKMIDDLEHEAT")
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                        task.rSeatHeatingState2?.let {
                                            add(buildJsonObject {
                                                put("code", "BACKRIGHTHEAT")
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                    })
                                }
                            }

                            // This branch is only reached when no seat-heating field is set,
                            // because the heating check comes first.
                            task.dSeatVentilateState != null || task.pSeatVentilateState != null
                                    || task.lSeatVentilateState2 != null || task.mSeatVentilateState2 != null
                                    || task.rSeatVentilateState2 != null -> {
                                // This uses the same all-zero test as heating: ventilation counts
                                // as off only when all five ventilation fields are exactly 0.
                                val openSeatHeat =
                                    !(task.dSeatVentilateState == 0 && task.pSeatVentilateState == 0 &&
                                            task.lSeatVentilateState2 == 0 && task.mSeatVentilateState2 == 0 &&
                                            task.rSeatVentilateState2 == 0)
                                put("code", "SEAT_VEN")
                                put("value", if (openSeatHeat) 1 else 2)
                                if (openSeatHeat) {
                                    // Only the driver and passenger values are listed here. The
                                    // three rear ventilation fields affect only the on/off
                                    // decision above and add no entries.
                                    put("extCmd", buildJsonArray {
                                        task.dSeatVentilateState?.let {
                                            add(buildJsonObject {
                                                put("code", "LEFTBLOW")
                                                // As with heating, a level of 0 is sent as 8 and
                                                // other levels are copied.
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                        task.pSeatVentilateState?.let {
                                            add(buildJsonObject {
                                                put("code", "RIGHTBLOW")
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                    })
                                }
                            }

                            // The field's presence selects this branch, but task.state can
                            // override what is sent. State 0 sends 2; otherwise the rapidHeat
                            // value itself is sent, so rapidHeat 1 with state 1 sends 1.
                            task.rapidHeat != null -> {
                                task.rapidHeat?.let {
                                    put("code", "quickWarmUp")
                                    val value = when (task.state) {
                                        0 -> 2
                                        else -> it
                                    }
                                    put("value", value)
                                }
                            }

                            // This follows the same rule as rapid heat: state 0 sends 2, and any
                            // other state sends the rapidCold value.
                            task.rapidCold != null -> {
                                task.rapidCold?.let {
                                    put("code", "quickCoolDown")
                                    val value = when (task.state) {
                                        0 -> 2
                                        else -> it
                                    }
                                    put("value", value)
                                }
                            }
                            // State 0 sends 2, and any other state sends the highTempSterilize
                            // value.
                            task.highTempSterilize != null -> {
                                task.highTempSterilize?.let {
                                    put("code", "highTempKillGerms")
                                    val value = when (task.state) {
                                        0 -> 2
                                        else -> it
                                    }
                                    put("value", value)
                                }
                            }
                            // State 0 sends 2, and any other state sends the airClean value.
                            task.airClean != null -> {
                                task.airClean?.let {
                                    put("code", "airConditionerClean")
                                    val value = when (task.state) {
                                        0 -> 2
                                        else -> it
                                    }
                                    put("value", value)
                                }
                            }

                            // config holds the healthCabin value. The top-level value is 2 when
                            // state is 0 and config otherwise. The AC_ONOFF_TYPE sub-command is
                            // added only when state is exactly 1.
                            task.healthCabin != null -> {
                                task.healthCabin?.let { config ->
                                    put("code", "GREENCABIN_AUTO")
                                    put("value", if (task.state == 0) 2 else config)

                                    if (task.state == 1) {
                                        put("extCmd", buildJsonArray {
                                            add(buildJsonObject {
                                                put("code", "AC_ONOFF_TYPE")
                                                put("value", if (task.state == 0) 2 else config)
                                            })
                                        })
                                    }
                                }
                            }
                            // Here the mapping reads fWinHeatingState rather than task.state. 0 is
                            // sent as 2, 1 stays 1, and other values pass through.
                            task.fWinHeatingState != null -> {
                                put("code", "DEFROSTING")
                                put(
                                    "value",
                                    when (task.fWinHeatingState) {
                                        0 -> 2
                                        1 -> 1
                                        else -> task.fWinHeatingState
                                    }
                                )
                            }

                            // This last branch runs only when none of the feature fields above is
                            // set. It sends the plain state as the AutoAirConditioner value.
                            task.state != null -> {
                                put("code", "AutoAirConditioner")
                                put("value", task.state)
                                // One temperature is sent for both the main and the passenger
                                // zone. Without a temperature, no extCmd key is written at all.
                                if (task.temperature != null) {
                                    put("extCmd", buildJsonArray {
                                        add(buildJsonObject {
                                            put("code", "mainAcTemperature")
                                            put("value", task.temperature)
                                        })
                                        add(buildJsonObject {
                                            put("code", "viceAcTemperature")
                                            put("value", task.temperature)
                                        })
                                    })
                                }
                            }
                        }
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }

            is CmdTask.SeatControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        when {
                            // SeatControl mirrors the seat parts of AirControl but uses its own
                            // field names. Heating wins when any heating field is set, and
                            // ventilation is considered only when none is set. If neither group is
                            // set, "command" stays empty.
                            task.mSeatHeating != null
                                    || task.pSeatHeating != null
                                    || task.blSeatHeating != null
                                    || task.brSeatHeating != null
                                    || task.bmSeatHeating != null -> {
                                // This uses the same all-five-exactly-zero test as AirControl, so
                                // a null seat counts as "not off" and turns heating on.
                                val openSeatHeat =
                                    !(task.mSeatHeating == 0 && task.pSeatHeating == 0 &&
                                            task.blSeatHeating == 0 && task.brSeatHeating == 0 &&
                                            task.bmSeatHeating == 0)
                                put("code", "SEAT_HEATING")
                                put("value", if (openSeatHeat) 1 else 2)
                                if (openSeatHeat) {
                                    put("extCmd", buildJsonArray {
                                        task.mSeatHeating?.let {
                                            add(buildJsonObject {
                                                put("code", "LEFTHEAT")
                                                // A level of 0 is sent as 8 and other levels are
                                                // copied. Seats left null add no entry to the array.
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                        task.pSeatHeating?.let {
                                            add(buildJsonObject {
                                                put("code", "RIGHTHEAT")
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                        task.blSeatHeating?.let {
                                            add(buildJsonObject {
                                                put("code", "BACKLEFTHEAT")
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                        task.bmSeatHeating?.let {
                                            add(buildJsonObject {
                                                put("code", "BACKMIDDLEHEAT")
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                        task.brSeatHeating?.let {
                                            add(buildJsonObject {
                                                put("code", "BACKRIGHTHEAT")
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                    })
                                }
                            }
                            // This is only reached when every heating field is null.
                            task.mSeatAiry != null
                                    || task.pSeatAiry != null
                                    || task.blSeatAiry != null
                                    || task.brSeatAiry != null
                                    || task.bmSeatAiry != null -> {
                                val openSeatHeat =
                                    !(task.mSeatAiry == 0 && task.pSeatAiry == 0 &&
                                            task.blSeatAiry == 0 && task.brSeatAiry == 0 &&
                                            task.bmSeatAiry == 0)
                                put("code", "SEAT_VEN")
                                put("value", if (openSeatHeat) 1 else 2)
                                if (openSeatHeat) {
                                    // As in AirControl, only the two front seats get ventilation
                                    // entries. The rear fields only affect whether the value is 1
                                    // or 2.
                                    put("extCmd", buildJsonArray {
                                        task.mSeatAiry?.let {
                                            add(buildJsonObject {
                                                put("code", "LEFTBLOW")
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                        task.pSeatAiry?.let {
                                            add(buildJsonObject {
                                                put("code", "RIGHTBLOW")
                                                put("value", if (it == 0) 8 else it)
                                            })
                                        }
                                    })
                                }
                            }
                        }
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }

            is CmdTask.CoolingControl -> {
                // State 0 is sent as 2, and every other state passes through unchanged.
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "quickCoolDown")
                        val value = when (task.state) {
                            0 -> 2
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.HeatingControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "quickWarmUp")
                        // State 0 is sent as 2, and every other state passes through unchanged.
                        val value = when (task.state) {
                            0 -> 2
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.ChargeStartStopControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "CHARGE_TYPE")
                        // Only 0 is kept as 0, state 1 becomes 2, and every other state is
                        // collapsed to 1.
                        val value = when (task.state) {
                            0 -> 0
                            1 -> 2
                            else -> 1
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.ChargeDepthControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "CHARGE_TYPE")
                        // The top-level value is fixed at 2. The requested depth travels only in
                        // the CHARGETYPE_SOC sub-command, copied unchanged from task.depth.
                        put("value", 2)
                        put("extCmd", buildJsonArray {
                            add(buildJsonObject {
                                put("code", "CHARGETYPE_SOC")
                                put("value", task.depth)
                            })
                        })
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.ChargeAppointControl -> {
                // Without a plan the request body stays empty
                val jsonObject = buildJsonObject {
                    // Only the first plan is used, and any later entries in planList are ignored.
                    // An empty or null list skips the whole block.
                    task.planList?.firstOrNull()?.let { item ->
                        put("command", buildJsonObject {
                            put("code", "CHARGE_TYPE")
                            put(
                                "value",
                                when (item.state) {
                                    0 -> 2
                                    1 -> 1
                                    else -> 1
                                }
                            )
                            // A plan with state 1 sends a start time, an end time and a cycle
                            // flag. Any other state sends an SOC target and the cycle flag
                            // instead.
                            if (item.state == 1) {
                                put("extCmd", buildJsonArray {
                                    add(buildJsonObject {
                                        put("code", "CHARGE_START")
                                        // item.time is split into hours and minutes with zero
                                        // padding. For example, 450 becomes "07" + "30" = "0730",
                                        // which is then wrapped as "000000073000".
                                        val startTime = String.format(
                                            Locale.getDefault(),
                                            "%02d",
                                            item.time / 60
                                        ) + String.format(Locale.getDefault(), "%02d", item.time % 60)
                                        put("value", "000000${startTime}00")
                                    })
                                    add(buildJsonObject {
                                        put("code", "CHARGE_END")
                                        // Elvis binds looser than multiplication, so timeMinute is
                                        // added as it is when present. Otherwise timeConsuming is
                                        // multiplied by 60, and if both are null nothing is added.
                                        // For example, time 1380 with timeMinute null and
                                        // timeConsuming 2 gives 1380 + 120 = 1500.
                                        val endTime =
                                            item.time + (item.timeMinute ?: (item.timeConsuming
                                                ?: 0) * 60)
                                        // The end hour wraps with % 24, so 1500 minutes gives hour
                                        // 25 % 24 = 1 and minute 0. That produces "0100" and the
                                        // value "000000010000".
                                        val endTimeStr =
                                            String.format(
                                                Locale.getDefault(),
                                                "%02d",
                                                (endTime / 60) % 24
                                            ) +
                                                    String.format(
                                                        Locale.getDefault(),
                                                        "%02d",
                                                        endTime % 60
                                                    )
                                        put("value", "000000${endTimeStr}00")
                                    })
                                    add(buildJsonObject {
                                        // The cycle flag looks only at the first cycle entry. An
                                        // entry of 0 sends 1, while any other entry, or a null or
                                        // empty list through the -1 default, sends 2.
                                        put("code", "CHARGE_CYCLE")
                                        put(
                                            "value",
                                            if ((item.cycle?.firstOrNull()
                                                    ?: -1) == 0
                                            ) {
                                                1
                                            } else {
                                                2
                                            }
                                        )
                                    })
                                })
                            } else {
                                put("extCmd", buildJsonArray {
                                    add(buildJsonObject {
                                        put("code", "CHARGETYPE_SOC")
                                        // With no SOC on the plan, 100 is sent.
                                        put("value", item.soc ?: 100)
                                    })
                                    add(buildJsonObject {
                                        put("code", "CHARGE_CYCLE")
                                        put(
                                            "value",
                                            if ((item.cycle?.firstOrNull()
                                                    ?: -1) == 0
                                            ) {
                                                1
                                            } else {
                                                2
                                            }
                                        )
                                    })
                                })
                            }
                        })
                    }
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.GreenCabinAir -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "GREENCABIN_AUTO")
                        // State 0 is sent as 2, 1 stays 1, and other states pass through.
                        val value = when (task.state) {
                            0 -> 2
                            1 -> 1
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.ChargingFlapControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "ELECTRIC_OUTER_PORT")
                        // State 0 is sent as 1 and state 1 as 0, with other states unchanged.
                        val value = when (task.state) {
                            0 -> 1
                            1 -> 0
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.Power -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "POWER_ON_OFF")
                        // State 0 is sent as 2, 1 stays 1, and other states pass through.
                        val value = when (task.state) {
                            0 -> 2
                            1 -> 1
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.VehicleTempStart -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "REMOTE_START_UP")
                        // No task fields are read, so every VehicleTempStart task produces the
                        // same fixed body with value 0.
                        put("value", 0)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.DoorControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "REMOTE_CONTROL_DOOR")
                        // The top-level value is an empty string, and the door states travel only
                        // in extCmd.
                        put("value", "")
                        put("extCmd", buildJsonArray {
                            add(buildJsonObject {
                                put("code", "LEFT_FRONT_DOOR")
                                // Each door gets an entry even when the caller left it unset, and
                                // a null door is sent as 0. The array therefore always holds four
                                // entries in the order left-front, right-front, left-rear,
                                // right-rear.
                                put("value", task.leftFrontDoor ?: 0)
                            })
                            add(buildJsonObject {
                                put("code", "RIGHT_FRONT_DOOR")
                                put("value", task.rightFrontDoor ?: 0)
                            })
                            add(buildJsonObject {
                                put("code", "LEFT_AFTER_DOOR")
                                put("value", task.leftBehindDoor ?: 0)
                            })
                            add(buildJsonObject {
                                put("code", "RIGHT_AFTER_DOOR")
                                put("value", task.rightBehindDoor ?: 0)
                            })
                        })
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.SteeringWheelControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "STEERING_WHEEL_HEATING")
                        // State 0 is sent as 2, 1 stays 1, and other states pass through. The two
                        // sub-commands below are attached whatever the state is.
                        val value = when (task.state) {
                            0 -> 2
                            1 -> 1
                            else -> task.state
                        }
                        put("value", value)
                        put("extCmd", buildJsonArray {
                            add(buildJsonObject {
                                put("code", "STEERING_WHEEL_HEATING_TEMPT")
                                // A missing temperature or gear level is sent as 0, not left out.
                                put("value", task.tempt ?: 0)
                            })
                            add(buildJsonObject {
                                put("code", "HEATING_GEAR_TEMPT")
                                put("value", task.level ?: 0)
                            })
                        })
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.AppointmentTravel -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "RESERVATION_TRAVEL_CONTROL")
                        put("value", "")
                        put("extCmd", buildJsonArray {
                            add(buildJsonObject {
                                put("code", "TRAVEL_SWITCH")
                                // TRAVEL_SWITCH is always the first extCmd entry. The state
                                // mapping is 0 to 2 and 1 to 1, with other states passed through.
                                val value = when (task.state) {
                                    0 -> 2
                                    1 -> 1
                                    else -> task.state
                                }
                                put("value", value)
                            })
                            // Only the first plan contributes entries, and each of its fields is
                            // optional. Every null field simply adds no entry, so without a plan
                            // the array holds just TRAVEL_SWITCH.
                            task.planList?.firstOrNull()?.let { item ->
                                item.taskId?.let {
                                    add(buildJsonObject {
                                        put("code", "TASK_ID_AIR")
                                        put("value", it)
                                    })
                                }
                                // The minute count is split into two numeric entries. For example,
                                // 450 gives HOUR_TIME 7 and MINUTE_TIME 30.
                                item.time?.let {
                                    add(buildJsonObject {
                                        put("code", "HOUR_TIME")
                                        put("value", it / 60)
                                    })
                                    add(buildJsonObject {
                                        put("code", "MINUTE_TIME")
                                        put("value", it % 60)
                                    })
                                }
                                item.cycle?.let {
                                    add(buildJsonObject {
                                        put("code", "REPEAT_TYPE")
                                        // The cycle list is sent as one dash-joined string, so [1,
                                        // 3, 5] becomes "1-3-5" and an empty list becomes "".
                                        put("value", it.joinToString("-"))
                                    })
                                }
                            }
                        })
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.VehicleStartControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        // This builds exactly the same code and fixed value as the
                        // VehicleTempStart branch, so both tasks send identical requests.
                        put("code", "REMOTE_START_UP")
                        put("value", 0)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.ChargingGunControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "ELE_LOCK_CHARGING_PORT_CONTROL")
                        // State 0 is sent as 1 and state 1 as 0, with other states unchanged.
                        val value = when (task.state) {
                            0 -> 1
                            1 -> 0
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.WelcomeLightControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "LIGHT_SHOW_MODEL")
                        // State 0 takes precedence over the mode and sends 3. Otherwise modes 1, 2
                        // and 3 are each lowered by one to 0, 1 and 2, and any other mode is sent
                        // as it is.
                        val value = when {
                            task.state == 0 -> 3
                            task.mode == 1 -> 0
                            task.mode == 2 -> 1
                            task.mode == 3 -> 2
                            else -> task.mode
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.PetMode -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "REMOTE_DOG_MODE")
                        // State 0 is sent as 2, 1 stays 1, and other states pass through.
                        val value = when (task.state) {
                            0 -> 2
                            1 -> 1
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.SentinelMode -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "REMOTE_SENTINE_MODE")
                        // State 0 is sent as 2, 1 stays 1, and other states pass through.
                        val value = when (task.state) {
                            0 -> 2
                            1 -> 1
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.DefenseMode -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "REMOTE_DEFENSE_MODE")
                        // State 0 is sent as 2, 1 stays 1, and other states pass through.
                        val value = when (task.state) {
                            0 -> 2
                            1 -> 1
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.CampingMode -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "REMOTE_CAMPING_MODE")
                        // State 0 is sent as 2, 1 stays 1, and other states pass through.
                        val value = when (task.state) {
                            0 -> 2
                            1 -> 1
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.NapMode -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        // This sends the same code as CampingMode but maps differently: 0 becomes
                        // 1 and 1 becomes 0. The same state therefore yields different values in
                        // the two branches.
                        put("code", "REMOTE_CAMPING_MODE")
                        val value = when (task.state) {
                            0 -> 1
                            1 -> 0
                            else -> task.state
                        }
                        put("value", value)
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.LowBeamControl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        // No top-level value is written. The light setting travels only as the
                        // single DippedHlight entry in extCmd.
                        put("code", "Light")
                        put("extCmd", buildJsonArray {
                            add(buildJsonObject {
                                put("code", "DippedHlight")
                                // State 0 is sent as 1 and state 1 as 2, with other states
                                // unchanged.
                                val value = when (task.state) {
                                    0 -> 1
                                    1 -> 2
                                    else -> task.state
                                }
                                put("value", value)
                            })
                        })
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.VehicleInspection -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        // The command carries only a code, with neither a value nor an extCmd key.
                        put("code", "EXAM_CHECKUP")
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.FenceSet -> {
                val jsonObject = buildJsonObject {
                    // Unlike every other branch, the fence fields form the top-level body
                    // directly, without the "command" wrapper.
                    put("radius", task.radius)
                    put("longitude", task.longitude)
                    put("latitude", task.latitude)
                    put("name", task.name)
                    put("startTime", task.startTime)
                    put("endTime", task.endTime)
                }
                // This is the only branch that targets a path other than remoteControl.
                Result.success("/app-vehicle/v1/appVehicle/addFenceInfo" to jsonObject)
            }
            is CmdTask.CabOverheatProtectionMode -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        put("code", "CAB_OVERHEAT_PROTECTION_MODE")
                        // The switch value is copied through without any remapping.
                        put("value", task.switch)
                        // The array is always present, and it stays empty when no temperature is
                        // given.
                        put("extCmd", buildJsonArray {
                            task.temp?.let {
                                add(buildJsonObject {
                                    put("code", "OVERHEAT_PROTECTION_TEMPERATURE")
                                    put("value", it)
                                })
                            }
                        })
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            is CmdTask.SceneInstructCtrl -> {
                val jsonObject = buildJsonObject {
                    put("command", buildJsonObject {
                        // The scene lists are not embedded as JSON structures. Each one is
                        // serialized with Gson into a string, and that string becomes the value,
                        // so the receiver gets JSON text inside a JSON string.
                        put("code", "SCENE_INSTRUCT_CONTROL_V2")
                        put("value", "")
                        put("extCmd", buildJsonArray {
                            task.list?.let {
                                add(buildJsonObject {
                                    put("code", "SCENE_PARAM_LIST_V2")
                                    // A new Gson instance is created for each list, using Gson's
                                    // default settings.
                                    put("value", Gson().toJson(it))
                                })
                            }
                            task.optList?.let {
                                add(buildJsonObject {
                                    put("code", "SCENE_CHANGE_LIST_V2")
                                    put("value", Gson().toJson(it))
                                })
                            }
                        })
                    })
                }
                Result.success("/app-vehicle/v1/appVehicle/remoteControl" to jsonObject)
            }
            else -> Result.failure(IllegalArgumentException("未知的CmdTask"))
        }
    }

    // 映射window的状态
    private fun mapWindowLevel(level: Int?): Int? {
        // Window levels 0 through 3 are each raised by one, so for example 2 becomes 3. Any other
        // number, and null, is returned unchanged.
        return when (level) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            else -> level
        }
    }

    /**
     * The input is cast to CmdTask before delegating. A null or non-CmdTask input therefore throws
     * at the cast instead of producing a Result.failure. Only CmdTask subtypes with no branch
     * reach the failure path.
     */
    override suspend fun map(input: Any?): Result<Pair<String, JsonObject>> {
        return buildCommand(input as CmdTask)
    }
}

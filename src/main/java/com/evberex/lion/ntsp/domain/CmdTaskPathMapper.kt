/*
 * Maps each vehicle command task to the relative endpoint path of its remote-control request, and
 * exposes that lookup both directly and through the generic Mapper interface. Checks run top to
 * bottom and the first match wins. Tasks without a branch yield an empty string rather than an
 * error, so callers decide how to treat them.
 */
package com.evberex.lion.ntsp.domain

import com.evberex.lion.digital.core.Mapper
import com.evberex.lion.digital.core.tsp.CmdTask

/**
 * Holds no state, so one instance can be shared, and map and resolvePath give the same result for
 * the same task.
 */
class CmdTaskPathMapper : Mapper<CmdTask, String> {
    /**
     * Returns an empty string for any task that no branch matches, for example a CmdTask subtype
     * that has no branch here. The empty path is not rejected here, so callers that need a real
     * endpoint must check for it.
     */
    fun resolvePath(params: CmdTask): String {
        // When a task matches more than one branch, the order of the checks decides the result,
        // because the first hit returns. VehicleLocation, FrontTrunkControl and
        // VehicleStartControl are matched with == against a single value rather than by type. The
        // version segment in the path varies: v1 up to WelcomeLightControl, v3 from Voltage
        // through PetMode, then v1 again from RearWindowDefrosting on.
        return if (params is CmdTask.FindCar) {
            "/asc/v1/vc/findCar"
        } else if (params is CmdTask.Engine) {
            "/asc/v1/vc/engineControl"
        } else if (params is CmdTask.AirControl) {
            "/asc/v1/vc/airControl"
        } else if (params is CmdTask.FrontWindshieldControl) {
            "/asc/v1/vc/frontWindshieldControl"
        } else if (params is CmdTask.SeatControl) {
            "/asc/v1/vc/seatControl"
        } else if (params is CmdTask.LockControl) {
            "/asc/v1/vc/lockControl"
        } else if (params is CmdTask.BackLockControl) {
            "/asc/v1/vc/backLockControl"
        } else if (params is CmdTask.TailgateControl) {
            "/asc/v1/vc/tailgateControl"
        } else if (params is CmdTask.WindowControl) {
            "/asc/v1/vc/windowControl"
        } else if (params is CmdTask.SkylightControl) {
            "/asc/v1/vc/skylightControl"
        } else if (params is CmdTask.SteeringWheelControl) {
            "/asc/v1/vc/steeringWheelControl"
        } else if (params is CmdTask.HeatingControl) {
            "/asc/v1/vc/heatingControl"
        } else if (params is CmdTask.CoolingControl) {
            "/asc/v1/vc/coolingControl"
        } else if (params == CmdTask.VehicleLocation) {
            "/asc/v1/vc/vehicleLocation"
        } else if (params is CmdTask.TheftRemind) {
            "/asc/v1/vc/theftAlarm/setSwitch"
        } else if (params is CmdTask.AppointmentTravel) {
            "/asc/v1/vc/appointmentTravel"
        } else if (params is CmdTask.ChargeAppointControl) {
            "/asc/v1/vc/chargeAppointControl"
        } else if (params is CmdTask.BatteryPackHeat) {
            "/asc/v1/vc/batteryPackHeat"
        } else if (params is CmdTask.OTAUpgrade) {
            "/asc/v1/vc/upgrade" // 立即升级
        } else if (params is CmdTask.OTAUpgradePlan) {
            "/asc/v1/vc/appointUpgrade" // 预约升级
        } else if (params == CmdTask.FrontTrunkControl) {
            "/asc/v1/vc/frontTrunkControl"
        } else if (params is CmdTask.GloveBoxControl) {
            "/asc/v1/vc/gloveBoxControl"
        } else if (params is CmdTask.ChargingFlapControl) {
            "/asc/v1/vc/chargingFlapControl"
        } else if (params is CmdTask.ChargingGunControl) {
            "/asc/v1/vc/chargingGunControl"
        } else if (params is CmdTask.ChargeStartStopControl) {
            "/asc/v1/vc/chargeStartStopControl"
        } else if (params is CmdTask.ChargeDepthControl) {
            "/asc/v1/vc/chargeDepthControl"
        } else if (params == CmdTask.VehicleStartControl) {
            "/asc/v1/vc/vehicleStartControl"
        } else if (params is CmdTask.WelcomeLightControl) {
            "/asc/v1/vc/welcomeLightControl"
        } else if (params is CmdTask.Voltage) {
            "/asc/v3/vc/voltage"
        } else if (params is CmdTask.AirAppointmentControl) {
            "/asc/v3/vc/ac/appoint"
        } else if (params is CmdTask.BatteryAppointmentControl) {
            "/asc/v3/vc/battery/keep"
        } else if (params is CmdTask.RefrigeratorControl) {
            "/asc/v3/vc/refrigerator"
        } else if (params is CmdTask.LionOTA) {
            "/asc/v3/vc/lion/ota"
        } else if (params is CmdTask.VehicleInspection) {
            "/asc/v3/vc/inspection"
        } else if (params is CmdTask.VehicleTempStart) {
            "/asc/v3/vc/temp/start"
        } else if (params is CmdTask.PetMode) {
            "/asc/v3/vc/pet/mode"
        } else if (params is CmdTask.RearWindowDefrosting) {
            "/asc/v1/vc/rear/window/defrosting"
        } else if (params is CmdTask.SentinelMode) {
            "/asc/v1/vc/sentinel/mode"
        } else if (params is CmdTask.SunShadeControl) {
            "/asc/v1/vc/sunshade"
        } else if (params is CmdTask.LowBeamControl) {
            "/asc/v1/vc/low/beam"
        } else if (params is CmdTask.FridgeDoor) {
            "/asc/v1/vc/fridge/door"
        } else {
            ""
        }
    }

    /**
     * Delegates to resolvePath so that the mapping, including the empty-string result for unknown
     * tasks, works wherever a Mapper<CmdTask, String> is expected.
     */
    override fun map(params: CmdTask): String = resolvePath(params)
}

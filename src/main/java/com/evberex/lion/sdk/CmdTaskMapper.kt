/*
 * Turns a CmdTask into a CmdTaskDesc that carries a numeric code, a Chinese label and the original
 * task. map casts its argument to CmdTask, so any other type, or null, throws before toCommand
 * runs. toCommand picks a branch by task subtype. For two-state commands the code is a base ending
 * in 1 when state is 1, and the base ending in 0 otherwise.
 */
package com.evberex.lion.sdk

import com.evberex.lion.digital.core.Mapper
import com.evberex.lion.digital.core.tsp.CmdTask
import app.lion.CmdTaskDesc

class CmdTaskMapper : Mapper<Any?, Any> {
    override fun map(o: Any?): Any {
        return (o as CmdTask).toCommand()
    }

    /**
     * Branches are tried in order. VehicleLocation, FrontTrunkControl and VehicleStartControl are
     * matched by equality rather than by type. Any subtype not listed reaches the final else,
     * which gives code 400 and a label built from the task's toString.
     */
    fun CmdTask.toCommand(): CmdTaskDesc = when (this) {
        is CmdTask.FindCar -> CmdTaskDesc(10, "寻车", this)
        is CmdTask.Engine -> {
            // Any state other than 1, not only 0, gives the off code: state 1 gives 21, while
            // state 0 or 5 gives 20.
            if (1 == state) CmdTaskDesc(21, "发动机-启动", this)
            else CmdTaskDesc(20, "发动机-熄火", this)
        }

        is CmdTask.FrontWindshieldControl -> {
            if (1 == state) CmdTaskDesc(31, "前挡风玻璃加热-开启", this)
            else CmdTaskDesc(30, "前挡风玻璃加热-关闭", this)
        }

        is CmdTask.LockControl -> {
            if (1 == state) CmdTaskDesc(41, "车锁-解锁", this)
            else CmdTaskDesc(40, "车锁-闭锁", this)
        }

        is CmdTask.BackLockControl -> CmdTaskDesc(50, "开启后备箱", this)
        is CmdTask.TailgateControl -> {
            if (1 == state) CmdTaskDesc(61, "电动尾门-开启", this)
            else CmdTaskDesc(60, "电动尾门-关闭", this)
        }

        is CmdTask.WindowControl -> {
            // Three-way choice: 1 gives 71, 2 gives 72, and every other value gives 70.
            when (state) {
                1 -> CmdTaskDesc(71, "车窗-开启", this)
                2 -> CmdTaskDesc(72, "车窗-通风", this)
                else -> CmdTaskDesc(70, "车窗-关闭", this)
            }
        }

        is CmdTask.SkylightControl -> CmdTaskDesc(80, "天窗控制", this)
        is CmdTask.SteeringWheelControl -> {
            if (1 == state) CmdTaskDesc(91, "方向盘加热-开启", this)
            else CmdTaskDesc(90, "方向盘加热-关闭", this)
        }

        is CmdTask.HeatingControl -> CmdTaskDesc(100, "一键加热", this)
        is CmdTask.CoolingControl -> CmdTaskDesc(110, "一键降温", this)
        CmdTask.VehicleLocation -> CmdTaskDesc(120, "请求车辆位置", this)
        is CmdTask.TheftRemind -> {
            if (1 == state) CmdTaskDesc(131, "防盗报警开关-开启", this)
            else CmdTaskDesc(130, "防盗报警开关-关闭", this)
        }

        is CmdTask.AppointmentTravel -> CmdTaskDesc(140, "预约出行设置", this)
        is CmdTask.ChargeAppointControl -> CmdTaskDesc(150, "预约充电设置", this)
        is CmdTask.BatteryPackHeat -> {
            if (1 == state) CmdTaskDesc(161, "插枪保温-开启", this)
            else CmdTaskDesc(160, "插枪保温-关闭", this)
        }

        is CmdTask.OTAUpgrade -> CmdTaskDesc(170, "OTA升级", this)
        is CmdTask.OTAUpgradePlan -> CmdTaskDesc(180, "OTA预约升级", this)
        CmdTask.FrontTrunkControl -> CmdTaskDesc(190, "开启前备箱", this)
        is CmdTask.GloveBoxControl -> CmdTaskDesc(200, "解锁密码手套箱", this)
        is CmdTask.ChargingFlapControl -> {
            if (1 == state) CmdTaskDesc(211, "充电口盖-开启", this)
            else CmdTaskDesc(210, "充电口盖-关闭", this)
        }

        is CmdTask.ChargingGunControl -> {
            if (1 == state) CmdTaskDesc(221, "充电枪-解锁", this)
            else CmdTaskDesc(220, "充电枪-闭锁", this)
        }

        is CmdTask.ChargeStartStopControl -> {
            if (1 == state) CmdTaskDesc(231, "充电-立即开始", this)
            else CmdTaskDesc(230, "充电-立即停止", this)
        }

        is CmdTask.ChargeDepthControl -> CmdTaskDesc(240, "充电深度值设置", this)
        CmdTask.VehicleStartControl -> CmdTaskDesc(250, "车辆启动", this)
        is CmdTask.WelcomeLightControl -> {
            when {
                // State is checked before mode, so state 0 gives 260 whatever the mode. With any
                // other state, mode 1, 2 or 3 gives 261, 262 or 263.
                this.state == 0 -> {
                    CmdTaskDesc(260, "迎宾灯-关闭", this)
                }

                this.mode == 1 -> {
                    CmdTaskDesc(261, "迎宾灯-模式一", this)
                }

                this.mode == 2 -> {
                    CmdTaskDesc(262, "迎宾灯-模式二", this)
                }

                this.mode == 3 -> {
                    CmdTaskDesc(263, "迎宾灯-模式三", this)
                }

                else -> {
                    // A nonzero state with a mode outside 1..3 lands here, with code 0 and an
                    // empty label.
                    CmdTaskDesc(0, "", this)
                }
            }
        }

        is CmdTask.SeatControl -> CmdTaskDesc(270, "座椅控制", this)
        is CmdTask.AirControl -> CmdTaskDesc(300, "空调", this)
        is CmdTask.BleRkeAction -> {
            // The Bluetooth tasks and the fallback all share code 400, so only the label tells
            // them apart. This label embeds functionId and actionId.
            CmdTaskDesc(
                400,
                "RKE(functionId = ${this.functionId}, actionId = ${this.actionId})",
                this
            )
        }

        is CmdTask.BleWakeUp -> CmdTaskDesc(400, "蓝牙唤醒", this)
        is CmdTask.BleVehicleStatus -> CmdTaskDesc(400, "请求蓝牙车况", this)
        is CmdTask.BleVehicleStatusEnable -> CmdTaskDesc(400, "蓝牙车况上报", this)
        is CmdTask.BleLeftFrontDoor -> CmdTaskDesc(400, "蓝牙-左前门", this)

        else -> CmdTaskDesc(400, "车控($this)", this)
    }
}

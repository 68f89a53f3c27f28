/*
 * Flat snapshot of vehicle status covering doors, locks, lights, seat belts, windows, tyres,
 * climate, range, charging and seats. Almost every value is a String, so callers must parse or
 * compare text themselves, and an unset String reads null. Only chargeGunState, chargeState and
 * fastChargingGunStatus are ints. An unset int reads 0, which cannot be told apart from a real 0.
 */
package com.evberex.car_control.tbox.model;

public class CarStatusModel {
    //车辆
    public String vin; //车辆vin
    //车门状态
    public String frontLeftDoor;
    /**
     * Door fields follow a front/back plus left/right naming pattern, and the window and
     * window-move fields below use the same four positions.
     */
    public String frontRightDoor;
    public String backLeftDoor;
    public String backRightDoor;
    public String doorLock;
    public String mainDoorLock;//中控锁
    public String airBagCrash;//车门碰撞状态
    public String trunkDoor;//后备箱门
    public String trunkLock;//后备箱锁
    //车灯
    public String ltSignalSts;//左转向
    public String rtSignalSts;//右转向
    public String lowBeamSts;//近光灯
    public String highBeamSts;//远光灯
    public String dayLightSts;//日间行车灯
    public String wideLightSts;//示廓灯
    //头灯
    public String fLampSts;
    //尾灯
    public String bLampSts;

    //安全带
    public String lbSeatbeltSts;
    public String mbSeatbeltSts;
    public String rbSeatbeltSts;
    public String driverSeatbeltSts;//驾驶员
    public String passengerSeatbeltSts;//前排乘客


    // 车窗
    public String frontLeftWindowState;
    public String frontRightWindowState;
    public String backLeftWindowState;
    public String backRightWindowState;
    //车窗移动状态
    public String frontLeftWindowMoveState;
    public String frontRightWindowMoveState;
    public String backLeftWindowMoveState;
    public String backRightWindowMoveState;
    //轮胎pressure胎压 tempuature温度
    public String lFrontTyre;
    /**
     * Each wheel pairs a pressure field with a Temp field, for example lFrontTyre with
     * lFrontTyreTemp. Both are text and must be parsed before any numeric comparison.
     */
    public String lFrontTyreTemp;
    public String rFrontTyre;
    public String rFrontTyreTemp;
    public String lRearTyre;
    public String lRearTyreTemp;
    public String rRearTyre;
    public String rRearTyreTemp;
    public String fWinHeatingState; //前风挡加热
    public String steerWheelHeating; //方向盘加热
    public String time; //日期时间

    //空调
    public String frontHVACState;
    //除霜加热
    public String rWinHeatingState;
    public String dumpEnergy;
    //预 续航里程
    public String mileageSurplus;
    //燃油
    public String oilSurplus;
    public String pureElectricRange;
    public String dynamicPureEleRangeKm;

    //开关状态
    //减速停车开关
    public String parkingState;

    //车辆状态
    //点火开关
    public String engineState;
    /**
     * Speed and odometer are text here. Parse them before arithmetic, and expect null if the value
     * was never set.
     */
    public String realSpeed;
    public String odometer;
    /**
     * Coordinates are strings as well, so convert them to double before use. A null lat or lon
     * means no position was set.
     */
    public String lat;
    public String lon;

    /**
     * An int, unlike the neighbouring onlineState String, so an unset value reads 0 rather than
     * null.
     */
    public int chargeGunState;//充电枪连接状态
    public String onlineState;//车端是否在线

    public String dSeatVentilateState;
    public String pSeatVentilateState;
    public String dSeatHeatingState;

    public String pSeatHeatingState;

    /**
     * The Call and Kpa variants sit beside the base tyre fields. Nothing in this class keeps them
     * consistent with each other.
     */
    public String rFrontTyreTempCall;
    public String lFrontTyreTempCall;
    public String rRearTyreTempCall;
    public String lRearTyreTempCall;
    public String lFrontTyreCall;
    public String rFrontTyreCall;
    public String lRearTyreCall;
    public String rRearTyreCall;
    public String lFrontTyreKpa;
    public String rFrontTyreKpa;
    public String lRearTyreKpa;
    public String rRearTyreKpa;

    //充电
    public int chargeState;//充电状态
    public int fastChargingGunStatus;
    //快速升温
    public String rapidHeatSts;
    //快速降温
    public String rapidColdSts;
    //一键升温
    public String oneClickHeatStatus;
    //一键降温
    public String oneClickColdStatus;
    public String oilCall;

    public String oilRemain;

    public String rSeatVentilateState2;
    public String rSeatHeatingState2;
    public String lSeatVentilateState2;
    public String lSeatHeatingState2;
    public String mSeatVentilateState2;
    public String mSeatHeatingState2;
}

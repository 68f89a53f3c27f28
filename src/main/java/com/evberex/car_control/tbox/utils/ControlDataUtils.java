/*
 * Static helpers that turn raw vehicle status strings into numbers, display text and alarm
 * summaries, plus a Gson wrapper. Status flags are compared as exact strings, so null or
 * unexpected codes simply fail each check. The parse helpers log and fall back to zero, and
 * fromJson falls back to null, so callers cannot tell a failed parse from a real zero.
 */
package com.evberex.car_control.tbox.utils;

import android.text.TextUtils;

import com.evberex.car_control.tbox.model.CarStatusModel;
import com.evberex.car_control.tbox.model.HomeErrorTip;
import com.google.gson.Gson;

import java.util.Arrays;

import log.AppLogger;

public abstract class ControlDataUtils {
    /**
     * Window state codes that getErrorTip treats as not closed. Any other value, including "0" and
     * "2", is not counted.
     */
    private static final String[] WINDOW_STATE_CODES = {"1","3","4","5","6"};
    public static double parseDoubleSafe(String value) {
        try {
            // Any exception returns 0.0, such as NumberFormatException for "abc" or
            // NullPointerException for null.
            return Double.parseDouble(value);
        } catch (Exception e) {
            AppLogger.log("ControlDataUtils",e.getMessage());
            return 0.0;
        }
    }

    public static int parseIntSafe(String value){
        try {
            // Decimal text or text outside the int range also returns 0, for example "12.5" or
            // "3000000000".
            return Integer.parseInt(value);
        } catch (Exception e) {
            AppLogger.log("ControlDataUtils",e.getMessage());
            return 0;
        }
    }

    /**
     * Counts categories, not items, so four alarming tyres still add only 1. The title comes from
     * the last matching check in source order: tyre pressure plus an open door gives count 2 with
     * the door title. With no match the count is 0 and the title is null. carStatusModel must be
     * non-null.
     */
    public static HomeErrorTip getErrorTip(CarStatusModel carStatusModel) {
        int errorCount=0;
        String errorTitle=null;
        if (TextUtils.equals(carStatusModel.lFrontTyreCall,"1")||TextUtils.equals(carStatusModel.rFrontTyreCall,"1")
                ||TextUtils.equals(carStatusModel.lRearTyreCall,"1")||TextUtils.equals(carStatusModel.rRearTyreCall,"1")){
            errorCount++;
            errorTitle="胎压异常";
        }

        if (TextUtils.equals(carStatusModel.lFrontTyreTempCall,"1")||TextUtils.equals(carStatusModel.rFrontTyreTempCall,"1")
                ||TextUtils.equals(carStatusModel.lRearTyreTempCall,"1")||TextUtils.equals(carStatusModel.rRearTyreTempCall,"1")){
            errorCount++;
            errorTitle="胎温异常";
        }

        if (TextUtils.equals(carStatusModel.frontHVACState,"1")){
            errorCount++;
            errorTitle="空调开启";
        }

        if (TextUtils.equals(carStatusModel.doorLock,"1")){
            errorCount++;
            errorTitle="未上锁";
        }

        if (Arrays.asList(WINDOW_STATE_CODES).contains(carStatusModel.frontLeftWindowState)||Arrays.asList(WINDOW_STATE_CODES).contains(carStatusModel.frontRightWindowState)
                ||Arrays.asList(WINDOW_STATE_CODES).contains(carStatusModel.backLeftWindowState)||Arrays.asList(WINDOW_STATE_CODES).contains(carStatusModel.backRightWindowState)){
            errorCount++;
            errorTitle="车窗未关闭";
        }

        if (TextUtils.equals(carStatusModel.frontLeftDoor,"1")||TextUtils.equals(carStatusModel.frontRightDoor,"1")
                ||TextUtils.equals(carStatusModel.backLeftDoor,"1")||TextUtils.equals(carStatusModel.backRightDoor,"1")){
            errorCount++;
            errorTitle="车门未关闭";
        }

        return new HomeErrorTip(errorCount,errorTitle);
    }

    public static String formatTyrePressure(String tyreKpa){
        // 65535, null and empty all give the placeholder before any parsing.
        if (TextUtils.equals(tyreKpa,"65535")||TextUtils.isEmpty(tyreKpa))return "-bar";
        try {
            double pressureKPa = Double.parseDouble(tyreKpa);
            // 100 kPa is 1 bar, so "250" gives "2.5 bar" after rounding to one decimal.
            double pressureBar = pressureKPa / 100.0;
            return String.format("%.1f bar", pressureBar);
        } catch (NumberFormatException e) {
            return "-bar";
        }
    }

    public static String formatTyreTemperature(String value){
        if (TextUtils.equals(value,"255")||TextUtils.isEmpty(value))return "-°C";
        // The text is not validated: "32" becomes "32°C" and "abc" becomes "abc°C".
        return value + "°C";
    }

    /**
     * 输入范围：0-80
     * 对应0%-100%
     * @param oilRemain 油量
     * @return 所占全部油量百分比
     */
    public static int toFuelPercent(String oilRemain){
        try {
            double dataValue = Double.parseDouble(oilRemain);
            // The cast truncates, so "60" gives 75 and "50" gives 62 (from 62.5). Values outside
            // 0-80 are not clamped, so "100" gives 125.
            return (int) (dataValue / 80.0 * 100.0);
        } catch (Exception e) {
            AppLogger.log("",e.getMessage());
            return 0;
        }
    }

    /**
     * Checks the same tyre pressure and tyre temperature flags as getErrorTip, merged into one
     * boolean.
     */
    public static boolean hasTyreAlarm(CarStatusModel carModel) {
        return TextUtils.equals(carModel.lFrontTyreCall,"1")||TextUtils.equals(carModel.rFrontTyreCall,"1")
                ||TextUtils.equals(carModel.lRearTyreCall,"1")||TextUtils.equals(carModel.rRearTyreCall,"1")
                || TextUtils.equals(carModel.lFrontTyreTempCall, "1")||TextUtils.equals(carModel.rFrontTyreTempCall,"1")
                ||TextUtils.equals(carModel.lRearTyreTempCall,"1")||TextUtils.equals(carModel.rRearTyreTempCall,"1");

    }

    /**
     * True only when all ten fields are exactly "0"; null or any other code in a single field
     * makes it false. Unlike getErrorTip, it also checks engineState.
     */
    public static boolean isAllClosed(CarStatusModel carModel) {
        return TextUtils.equals(carModel.frontLeftDoor ,"0")
                && TextUtils.equals(carModel.frontRightDoor,"0")
                && TextUtils.equals(carModel.backLeftDoor ,"0")
                && TextUtils.equals(carModel.backRightDoor,"0")
                && TextUtils.equals(carModel.doorLock, "0")
                && TextUtils.equals(carModel.engineState, "0")
                && TextUtils.equals(carModel.frontLeftWindowState,"0")
                && TextUtils.equals(carModel.frontRightWindowState,"0")
                && TextUtils.equals(carModel.backLeftWindowState,"0")
                && TextUtils.equals(carModel.backRightWindowState,"0");

    }

    public static <T> T fromJson(String data, Class<T> clazz){
        try {
            // A new Gson is built on each call, and malformed JSON is logged and yields null.
            return new Gson().fromJson(data, clazz);
        } catch (Exception e) {
            AppLogger.log("ControlDataUtils",e.getMessage());
        }
        return null;
    }
}

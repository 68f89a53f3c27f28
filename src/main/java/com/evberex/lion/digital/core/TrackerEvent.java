/*
 * Catalog of tracking events, each a kotlin Pair whose first element is the event code string and
 * whose second is a Chinese description. The pairs are private static constants reached only
 * through instance getters on the INSTANCE singleton, so callers write
 * TrackerEvent.INSTANCE.getX(). Every getter returns the same shared Pair, and since Pair is
 * immutable, callers cannot alter an event's code.
 */
package com.evberex.lion.digital.core;

import kotlin.Pair;

public final class TrackerEvent {

    /**
     * Private, so INSTANCE, created once when the class loads, is the only object; it exists only
     * to carry the getters.
     */
    private TrackerEvent() {
        super();
    }


    public static final TrackerEvent INSTANCE = new TrackerEvent();
    /**
     * Nearby wake-up events: the wake-up itself, the Bluetooth authentication after it and the
     * unlock counted from it.
     */
    private static final Pair<String, String> NEARBY_WAKEUP = new Pair<>("bluetooth_lahuo_success", "蓝牙拉活");
    private static final Pair<String, String> NEARBY_WAKEUP_AUTH = new Pair<>("bluetooth_lahuo_auth", "拉活蓝牙认证成功");
    private static final Pair<String, String> NEARBY_WAKEUP_UNLOCK = new Pair<>("bluetooth_lahuo_unlock", "拉活解锁统计");
    /**
     * Quick-control tap and the remote-control result.
     */
    private static final Pair<String, String> CMD_PUBLISH = new Pair<>("quickcontrol_click", "快捷车控点击触发");
    private static final Pair<String, String> CMD_EXECUTE_FAIL = new Pair<>("vehicle_control_failed", "远控结果");
    /**
     * Bluetooth link events covering signal strength, authentication, GATT connection and failure;
     * the disconnect, connect and pairing events follow further down.
     */
    private static final Pair<String, String> BLE_RSSI_VALUE = new Pair<>("ble_rssi_value", "车端蓝牙模块信号强度");
    private static final Pair<String, String> BLE_AUTH_SUCCESS = new Pair<>("bluetooth_connect_success", "蓝牙认证成功");
    private static final Pair<String, String> BLE_GATT_CONNECT_SUCCESS = new Pair<>("bluetooth_gatt_connect_success", "蓝牙协议栈连接成功");
    private static final Pair<String, String> BLE_CONNECT_FAIL = new Pair<>("bluetooth_connect_fail", "蓝牙连接失败");
    /**
     * Key activation is reported in three steps: the button tap, then success or failure.
     */
    private static final Pair<String, String> KEY_ACTIVATE_CLICK = new Pair<>("key_activate_click", "激活数字钥匙按钮点击");
    private static final Pair<String, String> KEY_ACTIVATE_SUCCESS = new Pair<>("key_activate_success", "激活数字钥匙成功");
    private static final Pair<String, String> KEY_ACTIVATE_FAIL = new Pair<>("key_activate_fail", "激活数字钥匙失败");
    /**
     * Creating an invitation and its result are separate codes, followed by removal of a granted
     * key.
     */
    private static final Pair<String, String> KEY_INVITE_CREATE = new Pair<>("key_invite_create", "创建数字钥匙邀请");
    private static final Pair<String, String> KEY_INVITE_RESULT = new Pair<>("key_invite_result", "创建数字钥匙邀请结果");
    private static final Pair<String, String> KEY_EMPOWER_DELETE = new Pair<>("keyempower_delete", "移除数字钥匙授权");
    /**
     * Notices for unlock on approach, lock on leaving and vehicle start.
     */
    private static final Pair<String, String> ATU_NOTICE = new Pair<>("atu_notice", "走近解锁通知");
    private static final Pair<String, String> RALF_NOTICE = new Pair<>("ralf_notice", "远离闭锁通知");
    private static final Pair<String, String> ENGINE_STARTS = new Pair<>("vehiclestart_notice", "车辆启动通知");
    /**
     * Timing events for the scan and for reading the BNCM service characteristics, plus the read
     * timing out.
     */
    private static final Pair<String, String> BLE_SCAN_CONSUME = new Pair<>("ble_scan_consume", "蓝牙扫描耗时");
    private static final Pair<String, String> BLE_CHARACTERISTIC_CONSUME = new Pair<>("ble_characteristic_consume", "读取BNCM蓝牙服务特征值耗时");
    private static final Pair<String, String> BLE_CHARACTERISTIC_DISCOVER_FAIL = new Pair<>("ble_characteristic_discover_fail", "读取BNCM蓝牙服务特征值超时失败");
    private static final Pair<String, String> BLE_DISCONNECT = new Pair<>("bluetooth_disconnect", "蓝牙断开连接");

    /**
     * The connect and pairing events are reported separately from the authentication and GATT
     * success events above.
     */
    private static final Pair<String, String> BLE_CONNECT_EVENT = new Pair<>("bluetooth_connect_event", "蓝牙连接事件");

    private static final Pair<String, String> BLE_PAIR_EVENT = new Pair<>("bluetooth_pair_event", "蓝牙配对");

    /**
     * Result of the key protocol query.
     */
    private static final Pair<String, String> DIGITAL_KEY_PROTOCOL = new Pair<>("digital_key_protocol_codes", "钥匙开通协议查询结果");

    /**
     * Key types already opened; its code is digital_key_type, which differs from the field name.
     */
    private static final Pair<String, String> DIGITAL_KEY_TYPE_OWNED = new Pair<>("digital_key_type", "当前已开通的钥匙类型");

    /**
     * Each getter returns its constant unchanged; the name after get matches the field name, not
     * the event code.
     */
    public final Pair<String, String> getDIGITAL_KEY_PROTOCOL() {
        return DIGITAL_KEY_PROTOCOL;
    }

    public final Pair<String, String> getBLE_PAIR_EVENT() {
        return BLE_PAIR_EVENT;
    }

    public final Pair<String, String> getBLE_CONNECT_EVENT() {
        return BLE_CONNECT_EVENT;
    }

    public final Pair<String, String> getBLE_DISCONNECT() {
        return BLE_DISCONNECT;
    }

    public final Pair<String, String> getNEARBY_WAKEUP() {
        return NEARBY_WAKEUP;
    }

    public final Pair<String, String> getNEARBY_WAKEUP_UNLOCK() {
        return NEARBY_WAKEUP_UNLOCK;
    }

    public final Pair<String, String> getNEARBY_WAKEUP_AUTH() {
        return NEARBY_WAKEUP_AUTH;
    }

    public final Pair<String, String> getCMD_PUBLISH() {
        return CMD_PUBLISH;
    }

    public final Pair<String, String> getCMD_EXECUTE_FAIL() {
        return CMD_EXECUTE_FAIL;
    }

    public final Pair<String, String> getBLE_RSSI_VALUE() {
        return BLE_RSSI_VALUE;
    }

    public final Pair<String, String> getBLE_AUTH_SUCCESS() {
        return BLE_AUTH_SUCCESS;
    }

    public final Pair<String, String> getBLE_GATT_CONNECT_SUCCESS() {
        return BLE_GATT_CONNECT_SUCCESS;
    }

    public final Pair<String, String> getBLE_CONNECT_FAIL() {
        return BLE_CONNECT_FAIL;
    }

    public final Pair<String, String> getKEY_ACTIVATE_CLICK() {
        return KEY_ACTIVATE_CLICK;
    }

    public final Pair<String, String> getKEY_ACTIVATE_SUCCESS() {
        return KEY_ACTIVATE_SUCCESS;
    }

    public final Pair<String, String> getKEY_ACTIVATE_FAIL() {
        return KEY_ACTIVATE_FAIL;
    }

    public final Pair<String, String> getKEY_INVITE_CREATE() {
        return KEY_INVITE_CREATE;
    }

    public final Pair<String, String> getKEY_INVITE_RESULT() {
        return KEY_INVITE_RESULT;
    }

    public final Pair<String, String> getKEY_EMPOWER_DELETE() {
        return KEY_EMPOWER_DELETE;
    }

    public final Pair<String, String> getATU_NOTICE() {
        return ATU_NOTICE;
    }

    public final Pair<String, String> getRALF_NOTICE() {
        return RALF_NOTICE;
    }

    public final Pair<String, String> getENGINE_STARTS() {
        return ENGINE_STARTS;
    }

    public final Pair<String, String> getBLE_SCAN_CONSUME() {
        return BLE_SCAN_CONSUME;
    }

    public final Pair<String, String> getBLE_CHARACTERISTIC_CONSUME() {
        return BLE_CHARACTERISTIC_CONSUME;
    }

    public final Pair<String, String> getBLE_CHARACTERISTIC_DISCOVER_FAIL() {
        return BLE_CHARACTERISTIC_DISCOVER_FAIL;
    }

    public final Pair<String, String> getDIGITAL_KEY_TYPE_OWNED(){
        return DIGITAL_KEY_TYPE_OWNED;
    }
}

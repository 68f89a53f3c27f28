/*
 * Shows a vehicle's charge status and lets the user turn a scheduled charge on or off. A
 * main-thread runnable reschedules itself and fetches the charge record once per second, caching
 * the record's first plan. That plan sets the header's activated state and, through isSwitchOn,
 * the direction of the next toggle. Live vehicle data from a view model fills the gun, state and
 * battery labels separately. A toggle, or a new time from ChargeTimeSelectActivity, goes through
 * requestSwitch, an optional password check, then sendChargeAppoint, which shows a loading dialog
 * and pauses polling until the command listener reports back and calls resetLoading.
 */
package com.evberex.car_control.tbox.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.car_control.tbox.model.CarControlStatusViewModel;
import com.evberex.car_control.tbox.model.CarStatusModel;
import com.evberex.car_control.tbox.model.ChargeRecordBean;
import com.evberex.car_control.tbox.model.TopicListBeanChargePlans;
import com.evberex.car_control.tbox.utils.ControlDataUtils;
import com.evberex.car_control.tbox.utils.LoginExpiryUtils;
import com.evberex.car_control.tbox.views.LoadingDialog;
import com.evberex.common.base.BaseActivity;
import com.evberex.common.utils.ParseUtils;
import com.evberex.common.utils.ToastUtils;
import com.evberex.lion.digital.core.tsp.ChargeAppointItem;
import com.evberex.lion.digital.core.tsp.CmdTask;
import com.evberex.lion.sdk.CmdTaskListener;

import com.google.gson.Gson;

import app.lion.CmdTaskDesc;

import log.AppLogger;

import app.res.app.DrawableResIds;
import app.res.app.RawResIds;
import app.res.app.StringResIds;
import app.res.app.StyleResIds;
import app.ui.binding.ProgressLayoutBinding;

import constants.ChargeStateNames;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChargeCenterActivity
        extends BaseActivity<ProgressLayoutBinding>
        implements VehCtrlPwdVerifyFragment.PwdVerifyListener {

    /**
     * appointDate, appointType and appointHour hold the pending schedule: start as HH:mm text, 0
     * for one-off and otherwise daily, and whole-hour duration text; they travel to and from
     * ChargeTimeSelectActivity under the extras date, type and hour.
     */
    private String appointDate;
    private int appointType;
    private String appointHour;
    /**
     * Last charge record parsed by polling; null until the first response and whenever Gson maps a
     * reply to null.
     */
    private ChargeRecordBean chargeRecord;
    /**
     * True from showLoading until resetLoading; while set, startPolling does nothing, so no fetch
     * runs during a pending command.
     */
    private boolean waiting;

    /**
     * First entry of the record's plan list, or null when the record has none; disabling requires
     * it because the off command resends its values.
     */
    private TopicListBeanChargePlans chargePlan;

    /**
     * Main-looper handler for the poll loop, so each fetch is started on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadingDialog loadingDialog;
    /**
     * Direction of the last requested toggle, kept so the password callbacks can send the same
     * request after verification.
     */
    private boolean targetSwitchOn;

    /**
     * Registered as a field initializer, before the activity starts, as registerForActivityResult
     * requires.
     */
    private final ActivityResultLauncher<Intent> timeSelectLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent intent = result.getData();
                            if (intent != null) {
                                appointDate = intent.getStringExtra("date");
                                appointType = intent.getIntExtra("type", 0);
                                appointHour = intent.getStringExtra("hour");
                                binding.labelFive.setText(
                                        buildAppointSummary(appointType, appointDate, appointHour));
                                // New times picked while the schedule is on are resent at once as
                                // an enable command; when it is off, they wait for the next
                                // toggle.
                                if (isSwitchOn()) {
                                    requestSwitch(true);
                                }
                            }
                        }
                    });

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            loadChargeInfo();
            // Runs again 1000 ms after each fetch; the finishing/destroyed check ends the chain,
            // and startPolling clears earlier posts so only one chain runs.
            handler.postDelayed(this, 1000);
        }
    };

    private final CmdTaskListener cmdTaskListener = new CmdTaskListener() {
        @Override
        public void onResponse(CmdTaskDesc task, String code, String msg) {
            if (isFinishing() || isDestroyed()) return;
            ToastUtils.getInstance().showToastText(msg);
            // Any response ends the wait and restarts polling, then the code goes to the
            // login-expiry check.
            resetLoading();
            LoginExpiryUtils.handleExpiredLogin(code);
        }

        @Override
        public void onCommandError(CmdTaskDesc task, int handleWay, String errorCode, String msg, List results) {
            CmdTaskListener.super.onCommandError(task, handleWay, errorCode, msg, results);
            if (isFinishing() || isDestroyed()) return;
            // handleWay values 2, 3 and 4 each end the wait with a toast; any other value is only
            // logged below.
            if (handleWay == 2) {
//执行出现异常提示
                resetLoading();
                ToastUtils.getInstance().showToastText(task.getDesc() + "发送失败");
            }
            if (handleWay == 3) {
//执行最终结果提示
                resetLoading();
                ToastUtils.getInstance().showToastText("执行成功");
            }
            if (handleWay == 4) {
//执行最终结果提示
                resetLoading();
                ToastUtils.getInstance().showToastText(TextUtils.isEmpty(msg)?task.getDesc() + "执行失败":msg);
            }
            AppLogger.log("onExecuteResult","执行结果"+handleWay);
        }
    };

    /**
     * Turns a minute-of-day count in text into HH:mm: negatives become 0 and values wrap at 1440,
     * so "1500" gives 60 minutes and "01:00"; text that doesn't parse uses the passed default 0
     * and gives "00:00".
     */
    private String formatClock(String minuteStr) {
        int totalMinutes = Math.max(ParseUtils.parseIntOrDefault(minuteStr, 0), 0) % (24 * 60);
        int hour = totalMinutes / 60;
        int minute = totalMinutes % 60;
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * waiting is cleared before startPolling, or the restart would be skipped; polling resumes
     * only while the activity is alive.
     */
    private void resetLoading() {
        waiting = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (!isFinishing() && !isDestroyed()) {
            startPolling();
        }
    }

    /**
     * The plan's startTime is minutes since midnight and timeConsuming is minutes: "1380" with 120
     * gives 1500 mod 1440 = 60, so "23:00 - 01:00" after the cycle text.
     */
    private String buildPlanSummary(TopicListBeanChargePlans plan) {
        int startMinutes = Math.max(ParseUtils.parseIntOrDefault(plan.startTime, 0), 0) % (24 * 60);
        int endMinutes = (startMinutes + (plan.timeConsuming != null ? plan.timeConsuming : 0)) % (24 * 60);
        return describeCycle(plan.cycleData)
                + " "
                + formatClock(String.valueOf(startMinutes))
                + " - "
                + formatClock(String.valueOf(endMinutes));
    }

    /**
     * Returns startTime unchanged when it isn't H:MM text. The duration is in hours, possibly
     * fractional, with 1.0 passed as the default: "22:30" with "1.5" gives 1350 + 90 = 1440,
     * wrapping to "00:00", and type 1 yields "每天 22:30 - 00:00".
     */
    private String buildAppointSummary(int type, String startTime, String durationHour) {
        int startMinutes = parseClockMinutes(startTime);
        if (startMinutes < 0) {
            return startTime;
        }
        int durationMinutes = (int) (ParseUtils.parseDoubleOrDefault(durationHour, 1.0d) * 60);
        int endMinutes = (startMinutes + durationMinutes) % (24 * 60);
        String typeText = type == 0 ? "单次" : "每天";
        return typeText + " " + startTime + " - " + formatClock(String.valueOf(endMinutes));
    }

    /**
     * Unplugged only when both guns report 0 and plugged when either reports 1; any other mix,
     * such as slow gun 2 with fast gun 0, gives "-".
     */
    private String getGunStatusText(CarStatusModel model) {
        if (model.chargeGunState == 0 && model.fastChargingGunStatus == 0) {
            return "未插入";
        } else if (model.chargeGunState == 1 || model.fastChargingGunStatus == 1) {
            return "已插入";
        }
        return "-";
    }

    /**
     * Checks in priority order: the plan's switchStatus, then the record's main switch, then the
     * header's activated flag, so a toggle before the first poll goes by what the header shows.
     */
    private boolean isSwitchOn() {
        if (chargePlan != null && chargePlan.switchStatus != null) {
            return chargePlan.switchStatus == 1;
        }
        if (chargeRecord != null && chargeRecord.getMainSwitchStatus() != null) {
            return chargeRecord.getMainSwitchStatus() == 1;
        }
        return binding.headerText.isActivated();
    }

    /**
     * Returns minutes since midnight, e.g. "07:45" gives 465. Returns -1 for empty text, for a
     * part count other than two, or for non-numeric parts. Hour and minute ranges are not checked.
     */
    private int parseClockMinutes(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        String[] parts = value.split(":");
        if (parts.length != 2) {
            return -1;
        }
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            return hour * 60 + minute;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void loadChargeInfo() {
        TBoxManager
                .getInstance()
                .getChargeInfo(
                        json -> {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            try {
                                chargeRecord =
                                        (new Gson()).fromJson((String) json, ChargeRecordBean.class);
                                // With no plans, the cached plan is cleared and the header follows
                                // the record's main switch alone.
                                if (chargeRecord == null
                                        || chargeRecord.getChargePlans() == null
                                        || chargeRecord.getChargePlans().isEmpty()) {
                                    chargePlan = null;
                                    binding.headerText.setActivated(
                                            chargeRecord != null
                                                    && chargeRecord.getMainSwitchStatus() != null
                                                    && chargeRecord.getMainSwitchStatus() == 1);
                                    return;
                                }
                                chargePlan = chargeRecord.getChargePlans().get(0);
                                if (chargePlan != null) {
                                    binding.headerText.setActivated(
                                            chargePlan.switchStatus != null && chargePlan.switchStatus == 1);
                                    // Only an active plan with cycle days overwrites the pending
                                    // schedule, and not while the password fragment is showing, so
                                    // a request awaiting verification keeps the values it will
                                    // send.
                                    if (chargePlan.switchStatus != null && chargePlan.switchStatus == 1
                                            && chargePlan.cycleData != null
                                            && getSupportFragmentManager().findFragmentByTag("VehCtrlPwdVerifyFragment") == null) {
                                        // timeConsuming minutes are cut to whole hours by integer
                                        // division: 90 becomes "1".
                                        appointHour =
                                                String.valueOf(
                                                        ((chargePlan.timeConsuming == null ? 0 : chargePlan.timeConsuming)
                                                                / 60));
                                        binding.labelFive.setText(buildPlanSummary(chargePlan));
                                        // Stored as HH:mm so a later enable can pass it to
                                        // LocalTime.parse and the picker can read it with its
                                        // HH:mm format.
                                        appointDate = formatClock(chargePlan.startTime);
                                        // More than one cycle day counts as daily (1); one day or
                                        // none counts as one-off (0).
                                        appointType =
                                                chargePlan.cycleData.size() > 1
                                                        ? 1
                                                        : 0;
                                    }
                                }
                            } catch (Exception e) {
                                // Parse or view errors are only logged; fields assigned before the
                                // failure keep their new values.
                                AppLogger.log("", "查询数据时发生错误");
                            }
                        });
    }

    private void registerCmdListener() {
        TBoxManager.getRemoteControlManager().addListener(cmdTaskListener);
    }

    /**
     * A null or empty list, or a single 0 entry, means one-off; anything else, even a single
     * non-zero day, reads as daily.
     */
    private String describeCycle(List<Integer> cycleData) {
        if (cycleData == null || cycleData.isEmpty()) {
            return "单次";
        }
        if (cycleData.size() == 1
                && cycleData.get(0) != null
                && cycleData.get(0) == 0) {
            return "单次";
        }
        return "每天";
    }

    /**
     * Once the activity is finishing, this returns at once and leaves waiting false and the dialog
     * hidden.
     */
    private void showLoading() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        waiting = true;
        stopPolling();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void sendChargeAppoint(boolean enable) {
        showLoading();
        // Disabling resends the cached plan with the leading flag 0, so it needs that plan's
        // start, duration and days.
        if (!enable) {
            if (chargePlan == null) {
                resetLoading();
                ToastUtils.getInstance().showToastText("预约充电状态异常，请稍后重试");
                return;
            }
            List<ChargeAppointItem> appointItems = new ArrayList<>();
            // Set.copyOf rejects a null collection and null elements, so a null cycleData is
            // sent as no days, as the plan holds none.
            appointItems.add(
                    new ChargeAppointItem(
                            0,
                            ControlDataUtils.parseIntSafe(chargePlan.startTime),
                            chargePlan.timeConsuming,
                            chargePlan.timeConsuming,
                            chargePlan.cycleData == null ? Set.of() : Set.copyOf(chargePlan.cycleData)));
            CmdTask.ChargeAppointControl controlTask =
                    new CmdTask.ChargeAppointControl(0, 0, appointItems);
            TBoxManager.getInstance().sendCommand(controlTask);
            return;
        }
        // Checked here as well as in the header click, because the time-select result and the
        // password callbacks also reach this method.
        if (TextUtils.isEmpty(appointDate) || TextUtils.isEmpty(appointHour)) {
            resetLoading();
            ToastUtils.getInstance().showToastText("请选择充电时间");
            return;
        }
        List<ChargeAppointItem> appointItems = new ArrayList<>();
        // appointDate must be HH:mm text here; "22:30" becomes 1350 minutes below.
        LocalTime time = LocalTime.parse(appointDate);
        // One-off sends the day set {0}, which describeCycle reads as one-off; daily sends days 1
        // through 7.
        Set<Integer> cycleDay = appointType == 0
                ? Set.of(0)
                : Set.of(1, 2, 3, 4, 5, 6, 7);
        // The duration goes both as whole hours and as minutes: "3" sends 3 and 180.
        appointItems.add(
                new ChargeAppointItem(
                        1,
                        time.getHour() * 60 + time.getMinute(),
                        ParseUtils.parseIntOrDefault(appointHour, 0),
                        ParseUtils.parseIntOrDefault(appointHour, 0) * 60,
                        cycleDay));
        CmdTask.ChargeAppointControl controlTask =
                new CmdTask.ChargeAppointControl(1, 0, appointItems);
        TBoxManager.getInstance().sendCommand(controlTask);
    }

    /**
     * Skipped while a command is pending. Removing queued runs first keeps a single poll chain
     * even though onStart and onInitViews both call this.
     */
    private void startPolling() {
        if (waiting) {
            return;
        }
        handler.removeCallbacks(pollRunnable);
        handler.post(pollRunnable);
    }

    private void stopPolling() {
        handler.removeCallbacks(pollRunnable);
    }

    private void unregisterCmdListener() {
        TBoxManager.getRemoteControlManager().removeListener(cmdTaskListener);
    }

    /**
     * The direction is stored first because the verify fragment and ForgetPwdDialog callbacks read
     * it later instead of receiving it.
     */
    private void requestSwitch(boolean enable) {
        targetSwitchOn = enable;
        // sNeedVerify is static, so while it stays false after a successful check, later requests
        // skip the dialog.
        if (VehCtrlPwdVerifyFragment.sNeedVerify) {
            VehCtrlPwdVerifyFragment.newInstance(this)
                    .show(getSupportFragmentManager(), "VehCtrlPwdVerifyFragment");
            return;
        }
        sendChargeAppoint(enable);
    }

    @Override
    public void onVerifyFailed() {
        // Confirming retries the same request, which shows the verify dialog again while
        // sNeedVerify is set; cancelling opens ForgetPwdActivity.
        ForgetPwdDialog dialog = new ForgetPwdDialog(this, new ForgetPwdDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                requestSwitch(targetSwitchOn);
            }

            @Override
            public void onCancel() {
                startActivity(new Intent(ChargeCenterActivity.this, ForgetPwdActivity.class));
            }
        });
        dialog.show();
    }

    @Override
    protected ProgressLayoutBinding initBindView() {
        return ProgressLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog; a poll this may post stops at the runnable's destroyed
        // check.
        resetLoading();
        unregisterCmdListener();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop removed the listener, so a command still pending when the screen was hidden is
        // never reported here; the wait is cleared on return.
        if (waiting) {
            resetLoading();
        }
        startPolling();
        registerCmdListener();
    }

    @Override
    protected void onStop() {
        // The listener and polling stop while the screen is hidden; onStart restores both.
        unregisterCmdListener();
        super.onStop();
        stopPolling();
    }

    @Override
    public void onVerifySucceeded(String password) {
        // Clears the static flag so later toggles send directly, then sends the stored direction.
        VehCtrlPwdVerifyFragment.sNeedVerify = false;
        sendChargeAppoint(targetSwitchOn);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        setupToolbar(binding.toolbar, getString(StyleResIds.chargeCenterTitle));
        loadingDialog = new LoadingDialog(this);
        // Gives the picker the current schedule as its starting values, under the same extra keys
        // it returns.
        binding.labelFive.setOnClickListener(
                v -> {
                    Intent intent = new Intent(this, ChargeTimeSelectActivity.class);
                    intent.putExtra("date", appointDate);
                    intent.putExtra("type", appointType);
                    intent.putExtra("hour", appointHour);
                    timeSelectLauncher.launch(intent);
                });

        CarControlStatusViewModel vm =
                new ViewModelProvider(this).get(CarControlStatusViewModel.class);
        vm
                .getVehicleRealtimeLiveData()
                .observe(
                        this,
                        vehicleRealtimeData -> {
                            // A realtime update that doesn't parse leaves all views as they were.
                            CarStatusModel carStatusModel =
                                    ControlDataUtils.fromJson(vehicleRealtimeData, CarStatusModel.class);
                            if (carStatusModel == null) {
                                return;
                            }
                            binding.labelSeven.setText(getString(StyleResIds.vehicleStatusTimeFormat, carStatusModel.time));
                            binding.labelTwo.setText("充电枪" + getGunStatusText(carStatusModel));
                            // Both guns at 0 shows the waiting-to-connect text with default
                            // styling, whatever chargeState holds.
                            if (carStatusModel.chargeGunState == 0 && carStatusModel.fastChargingGunStatus == 0) {
                                binding.labelFour.setText("待连接");
                                binding.labelFour.setBackgroundResource(
                                        DrawableResIds.chargeStateBgDefault);
                                binding.labelFour.setTextColor(getColor(StringResIds.chargeStateTextDefault));
                            } else {
                                // Otherwise the label shows the name looked up for chargeState;
                                // states 0 and 1 get their own background and text colour, and any
                                // other state gets the default ones.
                                binding.labelFour.setText(
                                        ChargeStateNames.STATE_NAMES.get(
                                                carStatusModel.chargeState));

                                binding.labelFour.setBackgroundResource(
                                        carStatusModel.chargeState == 0
                                                ? DrawableResIds.chargeStateBgIdle
                                                : carStatusModel.chargeState == 1
                                                ? DrawableResIds.chargeStateBgCharging
                                                : DrawableResIds.chargeStateBgDefault);

                                binding.labelFour.setTextColor(
                                        getColor(
                                                carStatusModel.chargeState == 0
                                                        ? StringResIds.chargeStateTextIdle
                                                        : carStatusModel.chargeState == 1
                                                        ? StringResIds.chargeStateTextCharging
                                                        : StringResIds.chargeStateTextDefault));
                            }
                            binding.leftIcon.setBackgroundResource(
                                    carStatusModel.chargeState == 1
                                            ? RawResIds.chargingBackground
                                            : RawResIds.normalBackground);
                            binding.progressBar.setProgress(ControlDataUtils.parseIntSafe(carStatusModel.dumpEnergy));
                            binding.labelOne.setText(carStatusModel.dumpEnergy + "%");
                            // The fast-gun check runs second, so with both guns at 1 in state 1,
                            // its icon is the one left set.
                            if (carStatusModel.chargeGunState == 1
                                    && carStatusModel.chargeState == 1) {
                                binding.centerIcon.setVisibility(View.VISIBLE);
                                binding.centerIcon.setBackgroundResource(
                                        RawResIds.gunChargingIcon);
                            }
                            if (carStatusModel.fastChargingGunStatus == 1
                                    && carStatusModel.chargeState == 1) {
                                binding.centerIcon.setVisibility(View.VISIBLE);
                                binding.centerIcon.setBackgroundResource(
                                        RawResIds.fastGunChargingIcon);
                            }
                        });

        binding.headerText.setOnClickListener(
                v -> {
                    // The target is the opposite of isSwitchOn; enabling needs a chosen time and
                    // disabling needs a cached plan, both checked before any password prompt.
                    boolean nextState = !isSwitchOn();
                    if (nextState
                            && (TextUtils.isEmpty(appointDate) || TextUtils.isEmpty(appointHour))) {
                        ToastUtils.getInstance().showToastText("请选择充电时间");
                        return;
                    }
                    if (!nextState && chargePlan == null) {
                        ToastUtils.getInstance().showToastText("预约充电状态异常，请稍后重试");
                        return;
                    }
                    requestSwitch(nextState);
                });

        startPolling();
    }
}

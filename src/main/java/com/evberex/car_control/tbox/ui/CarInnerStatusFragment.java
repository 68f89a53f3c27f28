/*
 * Shows the cabin climate and seat status of a vehicle and sends remote commands for them. Each
 * realtime status message from the view model is parsed into carStatus, which sets the enabled
 * state of labels and indicators and the level of each seat switch. A tap builds a CmdTask into
 * pendingCmd. verifyThenExecute sends it at once or after the PIN dialog calls back
 * onVerifySucceeded. Results come back through cmdTaskListener, which is registered in onStart,
 * removed in onStop, and closes the loading dialog shown at send time. Permission codes from
 * TBoxManager reveal the matching permission items and their groups.
 */
package com.evberex.car_control.tbox.ui;

import base.BaseBindingFragment;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.lion.CmdTaskDesc;
import app.res.app.StyleResIds;
import app.res.app.ViewResIds;
import app.ui.binding.CarInnerStatusBinding;

import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.car_control.tbox.model.CarControlStatusViewModel;
import com.evberex.car_control.tbox.model.CarStatusModel;
import com.evberex.car_control.tbox.model.PermissionsBean;
import com.evberex.car_control.tbox.utils.ControlDataUtils;
import com.evberex.car_control.tbox.views.LoadingDialog;
import com.evberex.common.utils.ToastUtils;
import com.evberex.lion.digital.core.tsp.CmdTask;
import com.evberex.lion.sdk.CmdTaskListener;

import log.AppLogger;

import java.util.List;

public class CarInnerStatusFragment extends BaseBindingFragment<CarInnerStatusBinding> implements VehCtrlPwdVerifyFragment.PwdVerifyListener {

    /**
     * The tag is taken from VehicleControlFragment, so logControlMessage writes under that class's
     * simple name, not this one.
     */
    private static final String TAG = VehicleControlFragment.class.getSimpleName();
    /**
     * Null until the first status message parses. onClick refuses every command while it is null.
     */
    private CarStatusModel carStatus;

    /**
     * Created only when initView finds a context, so every use is null-checked.
     */
    private LoadingDialog loadingDialog;

    /**
     * Overwritten by each tap and not cleared after sending. A later verification success sends
     * whatever was built last.
     */
    private CmdTask pendingCmd;

    /**
     * sNeedVerify is static and is cleared once a PIN is verified, so later commands skip the
     * prompt.
     */
    private void verifyThenExecute() {
        // The dialog gets this fragment as its listener, and the outcome returns through
        // onVerifySucceeded or onVerifyFailed.
        if (VehCtrlPwdVerifyFragment.sNeedVerify) {
            VehCtrlPwdVerifyFragment.newInstance(this)
                    .show(requireActivity().getSupportFragmentManager(), "VehCtrlPwdVerifyFragment");
        } else {
            executePendingCommand();
        }
    }

    /**
     * pinHash is not passed on; the command sent is whatever pendingCmd holds when verification
     * succeeds.
     */
    @Override
    public void onVerifySucceeded(String pinHash) {
        // 校验通过，直接执行
        VehCtrlPwdVerifyFragment.sNeedVerify = false;
        executePendingCommand();
    }

    /**
     * Each failure opens a fresh dialog, and pendingCmd stays set, so a later success still sends
     * the same command.
     */
    @Override
    public void onVerifyFailed() {
        // 重新弹框
        VehCtrlPwdVerifyFragment.newInstance(this)
                .show(requireActivity().getSupportFragmentManager(), "VehCtrlPwdVerifyFragment");
    }

    /**
     * The loading dialog is shown first and is closed by cmdTaskListener. If pendingCmd is null,
     * the dialog is still shown but nothing is sent.
     */
    private void executePendingCommand() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        if (pendingCmd != null) {
            TBoxManager.getInstance().sendCommand(pendingCmd);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // getContext can be null when the fragment is not attached; then no loading dialog exists
        // for this view.
        Context ctx = getContext();
        if (ctx != null) {
            loadingDialog = new LoadingDialog(ctx);
        }
        // The tip string holds HTML markup, which Html.fromHtml turns into styled text.
        binding.tipText.setText(Html.fromHtml(getString(StyleResIds.innerStatusTip)));
        CarControlStatusViewModel viewModel = new ViewModelProvider(this).get(CarControlStatusViewModel.class);
        // The observer is bound to the view lifecycle, so it stops with the view. Each message
        // fully replaces carStatus.
        viewModel.getVehicleRealtimeLiveData().observe(getViewLifecycleOwner(), stringVehicleMessage -> {
            AppLogger.log("CarInnerStatusFragment", stringVehicleMessage);
            // A null parse result also sets carStatus to null, which skips the UI refresh and
            // makes onClick reject commands until a later message parses.
            carStatus = ControlDataUtils.fromJson(stringVehicleMessage, CarStatusModel.class);
            if (carStatus != null) {
                updateSeatButtons();
                updateRapidButtons();
            }
        });
        // 主驾驶座椅加热
        binding.driverHeatSwitch.setmOnSwitchClickListener(i -> {
            // The switch level i goes in a different argument position for each seat and function.
            // It is second for driver heat, third for passenger heat, fourth for driver vent and
            // fifth for passenger vent, with earlier positions padded by null.
            pendingCmd = new CmdTask.SeatControl(30, i);
            verifyThenExecute();
        });

        // 主驾驶座椅通风
        binding.driverVentSwitch.setmOnSwitchClickListener(i -> {
            pendingCmd = new CmdTask.SeatControl(30, null, null, i);
            verifyThenExecute();
        });

        // 副驾驶座椅加热
        binding.passengerHeatSwitch.setmOnSwitchClickListener(i -> {
            pendingCmd = new CmdTask.SeatControl(30, null, i);
            verifyThenExecute();
        });

        // 副驾驶座椅通风
        binding.passengerVentSwitch.setmOnSwitchClickListener(i -> {
            pendingCmd = new CmdTask.SeatControl(30, null, null, null, i);
            verifyThenExecute();
        });
        // Permissions are requested once per initView, and the callback only ever reveals items.
        subscribePermissions();
        // Taps on these views reach onClick below, which dispatches on the view id.
        setClickListeners(binding.firstClickView, binding.secondClickView, binding.thirdClickView,
                binding.permissionItem2141, binding.permissionItem2143, binding.permissionItem2142,
                binding.permissionItem2144, binding.fourthClickView, binding.fifthClickView, binding.sixthClickView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every branch reads carStatus, so nothing runs until the first status arrives.
        if (carStatus == null) {
            ToastUtils.getInstance().showToastResId(StyleResIds.vehicleStatusUnavailable);
            return;
        }
        if (v.getId() == ViewResIds.airConditionerOff) {
            // The off command is sent only when rapid heat, rapid cold or front window heating
            // reports "1". With all three off, only a toast appears.
            if (TextUtils.equals(carStatus.rapidHeatSts, "1") || TextUtils.equals(carStatus.rapidColdSts, "1") || TextUtils.equals(carStatus.fWinHeatingState, "1")) {
                pendingCmd = new CmdTask.AirControl(1,1,0);
                verifyThenExecute();
            }else {
                ToastUtils.getInstance().showToastText("空调未开启");
            }
        } else if (v.getId() == ViewResIds.rapidHeat) {
            // Rapid heat and rapid cool build the same AirControl arguments except the fourth,
            // "30" here and "16" below. Each is refused while its own status already reads "1".
            if (TextUtils.equals(carStatus.rapidHeatSts, "1")) {
                ToastUtils.getInstance().showToastText("极速升温已开启");
                return;
            }
            pendingCmd =new CmdTask.AirControl(1,1,1,"30",30,null,
                    0,null,null,null,null, null,
                    null,null,null,null, null,
                    null,null,null,null, null,
                    null,null,null);
            verifyThenExecute();
        } else if (v.getId() == ViewResIds.rapidCool) {
            if (TextUtils.equals(carStatus.rapidColdSts, "1")) {
                ToastUtils.getInstance().showToastText("极速降温已开启");
                return;
            }
            pendingCmd = new CmdTask.AirControl(1,1,1,"16",30,null,
                    0,null,null,null,null, null,
                    null,null,null,null, null,
                    null,null,null,null, null,
                    null,null,null);
            verifyThenExecute();
        } else if (v.getId() == ViewResIds.driverSeatHeat) {
            // Each seat tap toggles its own switch and hides the other three, so after any of
            // these taps at most one switch is visible. For example, with driver heat showing, a
            // tap on driver vent hides heat and shows vent.
            binding.driverHeatSwitch.setVisibility(binding.driverHeatSwitch.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            binding.driverVentSwitch.setVisibility(View.GONE);
            binding.passengerHeatSwitch.setVisibility(View.GONE);
            binding.passengerVentSwitch.setVisibility(View.GONE);
        } else if (v.getId() == ViewResIds.driverSeatVentilate) {
            binding.driverVentSwitch.setVisibility(binding.driverVentSwitch.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            binding.driverHeatSwitch.setVisibility(View.GONE);
            binding.passengerHeatSwitch.setVisibility(View.GONE);
            binding.passengerVentSwitch.setVisibility(View.GONE);
        } else if (v.getId() == ViewResIds.passengerSeatHeat) {
            binding.passengerHeatSwitch.setVisibility(binding.passengerHeatSwitch.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            binding.driverVentSwitch.setVisibility(View.GONE);
            binding.driverHeatSwitch.setVisibility(View.GONE);
            binding.passengerVentSwitch.setVisibility(View.GONE);
        } else if (v.getId() == ViewResIds.passengerSeatVentilate) {
            binding.passengerVentSwitch.setVisibility(binding.passengerVentSwitch.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            binding.driverHeatSwitch.setVisibility(View.GONE);
            binding.passengerHeatSwitch.setVisibility(View.GONE);
            binding.driverVentSwitch.setVisibility(View.GONE);
        } else if (v.getId() == ViewResIds.steeringWheelHeat) {
            // 方向盘加热
            pendingCmd = new CmdTask.SteeringWheelControl(TextUtils.equals(carStatus.steerWheelHeating, "1") ? 0 : 1, null, null);
            verifyThenExecute();
        }
    }


    /**
     * A label or indicator is enabled only for the levels "1", "2" or "3". "0", null or any other
     * string disables it. The rear seats update only their labels.
     */
    private void updateSeatButtons() {
        //主驾驶加热档位
        binding.driverHeatLabel.setEnabled(TextUtils.equals(carStatus.dSeatHeatingState, "1") || TextUtils.equals(carStatus.dSeatHeatingState, "2") || TextUtils.equals(carStatus.dSeatHeatingState, "3"));
        binding.driverHeatIndicator.setEnabled(TextUtils.equals(carStatus.dSeatHeatingState, "1") || TextUtils.equals(carStatus.dSeatHeatingState, "2") || TextUtils.equals(carStatus.dSeatHeatingState, "3"));
        //主驾驶通风档位
        binding.driverVentLabel.setEnabled(TextUtils.equals(carStatus.dSeatVentilateState, "1") || TextUtils.equals(carStatus.dSeatVentilateState, "2") || TextUtils.equals(carStatus.dSeatVentilateState, "3"));
        binding.driverVentIndicator.setEnabled(TextUtils.equals(carStatus.dSeatVentilateState, "1") || TextUtils.equals(carStatus.dSeatVentilateState, "2") || TextUtils.equals(carStatus.dSeatVentilateState, "3"));
        // The switch level comes from ControlDataUtils.parseIntSafe applied to the same state
        // string.
        binding.driverHeatSwitch.setSwitch(ControlDataUtils.parseIntSafe(carStatus.dSeatHeatingState));
        binding.driverVentSwitch.setSwitch(ControlDataUtils.parseIntSafe(carStatus.dSeatVentilateState));
        //副驾驶加热档位
        binding.passengerHeatLabel.setEnabled(TextUtils.equals(carStatus.pSeatHeatingState, "1") || TextUtils.equals(carStatus.pSeatHeatingState, "2") || TextUtils.equals(carStatus.pSeatHeatingState, "3"));
        binding.passengerHeatIndicator.setEnabled(TextUtils.equals(carStatus.pSeatHeatingState, "1") || TextUtils.equals(carStatus.pSeatHeatingState, "2") || TextUtils.equals(carStatus.pSeatHeatingState, "3"));
        //副驾驶通风档位
        binding.passengerVentLabel.setEnabled(TextUtils.equals(carStatus.pSeatVentilateState, "1") || TextUtils.equals(carStatus.pSeatVentilateState, "2") || TextUtils.equals(carStatus.pSeatVentilateState, "3"));
        binding.passengerVentIndicator.setEnabled(TextUtils.equals(carStatus.pSeatVentilateState, "1") || TextUtils.equals(carStatus.pSeatVentilateState, "2") || TextUtils.equals(carStatus.pSeatVentilateState, "3"));
        binding.passengerHeatSwitch.setSwitch(ControlDataUtils.parseIntSafe(carStatus.pSeatHeatingState));
        binding.passengerVentSwitch.setSwitch(ControlDataUtils.parseIntSafe(carStatus.pSeatVentilateState));
        //左后加热档位
        binding.rearLeftHeatLabel.setEnabled(TextUtils.equals(carStatus.lSeatHeatingState2, "1") || TextUtils.equals(carStatus.lSeatHeatingState2, "2") || TextUtils.equals(carStatus.lSeatHeatingState2, "3"));
        binding.rearLeftHeatLabel.setEnabled(TextUtils.equals(carStatus.lSeatHeatingState2, "1") || TextUtils.equals(carStatus.lSeatHeatingState2, "2") || TextUtils.equals(carStatus.lSeatHeatingState2, "3"));
        //右后加热档位
        binding.rearRightHeatLabel.setEnabled(TextUtils.equals(carStatus.rSeatHeatingState2, "1") || TextUtils.equals(carStatus.rSeatHeatingState2, "2") || TextUtils.equals(carStatus.rSeatHeatingState2, "3"));
        binding.rearRightHeatLabel.setEnabled((TextUtils.equals(carStatus.rSeatHeatingState2, "1") || TextUtils.equals(carStatus.rSeatHeatingState2, "2") || TextUtils.equals(carStatus.rSeatHeatingState2, "3")));
        //方向盘
        binding.steeringWheelLayout.setVisibility(
                TextUtils.equals(carStatus.steerWheelHeating, "1") ? View.VISIBLE : View.GONE
        );
        // The steering layout is visible only when heating is "1", so these two enabled states
        // matter only while it shows.
        binding.steeringWheelLabel.setEnabled(TextUtils.equals(carStatus.steerWheelHeating, "1"));
        binding.steeringWheelIndicator.setEnabled(TextUtils.equals(carStatus.steerWheelHeating, "1"));
    }

    /* 一键空调控制 */
    private void updateRapidButtons() {
        // Each rapid label is enabled only when its status is exactly "1".
        binding.rapidHeatLabel.setEnabled(TextUtils.equals(carStatus.rapidHeatSts, "1"));
        binding.rapidCoolLabel.setEnabled(TextUtils.equals(carStatus.rapidColdSts, "1"));
    }

    private void subscribePermissions() {
        // The untyped result is cast to a list of PermissionsBean. A null or empty list returns
        // early and leaves every visibility as it was.
        TBoxManager.getInstance().getAvailableVehicles(result -> {
            List<PermissionsBean> permissionsList = (List<PermissionsBean>) result;
            if (permissionsList == null || permissionsList.isEmpty()) return;
            permissionsList.forEach(item -> {
                if (item != null) {
                    if (TextUtils.equals(item.code, "V_C_2141")) {
                        binding.permissionItem2141.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.equals(item.code, "V_C_2143")) {
                        binding.permissionItem2143.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.equals(item.code, "V_C_2142")) {
                        binding.permissionItem2142.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.equals(item.code, "V_C_2144")) {
                        binding.permissionItem2144.setVisibility(View.VISIBLE);
                    }

                    if (TextUtils.equals(item.code, "V_C_208")) {
                        binding.permissionItem208.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Groups are recomputed after the loop, so each reflects all codes. For example, a
            // list holding only V_C_2143 shows item 2143 and the first group. The second group
            // shows only if item 2142 or 2144 is already visible.
            if (binding.permissionItem2141.getVisibility() == View.VISIBLE || binding.permissionItem2143.getVisibility() == View.VISIBLE) {
                binding.firstPermissionGroup.setVisibility(View.VISIBLE);
            } else {
                binding.firstPermissionGroup.setVisibility(View.GONE);
            }
            if (binding.permissionItem2142.getVisibility() == View.VISIBLE || binding.permissionItem2144.getVisibility() == View.VISIBLE) {
                binding.secondPermissionGroup.setVisibility(View.VISIBLE);
            } else {
                binding.secondPermissionGroup.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected CarInnerStatusBinding initBindView() {
        // Supplies the binding that the base class stores in the binding field used throughout.
        return CarInnerStatusBinding.inflate(getLayoutInflater());
    }


    // 注册远控命令回调
    private void registerControlCallback() {
        // Called from every onStart and removed in onStop. The loading dialog is dismissed on a
        // response, or on an error with code 2 or 3.
        TBoxManager.getRemoteControlManager().addListener(cmdTaskListener);
    }

    /**
     * This single instance is both added and removed, so removeListener matches what onStart
     * registered. onResponse ignores the code and toasts the description followed by msg.
     */
    private final CmdTaskListener cmdTaskListener = new CmdTaskListener() {
            @Override
            public void onResponse(CmdTaskDesc cmdTaskDesc, String code, String msg) {
                ToastUtils.getInstance().showToastText(cmdTaskDesc.getDesc() + msg);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onCommandError(CmdTaskDesc cmdTaskDesc, int handleWay, String errorCode, String errorMsg, List results) {
                // The default handling runs first. Any other handleWay value leaves the loading
                // dialog open and is only logged below.
                CmdTaskListener.super.onCommandError(cmdTaskDesc, handleWay, errorCode, errorMsg, results);
                // Code 3 is shown as success and 2 as a failed send; both close the loading dialog.
                // A failed execution (4) is closed by onResponse.
                if (handleWay == 2) {
                    ToastUtils.getInstance().showToastText(cmdTaskDesc.getDesc() + "发送失败");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                if (handleWay == 3) {
                    ToastUtils.getInstance().showToastText("执行成功");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                // Every handleWay value is logged, including 2 and 3.
                AppLogger.log("onExecuteResult", "执行结果" + handleWay);

            }
    };

    /**
     * Writes code followed by msg under TAG. cmdTaskDesc is not included.
     */
    private static void logControlMessage(CmdTaskDesc cmdTaskDesc, String code, String msg) {
        AppLogger.log(TAG, code + msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Between onStop and the next onStart, this fragment's listener is not registered with the
        // remote control manager.
        registerControlCallback();
    }

    @Override
    public void onStop() {
        super.onStop();
        TBoxManager.getRemoteControlManager().removeListener(cmdTaskListener);
    }

}

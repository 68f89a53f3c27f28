/*
 * Shows the car's outside status: door, window and lock states, odometer, range and a tyre alarm
 * flag. initView wires the expand toggle, subscribes to the fragment-scoped
 * CarControlStatusViewModel and opens TirePressureBottomSheet on tap. Each realtime JSON emission
 * is parsed into a CarStatusModel kept in carStatus, then passed in turn through applyVisibility,
 * bindDoorAndWindowState and bindMileage. The range source depends on rangeMode, which the
 * constructor sets and saved instance state carries across re-creation.
 */
package com.evberex.car_control.tbox.ui;

import base.BaseBindingFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.evberex.car_control.tbox.model.CarControlStatusViewModel;
import com.evberex.car_control.tbox.model.CarStatusModel;
import com.evberex.car_control.tbox.utils.ControlDataUtils;

import log.AppLogger;

import java.util.Arrays;

import app.res.app.StyleResIds;
import binding.CarOuterStatusBinding;

public class CarOuterStatusFragment extends BaseBindingFragment<CarOuterStatusBinding> {
    /**
     * The first tap sets this false, which shows detailsLayout, rotates the icon to 0 degrees and
     * sets the label to "收起" (collapse); until then the layout's own visibility applies.
     */
    private boolean detailsExpanded = true;
    /**
     * Window state values that make a side's container visible even with its door closed; matched
     * with List.contains, so a null state matches none of them.
     */
    private final String[] abnormalWindowStates = {"1", "3", "4", "5", "6"};
    /**
     * Picks the displayed range field: "0" selects dynamicPureEleRangeKm, and any other value,
     * null included, selects mileageSurplus.
     */
    private String rangeMode;
    /**
     * Last parsed status, also handed to the tyre pressure sheet; null before the first emission,
     * and set back to null whenever a parse returns null.
     */
    private CarStatusModel carStatus;

    private static final String STATE_RANGE_MODE = "rangeMode";

    /**
     * The system calls this constructor when it re-creates the fragment, so rangeMode starts null
     * and is restored in onCreate.
     */
    public CarOuterStatusFragment() {
    }

    public CarOuterStatusFragment(String rangeMode) {
        this.rangeMode = rangeMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on re-creation; the saved value replaces the null left by the no-argument
        // constructor.
        if (savedInstanceState != null) {
            rangeMode = savedInstanceState.getString(STATE_RANGE_MODE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a re-created fragment would have a null rangeMode and fall back to
        // mileageSurplus.
        outState.putString(STATE_RANGE_MODE, rangeMode);
    }

    @Override
    protected void initView() {
        super.initView();
        binding.expandToggle.setOnClickListener(v -> {
            detailsExpanded = !detailsExpanded;
            // 修改文字
            binding.expandText.setText(detailsExpanded ? "打开" : "收起");

            binding.expandIcon.setRotation(detailsExpanded ? 180f : 0f);

            // While the flag is true the details are hidden, and while it is false they are shown.
            binding.detailsLayout.setVisibility(detailsExpanded ? View.GONE : View.VISIBLE);
        });

        CarControlStatusViewModel carControlStatusViewModel = new ViewModelProvider(this).get(CarControlStatusViewModel.class);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so no binding runs on a dead view.
        carControlStatusViewModel.getVehicleRealtimeLiveData().observe(getViewLifecycleOwner(), vehicle_realtime -> {

            AppLogger.log("CarOuterStatusFragment", vehicle_realtime);
            carStatus = ControlDataUtils.fromJson(vehicle_realtime, CarStatusModel.class);
            // A null parse result skips all binding, so the views keep their previous values.
            if (carStatus != null) {
                applyVisibility(carStatus);
                bindDoorAndWindowState(carStatus);
                bindMileage(carStatus);
            }
        });
        // Passes whatever carStatus holds at tap time; if no parse has succeeded yet it is null
        // and the sheet shows its layout without values.
        binding.tirePressureEntry.setOnClickListener(v -> TirePressureBottomSheet.newInstance(carStatus).show(getChildFragmentManager(), "TirePressureFragment"));
    }

    /**
     * Shows the odometer as given and picks the range text by rangeMode; e.g. rangeMode "1" or
     * null shows mileageSurplus.
     */
    private void bindMileage(CarStatusModel carStatus) {
        binding.odometerText.setText(carStatus.odometer);

        if (TextUtils.equals(rangeMode, "0")) {
            binding.rangeText.setText(carStatus.dynamicPureEleRangeKm);
        } else {
            binding.rangeText.setText(carStatus.mileageSurplus);
        }
        // The enabled state and the text "异常" (abnormal) or "正常" (normal) both follow
        // hasTyreAlarm.
        binding.alarmStatusText.setEnabled(ControlDataUtils.hasTyreAlarm(carStatus));
        binding.alarmStatusText.setText(ControlDataUtils.hasTyreAlarm(carStatus) ? "异常" : "正常");
    }

    /**
     * A door reads as open only when its value is "1", and a window reads as closed only when its
     * value is "0" or "255". Each text view is enabled exactly when it shows open. So a null door
     * shows closed, while a null window shows open.
     */
    private void bindDoorAndWindowState(CarStatusModel carStatus) {
        binding.frontLeftDoorText.setText(getString(TextUtils.equals(carStatus.frontLeftDoor, "1") ? StyleResIds.status_open : StyleResIds.status_closed));
        binding.frontLeftDoorText.setEnabled(TextUtils.equals(carStatus.frontLeftDoor, "1"));

        // Example: frontLeftWindowState "2" is neither "0" nor "255", so the text is status_open
        // and the view is enabled.
        binding.frontLeftWindowText.setText(getString(TextUtils.equals(carStatus.frontLeftWindowState, "0") || TextUtils.equals(carStatus.frontLeftWindowState, "255") ? StyleResIds.status_closed : StyleResIds.status_open));
        binding.frontLeftWindowText.setEnabled(!(TextUtils.equals(carStatus.frontLeftWindowState, "0") || TextUtils.equals(carStatus.frontLeftWindowState, "255")));

        binding.backLeftDoorText.setText(getString(TextUtils.equals(carStatus.backLeftDoor, "1") ? StyleResIds.status_open : StyleResIds.status_closed));
        binding.backLeftDoorText.setEnabled(TextUtils.equals(carStatus.backLeftDoor, "1"));

        binding.backLeftWindowText.setText(getString(TextUtils.equals(carStatus.backLeftWindowState, "0") || TextUtils.equals(carStatus.backLeftWindowState, "255") ? StyleResIds.status_closed : StyleResIds.status_open));
        binding.backLeftWindowText.setEnabled(!(TextUtils.equals(carStatus.backLeftWindowState, "0") || TextUtils.equals(carStatus.backLeftWindowState, "255")));

        binding.frontRightDoorText.setText(getString(TextUtils.equals(carStatus.frontRightDoor, "1") ? StyleResIds.status_open : StyleResIds.status_closed));
        binding.frontRightDoorText.setEnabled(TextUtils.equals(carStatus.frontRightDoor, "1"));

        binding.frontRightWindowText.setText(getString(TextUtils.equals(carStatus.frontRightWindowState, "0") || TextUtils.equals(carStatus.frontRightWindowState, "255") ? StyleResIds.status_closed : StyleResIds.status_open));
        binding.frontRightWindowText.setEnabled(!(TextUtils.equals(carStatus.frontRightWindowState, "0") || TextUtils.equals(carStatus.frontRightWindowState, "255")));

        binding.backRightDoorText.setText(getString(TextUtils.equals(carStatus.backRightDoor, "1") ? StyleResIds.status_open : StyleResIds.status_closed));
        binding.backRightDoorText.setEnabled(TextUtils.equals(carStatus.backRightDoor, "1"));

        binding.backRightWindowText.setText(getString(TextUtils.equals(carStatus.backRightWindowState, "0") || TextUtils.equals(carStatus.backRightWindowState, "255") ? StyleResIds.status_closed : StyleResIds.status_open));
        binding.backRightWindowText.setEnabled(!(TextUtils.equals(carStatus.backRightWindowState, "0") || TextUtils.equals(carStatus.backRightWindowState, "255")));

        // The lock follows the door rule: "1" shows status_open, and any other value shows
        // status_closed.
        binding.doorLockText.setText(getString(TextUtils.equals(carStatus.doorLock, "1") ? StyleResIds.status_open : StyleResIds.status_closed));
        binding.doorLockText.setEnabled(TextUtils.equals(carStatus.doorLock, "1"));
    }

    /**
     * Sets the update time and decides which rows appear for each side. A side's container shows
     * when its door is "1" or its window state is in abnormalWindowStates. Inside the container,
     * the door rows follow the door value, and the window rows show unless the state is "0" or
     * "255".
     */
    private void applyVisibility(CarStatusModel carStatus) {
        //更新时间
        binding.updateTimeText.setText(getString(StyleResIds.update_time, carStatus.time));

        // Example: door "0" with window "2" hides the container, because "2" is not in the list,
        // even though the window row inside it is set visible.
        binding.frontLeftContainer.setVisibility(TextUtils.equals(carStatus.frontLeftDoor, "1")
                || Arrays.asList(abnormalWindowStates).contains(carStatus.frontLeftWindowState) ? View.VISIBLE : View.GONE);
        binding.frontLeftDoorLayout.setVisibility(TextUtils.equals(carStatus.frontLeftDoor, "1") ? View.VISIBLE : View.GONE);
        binding.frontLeftDoorView.setVisibility(TextUtils.equals(carStatus.frontLeftDoor, "1") ? View.VISIBLE : View.GONE);
        binding.frontLeftWindowLayout.setVisibility(TextUtils.equals(carStatus.frontLeftWindowState, "0") || TextUtils.equals(carStatus.frontLeftWindowState, "255") ? View.GONE : View.VISIBLE);
        binding.frontLeftWindowView.setVisibility(TextUtils.equals(carStatus.frontLeftWindowState, "0") || TextUtils.equals(carStatus.frontLeftWindowState, "255") ? View.GONE : View.VISIBLE);

        binding.backLeftContainer.setVisibility(TextUtils.equals(carStatus.backLeftDoor, "1")
                || Arrays.asList(abnormalWindowStates).contains(carStatus.backLeftWindowState) ? View.VISIBLE : View.GONE);
        binding.backLeftDoorLayout.setVisibility(TextUtils.equals(carStatus.backLeftDoor, "1") ? View.VISIBLE : View.GONE);
        binding.backLeftDoorView.setVisibility(TextUtils.equals(carStatus.backLeftDoor, "1") ? View.VISIBLE : View.GONE);
        binding.backLeftWindowLayout.setVisibility(TextUtils.equals(carStatus.backLeftWindowState, "0") || TextUtils.equals(carStatus.backLeftWindowState, "255") ? View.GONE : View.VISIBLE);
        binding.backLeftWindowView.setVisibility(TextUtils.equals(carStatus.backLeftWindowState, "0") || TextUtils.equals(carStatus.backLeftWindowState, "255") ? View.GONE : View.VISIBLE);

        binding.frontRightContainer.setVisibility(TextUtils.equals(carStatus.frontRightDoor, "1")
                || Arrays.asList(abnormalWindowStates).contains(carStatus.frontRightWindowState) ? View.VISIBLE : View.GONE);
        binding.frontRightDoorLayout.setVisibility(TextUtils.equals(carStatus.frontRightDoor, "1") ? View.VISIBLE : View.GONE);
        binding.frontRightDoorView.setVisibility(TextUtils.equals(carStatus.frontRightDoor, "1") ? View.VISIBLE : View.GONE);
        binding.frontRightWindowLayout.setVisibility(TextUtils.equals(carStatus.frontRightWindowState, "0") || TextUtils.equals(carStatus.frontRightWindowState, "255") ? View.GONE : View.VISIBLE);
        binding.frontRightWindowView.setVisibility(TextUtils.equals(carStatus.frontRightWindowState, "0") || TextUtils.equals(carStatus.frontRightWindowState, "255") ? View.GONE : View.VISIBLE);

        binding.backRightContainer.setVisibility(TextUtils.equals(carStatus.backRightDoor, "1")
                || Arrays.asList(abnormalWindowStates).contains(carStatus.backRightWindowState) ? View.VISIBLE : View.GONE);
        binding.backRightDoorLayout.setVisibility(TextUtils.equals(carStatus.backRightDoor, "1") ? View.VISIBLE : View.GONE);
        binding.backRightDoorView.setVisibility(TextUtils.equals(carStatus.backRightDoor, "1") ? View.VISIBLE : View.GONE);
        binding.backRightWindowLayout.setVisibility(TextUtils.equals(carStatus.backRightWindowState, "0") || TextUtils.equals(carStatus.backRightWindowState, "255") ? View.GONE : View.VISIBLE);
        binding.backRightWindowView.setVisibility(TextUtils.equals(carStatus.backRightWindowState, "0") || TextUtils.equals(carStatus.backRightWindowState, "255") ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected CarOuterStatusBinding initBindView() {
        // Inflated without a parent; the base fragment is expected to attach the returned root.
        return CarOuterStatusBinding.inflate(getLayoutInflater());
    }
}

/*
 * Lets the user pick a charge start time, a duration in whole hours and a one-off or daily repeat,
 * then returns them to the caller. onInitViews reads the incoming date, type and hour extras
 * first, falling back to the current time and 1 hour, then fills the views and attaches the click
 * handlers. The two picker fragments report back through onTimeSelected and onHourSelected. Saving
 * validates the fields, stores the save moment in preferences and finishes with RESULT_OK and the
 * same three extras.
 */
package com.evberex.car_control.tbox.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.common.prefs.PreferencesHelper;
import app.res.app.StyleResIds;
import app.res.app.ViewResIds;
import app.ui.binding.DetailLayoutBinding;

import com.evberex.car_control.tbox.views.HourPickerDialogFragment;
import com.evberex.car_control.tbox.views.TimePickerDialogFragment;
import com.evberex.common.base.BaseActivity;
import com.evberex.common.utils.ToastUtils;

import log.AppLogger;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * 充电时间选择页面
 * <p>
 * 状态说明：
 * - startTime：用户选择的起始时间。
 * - hours：用户选择的充电时长（小时）。
 * - repeatType：0=不重复、1=每天重复。
 */
public class ChargeTimeSelectActivity extends BaseActivity<DetailLayoutBinding>
        implements View.OnClickListener, HourPickerDialogFragment.OnHourSelectedListener,
        TimePickerDialogFragment.OnTimeSelectedListener {

    /**
     * 仅使用小时+分钟的输出格式，用于显示或回传。
     */
    private static final DateTimeFormatter TIME_FORMAT =
            DateTimeFormatter.ofPattern("HH:mm");

    /**
     * 记录“最近一次保存时间”使用的完整时间格式。
     */
    private static final DateTimeFormatter DATE_TIME_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * 充电起始时间（用户选择）。
     */
    private LocalTime startTime;

    /**
     * 充电时长（小时）。
     */
    private Integer hours;

    /**
     * 重复方式：0=不重复，1=每天重复。
     */
    private int repeatType = 0;

    /**
     * 校验并返回结果
     * 上行字段：{@code date}=开始时间(HH:mm)、{@code type}=repeatType、{@code hour}=时长小时。
     */
    private void confirmSelection() {
        if (startTime == null) {
            //校验用户是否选择时间
            ToastUtils.getInstance().showToastText("请选择充电开始时间");
            return;
        }
        // A zero or negative duration is refused as well as a missing one, so a "0" read from the
        // intent must be changed before saving.
        if (hours == null || hours <= 0) {
            //校验用户是否选择时长
            ToastUtils.getInstance().showToastText("请选择有效的充电时长");
            return;
        }
        //保存时间
        saveLastSaveTime();
        //结果回传给上游页面
        Intent resultIntent = new Intent();
        // The start goes back as HH:mm text and the hours as a String, because
        // ChargeCenterActivity reads both with getStringExtra and parses the time with
        // LocalTime.parse.
        resultIntent.putExtra("date", startTime.format(TIME_FORMAT));
        resultIntent.putExtra("type", repeatType);
        resultIntent.putExtra("hour", String.valueOf(hours));
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * 读取外部传入的默认值（上次选择）。
     * 约定：date 为 HH:mm 字符串；type 为 int；hour 为字符串整数。
     */
    private void readIntent() {
        Intent intent = getIntent();
        // Without an intent, startTime and hours stay null and repeatType stays 0, so refreshViews
        // leaves the time and duration labels as they are.
        if (intent != null) {
            String date = intent.getStringExtra("date");
            if (!TextUtils.isEmpty(date)) {
                try {
                    // Text that doesn't match HH:mm falls back to the current time instead of
                    // failing.
                    startTime = LocalTime.parse(date, TIME_FORMAT);
                } catch (DateTimeParseException e) {
                    startTime = LocalTime.now();
                    AppLogger.log("ChargeTimeSelectActivity", e.getMessage());
                }
            } else {
                startTime = LocalTime.now();
            }

            repeatType = intent.getIntExtra("type", 0);
            String hourStr = intent.getStringExtra("hour");
            if (!TextUtils.isEmpty(hourStr)) {
                try {
                    // Non-numeric text such as "1.5" falls back to 1 hour; "0" and negatives are
                    // kept here and refused at save.
                    hours = Integer.parseInt(hourStr);
                } catch (NumberFormatException e) {
                    hours = 1;
                    AppLogger.log("ChargeTimeSelectActivity", e.getMessage());
                }
            } else {
                hours = 1;
            }
        }
    }

    /**
     * 保存“上次保存时间”。
     */
    private void saveLastSaveTime() {
        // The moment is stored as yyyy-MM-dd HH:mm:ss text and shown at once, in the same form
        // refreshViews reads back next time.
        String formatted = LocalDateTime.now().format(DATE_TIME_FORMAT);
        PreferencesHelper.putString("charge_last_save_time", formatted);
        binding.labelThree.setText("上次保存时间: " + formatted);
        binding.labelThree.setVisibility(View.VISIBLE);
    }

    private void bindClickListeners() {
        binding.leftPanel.setOnClickListener(this);
        binding.rightPanel.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.labelTwo.setOnClickListener(this);
        binding.labelOne.setOnClickListener(this);
    }

    /**
     * 展示“充电时长”选择器。
     */
    private void showHourPicker() {
        // Opens at the current duration, or at 1 hour when none is set.
        new HourPickerDialogFragment(this,
                this,
                hours != null ? hours : 1
        ).show(getSupportFragmentManager(), "HourPicker");
    }

    // The pickers report here, also when the system re-created them after a rotation.
    @Override
    public void onHourSelected(int h) {
        hours = h;
        binding.labelFive.setText(h + "小时");
    }

    /**
     * 展示“充电时间”选择器。
     */
    private void showTimePicker() {
        new TimePickerDialogFragment(this,
                startTime,
                this,
                "充电时间"
        ).show(getSupportFragmentManager(), "TimePicker");
    }

    @Override
    public void onTimeSelected(LocalTime t) {
        startTime = t;
        binding.labelFour.setText(startTime.format(TIME_FORMAT));
    }

    /**
     * labelTwo marks the one-off choice and labelOne the daily one, and exactly one of them is
     * selected.
     */
    private void updateRepeatSelection(boolean everyDay) {
        binding.labelTwo.setSelected(!everyDay);
        binding.labelOne.setSelected(everyDay);
    }

    private void refreshViews() {
        //上次保存时间
        String last = PreferencesHelper.getString("charge_last_save_time", "");
        // The empty default returned for a missing key hides the save-time line.
        if (!last.isEmpty()) {
            binding.labelThree.setText("上次保存时间: " + last);
            binding.labelThree.setVisibility(View.VISIBLE);
        } else {
            binding.labelThree.setVisibility(View.GONE);
        }

        //充电时间
        if (startTime != null) {
            binding.labelFour.setText(startTime.format(TIME_FORMAT));
        }
        //充电时长
        if (hours != null) {
            binding.labelFive.setText(hours + "小时");
        }
        //充电方式
        updateRepeatSelection(repeatType == 1);
    }

    @Override
    protected DetailLayoutBinding initBindView() {
        return DetailLayoutBinding.inflate(getLayoutInflater());
    }

    /**
     * 点击事件统一入口。
     */
    @Override
    public void onClick(View v) {
        // Any other id does nothing.
        int id = v.getId();
        if (id == ViewResIds.chargeTimeItem) {//充电时间
            showTimePicker();
        } else if (id == ViewResIds.chargeDurationItem) {//充电时长
            showHourPicker();
        } else if (id == ViewResIds.saveButton) {//保存
            confirmSelection();
        } else if (id == ViewResIds.onceOption) {//单次充电
            // The repeat choice only changes the field and the highlight; it reaches the caller
            // only on save.
            repeatType = 0;
            updateRepeatSelection(false);
        } else if (id == ViewResIds.dailyOption) {//每天充电
            repeatType = 1;
            updateRepeatSelection(true);
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        setupToolbar(binding.toolbar, getString(StyleResIds.chargeTimeSelectTitle));
        // readIntent must run before refreshViews so the views show the incoming or fallback
        // values.
        readIntent();
        refreshViews();
        bindClickListeners();
    }
}

/*
 * A bottom sheet that picks a time of day with an hour wheel and, when showMinutes is true, a
 * minute wheel, each showing zero-padded labels with a suffix. The starting time comes from the
 * constructor or defaults to now. Confirm builds a LocalTime from the wheels, passes it to an
 * OnTimeSelectedListener, then closes. Time, title and showMinutes are saved and restored. After
 * re-creation through the empty constructor, the listener is taken from a parent fragment or the
 * activity.
 */
package com.evberex.car_control.tbox.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import app.res.app.DimenResIds;
import app.res.app.LayoutResIds;
import app.res.app.ViewResIds;

public class TimePickerDialogFragment extends BottomSheetDialogFragment {

    /**
     * Starting time for the wheels; the constructor keeps this default when given null.
     */
    private LocalTime time = LocalTime.now();
    private OnTimeSelectedListener listener;
    private String title;
    private NumberPicker hourPicker, minutePicker;
    private TextView cancelView, confirmView;
    private boolean showMinutes = true; // 控制是否显示分钟
    private static final String STATE_TIME = "time";
    private static final String STATE_TITLE = "title";
    private static final String STATE_SHOW_MINUTES = "showMinutes";

    public interface OnTimeSelectedListener {
        void onTimeSelected(LocalTime time);
    }

    public TimePickerDialogFragment() {
    }

    public TimePickerDialogFragment(Context context, LocalTime time, OnTimeSelectedListener listener, String title) {
        if (time != null) {
            this.time = time;
        }
        this.listener = listener;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, DimenResIds.bottomDialogStyle);
        if (savedInstanceState != null) {
            String savedTime = savedInstanceState.getString(STATE_TIME);
            if (savedTime != null) {
                // Reads back the ISO text written by onSaveInstanceState, for example "08:30".
                time = LocalTime.parse(savedTime);
            }
            title = savedInstanceState.getString(STATE_TITLE);
            showMinutes = savedInstanceState.getBoolean(STATE_SHOW_MINUTES, true);
        }
        if (listener == null) {
            // The parent fragment is checked first, so it wins when both it and the activity
            // implement the interface.
            if (getParentFragment() instanceof OnTimeSelectedListener) {
                listener = (OnTimeSelectedListener) getParentFragment();
            } else if (getActivity() instanceof OnTimeSelectedListener) {
                listener = (OnTimeSelectedListener) getActivity();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves time, the starting value, as ISO text; the wheels' current positions are not
        // written back to it.
        outState.putString(STATE_TIME, time.toString());
        outState.putString(STATE_TITLE, title);
        outState.putBoolean(STATE_SHOW_MINUTES, showMinutes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResIds.dialogTimePicker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hourPicker = view.findViewById(ViewResIds.hourPicker);
        minutePicker = view.findViewById(ViewResIds.minutePicker);
        cancelView = view.findViewById(ViewResIds.tvCancel);
        confirmView = view.findViewById(ViewResIds.tvConfirm);
        TextView titleView = view.findViewById(ViewResIds.tvTitle);
        titleView.setText(title);
        // With showMinutes false, the minute wheel is left unconfigured and then hidden.
        setupPickers();
        bindClicks();
        if (!showMinutes) {
            minutePicker.setVisibility(View.GONE);
        }
    }

    private void bindClicks() {
        cancelView.setOnClickListener(v -> dismiss());

        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                int hour = hourPicker.getValue();
                int minute = showMinutes ? minutePicker.getValue() : 0; // 如果不显示分钟，默认为 0
                // The wheel ranges 0-23 and 0-59 keep LocalTime.of valid. With minutes hidden,
                // hour 7 gives 07:00.
                LocalTime selectedTime = LocalTime.of(hour, minute);
                listener.onTimeSelected(selectedTime);
            }
            dismiss();
        });
    }

    private void setupPickers() {
        // Setup Hour Picker
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%02d时", i));
        }
        // The range is set before setDisplayedValues, which needs at least max-min+1 labels: 24
        // here, so index 7 shows "07" plus the suffix.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setDisplayedValues(hourList.toArray(new String[0]));
        hourPicker.setValue(time.getHour());

        // Setup Minute Picker
        if (showMinutes) {
            List<String> minuteList = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minuteList.add(String.format("%02d分", i));
            }
            // Same pattern with 60 labels for 0-59, and time.getMinute() always falls within that
            // range.
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(59);
            minutePicker.setDisplayedValues(minuteList.toArray(new String[0]));
            minutePicker.setValue(time.getMinute());
        }
    }
}

/*
 * A bottom sheet that picks a single hour from 1 to 24, using the shared time picker layout with
 * its minute column hidden. The chosen hour reaches an OnHourSelectedListener on confirm. When the
 * fragment is re-created through the empty constructor, the listener is recovered from a parent
 * fragment or activity, and the hour from saved state.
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

import app.res.app.LayoutResIds;
import app.res.app.ViewResIds;

public class HourPickerDialogFragment extends BottomSheetDialogFragment {
    private NumberPicker hourPicker;
    private TextView titleView;
    private int initialHour;
    private OnHourSelectedListener listener;
    private static final String STATE_HOUR = "hour";

    public interface OnHourSelectedListener {
        void onHourSelected(int hour);
    }

    public HourPickerDialogFragment() {
    }

    public HourPickerDialogFragment(Context context, OnHourSelectedListener listener, int initialHour) {
        this.listener = listener;
        this.initialHour = initialHour;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored state overrides the constructor value; a missing key keeps initialHour.
            initialHour = savedInstanceState.getInt(STATE_HOUR, initialHour);
        }
        if (listener == null) {
            // The parent fragment is checked before the activity, so it wins when both implement
            // the interface.
            if (getParentFragment() instanceof OnHourSelectedListener) {
                listener = (OnHourSelectedListener) getParentFragment();
            } else if (getActivity() instanceof OnHourSelectedListener) {
                listener = (OnHourSelectedListener) getActivity();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once the view exists, the picker's current value is saved, so a re-created sheet reopens
        // at the hour the user was on.
        outState.putInt(STATE_HOUR, hourPicker != null ? hourPicker.getValue() : initialHour);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResIds.dialogTimePicker, container, false);
        view.findViewById(ViewResIds.minutePicker).setVisibility(View.GONE);
        // initViews must run first, since setupHourPicker and the confirm handler both use
        // hourPicker.
        initViews(view);
        setupHourPicker();
        bindClicks(view);
        return view;
    }

    private void initViews(View view) {
        hourPicker = view.findViewById(ViewResIds.hourPicker);
        titleView = view.findViewById(ViewResIds.tvTitle);
        titleView.setText("选择时间");
    }

    private void bindClicks(View view) {
        TextView cancel = view.findViewById(ViewResIds.tvCancel);
        TextView confirm = view.findViewById(ViewResIds.tvConfirm);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onHourSelected(hourPicker.getValue());
            }
            dismiss();
        });
    }

    private void setupHourPicker() {
        hourPicker.setMinValue(1);
        hourPicker.setMaxValue(24);
        // The range is set first, and NumberPicker keeps the value passed to setValue inside it.
        hourPicker.setValue(initialHour);
    }
}

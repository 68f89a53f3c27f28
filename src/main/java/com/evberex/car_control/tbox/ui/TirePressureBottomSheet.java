/*
 * Bottom sheet that shows each tyre's pressure and temperature with normal or abnormal labels,
 * taken from the CarStatusModel passed to newInstance. The model is held only in a field, not in
 * the arguments Bundle, so after the system re-creates the sheet it is null and onViewCreated
 * fills in no values. An alarm field equal to "0" reads as normal, and anything else, null
 * included, reads as abnormal. Formatting of the raw kPa and temperature values is left to
 * ControlDataUtils.
 */
package com.evberex.car_control.tbox.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberex.car_control.tbox.model.CarStatusModel;
import com.evberex.car_control.tbox.utils.ControlDataUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.res.app.DimenResIds;
import app.res.app.LayoutResIds;
import app.res.app.StyleResIds;
import app.res.app.ViewResIds;

public class TirePressureBottomSheet extends BottomSheetDialogFragment {
    public static TirePressureBottomSheet newInstance(CarStatusModel carStatus) {
        TirePressureBottomSheet fragment = new TirePressureBottomSheet();
        Bundle args = new Bundle();
        // The Bundle stays empty; carStatus is assigned directly, so it is lost when the sheet is
        // re-created.
        fragment.setArguments(args);
        fragment.carStatus = carStatus;
        return fragment;
    }

    private CarStatusModel carStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is DialogFragment.STYLE_NORMAL, and the bottom_dialog theme supplies the sheet's
        // appearance.
        setStyle(0, DimenResIds.bottom_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(LayoutResIds.dialog_tire_pressure, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(ViewResIds.tire_close).setOnClickListener(v -> {
            dismiss();
        });
        // With no model, only the close button is wired and every value stays at its layout
        // default.
        if (carStatus != null) {

            ((TextView) view.findViewById(ViewResIds.left_front_pressure_state)).setText(getString(TextUtils.equals(carStatus.lFrontTyreCall, "0") ? StyleResIds.tire_normal : StyleResIds.tire_abnormal));
            ((TextView) view.findViewById(ViewResIds.left_front_pressure)).setText(ControlDataUtils.formatTyrePressure(carStatus.lFrontTyreKpa));

            ((TextView) view.findViewById(ViewResIds.left_front_temp_state)).setText(getString(TextUtils.equals(carStatus.lFrontTyreTempCall, "0") ? StyleResIds.tire_normal : StyleResIds.tire_abnormal));
            ((TextView) view.findViewById(ViewResIds.left_front_temp)).setText(ControlDataUtils.formatTyreTemperature(carStatus.lFrontTyreTemp));

            ((TextView) view.findViewById(ViewResIds.left_rear_pressure_state)).setText(getString(TextUtils.equals(carStatus.lRearTyreCall, "0") ? StyleResIds.tire_normal : StyleResIds.tire_abnormal));
            ((TextView) view.findViewById(ViewResIds.left_rear_pressure)).setText(ControlDataUtils.formatTyrePressure(carStatus.lRearTyreKpa));

            ((TextView) view.findViewById(ViewResIds.left_rear_temp_state)).setText(getString(TextUtils.equals(carStatus.lRearTyreTempCall, "0") ? StyleResIds.tire_normal : StyleResIds.tire_abnormal));
            ((TextView) view.findViewById(ViewResIds.left_rear_temp)).setText(ControlDataUtils.formatTyreTemperature(carStatus.lRearTyreTemp));

            ((TextView) view.findViewById(ViewResIds.right_front_pressure_state)).setText(getString(TextUtils.equals(carStatus.rFrontTyreCall, "0") ? StyleResIds.tire_normal : StyleResIds.tire_abnormal));
            ((TextView) view.findViewById(ViewResIds.right_front_pressure)).setText(ControlDataUtils.formatTyrePressure(carStatus.rFrontTyreKpa));

            ((TextView) view.findViewById(ViewResIds.right_front_temp_state)).setText(getString(TextUtils.equals(carStatus.rFrontTyreTempCall, "0") ? StyleResIds.tire_normal : StyleResIds.tire_abnormal));
            ((TextView) view.findViewById(ViewResIds.right_front_temp)).setText(ControlDataUtils.formatTyreTemperature(carStatus.rFrontTyreTemp));

            ((TextView) view.findViewById(ViewResIds.right_rear_pressure_state)).setText(getString(TextUtils.equals(carStatus.rRearTyreCall, "0") ? StyleResIds.tire_normal : StyleResIds.tire_abnormal));
            ((TextView) view.findViewById(ViewResIds.right_rear_pressure)).setText(ControlDataUtils.formatTyrePressure(carStatus.rRearTyreKpa));

            ((TextView) view.findViewById(ViewResIds.right_rear_temp_state)).setText(getString(TextUtils.equals(carStatus.rRearTyreTempCall, "0") ? StyleResIds.tire_normal : StyleResIds.tire_abnormal));
            ((TextView) view.findViewById(ViewResIds.right_rear_temp)).setText(ControlDataUtils.formatTyreTemperature(carStatus.rRearTyreTemp));

            TextView tvLeftFront = view.findViewById(ViewResIds.left_front_tire);
            TextView tvLeftRear = view.findViewById(ViewResIds.left_rear_tire);
            TextView tvRightFront = view.findViewById(ViewResIds.right_front_tire);
            TextView tvRightRear = view.findViewById(ViewResIds.right_rear_tire);
            // A tyre label is enabled when at least one of its two alarm fields is "0". For
            // example, lFrontTyreCall "1" with lFrontTyreTempCall "0" gives enabled, while two
            // non-"0" values (or two nulls) give disabled.
            tvLeftFront.setEnabled(TextUtils.equals(carStatus.lFrontTyreCall, "0") || TextUtils.equals(carStatus.lFrontTyreTempCall, "0"));
            tvLeftRear.setEnabled(TextUtils.equals(carStatus.lRearTyreCall, "0") || TextUtils.equals(carStatus.lRearTyreTempCall, "0"));
            tvRightFront.setEnabled(TextUtils.equals(carStatus.rFrontTyreCall, "0") || TextUtils.equals(carStatus.rFrontTyreTempCall, "0"));
            tvRightRear.setEnabled(TextUtils.equals(carStatus.rRearTyreCall, "0") || TextUtils.equals(carStatus.rRearTyreTempCall, "0"));
        }
    }
}

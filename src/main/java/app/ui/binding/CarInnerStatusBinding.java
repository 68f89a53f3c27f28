/*
 * Finds the 33 required children of car_inner_status by id and exposes them as typed fields. bind
 * looks them up into an array in one fixed order, and the constructor casts each slot to its field
 * by index, so the ids array and the constructor's indices must change together. inflate only
 * builds the view tree and delegates to bind, which either returns a full binding or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evberex.car_control.tbox.views.GearSwitchView;
import com.evberex.pickup.R;

/**
 * Binding for the car_inner_status layout.
 */
public final class CarInnerStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final GearSwitchView driverHeatSwitch;

  @NonNull
  public final GearSwitchView driverVentSwitch;

  @NonNull
  public final GearSwitchView passengerHeatSwitch;

  @NonNull
  public final GearSwitchView passengerVentSwitch;

  @NonNull
  public final TextView driverHeatLabel;

  @NonNull
  public final View driverHeatIndicator;

  @NonNull
  public final TextView driverVentLabel;

  @NonNull
  public final View driverVentIndicator;

  @NonNull
  public final TextView passengerHeatLabel;

  @NonNull
  public final View passengerHeatIndicator;

  @NonNull
  public final TextView passengerVentLabel;

  @NonNull
  public final View passengerVentIndicator;

  @NonNull
  public final TextView rearLeftHeatLabel;

  @NonNull
  public final TextView rearRightHeatLabel;

  @NonNull
  public final TextView rapidHeatLabel;

  @NonNull
  public final TextView rapidCoolLabel;

  @NonNull
  public final TextView steeringWheelLabel;

  @NonNull
  public final View steeringWheelIndicator;

  @NonNull
  public final LinearLayout steeringWheelLayout;

  @NonNull
  public final LinearLayout firstClickView;

  @NonNull
  public final LinearLayout secondClickView;

  @NonNull
  public final LinearLayout thirdClickView;

  @NonNull
  public final LinearLayout fourthClickView;

  @NonNull
  public final LinearLayout fifthClickView;

  @NonNull
  public final LinearLayout sixthClickView;

  @NonNull
  public final LinearLayout permissionItem2141;

  @NonNull
  public final LinearLayout permissionItem2143;

  @NonNull
  public final LinearLayout permissionItem2142;

  @NonNull
  public final LinearLayout permissionItem2144;

  @NonNull
  public final LinearLayout permissionItem208;

  @NonNull
  public final LinearLayout firstPermissionGroup;

  @NonNull
  public final LinearLayout secondPermissionGroup;

  /**
   * views must hold the 33 views in bind's id order, and a slot whose view is not of the field's
   * type throws ClassCastException here.
   */
  private CarInnerStatusBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.tipText = (TextView) views[0];
    this.driverHeatSwitch = (GearSwitchView) views[1];
    this.driverVentSwitch = (GearSwitchView) views[2];
    this.passengerHeatSwitch = (GearSwitchView) views[3];
    this.passengerVentSwitch = (GearSwitchView) views[4];
    this.driverHeatLabel = (TextView) views[5];
    this.driverHeatIndicator = (View) views[6];
    this.driverVentLabel = (TextView) views[7];
    this.driverVentIndicator = (View) views[8];
    this.passengerHeatLabel = (TextView) views[9];
    this.passengerHeatIndicator = (View) views[10];
    this.passengerVentLabel = (TextView) views[11];
    this.passengerVentIndicator = (View) views[12];
    this.rearLeftHeatLabel = (TextView) views[13];
    this.rearRightHeatLabel = (TextView) views[14];
    this.rapidHeatLabel = (TextView) views[15];
    this.rapidCoolLabel = (TextView) views[16];
    this.steeringWheelLabel = (TextView) views[17];
    this.steeringWheelIndicator = (View) views[18];
    this.steeringWheelLayout = (LinearLayout) views[19];
    // firstClickView to fourthClickView get the views whose ids are airConditionerOff, rapidHeat,
    // rapidCool and steeringWheelHeat (slots 20 to 23).
    this.firstClickView = (LinearLayout) views[20];
    this.secondClickView = (LinearLayout) views[21];
    this.thirdClickView = (LinearLayout) views[22];
    this.fourthClickView = (LinearLayout) views[23];
    this.fifthClickView = (LinearLayout) views[24];
    this.sixthClickView = (LinearLayout) views[25];
    // permissionItem2141, 2143, 2142 and 2144 get, in that order, the driverSeatHeat,
    // driverSeatVentilate, passengerSeatHeat and passengerSeatVentilate views (slots 26 to 29).
    // The slot order, not the numbers in their names, decides which id each field gets.
    this.permissionItem2141 = (LinearLayout) views[26];
    this.permissionItem2143 = (LinearLayout) views[27];
    this.permissionItem2142 = (LinearLayout) views[28];
    this.permissionItem2144 = (LinearLayout) views[29];
    this.permissionItem208 = (LinearLayout) views[30];
    this.firstPermissionGroup = (LinearLayout) views[31];
    this.secondPermissionGroup = (LinearLayout) views[32];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarInnerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarInnerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to supply layout params, and the view is attached by hand afterwards,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.car_inner_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarInnerStatusBinding bind(@NonNull View rootView) {
    // A view's position in this array is the index the constructor reads. For example,
    // R.id.rapidHeat is at index 21, so views[21] becomes secondClickView.
    int[] ids = {R.id.tipText, R.id.driverHeatSwitch, R.id.driverVentSwitch, R.id.passengerHeatSwitch, R.id.passengerVentSwitch, R.id.driverHeatLabel, R.id.driverHeatIndicator, R.id.driverVentLabel, R.id.driverVentIndicator, R.id.passengerHeatLabel, R.id.passengerHeatIndicator, R.id.passengerVentLabel, R.id.passengerVentIndicator, R.id.rearLeftHeatLabel, R.id.rearRightHeatLabel, R.id.rapidHeatLabel, R.id.rapidCoolLabel, R.id.steeringWheelLabel, R.id.steeringWheelIndicator, R.id.steeringWheelLayout, R.id.airConditionerOff, R.id.rapidHeat, R.id.rapidCool, R.id.steeringWheelHeat, R.id.fifthClickView, R.id.sixthClickView, R.id.driverSeatHeat, R.id.driverSeatVentilate, R.id.passengerSeatHeat, R.id.passengerSeatVentilate, R.id.permissionItem208, R.id.firstPermissionGroup, R.id.secondPermissionGroup};
    View[] views = new View[ids.length];
    // The loop stops at the first id with no view, so later ids are never searched and no binding
    // is built.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The root itself must be a LinearLayout for this cast to succeed.
    return new CarInnerStatusBinding((LinearLayout) rootView, views);
  }
}

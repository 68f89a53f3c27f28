/*
 * Finds and holds the views of the car outer-status layout: an expand toggle and details area,
 * single text rows for odometer, range, alarm, update time and door lock, and four corner groups
 * that each pair a door and a window with a layout, an image and a text. bind looks up 38 ids
 * under the root and stops at the first one missing; the private constructor then takes the found
 * views by their position in that lookup, so the id array and the constructor's indexes must stay
 * in the same order. inflate only inflates the layout and hands its root to bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evberex.pickup.R;

/**
 * Binding for the car_outer_status layout.
 */
public final class CarOuterStatusBinding implements ViewBinding {
  /**
   * The layout's own root; bind casts it to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout expandToggle;

  @NonNull
  public final TextView expandText;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout tirePressureEntry;

  @NonNull
  public final TextView odometerText;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final TextView alarmStatusText;

  @NonNull
  public final TextView updateTimeText;

  @NonNull
  public final TextView doorLockText;

  /**
   * Each corner group has seven views in this order: container, door layout, door image, door
   * text, window layout, window image, window text; the corners run front-left, front-right,
   * back-left, back-right.
   */
  @NonNull
  public final LinearLayout frontLeftContainer;

  @NonNull
  public final LinearLayout frontLeftDoorLayout;

  @NonNull
  public final ImageView frontLeftDoorView;

  @NonNull
  public final TextView frontLeftDoorText;

  @NonNull
  public final LinearLayout frontLeftWindowLayout;

  @NonNull
  public final ImageView frontLeftWindowView;

  @NonNull
  public final TextView frontLeftWindowText;

  @NonNull
  public final LinearLayout frontRightContainer;

  @NonNull
  public final LinearLayout frontRightDoorLayout;

  @NonNull
  public final ImageView frontRightDoorView;

  @NonNull
  public final TextView frontRightDoorText;

  @NonNull
  public final LinearLayout frontRightWindowLayout;

  @NonNull
  public final ImageView frontRightWindowView;

  @NonNull
  public final TextView frontRightWindowText;

  @NonNull
  public final LinearLayout backLeftContainer;

  @NonNull
  public final LinearLayout backLeftDoorLayout;

  @NonNull
  public final ImageView backLeftDoorView;

  @NonNull
  public final TextView backLeftDoorText;

  @NonNull
  public final LinearLayout backLeftWindowLayout;

  @NonNull
  public final ImageView backLeftWindowView;

  @NonNull
  public final TextView backLeftWindowText;

  @NonNull
  public final LinearLayout backRightContainer;

  @NonNull
  public final LinearLayout backRightDoorLayout;

  @NonNull
  public final ImageView backRightDoorView;

  @NonNull
  public final TextView backRightDoorText;

  @NonNull
  public final LinearLayout backRightWindowLayout;

  @NonNull
  public final ImageView backRightWindowView;

  @NonNull
  public final TextView backRightWindowText;

  /**
   * Index i holds the view found for the i-th id in bind, e.g. views[12] comes from
   * R.id.frontLeftDoorView; moving an id without moving its line here gives a wrong view or a
   * ClassCastException.
   */
  private CarOuterStatusBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.expandToggle = (LinearLayout) views[0];
    this.expandText = (TextView) views[1];
    this.expandIcon = (ImageView) views[2];
    this.detailsLayout = (LinearLayout) views[3];
    this.tirePressureEntry = (LinearLayout) views[4];
    this.odometerText = (TextView) views[5];
    this.rangeText = (TextView) views[6];
    this.alarmStatusText = (TextView) views[7];
    this.updateTimeText = (TextView) views[8];
    this.doorLockText = (TextView) views[9];
    // Indexes 10 to 16 are the front-left group, 17 to 23 front-right, 24 to 30 back-left and 31
    // to 37 back-right.
    this.frontLeftContainer = (LinearLayout) views[10];
    this.frontLeftDoorLayout = (LinearLayout) views[11];
    this.frontLeftDoorView = (ImageView) views[12];
    this.frontLeftDoorText = (TextView) views[13];
    this.frontLeftWindowLayout = (LinearLayout) views[14];
    this.frontLeftWindowView = (ImageView) views[15];
    this.frontLeftWindowText = (TextView) views[16];
    this.frontRightContainer = (LinearLayout) views[17];
    this.frontRightDoorLayout = (LinearLayout) views[18];
    this.frontRightDoorView = (ImageView) views[19];
    this.frontRightDoorText = (TextView) views[20];
    this.frontRightWindowLayout = (LinearLayout) views[21];
    this.frontRightWindowView = (ImageView) views[22];
    this.frontRightWindowText = (TextView) views[23];
    this.backLeftContainer = (LinearLayout) views[24];
    this.backLeftDoorLayout = (LinearLayout) views[25];
    this.backLeftDoorView = (ImageView) views[26];
    this.backLeftDoorText = (TextView) views[27];
    this.backLeftWindowLayout = (LinearLayout) views[28];
    this.backLeftWindowView = (ImageView) views[29];
    this.backLeftWindowText = (TextView) views[30];
    this.backRightContainer = (LinearLayout) views[31];
    this.backRightDoorLayout = (LinearLayout) views[32];
    this.backRightDoorView = (ImageView) views[33];
    this.backRightDoorText = (TextView) views[34];
    this.backRightWindowLayout = (LinearLayout) views[35];
    this.backRightWindowView = (ImageView) views[36];
    this.backRightWindowText = (TextView) views[37];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarOuterStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater drops the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarOuterStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attaching, because inflate with attach set returns the parent
    // instead of the layout root that bind needs; the add is then done by hand.
    View root = inflater.inflate(R.layout.car_outer_status, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarOuterStatusBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.expandToggle, R.id.expandText, R.id.expandIcon, R.id.detailsLayout, R.id.tirePressureEntry, R.id.odometerText, R.id.rangeText, R.id.alarmStatusText, R.id.updateTimeText, R.id.doorLockText, R.id.frontLeftContainer, R.id.frontLeftDoorLayout, R.id.frontLeftDoorView, R.id.frontLeftDoorText, R.id.frontLeftWindowLayout, R.id.frontLeftWindowView, R.id.frontLeftWindowText, R.id.frontRightContainer, R.id.frontRightDoorLayout, R.id.frontRightDoorView, R.id.frontRightDoorText, R.id.frontRightWindowLayout, R.id.frontRightWindowView, R.id.frontRightWindowText, R.id.backLeftContainer, R.id.backLeftDoorLayout, R.id.backLeftDoorView, R.id.backLeftDoorText, R.id.backLeftWindowLayout, R.id.backLeftWindowView, R.id.backLeftWindowText, R.id.backRightContainer, R.id.backRightDoorLayout, R.id.backRightDoorView, R.id.backRightDoorText, R.id.backRightWindowLayout, R.id.backRightWindowView, R.id.backRightWindowText};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Searches the root's children and their descendants, so an id on the root itself is not
      // found.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // A null result means the layout has no view with that id; nothing is bound and the message
      // carries the id's full resource name, in the form package:id/name.
      if (views[i] == null) {
        // Names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new CarOuterStatusBinding((LinearLayout) rootView, views);
  }
}

/*
 * Wraps the service screen layout, whose root is a NestedScrollView, as typed fields for fourteen
 * child views. inflate builds the tree from R.layout.fragment_service and hands it to bind. bind
 * checks every required child in a fixed order and either returns a complete binding or throws
 * naming the first missing id. Fields are final and set once in the private constructor, so
 * callers can use them without null checks for the binding's lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberex.pickup.R;
import com.evberex.pickup.views.ServiceProgressView;

public final class FragmentServiceBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cdEBook;

  @NonNull
  public final CardView cdLightEBook;

  @NonNull
  public final CardView cdUseCarSense;

  @NonNull
  public final ConstraintLayout clCenterMenu;

  @NonNull
  public final LinearLayout llActivity;

  @NonNull
  public final LinearLayout llAppointment;

  @NonNull
  public final LinearLayout llInterest;

  @NonNull
  public final LinearLayout llOrder;

  /**
   * Found by its own id lookup, so it is not the same field as rootView; getRoot returns the
   * scroll view, not this layout.
   */
  @NonNull
  public final LinearLayout llRootView;

  @NonNull
  public final LinearLayout llTrackProgress;

  @NonNull
  public final RecyclerView rvShopList;

  /**
   * The only project-specific view type here; if the view with id spv_progress is a different
   * class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ServiceProgressView spvProgress;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvShopOpenTime;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private FragmentServiceBinding(@NonNull NestedScrollView rootView, @NonNull CardView cdEBook,
      @NonNull CardView cdLightEBook, @NonNull CardView cdUseCarSense,
      @NonNull ConstraintLayout clCenterMenu, @NonNull LinearLayout llActivity,
      @NonNull LinearLayout llAppointment, @NonNull LinearLayout llInterest,
      @NonNull LinearLayout llOrder, @NonNull LinearLayout llRootView,
      @NonNull LinearLayout llTrackProgress, @NonNull RecyclerView rvShopList,
      @NonNull ServiceProgressView spvProgress, @NonNull TextView tvOnline,
      @NonNull TextView tvShopOpenTime) {
    this.rootView = rootView;
    this.cdEBook = cdEBook;
    this.cdLightEBook = cdLightEBook;
    this.cdUseCarSense = cdUseCarSense;
    this.clCenterMenu = clCenterMenu;
    this.llActivity = llActivity;
    this.llAppointment = llAppointment;
    this.llInterest = llInterest;
    this.llOrder = llOrder;
    this.llRootView = llRootView;
    this.llTrackProgress = llTrackProgress;
    this.rvShopList = rvShopList;
    this.spvProgress = spvProgress;
    this.tvOnline = tvOnline;
    this.tvShopOpenTime = tvShopOpenTime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is inflated without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so layout params come from the parent; the
    // optional addView below does the attaching before the child lookups.
    View root = inflater.inflate(R.layout.fragment_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the view being sought. Lookups run in the listed order, so if both ll_order and tv_online
    // are missing, only ll_order is reported.
    missingId: {
      id = R.id.cd_e_book;
      CardView cdEBook = ViewBindings.findChildViewById(rootView, id);
      if (cdEBook == null) {
        break missingId;
      }

      id = R.id.cd_light_e_book;
      CardView cdLightEBook = ViewBindings.findChildViewById(rootView, id);
      if (cdLightEBook == null) {
        break missingId;
      }

      id = R.id.cd_use_car_sense;
      CardView cdUseCarSense = ViewBindings.findChildViewById(rootView, id);
      if (cdUseCarSense == null) {
        break missingId;
      }

      id = R.id.cl_center_menu;
      ConstraintLayout clCenterMenu = ViewBindings.findChildViewById(rootView, id);
      if (clCenterMenu == null) {
        break missingId;
      }

      id = R.id.ll_activity;
      LinearLayout llActivity = ViewBindings.findChildViewById(rootView, id);
      if (llActivity == null) {
        break missingId;
      }

      id = R.id.ll_appointment;
      LinearLayout llAppointment = ViewBindings.findChildViewById(rootView, id);
      if (llAppointment == null) {
        break missingId;
      }

      id = R.id.ll_interest;
      LinearLayout llInterest = ViewBindings.findChildViewById(rootView, id);
      if (llInterest == null) {
        break missingId;
      }

      id = R.id.ll_order;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.ll_root_view;
      LinearLayout llRootView = ViewBindings.findChildViewById(rootView, id);
      if (llRootView == null) {
        break missingId;
      }

      id = R.id.ll_track_progress;
      LinearLayout llTrackProgress = ViewBindings.findChildViewById(rootView, id);
      if (llTrackProgress == null) {
        break missingId;
      }

      id = R.id.rv_shop_list;
      // findChildViewById is generic, so the cast to the declared type happens at assignment; a
      // view with this id but a different class fails here, not at the null check.
      RecyclerView rvShopList = ViewBindings.findChildViewById(rootView, id);
      if (rvShopList == null) {
        break missingId;
      }

      id = R.id.spv_progress;
      ServiceProgressView spvProgress = ViewBindings.findChildViewById(rootView, id);
      if (spvProgress == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_shop_open_time;
      TextView tvShopOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShopOpenTime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; otherwise ClassCastException is
      // thrown after all lookups succeed.
      return new FragmentServiceBinding((NestedScrollView) rootView, cdEBook, cdLightEBook,
          cdUseCarSense, clCenterMenu, llActivity, llAppointment, llInterest, llOrder, llRootView,
          llTrackProgress, rvShopList, spvProgress, tvOnline, tvShopOpenTime);
    }
    // Only reached by a break; turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

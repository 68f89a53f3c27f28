/*
 * Binds the fragment_me layout, whose root is a FrameLayout, to thirty typed public fields plus
 * the root. inflate builds the tree and hands it to bind, which looks up each child id in a fixed
 * order and throws NullPointerException naming the first one not found. frameRoot is the root
 * itself, taken by a cast rather than a lookup. Some fields are named differently from the ids
 * they are found by, so an id renamed in the layout has to be changed in bind, not by renaming the
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberex.pickup.R;
import com.evberex.pickup.views.StatusBarView;

public final class MeBinding implements ViewBinding {
  /**
   * The same object as frameRoot, since bind passes the one cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by R.id.cL_top_header; the id's mixed case has to be kept when the layout is edited.
   */
  @NonNull
  public final ConstraintLayout clTopHeader;

  @NonNull
  public final ConstraintLayout clCenterMenu;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clMyCar;

  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final AppCompatImageView icAvatar;

  @NonNull
  public final AppCompatImageView ivHuizhang;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final AppCompatImageView ivMyCar;

  @NonNull
  public final AppCompatImageView ivRightArrow;

  /**
   * Looked up by R.id.iv_settting, an id that does not match this field's name.
   */
  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final AppCompatImageView ivSign;

  @NonNull
  public final LinearLayout llActivity;

  @NonNull
  public final LinearLayout llAppointment;

  @NonNull
  public final LinearLayout llBadge;

  @NonNull
  public final LinearLayout llIntegral;

  @NonNull
  public final LinearLayout llInterest;

  @NonNull
  public final LinearLayout llMember;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final RecyclerView rvBottomMenu;

  /**
   * Looked up by R.id.sb; its declared type is StatusBarView, so the view under that id must be of
   * that class.
   */
  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvHzCount;

  @NonNull
  public final TextView tvLeverCount;

  @NonNull
  public final TextView tvLeverTip;

  @NonNull
  public final TextView tvQlCoin;

  @NonNull
  public final TextView tvSignContent;

  @NonNull
  public final TextView tvUsername;

  /**
   * Typed as plain View, so any view class may carry this id.
   */
  @NonNull
  public final View viewHasMsg;

  /**
   * Private; bind is its only caller and passes arguments in this exact order, so adding a view
   * means changing the fields, this list and the final call in bind together.
   */
  private MeBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clTopHeader,
      @NonNull ConstraintLayout clCenterMenu, @NonNull ConstraintLayout clHeader,
      @NonNull ConstraintLayout clMyCar, @NonNull FrameLayout frameRoot,
      @NonNull AppCompatImageView icAvatar, @NonNull AppCompatImageView ivHuizhang,
      @NonNull ImageView ivMessage, @NonNull AppCompatImageView ivMyCar,
      @NonNull AppCompatImageView ivRightArrow, @NonNull ImageView ivSettings,
      @NonNull AppCompatImageView ivSign, @NonNull LinearLayout llActivity,
      @NonNull LinearLayout llAppointment, @NonNull LinearLayout llBadge,
      @NonNull LinearLayout llIntegral, @NonNull LinearLayout llInterest,
      @NonNull LinearLayout llMember, @NonNull LinearLayout llOrder,
      @NonNull LinearLayout llUserName, @NonNull RecyclerView rvBottomMenu,
      @NonNull StatusBarView statusBar, @NonNull NestedScrollView svContent,
      @NonNull TextView tvHzCount, @NonNull TextView tvLeverCount, @NonNull TextView tvLeverTip,
      @NonNull TextView tvQlCoin, @NonNull TextView tvSignContent, @NonNull TextView tvUsername,
      @NonNull View viewHasMsg) {
    this.rootView = rootView;
    this.clTopHeader = clTopHeader;
    this.clCenterMenu = clCenterMenu;
    this.clHeader = clHeader;
    this.clMyCar = clMyCar;
    this.frameRoot = frameRoot;
    this.icAvatar = icAvatar;
    this.ivHuizhang = ivHuizhang;
    this.ivMessage = ivMessage;
    this.ivMyCar = ivMyCar;
    this.ivRightArrow = ivRightArrow;
    this.ivSettings = ivSettings;
    this.ivSign = ivSign;
    this.llActivity = llActivity;
    this.llAppointment = llAppointment;
    this.llBadge = llBadge;
    this.llIntegral = llIntegral;
    this.llInterest = llInterest;
    this.llMember = llMember;
    this.llOrder = llOrder;
    this.llUserName = llUserName;
    this.rvBottomMenu = rvBottomMenu;
    this.statusBar = statusBar;
    this.svContent = svContent;
    this.tvHzCount = tvHzCount;
    this.tvLeverCount = tvLeverCount;
    this.tvLeverTip = tvLeverTip;
    this.tvQlCoin = tvQlCoin;
    this.tvSignContent = tvSignContent;
    this.tvUsername = tvUsername;
    this.viewHasMsg = viewHasMsg;
  }

  /**
   * Narrows the return type to FrameLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and stays unattached.
   */
  @NonNull
  public static MeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, using parent only for layout
    // params; with true it would return parent instead.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it names the lookup that failed.
    int id;
    // A null result from any lookup breaks out of this block; only when all succeed is the return
    // inside it reached.
    missingId: {
      id = R.id.cL_top_header;
      // findChildViewById searches below the root, not the root itself, and returns null if
      // nothing matches; a match of a different class than declared throws ClassCastException at
      // this assignment rather than taking the missing-id path.
      ConstraintLayout clTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (clTopHeader == null) {
        break missingId;
      }

      id = R.id.cl_center_menu;
      ConstraintLayout clCenterMenu = ViewBindings.findChildViewById(rootView, id);
      if (clCenterMenu == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.cl_my_car;
      ConstraintLayout clMyCar = ViewBindings.findChildViewById(rootView, id);
      if (clMyCar == null) {
        break missingId;
      }

      // The root fills this field directly because the child search skips it; a root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout frameRoot = (FrameLayout) rootView;

      id = R.id.ic_avatar;
      AppCompatImageView icAvatar = ViewBindings.findChildViewById(rootView, id);
      if (icAvatar == null) {
        break missingId;
      }

      id = R.id.iv_huizhang;
      AppCompatImageView ivHuizhang = ViewBindings.findChildViewById(rootView, id);
      if (ivHuizhang == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_my_car;
      AppCompatImageView ivMyCar = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCar == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      AppCompatImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_settting;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      AppCompatImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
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

      id = R.id.ll_badge;
      LinearLayout llBadge = ViewBindings.findChildViewById(rootView, id);
      if (llBadge == null) {
        break missingId;
      }

      id = R.id.ll_integral;
      LinearLayout llIntegral = ViewBindings.findChildViewById(rootView, id);
      if (llIntegral == null) {
        break missingId;
      }

      id = R.id.ll_interest;
      LinearLayout llInterest = ViewBindings.findChildViewById(rootView, id);
      if (llInterest == null) {
        break missingId;
      }

      id = R.id.ll_member;
      LinearLayout llMember = ViewBindings.findChildViewById(rootView, id);
      if (llMember == null) {
        break missingId;
      }

      id = R.id.ll_order;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.ll_user_name;
      LinearLayout llUserName = ViewBindings.findChildViewById(rootView, id);
      if (llUserName == null) {
        break missingId;
      }

      id = R.id.rv_bottom_menu;
      RecyclerView rvBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomMenu == null) {
        break missingId;
      }

      // The result is cast to StatusBarView, so another view class under sb throws
      // ClassCastException instead of a missing-id error.
      id = R.id.sb;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_hz_count;
      TextView tvHzCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHzCount == null) {
        break missingId;
      }

      id = R.id.tv_lever_count;
      TextView tvLeverCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLeverCount == null) {
        break missingId;
      }

      id = R.id.tv_lever_tip;
      TextView tvLeverTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLeverTip == null) {
        break missingId;
      }

      id = R.id.tv_ql_coin;
      TextView tvQlCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvQlCoin == null) {
        break missingId;
      }

      id = R.id.tv_sign_content;
      TextView tvSignContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSignContent == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.view_has_msg;
      // Plain View type, so only the presence of this id is checked.
      View viewHasMsg = ViewBindings.findChildViewById(rootView, id);
      if (viewHasMsg == null) {
        break missingId;
      }

      // The root is cast again for rootView, which makes it the same object as frameRoot. Many
      // arguments share a type, so two swapped same-typed arguments would still compile; keep this
      // order aligned with the constructor.
      return new MeBinding((FrameLayout) rootView, clTopHeader, clCenterMenu, clHeader, clMyCar,
          frameRoot, icAvatar, ivHuizhang, ivMessage, ivMyCar, ivRightArrow, ivSettings, ivSign,
          llActivity, llAppointment, llBadge, llIntegral, llInterest, llMember, llOrder, llUserName,
          rvBottomMenu, statusBar, svContent, tvHzCount, tvLeverCount, tvLeverTip, tvQlCoin,
          tvSignContent, tvUsername, viewHasMsg);
    }
    // If, for example, ll_badge is missing while all earlier ids were found, id holds
    // R.id.ll_badge, the message ends in id/ll_badge, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

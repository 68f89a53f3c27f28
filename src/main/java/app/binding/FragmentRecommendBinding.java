/*
 * Wraps the recommend screen layout as a set of typed view fields, so callers reach each child
 * without their own lookups. The two inflate methods build the view tree from
 * R.layout.fragment_recommend and pass it to bind. bind looks up nine children by id in a fixed
 * order and stops at the first one that is missing. The private constructor only stores what bind
 * found, so an instance exists only when every required view is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evberex.pickup.R;
import com.flyco.tablayout.SlidingTabLayout;

public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from R.id.aiv_home_search; most fields here are named differently from their ids, so
   * search for the id string when matching them to the layout.
   */
  @NonNull
  public final AppCompatImageView homeSearchIcon;

  @NonNull
  public final AppCompatImageView messageIcon;

  @NonNull
  public final ConstraintLayout tabContainer;

  @NonNull
  public final AppCompatImageView addInfoIcon;

  @NonNull
  public final LinearLayout headerSearchLayout;

  /**
   * Filled from R.id.stl_recommend_car_root, not from an id that matches this field name.
   */
  @NonNull
  public final SlidingTabLayout recommendTabs;

  @NonNull
  public final ViewFlipper messageFlipper;

  /**
   * Typed as plain View, so any widget with id view_home_has_msg is accepted.
   */
  @NonNull
  public final View hasMessageDot;

  @NonNull
  public final ViewPager recommendPager;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * null-checked.
   */
  private FragmentRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView aivHomeSearch, @NonNull AppCompatImageView aivMessage,
      @NonNull ConstraintLayout clTab, @NonNull AppCompatImageView ivAddInfo,
      @NonNull LinearLayout llHeaderSearch, @NonNull SlidingTabLayout stlRecommendCarRoot,
      @NonNull ViewFlipper vfMessage, @NonNull View viewHomeHasMsg,
      @NonNull ViewPager viewRecommendPager) {
    this.rootView = rootView;
    this.homeSearchIcon = aivHomeSearch;
    this.messageIcon = aivMessage;
    this.tabContainer = clTab;
    this.addInfoIcon = ivAddInfo;
    this.headerSearchLayout = llHeaderSearch;
    this.recommendTabs = stlRecommendCarRoot;
    this.messageFlipper = vfMessage;
    this.hasMessageDot = viewHomeHasMsg;
    this.recommendPager = viewRecommendPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it; attaching is
    // done separately below, and bind runs either way.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each step sets id before its lookup, so on a break id still names the view that failed. For
    // example, if aiv_message is missing, id holds R.id.aiv_message and the seven lookups after it
    // never run.
    missingId: {
      id = R.id.aiv_home_search;
      AppCompatImageView aivHomeSearch = ViewBindings.findChildViewById(rootView, id);
      if (aivHomeSearch == null) {
        break missingId;
      }

      id = R.id.aiv_message;
      AppCompatImageView aivMessage = ViewBindings.findChildViewById(rootView, id);
      if (aivMessage == null) {
        break missingId;
      }

      id = R.id.cl_tab;
      ConstraintLayout clTab = ViewBindings.findChildViewById(rootView, id);
      if (clTab == null) {
        break missingId;
      }

      id = R.id.iv_add_info;
      AppCompatImageView ivAddInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivAddInfo == null) {
        break missingId;
      }

      id = R.id.ll_header_search;
      LinearLayout llHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderSearch == null) {
        break missingId;
      }

      id = R.id.stl_recommend_car_root;
      SlidingTabLayout stlRecommendCarRoot = ViewBindings.findChildViewById(rootView, id);
      if (stlRecommendCarRoot == null) {
        break missingId;
      }

      id = R.id.vf_message;
      ViewFlipper vfMessage = ViewBindings.findChildViewById(rootView, id);
      if (vfMessage == null) {
        break missingId;
      }

      id = R.id.view_home_has_msg;
      View viewHomeHasMsg = ViewBindings.findChildViewById(rootView, id);
      if (viewHomeHasMsg == null) {
        break missingId;
      }

      id = R.id.view_recommend_pager;
      ViewPager viewRecommendPager = ViewBindings.findChildViewById(rootView, id);
      if (viewRecommendPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRecommendBinding((FrameLayout) rootView, aivHomeSearch, aivMessage, clTab,
          ivAddInfo, llHeaderSearch, stlRecommendCarRoot, vfMessage, viewHomeHasMsg,
          viewRecommendPager);
    }
    // Reached only through a break; the int id is turned into its resource name so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

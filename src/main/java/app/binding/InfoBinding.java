/*
 * Binds the fragment_info layout, whose root is a ConstraintLayout, to typed fields: inflate
 * builds the tree and bind looks up each required child, failing with the resource name of the
 * first missing id. The clRoot field is the root itself, taken by a cast. The skeleton field holds
 * a nested binding built by ShimmerSkeletonBinding.bind from the view found under the skeleton id,
 * not a plain view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberex.pickup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class InfoBinding implements ViewBinding {
  /**
   * The same object as clRoot; both come from casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRootContent;

  @NonNull
  public final ConstraintLayout clZjf;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivCloseZJf;

  @NonNull
  public final ImageView ivZJf;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHome;

  /**
   * Holds the binding made from the skeleton view, not that view itself.
   */
  @NonNull
  public final ShimmerSkeletonBinding skeleton;

  private InfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRootContent,
      @NonNull ConstraintLayout clZjf, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivCloseZJf, @NonNull ImageView ivZJf,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvHome,
      @NonNull ShimmerSkeletonBinding skeleton) {
    this.rootView = rootView;
    this.clRootContent = clRootContent;
    this.clZjf = clZjf;
    this.clRoot = clRoot;
    this.ivCloseZJf = ivCloseZJf;
    this.ivZJf = ivZJf;
    this.refreshLayout = refreshLayout;
    this.rvHome = rvHome;
    this.skeleton = skeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below, so bind always receives
    // the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_root_content;
      ConstraintLayout clRootContent = ViewBindings.findChildViewById(rootView, id);
      if (clRootContent == null) {
        break missingId;
      }

      id = R.id.cl_zjf;
      ConstraintLayout clZjf = ViewBindings.findChildViewById(rootView, id);
      if (clZjf == null) {
        break missingId;
      }

      // This field is the root itself, because the child search skips the root; a root of another
      // type throws ClassCastException here.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_close_z_j_f;
      ImageView ivCloseZJf = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseZJf == null) {
        break missingId;
      }

      id = R.id.iv_z_j_f;
      ImageView ivZJf = ViewBindings.findChildViewById(rootView, id);
      if (ivZJf == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.skeleton;
      // Found as a plain View, since only its presence is checked here; the views inside it are
      // resolved by the nested bind call below.
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // Whatever this nested bind throws propagates straight out of this method; it does not go
      // through the missing-id message below.
      ShimmerSkeletonBinding binding_skeleton = ShimmerSkeletonBinding.bind(skeleton);

      return new InfoBinding((ConstraintLayout) rootView, clRootContent, clZjf, clRoot, ivCloseZJf,
          ivZJf, refreshLayout, rvHome, binding_skeleton);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_manage layout, a FrameLayout root holding a FrameLayout with the id fragment
 * and a ShimmerFrameLayout, so callers get both as typed fields. inflate builds the tree, and bind
 * either returns the binding or throws NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberex.pickup.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ManageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Child container found by the fragment id; it is a different view from the root, which is kept
   * only in rootView.
   */
  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final ShimmerFrameLayout shimmerContainerBuyCar;

  private ManageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragment,
      @NonNull ShimmerFrameLayout shimmerContainerBuyCar) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.shimmerContainerBuyCar = shimmerContainerBuyCar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; the root is added below, so bind gets the layout root
    // and not parent.
    View root = inflater.inflate(R.layout.fragment_manage, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.shimmer_container_buy_car;
      ShimmerFrameLayout shimmerContainerBuyCar = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainerBuyCar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even after both
      // lookups have succeeded.
      return new ManageBinding((FrameLayout) rootView, fragment, shimmerContainerBuyCar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

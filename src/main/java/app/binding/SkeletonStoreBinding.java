/*
 * Wraps the store skeleton view, whose root is a ShimmerFrameLayout, exposing it as both getRoot
 * and shimmer; FragmentStoreBinding.bind uses it to wrap its included skeleton_store view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class SkeletonStoreBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private SkeletonStoreBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonStoreBinding bind(@NonNull View rootView) {
    // Null fails with an exception naming the parameter; a root that is not a ShimmerFrameLayout
    // fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;

    return new SkeletonStoreBinding((ShimmerFrameLayout) rootView, shimmer);
  }
}

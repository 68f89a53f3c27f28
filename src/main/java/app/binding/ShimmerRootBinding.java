/*
 * Wraps a view whose root is a ShimmerFrameLayout, exposing it both as getRoot and as the shimmer
 * field; bind needs an already built view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerRootBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Holds the same object as rootView, since bind takes both from the one root view.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  private ShimmerRootBinding(@NonNull ShimmerFrameLayout rootView,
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
  public static ShimmerRootBinding bind(@NonNull View rootView) {
    // Null is rejected here; a non-null root of another type fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;

    return new ShimmerRootBinding((ShimmerFrameLayout) rootView, shimmer);
  }
}

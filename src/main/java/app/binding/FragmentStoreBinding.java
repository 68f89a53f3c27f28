/*
 * Wraps the store screen layout: a progress bar, a web view and an included skeleton section under
 * a RelativeLayout root. inflate builds the tree from R.layout.fragment_store and passes it to
 * bind. bind looks up the three children in order, wraps the included skeleton root in its own
 * SkeletonStoreBinding, and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberex.pickup.R;

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbStoreWeb;

  /**
   * A nested binding rather than a raw view, so callers reach its shimmer view through
   * skeletonStore.shimmer.
   */
  @NonNull
  public final SkeletonStoreBinding skeletonStore;

  @NonNull
  public final WebView wvStoreContent;

  private FragmentStoreBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbStoreWeb,
      @NonNull SkeletonStoreBinding skeletonStore, @NonNull WebView wvStoreContent) {
    this.rootView = rootView;
    this.pbStoreWeb = pbStoreWeb;
    this.skeletonStore = skeletonStore;
    this.wvStoreContent = wvStoreContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the addView call below.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.pb_store_web;
      ProgressBar pbStoreWeb = ViewBindings.findChildViewById(rootView, id);
      if (pbStoreWeb == null) {
        break missingId;
      }

      id = R.id.skeleton_store;
      View skeletonStore = ViewBindings.findChildViewById(rootView, id);
      if (skeletonStore == null) {
        break missingId;
      }
      // SkeletonStoreBinding.bind casts the included view to ShimmerFrameLayout, so an include
      // whose root is another type throws ClassCastException here, before wv_store_content is
      // looked up.
      SkeletonStoreBinding binding_skeletonStore = SkeletonStoreBinding.bind(skeletonStore);

      id = R.id.wv_store_content;
      WebView wvStoreContent = ViewBindings.findChildViewById(rootView, id);
      if (wvStoreContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new FragmentStoreBinding((RelativeLayout) rootView, pbStoreWeb, binding_skeletonStore,
          wvStoreContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

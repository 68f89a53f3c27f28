/*
 * Looks up the three required children of fragment_activity by id once and keeps them as fields,
 * so screens reach them without repeated lookups. inflate builds the view tree and hands it to
 * bind, and bind either returns a complete binding or throws, never a partly filled one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberex.pickup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the views of fragment_activity: the activity list in its refresh layout and the included
 * empty view.
 */
public final class ShopListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearRootBinding layoutEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor is private, so bind is the only way to make one, after all three views have
   * been found.
   */
  private ShopListBinding(@NonNull FrameLayout rootView, @NonNull LinearRootBinding layoutEmpty,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to supply layout params, and the view is attached by hand afterwards,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves the block the message names the first
    // view that was missing.
    missingId: {
      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The empty view is wrapped in its own binding before the refresh layout is looked up.
      LinearRootBinding binding_layoutEmpty = LinearRootBinding.bind(layoutEmpty);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_activity_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout.
      return new ShopListBinding((FrameLayout) rootView, binding_layoutEmpty, refreshLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

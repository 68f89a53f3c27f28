/*
 * Wraps the layout used to create shared posts as typed fields for an add image, a pull-to-refresh
 * container and a list. inflate builds the tree from R.layout.fragment_together_create and hands
 * it to bind. bind looks up the three children in order and either returns a complete binding or
 * throws with the name of the first missing id.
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

public final class FragmentTogetherCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.iv_add_article; the field name does not match the id.
   */
  @NonNull
  public final ImageView addArticleImage;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Filled from R.id.rv_together_root, not from an id named after this field.
   */
  @NonNull
  public final RecyclerView togetherList;

  /**
   * Private; every argument arrives from bind already null-checked.
   */
  private FragmentTogetherCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddArticle, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvTogetherRoot) {
    this.rootView = rootView;
    this.addArticleImage = ivAddArticle;
    this.refreshLayout = refreshLayout;
    this.togetherList = rvTogetherRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTogetherCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTogetherCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout params; the addView below attaches it when
    // asked.
    View root = inflater.inflate(R.layout.fragment_together_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTogetherCreateBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup records its id first so a break reports the right view; if refresh_layout is
    // missing, rv_together_root is never looked up.
    missingId: {
      id = R.id.iv_add_article;
      ImageView ivAddArticle = ViewBindings.findChildViewById(rootView, id);
      if (ivAddArticle == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_together_root;
      RecyclerView rvTogetherRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvTogetherRoot == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentTogetherCreateBinding((ConstraintLayout) rootView, ivAddArticle,
          refreshLayout, rvTogetherRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

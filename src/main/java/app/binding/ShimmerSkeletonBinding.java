/*
 * Wraps a skeleton placeholder layout whose root is a ShimmerFrameLayout, exposing eleven child
 * shapes as plain View fields plus the root as shimmer. There is no inflate method; callers pass a
 * built view to bind. bind looks up each child by id in a fixed order and throws naming the first
 * missing id, so an instance only exists when every shape is present.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberex.pickup.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Child fields are typed as plain View, so any widget type with the matching id is accepted.
   */
  @NonNull
  public final View avatar1;

  @NonNull
  public final View avatar2;

  @NonNull
  public final View avatar3;

  @NonNull
  public final View rightIcon;

  /**
   * The same object as rootView; it comes from casting the root, not from a lookup, so it can
   * never be reported as missing.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final View smallAvatar;

  @NonNull
  public final View subtitleText;

  @NonNull
  public final View textLine1;

  @NonNull
  public final View textLine2;

  @NonNull
  public final View textLine3;

  @NonNull
  public final View titleText;

  @NonNull
  public final View topLargeView;

  /**
   * Private; bind passes only views it has already checked.
   */
  private ShimmerSkeletonBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View avatar1,
      @NonNull View avatar2, @NonNull View avatar3, @NonNull View rightIcon,
      @NonNull ShimmerFrameLayout shimmer, @NonNull View smallAvatar, @NonNull View subtitleText,
      @NonNull View textLine1, @NonNull View textLine2, @NonNull View textLine3,
      @NonNull View titleText, @NonNull View topLargeView) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.rightIcon = rightIcon;
    this.shimmer = shimmer;
    this.smallAvatar = smallAvatar;
    this.subtitleText = subtitleText;
    this.textLine1 = textLine1;
    this.textLine2 = textLine2;
    this.textLine3 = textLine3;
    this.titleText = titleText;
    this.topLargeView = topLargeView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerSkeletonBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // id is set before each lookup so the error path names the view that failed; with avatar_2
    // missing, id is R.id.avatar_2 and the lookups after it are skipped.
    missingId: {
      id = R.id.avatar_1;
      View avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar_2;
      View avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar_3;
      View avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.right_icon;
      View rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ShimmerFrameLayout throws
      // ClassCastException only once the first four children are found; if one of those is
      // missing, the missing-id exception comes first.
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;

      id = R.id.small_avatar;
      View smallAvatar = ViewBindings.findChildViewById(rootView, id);
      if (smallAvatar == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      View subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.text_line_1;
      View textLine1 = ViewBindings.findChildViewById(rootView, id);
      if (textLine1 == null) {
        break missingId;
      }

      id = R.id.text_line_2;
      View textLine2 = ViewBindings.findChildViewById(rootView, id);
      if (textLine2 == null) {
        break missingId;
      }

      id = R.id.text_line_3;
      View textLine3 = ViewBindings.findChildViewById(rootView, id);
      if (textLine3 == null) {
        break missingId;
      }

      id = R.id.title_text;
      View titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_large_view;
      View topLargeView = ViewBindings.findChildViewById(rootView, id);
      if (topLargeView == null) {
        break missingId;
      }

      // Casts the root again to the same type already checked for shimmer.
      return new ShimmerSkeletonBinding((ShimmerFrameLayout) rootView, avatar1, avatar2, avatar3,
          rightIcon, shimmer, smallAvatar, subtitleText, textLine1, textLine2, textLine3, titleText,
          topLargeView);
    }
    // Reached only through a break; converts the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

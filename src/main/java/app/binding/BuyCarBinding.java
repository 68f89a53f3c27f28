/*
 * Holds typed references to the views of the fragment_buy_car layout, so callers reach them
 * through fields instead of repeated id lookups. Both inflate overloads build the tree from that
 * layout and pass its root to bind. bind resolves each required child by id, in a fixed order, and
 * either returns a filled BuyCarBinding or throws NullPointerException naming the first id it
 * could not find. The root must be a ScrollView, and it also fills the scrollView field, so that
 * field and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evberex.pickup.R;
import com.youth.banner.Banner;

public final class BuyCarBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind passes the same cast root here and to
   * scrollView, so the two fields always refer to one object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCarDetail;

  @NonNull
  public final Button btnOrderTaste;

  @NonNull
  public final Banner carControlBanner;

  @NonNull
  public final ConstraintLayout clAfterService;

  @NonNull
  public final ConstraintLayout clGl;

  @NonNull
  public final ImageView ivAfterSale;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrow3;

  @NonNull
  public final ImageView ivConfig;

  @NonNull
  public final ImageView ivFront;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivLt;

  @NonNull
  public final ImageView ivLt2;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivShopSrc;

  @NonNull
  public final LinearLayout llShop;

  /**
   * Not found by an id lookup: bind fills this field by casting the root, because the child search
   * never looks at the root view itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAfterSale;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCarOrder;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvService;

  /**
   * Private, so instances come only from bind, which has already checked every argument; arguments
   * of the same type are told apart only by position, so the order here must match the call at the
   * end of bind.
   */
  private BuyCarBinding(@NonNull ScrollView rootView, @NonNull Button btnCarDetail,
      @NonNull Button btnOrderTaste, @NonNull Banner carControlBanner,
      @NonNull ConstraintLayout clAfterService, @NonNull ConstraintLayout clGl,
      @NonNull ImageView ivAfterSale, @NonNull ImageView ivArrow, @NonNull ImageView ivArrow3,
      @NonNull ImageView ivConfig, @NonNull ImageView ivFront, @NonNull ImageView ivLocation,
      @NonNull ImageView ivLt, @NonNull ImageView ivLt2, @NonNull ImageView ivMore,
      @NonNull ImageView ivPhone, @NonNull ImageView ivShopSrc, @NonNull LinearLayout llShop,
      @NonNull ScrollView scrollView, @NonNull TextView tvAddress, @NonNull TextView tvAfterSale,
      @NonNull TextView tvBuy, @NonNull TextView tvCarOrder, @NonNull TextView tvConfig,
      @NonNull TextView tvService) {
    this.rootView = rootView;
    this.btnCarDetail = btnCarDetail;
    this.btnOrderTaste = btnOrderTaste;
    this.carControlBanner = carControlBanner;
    this.clAfterService = clAfterService;
    this.clGl = clGl;
    this.ivAfterSale = ivAfterSale;
    this.ivArrow = ivArrow;
    this.ivArrow3 = ivArrow3;
    this.ivConfig = ivConfig;
    this.ivFront = ivFront;
    this.ivLocation = ivLocation;
    this.ivLt = ivLt;
    this.ivLt2 = ivLt2;
    this.ivMore = ivMore;
    this.ivPhone = ivPhone;
    this.ivShopSrc = ivShopSrc;
    this.llShop = llShop;
    this.scrollView = scrollView;
    this.tvAddress = tvAddress;
    this.tvAfterSale = tvAfterSale;
    this.tvBuy = tvBuy;
    this.tvCarOrder = tvCarOrder;
    this.tvConfig = tvConfig;
    this.tvService = tvService;
  }

  /**
   * Narrows the interface's View return type to ScrollView, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static BuyCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the attach step to the lines below; with true the inflater would return
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_buy_car, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyCarBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the id that failed and the
    // error message can name it.
    int id;
    // Any lookup that returns null breaks out of this labeled block; running to its end means
    // every view was found, and the method returns from inside it.
    missingId: {
      id = R.id.btn_car_detail;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches; the match is cast to the declared type, so a view
      // of another class under this id throws ClassCastException instead of reaching the
      // missing-id path.
      Button btnCarDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnCarDetail == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several ids are missing only the first one met is
      // reported.
      id = R.id.btn_order_taste;
      Button btnOrderTaste = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderTaste == null) {
        break missingId;
      }

      id = R.id.car_control_banner;
      Banner carControlBanner = ViewBindings.findChildViewById(rootView, id);
      if (carControlBanner == null) {
        break missingId;
      }

      id = R.id.cl_after_service;
      ConstraintLayout clAfterService = ViewBindings.findChildViewById(rootView, id);
      if (clAfterService == null) {
        break missingId;
      }

      id = R.id.cl_gl;
      ConstraintLayout clGl = ViewBindings.findChildViewById(rootView, id);
      if (clGl == null) {
        break missingId;
      }

      id = R.id.iv_after_sale;
      ImageView ivAfterSale = ViewBindings.findChildViewById(rootView, id);
      if (ivAfterSale == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_3;
      ImageView ivArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow3 == null) {
        break missingId;
      }

      id = R.id.iv_config;
      ImageView ivConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivConfig == null) {
        break missingId;
      }

      id = R.id.iv_front;
      ImageView ivFront = ViewBindings.findChildViewById(rootView, id);
      if (ivFront == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_lt;
      ImageView ivLt = ViewBindings.findChildViewById(rootView, id);
      if (ivLt == null) {
        break missingId;
      }

      id = R.id.iv_lt2;
      ImageView ivLt2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLt2 == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_shop_src;
      ImageView ivShopSrc = ViewBindings.findChildViewById(rootView, id);
      if (ivShopSrc == null) {
        break missingId;
      }

      id = R.id.ll_shop;
      LinearLayout llShop = ViewBindings.findChildViewById(rootView, id);
      if (llShop == null) {
        break missingId;
      }

      // The root is used directly for this field; if it is not a ScrollView, this cast throws
      // ClassCastException before the remaining lookups run.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_after_sale;
      TextView tvAfterSale = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterSale == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_car_order;
      TextView tvCarOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCarOrder == null) {
        break missingId;
      }

      id = R.id.tv_config;
      TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, which makes rootView and scrollView the
      // same object.
      return new BuyCarBinding((ScrollView) rootView, btnCarDetail, btnOrderTaste, carControlBanner,
          clAfterService, clGl, ivAfterSale, ivArrow, ivArrow3, ivConfig, ivFront, ivLocation,
          ivLt, ivLt2, ivMore, ivPhone, ivShopSrc, llShop, scrollView, tvAddress, tvAfterSale,
          tvBuy, tvCarOrder, tvConfig, tvService);
    }
    // getResourceName turns the integer id into its full name of the form package:type/entry; for
    // a missing tv_buy the message ends in id/tv_buy. An id absent from the resources makes this
    // call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, in line with the non-null contract on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

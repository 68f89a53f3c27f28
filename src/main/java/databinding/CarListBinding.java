/*
 * Binds fragment_car_list's root FrameLayout and eight required child views, wrapping the skeleton
 * in its own ShimmerRootBinding. As with the other bindings, both inflate overloads inflate
 * detached and then bind. bind resolves the ids in one array whose order must match the casts and
 * constructor arguments, and throws on the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evberex.pickup.R;
import com.flyco.tablayout.SlidingTabLayout;

import app.binding.ShimmerRootBinding;

/**
 * View binding of fragment_car_list, the buy-car list: a page per vehicle under a tab strip, the
 * loading skeleton, the login tip and the call and switch buttons.
 */
public final class CarListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ShimmerRootBinding skeleton;
    @NonNull
    public final ConstraintLayout topBar;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ImageView callButton;
    @NonNull
    public final ImageView switchButton;
    @NonNull
    public final RelativeLayout loginTip;
    @NonNull
    public final TextView loginButton;

    private CarListBinding(@NonNull FrameLayout rootView, @NonNull ShimmerRootBinding skeleton, @NonNull ConstraintLayout topBar,
                           @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull ImageView callButton,
                           @NonNull ImageView switchButton, @NonNull RelativeLayout loginTip, @NonNull TextView loginButton) {
        this.rootView = rootView;
        this.skeleton = skeleton;
        this.topBar = topBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.callButton = callButton;
        this.switchButton = switchButton;
        this.loginTip = loginTip;
        this.loginButton = loginButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_car_list, parent, false);
        // The root is added to the parent only after detached inflation, so parent must be
        // non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarListBinding bind(@NonNull View rootView) {
        // The index order is the contract with the constructor call below: 0 is the skeleton, 1
        // the top bar, 2 the tabs, 3 the pager, 4 the call button, 5 the switch button, 6 the
        // login tip and 7 the login button. Reordering ids without the casts gives wrong views or
        // a ClassCastException.
        int[] ids = {R.id.buy_car_skeleton, R.id.cl_buy_tab, R.id.stl_buy_car_root, R.id.view_pager, R.id.iv_order_car,
                R.id.iv_s_j, R.id.rv_need_login, R.id.tv_go_to_login};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message names the first missing id's resource. Ids after it are not checked.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // views[0] is the root of the included skeleton layout, so it is wrapped in its own
        // binding instead of being cast.
        return new CarListBinding((FrameLayout) rootView, ShimmerRootBinding.bind(views[0]), (ConstraintLayout) views[1],
                (SlidingTabLayout) views[2], (ViewPager) views[3], (ImageView) views[4], (ImageView) views[5],
                (RelativeLayout) views[6], (TextView) views[7]);
    }
}

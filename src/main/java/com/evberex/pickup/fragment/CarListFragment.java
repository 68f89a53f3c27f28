/*
 * Shows one tab page per vehicle, built from the list a CarListPresenter delivers back through the
 * ListListener callbacks. A tab strip is bound to a view pager, and a shimmer skeleton runs until
 * loading completes. A login tip and a switch button are shown or hidden from the session's login
 * state and from whether TBoxManager reports a default VIN; this check runs on resume, after the
 * list loads and on each sticky HasCarControlEvent. The switch button forwards to a
 * TabSwitchListener, and scroll offsets reported through onSelected tint the top bar. EventBus
 * registration starts in initData and ends in onDestroy.
 */
package com.evberex.pickup.fragment;

import base.BaseBindingFragment;

import presenter.CarListPresenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import databinding.CarListBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.pickup.adapter.HomePagerAdapter;
import com.evberex.pickup.model.VehicleInfoBean;
import com.evberex.pickup.model.event.HasCarControlEvent;
import com.evberex.pickup.common.SessionManager;
import com.evberex.pickup.views.PositionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import listener.ListListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.TabSwitchListener;

/**
 * 车辆列表
 * */
public class CarListFragment extends BaseBindingFragment<CarListBinding> implements PositionListener, ListListener {
    /**
     * Captured in initData and used later by the dial button to start the dial activity.
     */
    private Context context;
    /**
     * Kept index-aligned with fragments, so entry i names the page at position i; both are cleared
     * and refilled together on each load.
     */
    private final List<String> tabNames = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Null when the no-argument constructor is used; the switch button then looks for a parent
     * fragment implementing the interface on its first click.
     */
    private TabSwitchListener listener;

    @Override
    protected void initData() {
        super.initData();
        context = getContext();
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter gets this fragment as its listener; onLoadStart, onListLoaded and
        // onComplete below receive its results.
        new CarListPresenter(this).loadVehicles();
    }

    @Override
    protected CarListBinding initBindView() {
        return CarListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onLoadStart() {
        binding.skeleton.shimmer.startShimmer();
    }

    @Override
    public void onComplete() {
        binding.skeleton.shimmer.stopShimmer();
        binding.skeleton.getRoot().setVisibility(View.GONE);
    }


    /**
     * Sticky delivery hands over the last posted event right after registration, so visibility is
     * set even if the event was posted before this fragment existed. The event's content is never
     * read and only triggers the check. Main thread mode keeps view access on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void hasCarControl(HasCarControlEvent event) {
        if (SessionManager.getInstance().isLoggedIn()) {
            binding.loginTip.setVisibility(View.GONE);
        } else {
            binding.loginTip.setVisibility(View.VISIBLE);
        }

        // The switch button needs both a logged-in session and a default VIN; if either is
        // missing, it is hidden.
        if (SessionManager.getInstance().isLoggedIn() && TBoxManager.getInstance().hasDefaultVin()) {
            binding.switchButton.setVisibility(View.VISIBLE);
        } else {
            binding.switchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; without it the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Stops the shimmer before the view goes away; binding is checked for null before use.
        if (binding != null) {
            binding.skeleton.shimmer.stopShimmer();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, this puts the bottom system bar inset into the login tip's bottom
        // margin so the tip sits above the navigation bar. The cast requires the tip's parent to
        // be a FrameLayout.
        ViewCompat.setOnApplyWindowInsetsListener(binding.loginTip, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            FrameLayout.LayoutParams mlp = (FrameLayout.LayoutParams) v.getLayoutParams();
            mlp.bottomMargin = systemBars.bottom;
            v.setLayoutParams(mlp);
            // Insets are returned unconsumed so other views still receive them.
            return insets;
        });
        // Repeated here so that a login or logout made on another screen is reflected when the
        // user returns.
        if (SessionManager.getInstance().isLoggedIn()) {
            binding.loginTip.setVisibility(View.GONE);
        } else {
            binding.loginTip.setVisibility(View.VISIBLE);
        }

        if (SessionManager.getInstance().isLoggedIn() && TBoxManager.getInstance().hasDefaultVin()) {
            binding.switchButton.setVisibility(View.VISIBLE);
        } else {
            binding.switchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListLoaded(List vehicleInfoBeans) {
        // Clearing first means a second load replaces the tabs instead of appending duplicates.
        fragments.clear();
        tabNames.clear();
        //填充车辆控件Tab页面集合和Tab名称集合
        vehicleInfoBeans.forEach((Consumer<VehicleInfoBean>) vehicleInfoBean -> {
            fragments.add(new CarDetailFragment(this, vehicleInfoBean.vehicleFileRelationList, vehicleInfoBean.id, vehicleInfoBean.isOrderConfig, vehicleInfoBean.brandCode));
            tabNames.add(vehicleInfoBean.name);
        });

        // Click handlers are attached only once a list has loaded; before that, the buttons do
        // nothing.
        binding.callButton.setOnClickListener(e -> {
            Uri telphoneNumber = Uri.parse("tel:4000000000");
            Intent call = new Intent(Intent.ACTION_DIAL, telphoneNumber);
            context.startActivity(call);
        });
        //以下是给viewPager设置适配器 处理页面切换 车辆标签添加指示器等逻辑
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments, tabNames.toArray(new String[0]));
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.viewPager, tabNames.toArray(new String[0]));
        // Marks the first tab as selected so the indicator starts on page 0.
        binding.tabLayout.onPageSelected(0);

        if (SessionManager.getInstance().isLoggedIn()) {
            if (TBoxManager.getInstance().hasDefaultVin()) {
                binding.switchButton.setVisibility(View.VISIBLE);
            } else {
                binding.switchButton.setVisibility(View.GONE);
            }
        } else {
            binding.switchButton.setVisibility(View.GONE);
        }

        binding.switchButton.setOnClickListener(e -> {
            // The listener is resolved once and cached; one passed to the constructor takes
            // precedence over the parent.
            if (listener == null && getParentFragment() instanceof TabSwitchListener) {
                listener = (TabSwitchListener) getParentFragment();
            }
            if (listener != null) {
                listener.switchTab();
            }
        });

        // Opens the login page through the in-app web view route.
        binding.loginButton.setOnClickListener(e -> {
            ARouter.getInstance().build("/pick/web_view")
                    .withString("loadUrl", "https://cms-h5.app.example/#/sub_pages/user/page/login").navigation();
        });
    }

    @Override
    public void onSelected(int itemPosition) {
        // The reported value becomes the alpha channel of the bar color, with red, green and blue
        // each fixed at 0xFA.
        binding.topBar.setBackgroundColor(Color.argb(itemPosition, 0xFA, 0xFA, 0xFA));
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment; listener is then
     * null until the parent lookup on click.
     */
    public CarListFragment() {
    }

    public CarListFragment(TabSwitchListener listener) {
        this.listener = listener;
    }
}

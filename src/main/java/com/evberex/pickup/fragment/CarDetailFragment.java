/*
 * Shows one car's detail page: a banner sized to the visible window, a buying-guide card, an
 * after-sale card and a pickup shop card. The five-argument constructor builds urlMap from view id
 * to a web page address that carries the car id or brand code. onClick checks for a login first
 * and then opens the chosen address through the ARouter web-view route. Results arrive through the
 * ShopListListener callbacks and fill the cards from the binding. The first scroll asks for
 * location permission through PermissionListener, which reads this fragment's presenter and car id
 * through the static accessors to load shops.
 */
package com.evberex.pickup.fragment;

import base.BaseBindingFragment;

import presenter.CarDetailPresenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.BuyCarBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.permission.DevicePermissionCenter;
import com.evberex.common.ui.NavigationBottomSheet;
import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.ImageLoader;
import com.evberex.pickup.R;
import com.evberex.pickup.activity.MainActivity;
import com.evberex.pickup.adapter.BannerVideoAdapter;
import com.evberex.pickup.common.SessionManager;
import com.evberex.pickup.model.AfterSaleBean;
import com.evberex.pickup.model.PickupShopListBeanRecordsBean;
import com.evberex.pickup.model.StrategyAndAfterSaleBean;
import com.evberex.pickup.model.StrategyBean;
import com.evberex.pickup.views.PositionListener;

import permission.PermissionRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialog.PhoneSelectionSheet;

import listener.ShopListListener;

public class CarDetailFragment extends BaseBindingFragment<BuyCarBinding> implements ShopListListener {

    /**
     * Receives the header alpha computed on scroll; null under the no-argument constructor, so it
     * is checked before each use.
     */
    private PositionListener homeView;
    /**
     * Guards the permission request so it runs once per fragment instance, not on every scroll
     * event.
     */
    private boolean permissionRequested;
    private CarDetailPresenter presenter;
    private Context context;
    private String carId;
    /**
     * Picks the order-button label and the type parameter of the booking address.
     */
    private boolean isOrderMode;
    /**
     * Raw list handed unchanged to BannerVideoAdapter in onViewCreated.
     */
    private List bannerItems;

    /**
     * Filled only by the five-argument constructor; under the no-argument constructor it stays
     * empty, so openUrlForView then opens nothing.
     */
    private final Map<Integer, String> urlMap = new HashMap<>();

    /**
     * Leaves every field null or false and urlMap empty.
     */
    public CarDetailFragment() {
    }

    public CarDetailFragment(PositionListener homeView,
                             List bannerItems,
                             String carId, boolean isOrderMode,
                             String brandCode) {
        this.homeView = homeView;
        this.bannerItems = bannerItems;
        this.carId = carId;
        this.isOrderMode = isOrderMode;
        // carId and brandCode are joined into the addresses as they are, with no encoding;
        // brandCode is used only in the shop address.
        urlMap.put(R.id.btn_car_detail, "https://h5.portal.example/#/sub_pages/buy/carDetail?id=" + carId);
        urlMap.put(R.id.tv_car_order, "https://h5.portal.example/#/sub_pages/buy/booking/index?id=" + carId + "&type=book");
        urlMap.put(R.id.ll_shop, "https://h5.portal.example/#/sub_pages/buy/pickShops?type=apply&brandCode=" + brandCode);
        urlMap.put(R.id.cl_gl, "https://h5.portal.example/#/sub_pages/buy/buyCarGuide?id=" + carId);
        urlMap.put(R.id.cl_after_service, "https://h5.portal.example/#/sub_pages/buy/afterSaleService?id=" + carId);
    }

    /**
     * Package-private static accessors let PermissionListener, in the same package, reach these
     * private fields.
     */
    static CarDetailPresenter presenterOf(CarDetailFragment fragment) {
        return fragment.presenter;
    }

    static String carIdOf(CarDetailFragment fragment) {
        return fragment.carId;
    }

    private void requestLocationPermission() {
        // The callback holds this fragment, so either permission outcome can end in loading shops.
        DevicePermissionCenter.getInstance().requestPermission(new PermissionRequest(getActivity(), new PermissionListener(this)));
    }

    private void openUrlForView(int id) {
        // Ids with no entry, such as the order-taste button, are skipped without any navigation.
        String urlToOpen = urlMap.get(id);
        if (urlToOpen != null) {
            ARouter.getInstance()
                    .build("/pick/web_view")
                    .withString("loadUrl", urlToOpen)
                    .navigation();
        }
    }


    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter gets this fragment as its listener; PermissionListener reads it later, so
        // it must exist before the first scroll.
        presenter = new CarDetailPresenter(this);
    }

    @Override
    protected BuyCarBinding initBindView() {
        return BuyCarBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onStrategyLoaded(StrategyAndAfterSaleBean result) {
        // A null result changes nothing, and each half is applied only when present, so one card
        // can fill while the other keeps its old content.
        if (result != null) {
            AfterSaleBean afterSaleBean = result.afterSaleBean;
            StrategyBean strategyBean = result.strategyBean;
            if (afterSaleBean != null) {
                // context is cached in onViewCreated; the image goes into ivAfterSale with the
                // same option arguments used for the config image.
                ImageLoader.getInstance().loadImageWithOptions(context,
                        afterSaleBean.hostImages,
                        binding.ivAfterSale, 2, true, true, false, false);
                binding.tvAfterSale.setText(afterSaleBean.afterSaleContent);
            }

            if (strategyBean != null) {
                ImageLoader.getInstance().loadImageWithOptions(context,
                        strategyBean.hostImage,
                        binding.ivConfig, 2, true, true, false, false);
                binding.tvConfig.setText(strategyBean.strategyImageContent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The login gate comes first, so any click while logged out opens the login page instead
        // of its target.
        if (!SessionManager.getInstance().isLoggedIn()) {
            ARouter.getInstance()
                    .build("/pick/web_view")
                    .withString("loadUrl", "https://h5.portal.example/#/sub_pages/user/page/login")
                    .navigation();
            return;
        }
        // Handled apart from urlMap because its type depends on isOrderMode: true gives
        // type=apply, false gives type=book.
        if (R.id.btn_order_taste == v.getId()) {
            ARouter.getInstance()
                    .build("/pick/web_view")
                    .withString("loadUrl", "https://h5.portal.example/#/sub_pages/buy/booking/index?id=" +
                            carId + "&type=" + (isOrderMode ? "apply" : "book"))
                    .navigation();
        } else {
            openUrlForView(v.getId());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached for the image loads and the scroll-to-screen-height in the click handler.
        context = getContext();
        binding.carControlBanner.setAdapter(new BannerVideoAdapter(bannerItems));
        Activity activity = getActivity();
        if (activity != null) {
            Rect rect = new Rect();
            // The banner height comes from the window's visible frame; e.g. a 2000 px frame minus
            // 10 dp (30 px at density 3) gives 1970 px.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHeight = rect.height();
            int value = screenHeight - DensityUtils.dpToPx(context, 10.0F);
            ViewGroup.LayoutParams lp = binding.carControlBanner.getLayoutParams();
            lp.height = value;
            binding.carControlBanner.setLayoutParams(lp);
        }
        // The cast selects the View.OnScrollChangeListener interface for the lambda.
        binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= 0) {
                // scrollY 250 gives 127, and 500 or more gives 255 after the clamp below.
                int alpha = (int) ((scrollY / 500f) * 255);
                if (alpha > 255) {
                    alpha = 255;
                }
                if (homeView != null) {
                    homeView.onSelected(alpha);
                }
                // The location permission is asked for once, on the first scroll.
                if (!permissionRequested) {
                    requestLocationPermission();
                    permissionRequested = true;
                }
            }
        });

        // Scrolls one screen height down from the top, past the banner.
        binding.ivMore.setOnClickListener(v -> binding.scrollView.smoothScrollTo(0, DensityUtils.getScreenHeight(context)));

        binding.btnOrderTaste.setText(isOrderMode ? "立即订购" : "预约品鉴");

        // These views match the ids that onClick and urlMap handle.
        setClickListeners(binding.btnCarDetail,
                binding.btnOrderTaste,
                binding.llShop,
                binding.clAfterService,
                binding.clGl, binding.tvCarOrder);

    }

    @Override
    public void onShopLoaded(PickupShopListBeanRecordsBean result) {
        if (result != null) {
            ImageLoader.getInstance().loadRoundedImage(context,
                    result.imgUrl, binding.ivShopSrc, 2);
            binding.tvAddress.setText(getString(R.string.shop_address, result.address));

            // TextUtils.isEmpty treats null and "" alike, so the phone icon hides in both cases.
            binding.ivPhone.setVisibility(TextUtils.isEmpty(result.telephone) ? View.GONE : View.VISIBLE);
            binding.ivPhone.setOnClickListener(v -> {
                if (result.telephone != null) {
                    // The telephone field is comma separated; "a,b" gives two entries in the
                    // selection sheet.
                    String[] array = result.telephone.split(",");
                    // The cast requires the fragment's context to be a MainActivity; any other
                    // host throws ClassCastException on tap.
                    MainActivity activity = (MainActivity) context;
                    PhoneSelectionSheet.newInstance(Arrays.asList(array)).show(activity.getSupportFragmentManager(), "");
                }
            });
            // The navigation icon needs both coordinates to be non-empty; if either is missing, it
            // is hidden.
            if (!TextUtils.isEmpty(result.lat) && !TextUtils.isEmpty(result.lon)) {
                binding.ivLocation.setVisibility(View.VISIBLE);
                binding.ivLocation.setOnClickListener(v ->
                        NavigationBottomSheet.newInstance(result.lat,
                                        result.lon, result.address)
                                .show(getActivity().getSupportFragmentManager(), "MapSelectionBottomSheet"));
            } else {
                binding.ivLocation.setVisibility(View.GONE);
            }
        }
    }

}

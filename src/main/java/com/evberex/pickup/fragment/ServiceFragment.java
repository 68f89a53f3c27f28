/*
 * Builds the service tab: a nearby-shop list, a repair-tracking card and entry views that open web
 * pages through the ARouter route "/pick/web_view". initData creates the presenter and adapter and
 * then requests device permission. ServicePermissionCallback then asks the presenter to load
 * nearby shops, and the presenter reports back through the ProgressListener methods. Entries other
 * than online chat and the appointment call first require login and at least one bound car with a
 * licence plate.
 */
package com.evberex.pickup.fragment;

import base.BaseBindingFragment;

import mvp.ServicePresenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.FragmentServiceBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.permission.DevicePermissionCenter;
import com.evberex.common.ui.DialogHelper;
import com.evberex.common.utils.ToastUtils;
import com.evberex.pickup.R;
import com.evberex.pickup.adapter.NearShopAdapter;
import com.evberex.pickup.common.SessionManager;
import com.evberex.pickup.model.TackProgressEntity;

import permission.PermissionRequest;

import listener.ProgressListener;

import log.AppLogger;

import res.DialogButtons;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceFragment extends BaseBindingFragment<FragmentServiceBinding> implements ProgressListener {

    private NearShopAdapter adapter;

    private ServicePresenter presenter;

    /**
     * Latest progress from the presenter; it can be null, and the tracking URL is built from it.
     */
    private TackProgressEntity trackProgress;

    /**
     * Maps clicked view ids to pages; the tracking branch and openServiceUrl read it, while
     * tv_online and ll_appointment are handled without it.
     */
    private static final Map<Integer, String> urlMap = new HashMap<Integer, String>() {
        {
            put(R.id.ll_order, "https://cms-h5.vehicle.example/#/sub_pages/serve/appMaintenance/index");
            put(R.id.ll_activity, "https://cms-h5.vehicle.example/#/sub_pages/serve/maintenanceRecords/index");
            put(R.id.ll_interest, "https://cms-h5.vehicle.example/#/sub_pages/mine/evaluate/list?type=5");
            put(R.id.cd_e_book, "https://cms-h5.vehicle.example/#/sub_pages/serve/onlineManual/home");
            put(R.id.cd_light_e_book, "https://cms-h5.vehicle.example/#/sub_pages/serve/lightManual/index");
            put(R.id.cd_use_car_sense, "https://cms-h5.vehicle.example/#/sub_pages/serve/commonSense/index");
            put(R.id.ll_track_progress, "https://cms-h5.vehicle.example/#/sub_pages/serve/maintenanceRecords/ordertrack/index");
        }
    };

    /**
     * Static package-level accessor through which ServicePermissionCallback reaches the private
     * presenter.
     */
    static ServicePresenter getPresenter(ServiceFragment fragment) {
        return fragment.presenter;
    }

    @Override
    protected void initData() {
        super.initData();

        Context context = getContext();

        // Must be set before the permission request, because the permission callback uses the
        // presenter.
        presenter = new ServicePresenter(this);

        adapter = new NearShopAdapter(context);
        binding.rvShopList.setAdapter(adapter);
        binding.rvShopList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.rvShopList.setLayoutManager(new LinearLayoutManager(context));

        // The result arrives in ServicePermissionCallback, which loads nearby shops in both the
        // granted and the denied case.
        requestDevicePermission();
    }

    private void requestDevicePermission() {
        DevicePermissionCenter.getInstance()
                .requestPermission(new PermissionRequest(getActivity(), new ServicePermissionCallback(this)));
    }

    @Override
    protected FragmentServiceBinding initBindView() {
        return FragmentServiceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onProgressLoaded(TackProgressEntity t) {
        this.trackProgress = t;
        // Only status codes 1, 2 and 3 show the card, and the code also selects the step shown in
        // the progress view; null, 0, negative values and 4 or above hide it.
        if (t != null && (t.trackStatusCode > 0  && t.trackStatusCode < 4)) {
            binding.llTrackProgress.setVisibility(View.VISIBLE);
            binding.spvProgress.setCurrentProgressView(t.trackStatusCode);
        } else {
            binding.llTrackProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemsLoaded(List items) {
        adapter.setShops(items);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_online) {
            // Online chat opens without any login check.
            ARouter.getInstance().build("/pick/web_view")
                    .withString("loadUrl", "https://onlinechat.support.example/chat/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&enterurl=app&chat_robot=app_demo&chatfrom=app_demo")
                    .navigation();
        } else if (view.getId() == R.id.ll_appointment) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            Uri uri = Uri.parse("tel:4000000000");
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        } else {
            // Without a login the login page opens and no car list is fetched.
            if (!SessionManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/pick/web_view").
                        withString("loadUrl", "https://cms-h5.vehicle.example/#/sub_pages/user/page/login").navigation();
                return;
            }
            // Fetches the car list asynchronously; the callback decides what the click does.
            presenter.fetchCarList(list -> {
                if (list != null && !list.isEmpty()) {
                    // When every car in a non-empty list has an empty plate, a dialog offers to
                    // open the vehicle-binding page, and cancelling does nothing.
                    if (list.stream().allMatch(bean -> TextUtils.isEmpty(bean.licensePlate))) {
                        DialogHelper.showTwoButtonDialog(getContext(), getString(R.string.dear_user),
                                getString(R.string.bind_car_no), getString(DialogButtons.bindCar),
                                () -> ARouter.getInstance().build("/pick/web_view").
                                        withString("loadUrl", "https://cms-h5.vehicle.example/#/sub_pages/mine/myVehicle/index").navigation(),
                                getString(DialogButtons.cancel),
                                () -> {
                                });
                        return;
                    }
                    // Tracking needs trackProgress; when it is null the click does nothing. Each
                    // value is URL-encoded, so an id "A 1" becomes "A+1".
                    if (view.getId() == R.id.ll_track_progress) {
                        if (trackProgress != null) {
                            String url = urlMap.get(view.getId());
                            String urlWithParams = null;
                            try {
                                urlWithParams = url + "?bookingOrderId=" + URLEncoder.encode(trackProgress.id, "UTF-8")
                                        + "&fetchCarNo=" + URLEncoder.encode(trackProgress.fetchCarNo, "UTF-8")
                                        +"&deliveryCarNo="+URLEncoder.encode(trackProgress.deliveryCarNo, "UTF-8");
                                ARouter.getInstance().build("/pick/web_view").withString("loadUrl", urlWithParams).navigation();
                            } catch (UnsupportedEncodingException e) {
                                ToastUtils.getInstance().showToastResId(R.string.param_error);
                                AppLogger.info("ServiceFragment", getString(R.string.param_error));
                            }
                        }
                        return;
                    }
                    // All remaining ids go through the urlMap lookup.
                    openServiceUrl(view.getId());
                } else {
                    DialogHelper.showConfirmDialog(getContext(),
                            getString(R.string.dear_user), getString(R.string.no_bind_car),
                            getString(R.string.i_see), () -> {
                            });
                }
            });
        }
    }

    private void openServiceUrl(int resId) {
        String url = urlMap.get(resId);
        // Ids without an entry in urlMap are ignored.
        if (url != null) {
            ARouter.getInstance().build("/pick/web_view").withString("loadUrl", url).navigation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is null until initData has run, and logged-out users get no refresh.
        if (SessionManager.getInstance().isLoggedIn() && presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.setOnApplyWindowInsetsListener(binding.llRootView, (v, windowInsets) -> {
            // Sets the bottom margin to the system-bar inset and returns the insets unconsumed.
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) binding.llRootView.getLayoutParams();
            mlp.bottomMargin = insets.bottom;
            binding.llRootView.setLayoutParams(mlp);
            return windowInsets;
        });

        // Registers the nine entry views whose ids onClick branches on.
        setClickListeners(binding.llAppointment, binding.llOrder, binding.llActivity, binding.llInterest,
                binding.cdEBook, binding.cdLightEBook, binding.cdUseCarSense, binding.tvOnline,
                binding.llTrackProgress);
    }
}

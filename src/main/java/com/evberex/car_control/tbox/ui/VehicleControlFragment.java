/*
 * Shows the selected vehicle's live status on a home screen and sends remote-control commands for
 * it. In onViewCreated a ViewModel delivers status JSON. The JSON is parsed into carStatus, which
 * then updates the energy panel, map marker, error tip, rapid heat/cool buttons, control adapter
 * and engine icon. The same JSON is broadcast to the widget and saved when the fragment stops.
 * Commands from buttons or the adapter are parked in pendingCmd and pendingIndex, pass through
 * checkPasswordThenSend and the password dialog, and are sent by sendPendingCommand. cmdListener,
 * attached between onStart and onStop, reports results and clears the loading indicator that
 * pendingIndex selected.
 */
package com.evberex.car_control.tbox.ui;

import base.BaseBindingFragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.PreferencesHelper;
import app.control.RemoteControlAdapter;
import app.lion.CmdTaskDesc;
import app.ui.binding.DetailMapBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.evberex.car_control.tbox.R;
import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.car_control.tbox.model.CarControlStatusViewModel;
import com.evberex.car_control.tbox.model.CarStatusModel;
import com.evberex.car_control.tbox.model.ControlEvent;
import com.evberex.car_control.tbox.model.HomeErrorTip;
import com.evberex.car_control.tbox.model.VehicleBean;
import com.evberex.car_control.tbox.model.VehicleDetailModel;
import com.evberex.car_control.tbox.utils.ControlDataUtils;
import com.evberex.car_control.tbox.utils.LoginExpiryUtils;
import com.evberex.car_control.tbox.utils.VehicleUtil;
import com.evberex.car_control.tbox.views.LoadingDialog;
import com.evberex.common.ui.CommonWebViewActivity;
import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.ImageLoader;
import com.evberex.common.utils.TimberTag;
import com.evberex.common.utils.ToastUtils;
import com.evberex.lion.digital.core.tsp.CmdTask;
import com.evberex.lion.sdk.CmdTaskListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.AppLogger;

import config.WebUrls;

import timber.log.Timber;

import callback.TabSwitchListener;

/**
 * Serves as the listener for three collaborators: the control adapter hands it commands, the
 * password dialog reports its verdict, and the vehicle picker reports the chosen vehicle.
 */
public class VehicleControlFragment extends BaseBindingFragment<DetailMapBinding> implements RemoteControlAdapter.OnControlExecuteListener, VehCtrlPwdVerifyFragment.PwdVerifyListener, VehicleSelectDialog.OnVehicleSelectListener {


    /**
     * True while the latest status reports rapid heat or rapid cool as "1". resumeAnimation starts
     * or resumes the spinner only when this is set, so onResume does not spin it for an idle car.
     */
    private boolean rapidRunning = false;

    /**
     * Spins imageView6 while a rapid mode runs. It is built in onViewCreated and is null before
     * the view exists, which is why the pause and resume helpers check it.
     */
    private ObjectAnimator rotateAnimator;

    /**
     * Set to null in onDestroyView so later lifecycle callbacks skip forwarding to a destroyed
     * map.
     */
    private MapView mapView;

    /**
     * Taken from mapView in onViewCreated; updateMap returns early while it is null.
     */
    private AMap aMap;


    @Override
    protected DetailMapBinding initBindView() {
        return DetailMapBinding.inflate(getLayoutInflater());
    }

    /**
     * Called from onPause and whenever status shows no rapid mode. It leaves an animator that was
     * never started, or is already paused, untouched.
     */
    public void pauseAnimation() {
        if (rotateAnimator != null) {
            if (rotateAnimator.isStarted() && !rotateAnimator.isPaused()) {
                rotateAnimator.pause();
            }
        }
    }

    /**
     * A paused animator continues from its current angle, while one that is not started begins
     * from 0 degrees; nothing happens unless rapidRunning is true.
     */
    public void resumeAnimation() {
        if (rotateAnimator != null) {
            if (rapidRunning) {
                if (rotateAnimator.isPaused()) {
                    rotateAnimator.resume();
                } else if (!rotateAnimator.isStarted()) {
                    rotateAnimator.start();
                }
            }
        }
    }

    /**
     * Full-screen indicator used when pendingIndex does not address an adapter item. It is created
     * only if a context existed in onViewCreated, so every use checks it for null.
     */
    private LoadingDialog mLoadingDialog;
    private RemoteControlAdapter mControlAdapter;

    /**
     * Vehicle whose data drives the panels. loadDefaultVehicle or the picker fill it
     * asynchronously, and while it is null the status observer skips the energy panel.
     */
    private VehicleBean selectedVehicle;
    /**
     * Latest parsed status, null until the first update arrives; the click guards and the command
     * listener read it.
     */
    private CarStatusModel carStatus;

    /**
     * Captured in onViewCreated from getContext and used for image loading, dialogs, the widget
     * broadcast and the top-up screen.
     */
    private Context context;

    /**
     * Command waiting for the password check. onClick or onControlExecute write it just before
     * checkPasswordThenSend, and sendPendingCommand reads it once verification passes.
     */
    private CmdTask pendingCmd;
    /**
     * Index the command came from. A value below the adapter's item count marks that item as
     * loading and routes result handling to the adapter; any other value uses mLoadingDialog.
     * onResponse skips the adapter refresh when it is -1.
     */
    private int pendingIndex;

    /**
     * Last status JSON as received, before parsing; onStop writes it to preferences under
     * PICKUP_WIDGET_DATA.
     */
    private String rawStatusJson;

    /**
     * Clears the previous image first so an earlier load cannot land after the new one. Engine
     * state "1" shows the animated icon shifted by 16 and -14 pixels; any other value, including
     * null, shows the static icon with the shift reset to zero. A null model leaves the icon as it
     * is.
     */
    private void updateEngineIcon(CarStatusModel vm) {
        if (null != vm) {
            ImageLoader.getInstance().clear(context, binding.imageView5);
            if (TextUtils.equals(vm.engineState, "1")) {
                binding.imageView5.setTranslationX(16f);
                binding.imageView5.setTranslationY(-14F);
                ImageLoader.getInstance().loadGif(context, R.drawable.engine_running, binding.imageView5);
            } else {
                binding.imageView5.setTranslationX(0f);
                binding.imageView5.setTranslationY(0f);
                ImageLoader.getInstance().loadImageWithTimeout(context, R.raw.ic_engine_off, binding.imageView5);
            }
        }
    }


    /**
     * Shown by tag on the activity's fragment manager. The forgot-password dialog's confirm button
     * also calls it, so the user can try again.
     */
    public void showPwdVerifyDialog() {
        VehCtrlPwdVerifyFragment.newInstance(this)
                .show(requireActivity().getSupportFragmentManager(), "VehCtrlPwdVerifyFragment");
    }


    /**
     * Sticky subscription on the main thread: when onViewCreated registers the fragment, it also
     * receives the last ControlEvent posted before that. It only logs the handle way.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleTask(ControlEvent task) {
        if (task != null) {
            AppLogger.log("handleTask", task.getHandleWay() + "-----------这是粘性的事件");
        }
    }

    /**
     * Optional target of the linearLayout1 tap. It stays null when the framework recreates the
     * fragment through the no-argument constructor, hence the null check at the tap.
     */
    private TabSwitchListener listener = null;

    /**
     * Dispatches by view id. The rapid-mode and engine branches share one pattern: refuse with a
     * toast when carStatus already reports the requested state, otherwise park a command and index
     * and call checkPasswordThenSend. The remaining branches open screens, passing vehicle fields
     * when selectedVehicle is known and doing nothing otherwise.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tire_pressure) {
            // Needs the parsed status, so before the first update only a toast appears.
            if (carStatus != null) {
                TirePressureBottomSheet.newInstance(carStatus).show(getChildFragmentManager(), "TirePressureFragment");
            } else {
                ToastUtils.getInstance().showToastText("车况数据异常，清稍后再试");
            }
        } else if (v.getId() == R.id.switch_car) {
            VehicleSelectDialog.newInstance(this)
                    .show(getChildFragmentManager(), "SwitchCarFragment");
        } else if (v.getId() == R.id.forget_pwd) {
            startActivity(new Intent(getContext(), ForgetPwdActivity.class));
        } else if (v.getId() == R.id.rapid_cool) {
            // When carStatus is still null this check passes, and the command is built and sent
            // anyway; the heat and engine branches behave the same way.
            if (carStatus != null && TextUtils.equals(carStatus.rapidColdSts, "1")) {
                ToastUtils.getInstance().showToastText("极速降温已开启");
                return;
            }
            // Arguments are passed as given; the rapid_heat branch builds the same task with "30"
            // in place of "16".
            pendingCmd = new CmdTask.AirControl(1,
                    1, 1, "16",
                    30, null,
                    0, null, null,
                    null, null, null,
                    null, null,
                    null, null, null,
                    null, null, null, null, null,
                    null, null, null);
            // Buttons outside the list use indexes 100 to 103. Whether the item spinner or the
            // dialog is used depends on how the index compares with the adapter's item count.
            pendingIndex = 102;
            checkPasswordThenSend();
        } else if (v.getId() == R.id.rapid_heat) {
            if (carStatus != null && TextUtils.equals(carStatus.rapidHeatSts, "1")) {
                ToastUtils.getInstance().showToastText("极速升温已开启");
                return;
            }
            pendingCmd = new CmdTask.AirControl(1,
                    1, 1, "30",
                    30, null,
                    0, null, null,
                    null, null, null,
                    null, null,
                    null, null, null,
                    null, null, null, null, null,
                    null, null, null);
            pendingIndex = 103;
            checkPasswordThenSend();
        } else if (v.getId() == R.id.engine_start) {
            if (carStatus != null && TextUtils.equals(carStatus.engineState, "1")) {
                ToastUtils.getInstance().showToastText("车辆已经启动");
                return;
            }
            pendingCmd = new CmdTask.Engine(1, 30);
            pendingIndex = 100;
            checkPasswordThenSend();
        } else if (v.getId() == R.id.engine_stop) {
            // Refuses only when status is known and the engine state is anything other than "1";
            // with no status the stop command is still sent.
            if (carStatus != null && !TextUtils.equals(carStatus.engineState, "1")) {
                ToastUtils.getInstance().showToastText("车辆已熄火");
                return;
            }
            pendingCmd = new CmdTask.Engine(0, 30);
            pendingIndex = 101;
            checkPasswordThenSend();
        } else if (v.getId() == R.id.car_status) {
            if (selectedVehicle != null) {
                Intent intent = new Intent(getContext(), CarStatusActivity.class);
                intent.putExtra("power_type", selectedVehicle.powerType);
                startActivity(intent);
            }
        } else if (R.id.web_entry == v.getId()) {
            ARouter.getInstance().build("/pick/web_view")
                    .withString("loadUrl", WebUrls.loadUrl)
                    .navigation();
        } else if (R.id.car_status_detail == v.getId()) {
            if (selectedVehicle != null) {
                Intent intent = new Intent(getContext(), CarStatusActivity.class);
                intent.putExtra("tab", 1);
                intent.putExtra("power_type", selectedVehicle.powerType);
                startActivity(intent);
            }
        } else if (R.id.data_top_up == v.getId()) {
            if (selectedVehicle != null) {
                // Each vehicle field is percent-encoded so spaces or ampersands cannot break the
                // query; for example, a model name "A B" is sent as "A%20B".
                String url = WebUrls.topUpUrl + "?iccid=" + Uri.encode(selectedVehicle.iccid)
                        + "&VIN=" + Uri.encode(selectedVehicle.vin)
                        + "&model=" + Uri.encode(selectedVehicle.outsideStandardName)
                        + "&from=rely";
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("need_tool_bar", true);
                intent.putExtra("url_title", "流量充值");
                // Started through the captured context rather than the fragment's own
                // startActivity.
                context.startActivity(intent);
            }
        } else if (R.id.unavailable_feature == v.getId()) {
            ToastUtils.getInstance().showToastText(getString(R.string.tip_no_feature));
        } else if (R.id.charge_center == v.getId()) {
            startActivity(new Intent(getContext(), ChargeCenterActivity.class));
        }
    }


    @Override
    public void onVerifyFailed() {
        // Offers two routes after a failed password: confirm reopens verification for another try,
        // and cancel opens the forgot-password screen. The parked command stays in place either
        // way.
        new ForgetPwdDialog(context, new ForgetPwdDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                showPwdVerifyDialog();
            }

            @Override
            public void onCancel() {
                startActivity(new Intent(context, ForgetPwdActivity.class));
            }
        }).show();
    }

    /**
     * Used by a host that wants the linearLayout1 tap to switch tabs.
     */
    public VehicleControlFragment(TabSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * Public and without arguments so the framework can recreate the fragment; such an instance
     * has no tab listener.
     */
    public VehicleControlFragment() {
    }

    /**
     * Reads the saved default VIN, then waits for the controllable-vehicle list. A vehicle with
     * that VIN becomes selected; if several match, the last one wins because the loop does not
     * stop. If nothing is selected afterwards, the first entry is used. Each selection writes the
     * vehicle's level flag to preferences, and a null or empty list changes nothing.
     */
    private void loadDefaultVehicle() {
        String defaultVin = PreferencesHelper.getString(TBoxManager.DEFAULT_VIN, null);
        TBoxManager.getInstance().getControllableVehicles(vehicles -> {
            if (vehicles != null && !vehicles.isEmpty()) {
                for (VehicleBean vehicle : vehicles) {
                    if (vehicle != null && TextUtils.equals(defaultVin, vehicle.vin)) {
                        selectedVehicle = vehicle;
                        binding.tv1.setText(vehicle.outsideStandardName);
                        //保存车型层级
                        PreferencesHelper.putString(TBoxManager.DEFAULT_LEVER_FLAG, vehicle.levelFlag);
                    }
                }
                if (selectedVehicle == null && !vehicles.isEmpty()) {
                    VehicleBean vehicle = vehicles.get(0);
                    if (vehicle != null) {
                        selectedVehicle = vehicle;
                        binding.tv1.setText(vehicle.outsideStandardName);
                        //保存车型层级
                        PreferencesHelper.putString(TBoxManager.DEFAULT_LEVER_FLAG, selectedVehicle.levelFlag);
                    }
                }
            }
        });
    }


    /**
     * Touch bookkeeping for the map listener, written on down, move and up.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;
    private float totalMoveX;
    private float totalMoveY = 0;
    private long touchDownTime;
    private long pressDuration = 0;

    /**
     * Clears old markers so only the current position shows, adds the car marker, and jumps the
     * camera without animation to zoom 15, tilt 0 and bearing 30. The touch listener is replaced
     * on every call so its lambda holds the newest lat and lon.
     */
    private void updateMap(double lat, double lon) {
        if (null == aMap) return;
        aMap.clear();
        //添加地图标记（显示车辆位置）
        LatLng latLng = new LatLng(lat, lon);
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.raw.ic_car_marker)))
                .draggable(true));

        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lon), 15, 0, 30));
        aMap.moveCamera(cameraUpdate);
        aMap.setOnMapTouchListener(event -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    touchDownTime = System.currentTimeMillis();
                    break;
                // Any release opens the location screen with the coordinates as strings, whatever
                // the press length or drag. Since map gestures are disabled, the map acts as a tap
                // target.
                case MotionEvent.ACTION_UP:
                    pressDuration = System.currentTimeMillis() - touchDownTime;
                    Intent intent = new Intent(getContext(), CarLocationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("vehicle_latitude", String.valueOf(lat));
                    bundle.putString("vehicle_longitude", String.valueOf(lon));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Movement totals start from zero for the next gesture.
                    totalMoveY = 0;
                    totalMoveX = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchDownX = event.getX();
                    touchDownY = event.getY();

                    float deltaX = Math.abs(event.getRawX() - touchDownX);
                    float deltaY = Math.abs(event.getRawY() - touchDownY);
                    totalMoveX += deltaX;
                    totalMoveY += deltaY;

                    break;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here handleTask can receive the sticky ControlEvent.
        EventBus.getDefault().register(this);
        context = getContext();
        if (null != context) {
            mLoadingDialog = new LoadingDialog(context);
        }

        // Scoped to this fragment. Observing with the view lifecycle owner stops deliveries once
        // the view is destroyed, so binding is not touched afterwards.
        CarControlStatusViewModel viewModel = new ViewModelProvider(VehicleControlFragment.this).get(CarControlStatusViewModel.class);
        viewModel.getVehicleRealtimeLiveData().observe(getViewLifecycleOwner(), statusJson -> {
            Timber.tag(TimberTag.NTSP.name()).i("VEHICLE_REAL_DATA: " + statusJson);
            // Stored as received, before parsing, so onStop saves exactly what the widget was
            // sent.
            rawStatusJson = statusJson;
            // Fresh status redraws the home-screen widget.
            if (context != null) {
                context.sendBroadcast(new Intent("com.evberex.pickup.ACTION_UPDATE_WIDGET")
                        .setPackage(context.getPackageName()).putExtra("data", statusJson));
            }
            // Everything below needs a successful parse; a null result leaves the previous screen
            // content in place.
            carStatus = ControlDataUtils.fromJson(statusJson, CarStatusModel.class);
            if (carStatus != null) {
                // dynamic_upload_time is a format string that takes the status time.
                binding.tv19.setText(getString(R.string.dynamic_upload_time, carStatus.time));
                if (selectedVehicle != null) {
                    // powerType "0" selects the battery layout in linearLayout6 with battery
                    // fields; any other value selects the fuel layout in linearLayout8.
                    if (TextUtils.equals(selectedVehicle.powerType, "0")) {
                        if (null != binding.linearLayout8 && null != binding.linearLayout6) {
                            binding.linearLayout8.setVisibility(View.GONE);
                            binding.linearLayout6.setVisibility(View.VISIBLE);
                        }
                        // A range of "65535" is displayed as "-"; any other value is shown as it
                        // arrives.
                        binding.tv13.setText(!TextUtils.equals("65535", carStatus.dynamicPureEleRangeKm) ? carStatus.dynamicPureEleRangeKm : "-");
                        // chargeState 1 shows the charging label with the percentage in tv8; any
                        // other value shows the charge-center label with the not-charging text in
                        // tv6.
                        if (carStatus.chargeState != 1) {
                            binding.tv5.setText("充电中心");
                            binding.tv6.setVisibility(View.VISIBLE);
                            binding.tv6.setText("未充电");
                            binding.tv8.setVisibility(View.GONE);
                        } else {
                            binding.tv5.setText("充电中");
                            binding.tv6.setVisibility(View.GONE);
                            binding.tv8.setVisibility(View.VISIBLE);
                            // For dumpEnergy "80" the text is "80%" and the span covers index 2 to
                            // 3, so only the percent sign is sized to 20dp.
                            String stringP = carStatus.dumpEnergy + "%";
                            SpannableString spannableString = new SpannableString(stringP);
                            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(20, true);
                            spannableString.setSpan(ass, stringP.length() - 1,
                                    stringP.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.tv8.setText(spannableString);
                        }
                        if (null != binding.progressBar) {
                            binding.progressBar.setProgress(ControlDataUtils.parseIntSafe(carStatus.dumpEnergy));
                        }
                        binding.tv14.setText(carStatus.dumpEnergy + "%");
                        binding.tv14.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_battery, 0);
                        // progressBar2 also gets the percentage, colored by level.
                        updateBatteryProgress(carStatus.dumpEnergy);
                    } else {
                        binding.tv13.setText(!TextUtils.equals("65535", carStatus.mileageSurplus) ? carStatus.mileageSurplus : "-");
                        // A non-empty oilRemain is shown in litres, otherwise oilSurplus as a
                        // percentage; updateFuelProgress makes the same choice.
                        binding.tv14.setText(TextUtils.isEmpty(carStatus.oilRemain) ? carStatus.oilSurplus + "%" : carStatus.oilRemain + "L");
                        binding.tv14.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_fuel, 0);
                        if (null != binding.linearLayout8 && null != binding.linearLayout6) {
                            binding.linearLayout8.setVisibility(View.VISIBLE);
                            binding.linearLayout6.setVisibility(View.GONE);
                        }
                        // 燃油进度
                        updateFuelProgress(carStatus.oilRemain, carStatus.oilSurplus);
                    }
                }
                // The map, error tip, rapid buttons, adapter and engine icon update even before a
                // vehicle is selected.
                double lat = ControlDataUtils.parseDoubleSafe(carStatus.lat);
                double lon = ControlDataUtils.parseDoubleSafe(carStatus.lon);
                // 更新地图
                updateMap(lat, lon);
                updateErrorTip(carStatus);
                updateRapidButtons(carStatus);
                // 车控页面的车况数据刷新
                if (mControlAdapter != null) {
                    // Keeps the adapter items in step with each status push.
                    mControlAdapter.updateStatus(carStatus);
                }
                updateEngineIcon(carStatus);
            }
        });
        // Asks the host to switch tabs, if one was supplied.
        binding.linearLayout1.setOnClickListener(v -> {
            if (null != listener) {
                listener.switchTab();
            }
        });

        // The map view needs the host lifecycle forwarded: onCreate here with the saved state,
        // then onResume, onPause, onSaveInstanceState and onDestroy from the matching fragment
        // callbacks.
        mapView = binding.mapView;
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setScaleControlsEnabled(false);
        // With every gesture off the map cannot pan or zoom, but the touch listener set in
        // updateMap still receives events.
        aMap.getUiSettings().setAllGesturesEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter reports item taps through onControlExecute with the item index.
        mControlAdapter = new RemoteControlAdapter(this, context);
        binding.recyclerView.setAdapter(mControlAdapter);
        // Runs now and again whenever a vehicle is chosen.
        mControlAdapter.refreshPermissions();
        binding.recyclerView.setItemViewCacheSize(8);
        // Moves the indicator view2 in proportion to horizontal scroll.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDx = 0; // 水平位移累积值

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDx += dx; // 累加水平滑动位移
                float maxOffset = 16f; // 最大位移为16dp
                float totalRange = binding.recyclerView.computeHorizontalScrollRange() - binding.recyclerView.getWidth(); // 可滑动总范围
                // Scroll fraction times 16dp. For example, content 1200px wide in an 800px view
                // gives a 400px range, so totalDx 200 yields 8dp and the far end yields 16dp.
                float currentOffset = ((float) totalDx / totalRange) * maxOffset; // 计算当前偏移量

                // 更新divider2的leftMargin（动态位移）
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.view2.getLayoutParams();
                params.leftMargin = DensityUtils.dpToPx(getContext(), currentOffset); // dp转px
                binding.view2.setLayoutParams(params);
            }
        });
        // 初始化动画
        rotateAnimator = ObjectAnimator.ofFloat(binding.imageView6, "rotation", 0f, 360f);
        // One full turn per second at steady speed. A repeat count of 1800 plays 1801 turns, about
        // 30 minutes, after which resumeAnimation can start it again.
        rotateAnimator.setDuration(1000); // 360度动画时长 1000 毫秒
        rotateAnimator.setRepeatCount(1800);     // 重复1800次
        rotateAnimator.setInterpolator(new LinearInterpolator()); // 线性插值（匀速旋转）

        // Until this asynchronous lookup completes, the status observer skips the energy panel.
        loadDefaultVehicle();

        // Casts data to VehicleDetailModel and picks the main image by insideCode; returning null
        // satisfies the callback's return type.
        VehicleUtil.INSTANCE.requestDetailModel(data -> {
            VehicleDetailModel model = (VehicleDetailModel) data;
            int resId = VehicleUtil.INSTANCE.getImageResId(VehicleUtil.VehicleImgType.MAIN, model.insideCode);
            binding.imageView4.setImageResource(resId);
            return null;
        });
        //监听滚动 滚动 颜色联动效果
        binding.nestedScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fades in the top bar over the first 500px of scroll: alpha is scrollY / 500 * 255,
            // capped at 255. At scrollY 250 the alpha is 127; from 500 on the bar is opaque.
            if (scrollY >= 0) {
                int alpha = (int) ((float) scrollY / 500 * 255);
                int alphaX = (alpha > 255) ? 255 : alpha;
                binding.relativeLayout2.setBackgroundColor(Color.argb(alphaX, 251, 251, 250));
            }
        });
        setClickListeners(binding.constraintLayout3, binding.constraintLayout2, binding.imageView7, binding.constraintLayout1, binding.constraintLayout4, binding.linearLayout4, binding.linearLayout9, binding.linearLayout10, binding.linearLayout3, binding.linearLayout11, binding.linearLayout7, binding.linearLayout2, binding.relativeLayout1);
    }

    /**
     * Zero errors shows the plain status text tv2 and hides the error frame. Otherwise the frame
     * shows the count in tv9 and the message in tv10. The only caller passes a status already
     * checked for null.
     */
    private void updateErrorTip(CarStatusModel carStatus) {
        HomeErrorTip errorTip = ControlDataUtils.getErrorTip(carStatus);
        if (errorTip.errorCount == 0 && ControlDataUtils.isAllClosed(carStatus)) {
            binding.tv2.setVisibility(View.VISIBLE);
            binding.frameLayout.setVisibility(View.GONE);
        } else if (errorTip.errorCount == 0) {
            binding.tv2.setVisibility(View.VISIBLE);
            binding.frameLayout.setVisibility(View.GONE);
        } else {
            binding.frameLayout.setVisibility(View.VISIBLE);
            binding.tv2.setVisibility(View.GONE);
            binding.tv9.setText(String.valueOf(errorTip.errorCount));
            binding.tv10.setText(errorTip.errorTip);
        }

    }

    /**
     * Heat is checked first, so if both flags are "1" heat is lit and cool is shown off.
     * rapidRunning is set before resumeAnimation because that method spins only when the flag is
     * true; clearing it in the last branch keeps onResume from restarting the spinner.
     */
    private void updateRapidButtons(CarStatusModel carStatus) {
        if (null != carStatus) {
            // 极速升温
            if (TextUtils.equals(carStatus.rapidHeatSts, "1")) {
                rapidRunning = true;
                binding.constraintLayout4.setBackgroundResource(R.drawable.bg_rapid_heat_on);
                binding.imageView10.setImageResource(R.raw.ic_rapid_heat_on);
                binding.tv20.setTextColor(getResources().getColor(R.color.rapid_text_on));

                binding.constraintLayout1.setBackgroundResource(R.drawable.bg_rapid_off);
                binding.imageView8.setImageResource(R.raw.ic_rapid_cool_off);
                binding.tv16.setTextColor(getResources().getColor(R.color.rapid_text_off));
                resumeAnimation();
            } else if (TextUtils.equals(carStatus.rapidColdSts, "1")) {
                rapidRunning = true;
                binding.constraintLayout1.setBackgroundResource(R.drawable.bg_rapid_cool_on);
                binding.imageView8.setImageResource(R.raw.ic_rapid_cool_on);
                binding.tv16.setTextColor(getResources().getColor(R.color.rapid_text_on));

                binding.constraintLayout4.setBackgroundResource(R.drawable.bg_rapid_off);
                binding.imageView10.setImageResource(R.raw.ic_rapid_heat_off);
                binding.tv20.setTextColor(getResources().getColor(R.color.rapid_text_off));
                resumeAnimation();
            } else {
                rapidRunning = false;
                binding.constraintLayout1.setBackgroundResource(R.drawable.bg_rapid_off);
                binding.constraintLayout4.setBackgroundResource(R.drawable.bg_rapid_off);
                binding.imageView8.setImageResource(R.raw.ic_rapid_cool_off);
                binding.imageView10.setImageResource(R.raw.ic_rapid_heat_off);
                binding.tv16.setTextColor(getResources().getColor(R.color.rapid_text_off));
                binding.tv20.setTextColor(getResources().getColor(R.color.rapid_text_off));
                pauseAnimation();
            }
        }
    }


    /**
     * Added in onStart and removed in onStop, so results that arrive while stopped are not shown.
     * It reads pendingIndex as the index of the command sent, and a newer command overwrites that
     * value.
     */
    private final CmdTaskListener cmdListener = new CmdTaskListener() {
        // Shows the server message, refreshes adapter items from the last status, closes the
        // loading dialog, and finally passes the code to the login-expiry check.
        @Override
        public void onResponse(CmdTaskDesc taskDesc, String code, String msg) {
            ToastUtils.getInstance().showToastText(msg);
            if (pendingIndex != -1) {
                mControlAdapter.updateStatus(carStatus);
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            LoginExpiryUtils.handleExpiredLogin(code);
        }

        // Receives a handleWay for each stage. For way 2 (labelled a send failure), an in-list
        // index refreshes adapter items from status and any other index closes the dialog. Way 3
        // (labelled success) updates a single control only for index 2 and otherwise closes the
        // dialog the same way. Every way is logged: way 2 keeps the initial failure label and
        // unknown ways log an empty one.
        @Override
        public void onCommandError(CmdTaskDesc taskDesc, int handleWay, String errorCode, String errorMsg, List results) {
            CmdTaskListener.super.onCommandError(taskDesc, handleWay, errorCode, errorMsg, results);

            String result = "发送失败";
            if (handleWay == 2) {
                if (pendingIndex < mControlAdapter.getItemCount()) {
                    mControlAdapter.updateStatus(carStatus);
                } else if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                ToastUtils.getInstance().showToastText(taskDesc.getDesc() + "发送失败");
            }
            if (handleWay == 3) {
                if (pendingIndex < mControlAdapter.getItemCount()) {
                    if (pendingIndex == 2) {
                        mControlAdapter.updateControl(carStatus, pendingIndex);
                    }
                    AppLogger.log("onExecuteResult", "refreshRmtCtrlItemStatus");
                } else if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                ToastUtils.getInstance().showToastText("执行成功");
            }
            switch (handleWay) {
                case 0:
                    result = "执行中";
                    break;
                case 1:
                    result = "发送成功";
                    break;
                case 2:
                    break;
                case 3:
                    result = "执行成功";
                    break;
                case 4:
                    result = "执行失败";
                    break;
                default:
                    result = "";
                    break;
            }
            String errorStr = "执行结果:" + taskDesc.getDesc() + "status:" + result;
            AppLogger.log("onExecuteResult", errorStr);
        }
    };

    /**
     * Does nothing without a parked command. An index inside the adapter puts that item in its
     * loading state and any other index shows the dialog. Either way the command goes to
     * TBoxManager, and results return through cmdListener.
     */
    private void sendPendingCommand() {
        if (pendingCmd != null) {
            if (pendingIndex < mControlAdapter.getItemCount()) {
                mControlAdapter.setLoading(pendingIndex);
            } else {
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
            }
            TBoxManager.getInstance().sendCommand(pendingCmd);
        }
    }

    /**
     * Requested on every onStart, with 1 passed as given.
     */
    private void startVehicleStateLoop() {
        TBoxManager.getRemoteControlManager().startVehicleStateLoop(1);
    }

    private void removeCmdListener() {
        TBoxManager.getRemoteControlManager().removeListener(cmdListener);
    }

    private void addCmdListener() {
        TBoxManager.getRemoteControlManager().addListener(cmdListener);
    }

    /**
     * 15 or below uses the low drawable, 16 to 29 the medium one, and 30 and up the high one; for
     * example 29 is medium and 30 is high.
     */
    private void updateBatteryProgress(String dumpEnergy) {
        int battery = ControlDataUtils.parseIntSafe(dumpEnergy);
        binding.progressBar2.setProgress(battery);
        if (battery <= 15) {
            binding.progressBar2.setProgressDrawable(AppCompatResources.getDrawable(context, R.drawable.progress_low));
        } else if (battery < 30) {
            binding.progressBar2.setProgressDrawable(AppCompatResources.getDrawable(context, R.drawable.progress_medium));
        } else {
            binding.progressBar2.setProgressDrawable(AppCompatResources.getDrawable(context, R.drawable.progress_high));
        }
    }

    /**
     * Same thresholds as updateBatteryProgress. The percentage comes from oilSurplus when
     * oilRemain is empty, otherwise from ControlDataUtils.toFuelPercent applied to oilRemain.
     */
    private void updateFuelProgress(String oilRemain, String oilSurplus) {
        // oilRemain 是剩余油量（升），oilSurplus 是剩余油量百分比
        int percent;
        if (TextUtils.isEmpty(oilRemain)) {
            percent = ControlDataUtils.parseIntSafe(oilSurplus);
        } else {
            percent = ControlDataUtils.toFuelPercent(oilRemain);
        }
        binding.progressBar2.setProgress(percent);
        if (percent <= 15) {
            binding.progressBar2.setProgressDrawable(AppCompatResources.getDrawable(context, R.drawable.progress_low));
        } else if (percent < 30) {
            binding.progressBar2.setProgressDrawable(AppCompatResources.getDrawable(context, R.drawable.progress_medium));
        } else {
            binding.progressBar2.setProgressDrawable(AppCompatResources.getDrawable(context, R.drawable.progress_high));
        }
    }

    /**
     * Forwards destroy to the map only if onDestroyView has not already done so and cleared the
     * field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mapView) {
            mapView.onDestroy();
        }
    }

    /** Pairs with register in onViewCreated, so a fragment whose view is created again registers once. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map goes with the view, because onViewCreated builds a new one for the next view.
        if (null != mapView) {
            mapView.onDestroy();
            mapView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Also resumes the rapid spinner, which moves only if the last status showed a rapid mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != mapView) {
            mapView.onResume();
        }
        resumeAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
        pauseAnimation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);
        }
    }


    /**
     * Status polling starts and the command listener attaches each time the fragment becomes
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        startVehicleStateLoop();
        addCmdListener();
    }

    /**
     * Detaches the command listener and stores the last raw status JSON for the widget; a failure
     * while saving is only logged.
     */
    @Override
    public void onStop() {
        super.onStop();
        removeCmdListener();
        try {
            PreferencesHelper.putString("PICKUP_WIDGET_DATA", rawStatusJson);
        } catch (Exception ex) {
            AppLogger.log("onStop", "");
        }
    }

    /**
     * Scrolls the controls back to the first item and zeros the indicator margin. The level flag
     * is saved before the adapter refreshes permissions. A null vehicle is still stored as the
     * selection but leaves the flag and title unchanged.
     */
    @Override
    public void onVehicleChosen(VehicleBean vehicle) {
        this.selectedVehicle = vehicle;
        binding.recyclerView.smoothScrollToPosition(0);
        // 滚动指示条复位
        if (binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.view2.getLayoutParams();
            params.leftMargin = 0;
            binding.view2.setLayoutParams(params);
        }
        if (vehicle != null) {
            PreferencesHelper.putString(TBoxManager.DEFAULT_LEVER_FLAG, vehicle.levelFlag);
        }
        mControlAdapter.refreshPermissions();
        if (vehicle != null) {
            binding.tv1.setText(vehicle.outsideStandardName);
        }
    }

    /**
     * Parks the adapter's command and index, then runs the same password check as the buttons.
     */
    @Override
    public void onControlExecute(int index, CmdTask cmdTask) {
        this.pendingCmd = cmdTask;
        this.pendingIndex = index;
        checkPasswordThenSend();
    }

    /**
     * sNeedVerify is static, so after one successful verification every instance skips the dialog
     * for as long as the flag stays false. The dialog calls back onVerifySucceeded or
     * onVerifyFailed.
     */
    private void checkPasswordThenSend() {
        if (VehCtrlPwdVerifyFragment.sNeedVerify) {
            VehCtrlPwdVerifyFragment.newInstance(this)
                    .show(requireActivity().getSupportFragmentManager(), "VehCtrlPwdVerifyFragment");
        } else {
            sendPendingCommand();
        }
    }

    /**
     * Clears the flag before sending the parked command; the password itself is not used here.
     */
    @Override
    public void onVerifySucceeded(String password) {
        VehCtrlPwdVerifyFragment.sNeedVerify = false;
        sendPendingCommand();
    }

}

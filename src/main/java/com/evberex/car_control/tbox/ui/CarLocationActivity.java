/*
 * Shows the vehicle's live position on an AMap map view next to the phone's own location, and lets
 * the user recentre on either or open a navigation picker. Each activity lifecycle callback is
 * forwarded to the map view, and the saved bundle is held until initMap creates that view.
 * onInitViews runs initMap, then observeVehicleLocation, then bindListeners, so aMap exists before
 * any vehicle data or click uses it. Each realtime response replaces carStatus, moves the single
 * car marker and refreshes the address in the title text, and the click handlers and sheet read
 * that shared state. Phone location starts only after permission is granted, and its callback is
 * kept so onDestroy can stop it.
 */
package com.evberex.car_control.tbox.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.evberex.car_control.tbox.model.CarControlStatusViewModel;
import com.evberex.car_control.tbox.model.CarStatusModel;
import com.evberex.car_control.tbox.utils.ControlDataUtils;
import com.evberex.car_control.tbox.utils.ControlMapUtils;
import com.evberex.common.base.BaseActivity;
import com.evberex.common.permission.DevicePermissionCenter;
import com.evberex.common.ui.NavigationBottomSheet;

import app.res.app.RawResIds;
import app.res.app.StyleResIds;
import app.ui.binding.MapLayoutBinding;

import location.LocationCallback;
import location.LocationHelper;

import appcontext.AppContext;
import log.AppLogger;
import permission.PermissionCallback;
import permission.PermissionRequest;

/**
 * 车辆位置
 */
public class CarLocationActivity extends BaseActivity<MapLayoutBinding> {

    /**
     * Assigned in initMap; every later map call depends on it.
     */
    private AMap aMap;

    /**
     * Latest parsed realtime status, replaced on each emission and set to null when a response
     * fails to parse.
     */
    private CarStatusModel carStatus;

    /**
     * The one car marker, created on the first showLocation and then moved rather than re-added.
     */
    private Marker locationMarker;

    /**
     * Held here because the map view's onCreate runs later, in initMap.
     */
    private Bundle savedMapState;
    /** The phone-location callback, kept so onDestroy can stop its updates. */
    private LocationCallback phoneLocationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the field is already filled if initMap runs during the
        // base class's creation.
        savedMapState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MapLayoutBinding initBindView() {
        return MapLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view must receive each lifecycle call to manage its own resources.
        binding.mapView.onDestroy();
        // Phone location updates stop with the screen, also when no fix has come yet.
        LocationHelper.getInstance().stop(phoneLocationCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the map state into the same bundle that savedMapState later reads back.
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        setupToolbar(binding.toolbar, getString(StyleResIds.locationTitle));
        initMap();
        observeVehicleLocation();
        bindListeners();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Restores state saved in onSaveInstanceState, if any.
        binding.mapView.onCreate(savedMapState);
        aMap = binding.mapView.getMap();
        // Built-in zoom buttons are hidden; the map's gesture zoom is left unchanged.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Turns on the map's own my-location layer, separate from the phone marker added in
        // bindListeners.
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 监听车辆位置
     */
    private void observeVehicleLocation() {
        CarControlStatusViewModel viewModel = new ViewModelProvider(this).get(CarControlStatusViewModel.class);
        // Runs once per emission while this activity is at least started, so the car marker and
        // camera follow each update.
        viewModel.getVehicleRealtimeLiveData().observe(this, response -> {
            AppLogger.log("location====", response);
            // A null result also clears carStatus, which makes the recentre panel and navigation
            // sheet do nothing until a parseable response arrives.
            carStatus = ControlDataUtils.fromJson(response, CarStatusModel.class);
            if (carStatus != null) {
                // lat and lon are strings in the model; they are parsed here for the marker, while
                // the raw strings go to the address lookup and navigation sheet.
                double lat = ControlDataUtils.parseDoubleSafe(carStatus.lat);
                double lon = ControlDataUtils.parseDoubleSafe(carStatus.lon);
                showLocation(lat, lon);
                // The address passed to the callback becomes the title text, which
                // showMapSelectionSheet later reuses as the destination name.
                ControlMapUtils.convertFromWGS84ToLocation(this, carStatus.lat, carStatus.lon, address -> binding.titleText.setText(address));
            }
        });

    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        binding.iconImage.setOnClickListener(v -> showMapSelectionSheet());

        // Recentres on the last known car position without waiting for new data, and shows the
        // marker again.
        binding.thirdPanel.setOnClickListener(v -> {
            if (carStatus != null) {
                double lat = ControlDataUtils.parseDoubleSafe(carStatus.lat);
                double lon = ControlDataUtils.parseDoubleSafe(carStatus.lon);
                // Target, zoom 15, tilt 0 and bearing 30 degrees, the same view used for the phone
                // recentre and in showLocation.
                CameraPosition position = new CameraPosition(new LatLng(lat, lon), 15f, 0, 30);
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                // locationMarker stays null until showLocation has added it.
                if (locationMarker != null){
                    locationMarker.setVisible(true);
                }
            }
        });

        // 权限申请后获取手机定位
        requestLocationPermission(() -> LocationHelper.getInstance().start(AppContext.getInstance().getContext(), phoneLocationCallback = point -> {
            // 获取权限回调后使用位置数据
            if (point != null) {
                // secondPanel gets a listener only after a non-null phone fix, and each later fix
                // replaces it, so a tap goes to the newest fix.
                binding.secondPanel.setOnClickListener(v -> {
                    CameraPosition position = new CameraPosition(new LatLng(point.latitude, point.longitude), 15f, 0, 30);
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                });
                // 在UI线程更新地图显示
                runOnUiThread(() -> {
                    // 添加手机位置标记
                    aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(point.latitude, point.longitude))
                            .title(point.poiName)
                            .icon(BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(
                                            getResources(),
                                            RawResIds.phoneMarkerIcon)
                                    )
                            )
                            .draggable(true));
                });
            }
        }));
    }

    /**
     * 请求位置权限
     */
    private void requestLocationPermission(Runnable onGranted) {
        // If permission is denied, the phone location never starts, so there is no phone marker
        // and no secondPanel listener.
        DevicePermissionCenter.getInstance().requestPermission(new PermissionRequest(this, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                if (onGranted != null) {
                    onGranted.run();
                }
            }

            @Override
            public void onDenied(int requestCode) {
            }
        }));
    }

    /**
     * 显示车辆位置
     */
    private void showLocation(double lat, double lon) {
        // Guards calls that could arrive before initMap has set aMap.
        if (aMap == null) {
            return;
        }
        LatLng latLng = new LatLng(lat, lon);
        // First call adds the marker; later calls move it and make it visible again.
        if (locationMarker == null) {
            locationMarker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                    getResources(),
                                    RawResIds.carMarkerIcon)
                            )
                    )
                    .draggable(true));
        } else {
            locationMarker.setPosition(latLng);
            locationMarker.setVisible(true);
        }
        // The camera is moved on every update, so any panning the user has done is reset when new
        // data arrives.
        CameraPosition position = new CameraPosition(latLng, 15f, 0, 30);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
    }

    /**
     * 显示地图选择弹窗
     */
    private void showMapSelectionSheet() {
        // The title text is read at tap time, so it holds the last geocoded address, or the view's
        // earlier text if no address has come back yet.
        if (carStatus != null) {
            NavigationBottomSheet
                    .newInstance(carStatus.lat, carStatus.lon, binding.titleText.getText().toString())
                    .show(getSupportFragmentManager(), "MapSelectionBottomSheet");
        }
    }
}

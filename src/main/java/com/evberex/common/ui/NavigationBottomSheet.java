/*
 * Bottom sheet that offers three map apps for routing to one destination. newInstance stores
 * latitude, longitude and address strings in the fragment arguments. onCreate reads them back and
 * sets the sheet style, and onCreateView keeps the context for the click handlers. Each map button
 * checks through AppInstallUtil that its app is installed, then builds that app's route URI, opens
 * it with the app's package name and dismisses the sheet. If the app is missing, a toast asks the
 * user to install it. The cancel button only dismisses.
 */
package com.evberex.common.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evberex.common.utils.AppInstallUtil;
import com.evberex.common.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import res.Ids;
import res.Styles;
import resources.ToolbarTitleLayoutRes;

public class NavigationBottomSheet extends BottomSheetDialogFragment {

    private String lat;
    private String lon;
    private String address;
    private Context context;

    /**
     * Unlike constructor parameters, arguments are restored when the system recreates the
     * fragment.
     */
    public static NavigationBottomSheet newInstance(String lat, String lon, String address) {
        NavigationBottomSheet fragment = new NavigationBottomSheet();
        Bundle args = new Bundle();
        args.putString("param_lat", lat);
        args.putString("param_lon", lon);
        args.putString("param_address", address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, Styles.bottom_sheet_style);

        // Without arguments all three fields stay null, and the URIs then contain the text "null".
        if (getArguments() != null) {
            lat = getArguments().getString("param_lat");
            lon = getArguments().getString("param_lon");
            address = getArguments().getString("param_address");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captured here for the click handlers, which run only after the view exists.
        context = getContext();
        return inflater.inflate(ToolbarTitleLayoutRes.dialog_navigation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(Ids.btn_amap).setOnClickListener(v -> {
            if (AppInstallUtil.isGdMapInstalled(context)) {
                // Only the address is percent-encoded; lat and lon go in as given, so they must
                // already be URI-safe numbers.
                String uri = "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon + "&dev=" + 0 + "&t=" + 0 + "&dname=" + Uri.encode(address);
                AppInstallUtil.openMapNavi(context, "com.autonavi.minimap", uri);
                dismiss();
            } else {
                ToastUtils.getInstance().showToastText("未检测到高德地图，请先安装高德地图");
            }
        });
        view.findViewById(Ids.btn_tencent_map).setOnClickListener(v -> {
            if (AppInstallUtil.isTencentMapInstalled(context)) {
                // Coordinates go in latitude-first order, as "lat,lon".
                String uri = "qqmap://map/routeplan?type=drive&from=我的位置&to=" + Uri.encode(address) + "&tocoord=" + lat + "," + lon + "&referer=XXXX";
                AppInstallUtil.openMapNavi(context, "com.tencent.map", uri);
                dismiss();
            } else {
                ToastUtils.getInstance().showToastText("未检测到腾讯地图，请先安装腾讯地图");
            }
        });
        view.findViewById(Ids.btn_baidu_map).setOnClickListener(v -> {
            if (AppInstallUtil.isBaiduMapInstalled(context)) {
                // coord_type=gcj02 marks the coordinates as GCJ-02, so callers must pass values in
                // that system.
                String uri = "baidumap://map/direction?destination=name:" + Uri.encode(address) + "|latlng:" + lat + "," + lon + "&coord_type=gcj02&mode=driving&src=andr.demoapp";
                AppInstallUtil.openMapNavi(context, "com.baidu.BaiduMap", uri);
                dismiss();
            } else {
                ToastUtils.getInstance().showToastText("未检测到百度地图，请先安装百度地图");
            }
        });
        // Closes the sheet without opening any app.
        view.findViewById(Ids.btn_sheet_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }
}

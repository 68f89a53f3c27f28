/*
 * Wraps the AMap location client so callers can get one address-bearing fix through a callback.
 * start marks privacy as shown and agreed, builds a client with the options from createOption,
 * stores the callback and begins updates. The listener waits for an error-free fix, copies its
 * coordinates and address fields into a LocationInfo, hands it to the stored callback and then
 * stops updates. The client and callback fields are shared by start, stop and the listener, and
 * each start call replaces both.
 */
package location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import log.AppLogger;

/**
 * @description：定位帮助类
 */
public class LocationHelper {
    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;
    private LocationCallback callback;
    /**
     * getInstance returns this shared instance; the public constructor gives a separate helper
     * with its own client and callback.
     */
    private static final LocationHelper INSTANCE = new LocationHelper();
    private static final String EMPTY_STRING = "";


    public LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public void start(Context context, LocationCallback callback) {
        try {
            // Privacy display and consent are both reported as given before the client is built.
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            locationClient = new AMapLocationClient(context);
            clientOption = createOption();
            locationClient.setLocationOption(clientOption);
            // The callback is stored before the listener is registered and updates start, so the
            // first fix already finds it.
            this.callback = callback;
            locationClient.setLocationListener(listener);
            // 开启定位
            locationClient.startLocation();
        } catch (Exception e) {
            // Any exception from these steps is caught and logged, so start never throws to its
            // caller.
            AppLogger.error(EMPTY_STRING, EMPTY_STRING);
        }
    }

    /**
     * Stops the updates that start began for this callback and lets go of it; a later start for
     * another callback is left running.
     */
    public void stop(LocationCallback callback) {
        // The identity check means a stale caller cannot stop updates started for a newer
        // callback; it is a no-op before any start.
        if (this.callback == callback && locationClient != null) {
            locationClient.stopLocation();
            this.callback = null;
        }
    }

    /**
     * 创建默认option 设置如下参数：
     * 连续定时定位;返回定位结果包含地址信息;高精度定位模式;打开定位缓存
     */
    private AMapLocationClientOption createOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 不优先返回GPS定位结果
        option.setGpsFirst(false);
        // 设置网络请求超时时间
        option.setHttpTimeOut(30000);
        // 设置定位间隔,单位毫秒
        option.setInterval(5000);
        // 返回地址信息
        option.setNeedAddress(true);
        // 设置是否只定位一次
        option.setOnceLocation(false);
        // 设置是否获取最近精度最高的定位结果
        option.setOnceLocationLatest(false);
        // 设置定位协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 不使用传感器
        option.setSensorEnable(false);
        // 开启WiFi扫描
        option.setWifiScan(true);
        // 开启定位缓存
        option.setLocationCacheEnable(true);
        // 设置定位语言类型
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
        return option;
    }

    // 定位监听，定位成功后回调结果并停止定位
    private AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Fixes that are null or carry a nonzero error code are ignored and updates keep
            // running, so the client retries at the 5000 ms interval until a fix succeeds.
            if (null != location && location.getErrorCode() == 0) {
                LocationInfo locationInfo = new LocationInfo();
                // 经度
                locationInfo.longitude = location.getLongitude();
                // 纬度
                locationInfo.latitude = location.getLatitude();
                // 兴趣点名称
                locationInfo.poiName = location.getPoiName();
                // 详细地址
                locationInfo.address = location.getAddress();
                // 省份
                locationInfo.province = location.getProvince();
                // 城市编码
                locationInfo.cityCode = cityCode(location.getAdCode());
                // 获取定位时间戳
                locationInfo.time = location.getTime();
                // 城市
                locationInfo.city = location.getCity();
                // 区县
                locationInfo.district = location.getDistrict();
                if (callback != null) {
                    callback.onLocated(locationInfo);
                }
                // Updates stop after the first good fix even when no callback is registered.
                locationClient.stopLocation();
            }
        }
    };

    // 取行政区划编码前四位作为城市编码
    private String cityCode(String adCode) {
        if (TextUtils.isEmpty(adCode)) {
            return EMPTY_STRING;
        }
        if (adCode.length() > 4) {
            return adCode.substring(0, 4);
        }
        return adCode;
    }

}

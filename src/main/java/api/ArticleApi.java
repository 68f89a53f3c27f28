/*
 * Wraps each backend request for the content, service, my-car and mine screens in a Single that
 * callers subscribe to. Every public method except checkAppVersion passes its arguments unchanged
 * to the ApiService method of the same name and sends the result through onMain, so the thread
 * switch lives in one place. checkAppVersion first reads the installed version name and then
 * builds its request the same way. The only state is the service field, which all methods of an
 * instance share.
 */
package api;

import android.content.pm.PackageManager;

import appcontext.AppContext;
import com.evberex.common.version.model.AppVersionModel;
import com.evberex.pickup.http.common.ApiClient;
import com.evberex.pickup.model.ActivityBean;
import com.evberex.pickup.model.ActivityLabelBeanData;
import com.evberex.pickup.model.AdvertisementBean;
import com.evberex.pickup.model.ArticleBean;
import com.evberex.pickup.model.BaseEntity;
import com.evberex.pickup.model.BasePageListBean;
import com.evberex.pickup.model.DrawModel;
import com.evberex.pickup.model.MsgEntity;
import com.evberex.pickup.model.PopupBean;
import com.evberex.pickup.model.SearchKeyEntity;
import com.evberex.pickup.model.TopicListEntity;
import com.evberex.pickup.model.TspTokenBean;
import com.evberex.pickup.model.request.ArticleLikeRequest;
import com.evberex.pickup.model.AfterSaleEntity;
import com.evberex.pickup.model.CarDetailBean;
import com.evberex.pickup.model.PickupShopEntity;
import com.evberex.pickup.model.StrategyEntity;
import com.evberex.pickup.model.TackProgressEntity;
import com.evberex.pickup.model.UserDetailEntity;
import com.evberex.pickup.model.UserPointBean;
import com.evberex.pickup.model.VehicleInfoEntity;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The content calls of the app: each runs on the IO scheduler and answers on the main thread, so
 * callers may touch views in their callbacks.
 */
public class ArticleApi {

    /**
     * ApiClient.getInstance() runs when the ArticleApi is constructed, and from then on every call
     * on this instance goes through the same service object.
     */
    private final ApiService service = ApiClient.getInstance().getApiService();

    /**
     * subscribeOn moves the subscription, and with it the network call, to the IO pool, and
     * observeOn hands the success or error to the main thread. The returned Single is cold, so
     * nothing is sent until a caller subscribes.
     */
    private static <T> Single<T> onMain(Single<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<BaseEntity<List<SearchKeyEntity>>> getSearchKeys() {
        return onMain(service.getSearchKeys());
    }

    public Single<MsgEntity> getMessages() {
        return onMain(service.getMessages());
    }

    public Single<BaseEntity<List<AdvertisementBean>>> getAdvertisements(String firstType) {
        return onMain(service.getAdvertisements(firstType));
    }

    public Single<TopicListEntity> getHotTopics() {
        return onMain(service.getHotTopics());
    }

    /**
     * postFrom is a boxed Integer so that it can be null, and Retrofit leaves a null query value
     * out of the URL.
     */
    public Single<BaseEntity<BasePageListBean<ArticleBean>>> getArticles(int page, int size, Integer postFrom) {
        return onMain(service.getArticles(page, size, postFrom));
    }

    /**
     * like and unlike take the same request type and differ only in the endpoint they post to.
     */
    public Single<BaseEntity<Object>> like(ArticleLikeRequest request) {
        return onMain(service.like(request));
    }

    public Single<BaseEntity<Object>> unlike(ArticleLikeRequest request) {
        return onMain(service.unlike(request));
    }

    /**
     * accountId goes into the URL path, not the query, so it must not be null.
     */
    public Single<BaseEntity<Object>> follow(String accountId) {
        return onMain(service.follow(accountId));
    }

    public Single<BaseEntity<Object>> unfollow(String accountId) {
        return onMain(service.unfollow(accountId));
    }

    /**
     * Retrofit turns each entry of time into its own signTime parameter, so a list of from and to
     * sends signTime=from&signTime=to.
     */
    public Single<BaseEntity<BasePageListBean<ActivityBean>>> getActivities(int page, int size, String way, List<String> time,
                                                                             String areaLimit, String status, String style) {
        return onMain(service.getActivities(page, size, way, time, areaLimit, status, style));
    }

    public Single<BaseEntity<List<ActivityLabelBeanData>>> getActivityLabels() {
        return onMain(service.getActivityLabels());
    }

    public Single<BaseEntity<DrawModel>> getDrawInfo() {
        return onMain(service.getDrawInfo());
    }

    public Single<BaseEntity<PopupBean>> getPopup() {
        return onMain(service.getPopup());
    }

    /** Asks the server for the newest version, telling it this app's version name. */
    public Single<BaseEntity<AppVersionModel>> checkAppVersion() {
        // The version name is read on the caller's thread at the moment checkAppVersion is called,
        // because this happens before onMain wraps the request.
        String versionName;
        try {
            android.content.Context context = AppContext.getInstance().getContext();
            // Flags 0 asks for the basic PackageInfo, of which only versionName is used.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the request is still sent, with an empty version
            // name.
            versionName = "";
        }
        // osType is always the literal android here.
        return onMain(service.checkAppVersion(versionName, "android"));
    }

    // service, my-car and mine tabs

    public Single<PickupShopEntity> getNearbyShops(double lon, double lat, String cityCode) {
        return onMain(service.getNearbyShops(lon, lat, cityCode));
    }

    public Single<BaseEntity<TackProgressEntity>> getRepairProgress() {
        return onMain(service.getRepairProgress());
    }

    public Single<BaseEntity<List<CarDetailBean>>> getCarList() {
        return onMain(service.getCarList());
    }

    public Single<VehicleInfoEntity> getVehiclesForSale() {
        return onMain(service.getVehiclesForSale());
    }

    public Single<StrategyEntity> getStrategy(String vehicleInfoId) {
        return onMain(service.getStrategy(vehicleInfoId));
    }

    public Single<AfterSaleEntity> getAfterSale(String vehicleInfoId) {
        return onMain(service.getAfterSale(vehicleInfoId));
    }

    /**
     * lon and lat are primitive doubles and are always sent, while cityCode may be null and is
     * then left out of the query.
     */
    public Single<PickupShopEntity> getShopsByCar(String vehicleInfoId, double lon, double lat, String cityCode) {
        return onMain(service.getShopsByCar(vehicleInfoId, lon, lat, cityCode));
    }

    public Single<BaseEntity<TspTokenBean>> getTspToken() {
        return onMain(service.getTspToken());
    }

    public Single<UserDetailEntity> getUserDetail() {
        return onMain(service.getUserDetail());
    }

    public Single<BaseEntity<UserPointBean>> getUserPoints() {
        return onMain(service.getUserPoints());
    }
}

package api;

import com.evberex.common.version.model.AppVersionModel;
import com.evberex.car_control.tbox.model.CmsCarInfoBean;
import com.evberex.car_control.tbox.model.ControlBaseEntity;
import com.evberex.car_control.tbox.model.reqest.MsgRequest;
import com.evberex.car_control.tbox.model.reqest.PwdCheckRequest;
import com.evberex.car_control.tbox.model.reqest.UpdatePwdRequest;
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
import com.evberex.pickup.model.request.RegisterPushReq;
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
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's content server, as built by ApiClient. Pages start at 1; a page's records come with the total count.
 */
public interface ApiService {

    @GET("app/search/terms")
    Single<BaseEntity<List<SearchKeyEntity>>> getSearchKeys();

    @GET("app/message/list")
    Single<MsgEntity> getMessages();

    /** firstType "home" or "community"; each ad's secondType places it ("0" banner, "1" cards). */
    @GET("app/advertisement/list")
    Single<BaseEntity<List<AdvertisementBean>>> getAdvertisements(@Query("firstType") String firstType);

    @GET("app/topic/hot")
    Single<TopicListEntity> getHotTopics();

    /** postFrom null lists every article, 1 only the community's posts. */
    @GET("app/article/page")
    Single<BaseEntity<BasePageListBean<ArticleBean>>> getArticles(@Query("current") int page, @Query("size") int size,
                                                                   @Query("postFrom") Integer postFrom);

    @POST("app/article/like")
    Single<BaseEntity<Object>> like(@Body ArticleLikeRequest request);

    @POST("app/article/unlike")
    Single<BaseEntity<Object>> unlike(@Body ArticleLikeRequest request);

    @POST("app/account/follow/{accountId}")
    Single<BaseEntity<Object>> follow(@Path("accountId") String accountId);

    @POST("app/account/unfollow/{accountId}")
    Single<BaseEntity<Object>> unfollow(@Path("accountId") String accountId);

    /** way: fromType; time: [from, to] of the sign-up start; style: activityTypeId. Null leaves a filter off. */
    @GET("app/activity/page")
    Single<BaseEntity<BasePageListBean<ActivityBean>>> getActivities(@Query("current") int page, @Query("size") int size,
                                                                      @Query("fromType") String way,
                                                                      @Query("signTime") List<String> time,
                                                                      @Query("areaLimit") String areaLimit,
                                                                      @Query("status") String status,
                                                                      @Query("activityTypeId") String style);

    @GET("app/activity/labels")
    Single<BaseEntity<List<ActivityLabelBeanData>>> getActivityLabels();

    @GET("app/draw/info")
    Single<BaseEntity<DrawModel>> getDrawInfo();

    @GET("app/popup")
    Single<BaseEntity<PopupBean>> getPopup();

    /** The newest version for this app's versionName: updateType "0" when it is already the newest. */
    @GET("app/version/check")
    Single<BaseEntity<AppVersionModel>> checkAppVersion(@Query("versionName") String versionName, @Query("osType") String osType);

    /** The signed-in user's TSP (vehicle platform) user id and token. */
    @GET("app/tsp/token")
    Single<BaseEntity<TspTokenBean>> getTspToken();
    // service, my-car and mine tabs

    /** Shops by distance from lon/lat, or (cityCode given) those of that city. */
    @GET("app/shop/nearby")
    Single<PickupShopEntity> getNearbyShops(@Query("lon") double lon, @Query("lat") double lat, @Query("cityCode") String cityCode);

    /** The signed-in user's repair order in progress (null when none). */
    @GET("app/repair/progress")
    Single<BaseEntity<TackProgressEntity>> getRepairProgress();

    /** The cars bound to the signed-in user. */
    @GET("app/car/list")
    Single<BaseEntity<List<CarDetailBean>>> getCarList();

    @GET("app/vehicle/sale/list")
    Single<VehicleInfoEntity> getVehiclesForSale();

    @GET("app/vehicle/strategy")
    Single<StrategyEntity> getStrategy(@Query("vehicleInfoId") String vehicleInfoId);

    @GET("app/vehicle/afterSale")
    Single<AfterSaleEntity> getAfterSale(@Query("vehicleInfoId") String vehicleInfoId);

    /** The shops selling the car, nearest first (or those of cityCode). */
    @GET("app/shop/byCar")
    Single<PickupShopEntity> getShopsByCar(@Query("vehicleInfoId") String vehicleInfoId, @Query("lon") double lon,
                                           @Query("lat") double lat, @Query("cityCode") String cityCode);

    @GET("app/user/detail")
    Single<UserDetailEntity> getUserDetail();

    @GET("app/user/points")
    Single<BaseEntity<UserPointBean>> getUserPoints();

    // car control (api.VehicleApi)
    /** The user's cars in the CMS, each with its real-name and vehicle-control flags. */
    @GET("app/vehicle/cms/list")
    Single<ControlBaseEntity<List<CmsCarInfoBean>>> getCarInfoList();

    /** Sends an SMS code to the phone (type 2: control PIN reset). */
    @POST("app/sms/send")
    Single<ControlBaseEntity<Object>> sendMsg(@Body MsgRequest request);

    /** Code 0 when the PIN is the user's control PIN. */
    @POST("app/vehicle/control/password/check")
    Single<ControlBaseEntity<Object>> checkPwd(@Body PwdCheckRequest request);

    /** Sets a new control PIN with the SMS code sent to the user's phone. */
    @POST("app/vehicle/control/password/update")
    Single<ControlBaseEntity<Object>> updatePwd(@Body UpdatePwdRequest request);

    // push
    /** Registers the push registration id of the signed-in user. */
    @POST("app/push/register")
    Single<BaseEntity<Object>> registerPush(@Body RegisterPushReq request);
}

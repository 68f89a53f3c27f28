/*
 * Wraps the Lion SDK for vehicle data and remote control. It initializes the SDK, requests vehicle
 * lists, details, charge info, permissions and authorization changes, and returns results through
 * ResultCallback. Most requests wrap the response as {"result": ...}, while SDK failures first
 * pass their code to the login-expiry handler and then become {"error": msg} through
 * buildErrorResult. The current vehicle's VIN is kept in preferences under DEFAULT_VIN:
 * loadUserVehicleList chooses and stores it, and the authorization and permission calls read it
 * back. Remote commands use the static TspCommandManager, which initLionVehicleManager must have
 * set up first.
 */
package com.evberex.car_control.tbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.evberex.car_control.tbox.model.AuthorBean;
import com.evberex.car_control.tbox.model.CmsCarInfoBean;
import com.evberex.car_control.tbox.model.UpdateAuthorBean;
import com.evberex.car_control.tbox.model.VehicleBean;
import com.evberex.car_control.tbox.model.VehicleDetailModel;
import com.evberex.car_control.tbox.model.VehicleModel;
import com.evberex.car_control.tbox.utils.ControlDataUtils;
import com.evberex.car_control.tbox.utils.LoginExpiryUtils;
import com.evberex.common.utils.ToastUtils;
import com.evberex.lion.digital.core.LionVehicleInfo;
import com.evberex.lion.digital.core.callback.OnResultCallback;
import com.evberex.lion.digital.core.tsp.CmdTask;
import com.evberex.lion.digital.core.tsp.NTSPDataRequest;
import com.evberex.lion.sdk.ClientConfig;
import com.evberex.lion.sdk.LionDigitalManager;
import com.evberex.lion.sdk.TspCommandManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.common.prefs.PreferencesHelper;
import config.DebugConfig;
import log.AppLogger;
import appcontext.AppContext;
import rxutil.EmptyConsumer;
import api.VehicleApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.evberex.common.views.ResultCallback;

public class TBoxManager {
    private static final String TAG = "TBoxManager";
    private static TBoxManager instance;
    /**
     * Assigned only in initLionVehicleManager and null until then; sendCommand reads it directly
     * rather than through getRemoteControlManager.
     */
    private static TspCommandManager remoteControlManager;
    private static final LionDigitalManager lionManager = LionDigitalManager.getInstance();
    public static VehicleDetailModel detailModel;

    /**
     * Preference key holding the VIN of the current vehicle; read by most request methods and
     * written by loadUserVehicleList.
     */
    public static final String DEFAULT_VIN = "control_default_vin";
    /**
     * Preference key for the user's permission level; sendCommand refuses only when it is exactly
     * "0", and a missing value counts as "1".
     */
    public static final String DEFAULT_LEVER_FLAG = "control_default_lever_flag";
    /**
     * Creates the single instance on the first call; the second null check inside the lock stops
     * two threads that both saw null from each creating one.
     */
    public static TBoxManager getInstance() {
        if (instance == null) {
            synchronized (TBoxManager.class) {
                if (instance == null) {
                    instance = new TBoxManager();
                }
            }
        }
        return instance;
    }

    /**
     * Package-level access, so PickupPermissionCallback logs under the same tag.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Initializes the SDK with the application context the first time a manager is needed, then
     * returns the stored manager.
     */
    public static TspCommandManager getRemoteControlManager() {
        if (remoteControlManager == null) {
            initLionVehicleManager(AppContext.getInstance().getContext());
        }
        return remoteControlManager;
    }
    /**
     * 初始化 LionDigitalManager 并获取远控管理器
     */
    public static void initLionVehicleManager(Context context) {

        // Debug mode is on only in the "sit" environment; retries are 0 in "pro" and 4 in every
        // other environment, including an unset one.
        ClientConfig clientConfig = new ClientConfig.Builder()
                .setDebug(TextUtils.equals(DebugConfig.getInstance().getEnv(), "sit"))
                .setRetryTimes(TextUtils.equals(DebugConfig.getInstance().getEnv(),"pro") ? 0 : 4)
                .setBrand("YOUR_BRAND_ID")
                .setReadTimeout(10)
                .setConnectTimeout(30)
                .setWriteTimeout(10)
                .build();
        // The command manager is read from the shared LionDigitalManager right after init, and
        // each call to this method overwrites remoteControlManager.
        lionManager.init(context, clientConfig);
        remoteControlManager = lionManager.getTspCommandManager();
    }


    /**
     * Returns the first non-null vehicle whose vin equals targetVin, or null when the list is
     * null, the VIN is null or empty, or nothing matches.
     */
    private VehicleBean findVehicleByVin(List<VehicleBean> vehicleList, String targetVin) {
        if (vehicleList == null || TextUtils.isEmpty(targetVin)) {
            return null;
        }

        return vehicleList.stream()
                .filter(vehicle -> vehicle != null && targetVin.equals(vehicle.vin))
                .findFirst()
                .orElse(null);
    }

    /**
     * Sends {"error": errorMessage} to callBack as a string; a null message becomes a JSON null
     * value, and an exception from the callback is only logged.
     */
    private void buildErrorResult(String errorMessage,
                                  ResultCallback callBack) {
        try {
            JsonObject errorResult = new JsonObject();
            errorResult.addProperty("error", errorMessage);
            callBack.callBack(errorResult.toString());
        } catch (Exception e) {
            AppLogger.debug(TAG, e.getMessage());
        }
    }


    /**
     * Fetches CMS car info on a new thread and filters the given vehicles on the main thread. A
     * vehicle with authType 1 is kept outright; any other vehicle is kept only if the first CMS
     * entry with the same VIN has both real-name and vehicle-control set. If the CMS reply or its
     * data is null or empty, the unfiltered list is passed on as is. A null input list gives null,
     * and a request error shows a toast and gives an empty list.
     */
    @SuppressLint("CheckResult")
    private void filterControllableVehicles(List<VehicleBean> vehicleList,
                                            ResultCallback callBack) {
        VehicleApi vehicleApi = new VehicleApi();
        vehicleApi.getCarInfoList().subscribeOn(Schedulers.newThread()) // 把请求网络操作，放到子线程中处理
                .observeOn(AndroidSchedulers.mainThread()) // 收到结果之后，放到主线程处理
                .doOnSuccess(entity -> {
                    List<VehicleBean> results = new ArrayList<>();
                    // The input list is checked only inside the response handler, so a null list
                    // still costs one CMS request before null is returned.
                    if (vehicleList != null) {
                        if (entity == null) {
                            callBack.callBack(vehicleList);
                            return;
                        }
                        if (entity.data == null || entity.data.isEmpty()) {
                            callBack.callBack(vehicleList);
                            return;
                        }

                        List<CmsCarInfoBean> dataList = entity.data;
                        for (VehicleBean vehicle : vehicleList) {
                            if (vehicle == null) continue;

                            if (vehicle.authType == 1) {
                                results.add(vehicle);
                                continue;
                            }

                            // Example: vehicles A (authType 1) and B (authType 2), with a CMS
                            // entry for B that has real name true and control false, give [A]; a
                            // vehicle with no CMS entry is also dropped.
                            for (CmsCarInfoBean carInfo : dataList) {
                                if (carInfo == null) continue;

                                if (TextUtils.equals(vehicle.vin, carInfo.getVin())) {
                                    if (carInfo.getHasRealName() && carInfo.getHasVehicleControl()) {
                                        results.add(vehicle);
                                    }
                                    // Only the first CMS entry with a matching VIN decides, so
                                    // later entries for the same VIN are ignored.
                                    break;
                                }
                            }
                        }
                    } else {
                        callBack.callBack(null);
                        return;
                    }
                    callBack.callBack(results);
                }).doOnError(e -> {
                    ToastUtils.getInstance().showToastText("获取需展示车控车辆异常");
                    callBack.callBack(new ArrayList<>());
                }).subscribe(EmptyConsumer.create());
    }



    /**
     * 修改授权
     */

    public void updateAuthorization(String updateAuthorJson, ResultCallback callBack) {
        // Parses the JSON into UpdateAuthorBean and sends it for the stored VIN, with levelFlag
        // converted by ControlDataUtils.parseIntSafe. If the JSON parses to null, for example from
        // an empty string, nothing is sent and callBack is never called. A parse exception is only
        // logged, so callBack is not called then either.
        try {
            UpdateAuthorBean bean = new Gson().fromJson(updateAuthorJson, UpdateAuthorBean.class);
            // The VIN is null when no vehicle has been chosen yet, and it is passed to the SDK as
            // is.
            String vin = PreferencesHelper.getString(DEFAULT_VIN, null);
            if (bean != null) {
                lionManager.getVehicleDataManager().requestVehicleData(
                        new NTSPDataRequest.UpdateVehicleAuthorization(
                                vin,
                                bean.id,
                                ControlDataUtils.parseIntSafe(bean.levelFlag),
                                bean.receiverName,
                                bean.startTime,
                                bean.endTime
                        ),
                        new OnResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                handleResponse((String) result);
                            }

                            @Override
                            public void onFailure(String code, String msg, Throwable throwable) {
                                AppLogger.error("addVehicleAuthorization", msg);
                                LoginExpiryUtils.handleExpiredLogin(code);
                                buildErrorResult(msg, callBack);

                            }

                            private void handleResponse(String response) {
                                // A null success response ends the request without calling
                                // callBack.
                                if (response != null) {
                                    try {
                                        JsonObject result = new Gson().fromJson(response, JsonObject.class);
                                        JsonObject jsonObject = new JsonObject();
                                        // Success reaches the caller as {"result": <response
                                        // object>}, and a response that is not valid JSON becomes
                                        // {"error": message}, matching the failure path.
                                        jsonObject.add("result", result);
                                        callBack.callBack(jsonObject.toString());

                                    } catch (Exception e) {
                                        AppLogger.debug(TAG, e.getMessage());
                                        buildErrorResult(e.getMessage(), callBack);
                                    }

                                }
                            }
                        }
                );
            }

        } catch (Exception e) {
            AppLogger.debug(TAG, e.getMessage());
        }

    }

    /**
     * 添加授权
     */
    public void addAuthorization(String authorJson, ResultCallback callBack) {
        try {
            // Same flow as updateAuthorization, but levelFlag from AuthorBean is passed to the SDK
            // without conversion.
            AuthorBean authorBean = new Gson().fromJson(authorJson, AuthorBean.class);
            String vin = PreferencesHelper.getString(DEFAULT_VIN, null);
            if (authorBean != null) {
                lionManager.getVehicleDataManager().requestVehicleData(
                        new NTSPDataRequest.AddVehicleAuthorization(
                                vin,
                                authorBean.authorizedPhone,
                                authorBean.authorizedUserName,
                                authorBean.startTime,
                                authorBean.endTime,
                                authorBean.levelFlag
                        ),
                        new OnResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                handleResponse((String) result);
                            }

                            @Override
                            public void onFailure(String code, String msg, Throwable throwable) {
                                AppLogger.error("addVehicleAuthorization", msg);
                                LoginExpiryUtils.handleExpiredLogin(code);
                                buildErrorResult(msg, callBack);
                            }

                            private void handleResponse(String response) {
                                if (response != null) {
                                    try {
                                        JsonObject result = new Gson().fromJson(response, JsonObject.class);
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.add("result", result);
                                        callBack.callBack(jsonObject.toString());

                                    } catch (Exception e) {
                                        AppLogger.debug(TAG, e.getMessage());
                                        buildErrorResult(e.getMessage(), callBack);
                                    }

                                }
                            }
                        }
                );
            }

        } catch (Exception e) {
            AppLogger.debug(TAG, e.getMessage());
        }

    }

    /**
     * 删除授权
     */
    public void removeAuthorization(String userName, ResultCallback callBack) {

        // No local parsing happens here: userName and the stored VIN go straight to the SDK, and
        // the reply follows the same {"result"} or {"error"} shape as the other authorization
        // calls.
        String vin = PreferencesHelper.getString(DEFAULT_VIN, null);
        lionManager.getVehicleDataManager().requestVehicleData(
                new NTSPDataRequest.RemoveVehicleAuthorization(
                        vin,
                        userName
                ),
                new OnResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((String) result);
                    }

                    @Override
                    public void onFailure(String code, String msg, Throwable throwable) {
                        AppLogger.error("cancelVehicleAuthorization", msg);
                        LoginExpiryUtils.handleExpiredLogin(code);
                        buildErrorResult(msg, callBack);
                    }

                    private void handleResponse(String response) {
                        if (response != null) {
                            try {
                                JsonObject result = new Gson().fromJson(response, JsonObject.class);

                                JsonObject jsonObject = new JsonObject();
                                jsonObject.add("result", result);

                                callBack.callBack(jsonObject.toString());

                            } catch (Exception e) {
                                AppLogger.debug(TAG, e.getMessage());
                                buildErrorResult(e.getMessage(), callBack);
                            }

                        }
                    }
                }
        );

    }

    /**
     * True only when a non-empty VIN is stored; a stored empty string counts as no default
     * vehicle.
     */
    public boolean hasDefaultVin() {
        String vin = PreferencesHelper.getString(DEFAULT_VIN, null);
        return !TextUtils.isEmpty(vin);
    }

    /**
     * 默认第一辆车作为当前车辆
     */
    public void loadUserVehicleList(ResultCallback<String> listener) {
        // Requests the user's vehicles, filters them with filterControllableVehicles, settles the
        // current VIN and reports it through listener. The listener gets null on request failure,
        // a null model or an empty filtered list.
        lionManager.getVehicleDataManager().requestVehicleData(new NTSPDataRequest.UserVehicleList(), new OnResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleVehicleList((String) result);
            }

            @Override
            public void onFailure(String code, String msg, Throwable throwable) {
                AppLogger.error("tspLogin", code);
                listener.callBack(null);
                LoginExpiryUtils.handleExpiredLogin(code);
            }

            private void handleVehicleList(String response) {
                AppLogger.debug("getDefaultAndSetVin", response);
                // Gson returns null for an empty response, which leads to listener.callBack(null)
                // in the else branch.
                VehicleModel vehicleModel = new Gson().fromJson(response, VehicleModel.class);
                if (vehicleModel != null) {
                    List<VehicleBean> vehicleList = vehicleModel.vehicleList;
                    /**
                     * 过滤可车控车辆
                     */
                    filterControllableVehicles(vehicleList, data -> {
                        List<VehicleBean> controllable = (List<VehicleBean>) data;
                        if (controllable == null || controllable.isEmpty()) {
                            listener.callBack(null);
                            return;
                        }
                        String vin = PreferencesHelper.getString(DEFAULT_VIN, null);
                        /**
                         * 默认选择第一台车
                         */
                        if (TextUtils.isEmpty(vin)) {
                            VehicleBean vehicleBean = controllable.get(0);
                            // The list can hold nulls only when the CMS step passed the unfiltered
                            // list back; a null first entry stores nothing, and the listener then
                            // receives null.
                            if (vehicleBean != null) {
                                vin = vehicleBean.vin;
                                PreferencesHelper.putString(DEFAULT_VIN, vin);
                                // The SDK's current vehicle is set with the same constant extra
                                // arguments that setCurrentVehicle uses.
                                lionManager.setVehicleInfo(new LionVehicleInfo(vin, "", "0", "0"));
                            }
                        } else {
                            lionManager.setVehicleInfo(new LionVehicleInfo(vin, "", "0", "0"));
                        }
                        // Re-reads the preference instead of using vin, so the listener receives
                        // exactly what is stored.
                        String defaultVin = PreferencesHelper.getString(DEFAULT_VIN, null);
                        listener.callBack(defaultVin);
                    });
                } else {
                    listener.callBack(null);
                }


            }
        });

    }


    /**
     * 获取车辆详细信息
     */
    public void getVehicleDetail(ResultCallback callBack) {
        // Passes the raw response string to callBack unchanged; a failure gives {"error": msg},
        // and a null response gives no callback.
        lionManager.getVehicleDataManager().requestVehicleData(new NTSPDataRequest.VehicleDetail(), new OnResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onFailure(String code, String msg, Throwable throwable) {
                AppLogger.error("addVehicleAuthorization", msg);
                LoginExpiryUtils.handleExpiredLogin(code);
                buildErrorResult(msg, callBack);
            }

            private void handleResponse(String response) {
                if (response != null) {
                    try {
                        callBack.callBack(response);
                    } catch (Exception e) {
                        AppLogger.debug(TAG, e.getMessage());
                    }

                }
            }
        });

    }

    public void getDefaultVehicleDetail(ResultCallback callBack) {


        // Reshapes getVehicleDetail's output so that callers get the same {"result": ...} shape as
        // getVehicleDetailByVin. For example, {"vin":"X"} becomes {"result":{"vin":"X"}}, while
        // {"error":"timeout"} is forwarded unchanged.
        getVehicleDetail(new ResultCallback() {
            @Override
            public void callBack(Object data) {
                String json = (String) data;
                JsonObject detail = new Gson().fromJson(json, JsonObject.class);


                // The "error" key is the only thing that tells buildErrorResult output apart from
                // a real detail, so a detail that carries its own "error" field is also forwarded
                // without wrapping.
                if (detail.has("error")) {
                    callBack.callBack(detail.toString());
                    return;
                }
                JsonObject obj = new JsonObject();
                obj.add("result", detail);
                callBack.callBack(obj.toString());

            }
        });
    }

    /**
     * A null or empty VIN falls back to the default-vehicle request; otherwise the detail for the
     * given VIN is fetched and wrapped as {"result": ...}, so both paths return the same shape.
     */
    public void getVehicleDetailByVin(ResultCallback callBack, String vin) {
        if (TextUtils.isEmpty(vin)) {
            getDefaultVehicleDetail(callBack);
            return;
        }

        lionManager.getVehicleDataManager().requestVehicleData(new NTSPDataRequest.VehicleDetail("",vin), new OnResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onFailure(String code, String msg, Throwable throwable) {
                AppLogger.error("addVehicleAuthorization", msg);
                LoginExpiryUtils.handleExpiredLogin(code);
                buildErrorResult(msg, callBack);
            }

            private void handleResponse(String response) {
                if (response != null) {
                    try {
                        JsonObject result = new Gson().fromJson(response, JsonObject.class);
                        JsonObject obj = new JsonObject();
                        obj.add("result",result);
                        callBack.callBack(obj.toString());
                    } catch (Exception e) {
                        AppLogger.debug(TAG, e.getMessage());
                        buildErrorResult(e.getMessage(), callBack);
                    }

                }
            }
        });

    }

    /**
     * Same vehicle-list request as loadUserVehicleList, but the filtered list goes straight to
     * callBack and no default VIN is chosen. On failure, the SDK message is shown as a toast and
     * callBack gets null.
     */
    public void getControllableVehicles(ResultCallback<List<VehicleBean>> callBack) {

        lionManager.getVehicleDataManager().requestVehicleData(new NTSPDataRequest.UserVehicleList(), new OnResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onFailure(String code, String msg, Throwable throwable) {
                AppLogger.error("tspLogin", code);
                LoginExpiryUtils.handleExpiredLogin(code);
                ToastUtils.getInstance().showToastText(msg);
                callBack.callBack(null);
            }

            private void handleResponse(String response) {
                AppLogger.debug("tspLogin", response);
                VehicleModel vehicleModel = new Gson().fromJson(response, VehicleModel.class);
                // A null model from an empty response ends here without calling callBack.
                if (vehicleModel != null) {
                    List<VehicleBean> vehicleList = vehicleModel.vehicleList;
                    filterControllableVehicles(vehicleList, callBack);

                }

            }
        });

    }

    /**
     * Refuses only when the stored level flag is exactly "0"; a missing flag defaults to "1" and
     * the command is sent. Because the static remoteControlManager is used directly,
     * initLionVehicleManager or getRemoteControlManager must have run first.
     */
    public void sendCommand(CmdTask cmdTask) {


        String leverFlag = PreferencesHelper.getString(DEFAULT_LEVER_FLAG, "1");
        boolean isNotFullPermission = TextUtils.equals(leverFlag, "0");
        if (isNotFullPermission) {
            ToastUtils.getInstance().showToastText("您没远控权限");
            return;
        }
        remoteControlManager.publish(1, cmdTask, null);
    }

    public void release() {
        // Releases the shared LionDigitalManager; remoteControlManager and the stored VIN are left
        // as they are.
        lionManager.release();
    }

    /**
     * 获取充电信息
     */
    public void getChargeInfo(ResultCallback callBack) {
        // Like getVehicleDetail, the raw response goes to callBack without wrapping, and only
        // failures are reshaped into {"error": msg}.
        lionManager.getVehicleDataManager().requestVehicleData(new NTSPDataRequest.Charge(), new OnResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onFailure(String code, String msg, Throwable throwable) {
                AppLogger.error("cancelVehicleAuthorization", msg);
                LoginExpiryUtils.handleExpiredLogin(code);
                buildErrorResult(msg, callBack);
            }

            private void handleResponse(String response) {
                if (response != null) {
                    try {
                        callBack.callBack(response);
                    } catch (Exception e) {
                        AppLogger.debug(TAG, e.getMessage());
                    }

                }
            }
        });

    }

    /**
     * 查询授权列表
     */
    public void queryAuthorizationList(ResultCallback callBack) {
        // No VIN is passed with this request, and the reply is wrapped as {"result": ...} like the
        // authorization change calls.
        lionManager.getVehicleDataManager().requestVehicleData(new NTSPDataRequest.QueryVehicleAuthorizationList(), new OnResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onFailure(String code, String msg, Throwable throwable) {
                AppLogger.error("queryVehicleAuthorizationList", msg);
                LoginExpiryUtils.handleExpiredLogin(code);
                buildErrorResult(msg, callBack);
            }

            private void handleResponse(String response) {
                if (response != null) {
                    try  {
                        JsonObject result = new Gson().fromJson(response, JsonObject.class);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.add("result",result);
                        callBack.callBack(jsonObject.toString());
                    } catch (Exception e) {
                        AppLogger.debug(TAG, e.getMessage());
                        buildErrorResult(e.getMessage(), callBack);
                    }

                }
            }
        });

    }



    public void getAvailableVehicles(ResultCallback callBack) {
        // The VIN is read before the asynchronous vehicle request, so the lookup below uses the
        // value stored at call time.
        String vin = PreferencesHelper.getString(DEFAULT_VIN, null);
        getControllableVehicles(vehicleList -> {
            // callBack gets null when no VIN is stored or no vehicle is controllable; if the
            // stored VIN is not among the controllable vehicles, callBack is never called.
            if (vin != null && vehicleList != null && !vehicleList.isEmpty()) {

                VehicleBean vehicle = findVehicleByVin(vehicleList, vin);
                if (vehicle != null) {
                    // An authType of 0 requests permission type 1, and every other authType
                    // requests 6; for example, a vehicle with authType 1 is sent the list [6].
                    int authType = vehicle.authType == 0 ? 1 : 6;
                    lionManager.getVehicleDataManager().requestVehicleData(
                            new NTSPDataRequest.Permissions(vehicle.vin, String.valueOf(vehicle.outsideId),
                                    ObjectListUtils.toList(authType)),
                            new PickupPermissionCallback(this, callBack));


                }
            } else {
                callBack.callBack(null);
            }
        });
    }


    /**
     * Tells the SDK which vehicle to use without changing DEFAULT_VIN, so hasDefaultVin and the
     * authorization calls still read the stored VIN.
     */
    public void setCurrentVehicle(String vin) {
        lionManager.setVehicleInfo(new LionVehicleInfo(vin, "", "0", "0"));
    }

    /**
     * Passes the name and value straight to the SDK's setParam with no checks.
     */
    public void setVehicleParams(String name,String value) {
        lionManager.setParam(name, value);
    }


}

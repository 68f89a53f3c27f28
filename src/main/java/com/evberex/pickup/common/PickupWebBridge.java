/*
 * Exposes native app functions to an H5 page in a WebView: page script calls the
 * @JavascriptInterface methods with plain or JSON string arguments. Each call either opens a
 * screen, dialog or SDK flow, or answers by running a named JS function in the same WebView. Every
 * script-building path first checks the callback name with IdentifierValidator. Login state lives
 * in PreferencesHelper keys that pickupSaveUserLoginInfo writes and pickupLogout clears. Vehicle
 * work goes to the TBoxManager singleton. The wxApi handle made in the constructor and the
 * shareDialog field are shared by the WeChat login and share flows.
 */
package com.evberex.pickup.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.common.permission.DevicePermissionCenter;
import com.evberex.common.ui.NavigationBottomSheet;
import com.evberex.common.utils.AppInstallUtil;
import com.evberex.common.utils.BitmapUtils;
import com.evberex.common.utils.DownloadStoreUtils;
import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.IdentifierValidator;
import com.evberex.common.utils.ImageUtils;
import com.evberex.common.utils.TimberTag;
import com.evberex.common.utils.ToastUtils;
import com.evberex.common.version.ui.UpdateDialog;
import com.evberex.pickup.R;
import com.evberex.pickup.activity.WebViewActivity;
import com.evberex.pickup.model.SavePicEntity;
import com.evberex.pickup.model.ShareEntity;
import com.evberex.pickup.model.UserEntity;
import com.evberex.pickup.model.event.HasCarControlEvent;
import com.evberex.pickup.model.event.HomeTabChangeEvent;
import com.evberex.pickup.model.event.LoginReloadEvent;
import com.evberex.pickup.model.event.RegIdUploadEvent;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import permission.PermissionCallback;
import permission.PermissionRequest;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import app.common.prefs.PreferencesHelper;
import config.DebugConfig;
import app.net.rx.ErrorObserver;
import log.AppLogger;
import api.ArticleApi;
import download.DownloadHelper;
import com.evberex.common.views.ResultCallback;
import dialog.PhoneSelectionSheet;

/**
 * One instance serves one host screen and one WebView. Methods cast context to Activity,
 * FragmentActivity or WebViewActivity, so those calls need a host of that kind; WebViewActivity
 * checks use instanceof and skip silently.
 */
public class PickupWebBridge {
    /**
     * Used for SDK calls, toasts, dialogs and navigation, and cast to a screen type where a method
     * needs one.
     */
    private final Context context;
    private final WebView webView;
    /**
     * Created by registerWeChat in the constructor, so it is non-null before any bridge method can
     * run.
     */
    private IWXAPI wxApi;
    /**
     * Holds the share sheet while it is open. pickupWeChatShare reads it to block a second sheet,
     * the cancel button nulls it, and the Glide callbacks dismiss it after sending.
     */
    private Dialog shareDialog;

    /** context is the screen hosting the page, webView the page's view (the JS callbacks go there). */
    public PickupWebBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        // WeChat registration happens here, before page script can reach pickupWeChatLogin or
        // pickupWeChatShare, both of which call wxApi without a null check.
        registerWeChat();
    }

    /**
     * Finishes the host screen. Context must be an Activity, or the cast throws.
     */
    @JavascriptInterface
    public void pickupCloseApp() {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupCloseApp");
        ((Activity) context).finish();
    }

    /**
     * Scanning is handed to WebViewActivity together with the callback name; on any other host the
     * call does nothing and no callback runs.
     */
    @JavascriptInterface
    public void pickupScanQRCode(String callBack) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupScanQRCode callBack=%s", callBack);
        if (context instanceof WebViewActivity) {
            ((WebViewActivity) context).scanQRCode(callBack);
        }
    }


    /**
     * Same hand-off as scanning: the activity owns the permission request and the reply to
     * callBack; on other hosts nothing happens.
     */
    @JavascriptInterface
    public void pickupApplyLocationPermission(String callBack) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupApplyLocationPermission callBack=%s", callBack);
        if (context instanceof WebViewActivity) {
            ((WebViewActivity) context).requestLocationPermission(callBack);
        }
    }

    /**
     * Expects JSON such as {"url":"...","fileName":"a.pdf"}, with "name" accepted when fileName is
     * absent. Every outcome, including bad input, ends in callJsCallback with success true or
     * false.
     */
    @JavascriptInterface
    public void pickupDownloadFile(String params, String callBack) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupDownloadFile json=%s callBack=%s", params, callBack);
        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("url");
            // getFileName prefers fileName, then name; sanitizeFileName turns slashes into
            // underscores and trims, so " docs/a.pdf " becomes "docs_a.pdf".
            String name = sanitizeFileName(getFileName(jsonObject));
            // optString gives "" for a missing key, so a missing url or name stops here with a
            // failure callback and no download.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
                ToastUtils.getInstance().showToastText("下载参数不完整");
                callJsCallback(callBack, false, "下载参数不完整");
                return;
            }
            // Below Android 10, writing to shared storage needs WRITE_EXTERNAL_STORAGE. The
            // anonymous callback reaches the bridge through the static forwarders; denial reports
            // failure to the page.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                DevicePermissionCenter.getInstance().requestPermission(new PermissionRequest((Activity) context, new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        downloadFileForCallback(PickupWebBridge.this, url, name, callBack);
                    }

                    @Override
                    public void onDenied(int requestCode) {
                        ToastUtils.getInstance().showToastText("权限被拒绝，无法下载文件");
                        callJsWithResult(PickupWebBridge.this, callBack, false, "权限被拒绝，无法下载文件");
                    }
                }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
                return;
            }
            // From Android 10 on no permission is requested; downloadFile copies into Downloads
            // itself.
            downloadFile(url, name, callBack);
        } catch (Exception e) {
            // JSON parse errors and a non-Activity context land here and are reported to the page
            // as failure.
            AppLogger.error("PickupWebCallback", "下载文件失败: " + e.getMessage());
            ToastUtils.getInstance().showToastText("下载失败");
            callJsCallback(callBack, false, "下载失败: " + e.getMessage());
        }
    }

    /**
     * Returns synchronously to JS: the top of the window's visible display frame, in pixels,
     * converted by DensityUtils.px2dp. This needs an Activity host and an attached window.
     */
    @JavascriptInterface
    public int pickupGetStatusBarHeight() {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return DensityUtils.px2dp(context, frame.top);
    }

    /**
     * Answers the callback with {"success":true,"version":versionName}. An invalid callback name,
     * null context or null webView returns with no answer.
     */
    @JavascriptInterface
    public void pickupGetVersion(String callBack) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupGetVersion callBack=%s", callBack);

        // 参数校验
        if (!IdentifierValidator.isValidIdentifier(callBack)) {
            AppLogger.error("PickupWebCallback", "非法回调函数名称: " + callBack);
            return;
        }

        try {
            // 1. 上下文类型检查
            if (context == null) {
                AppLogger.error("PickupWebCallback", "上下文为空");
                return;
            }

            // 2. 获取WebView引用
            if (webView == null) {
                AppLogger.error("PickupWebCallback", "WebView引用为空");
                return;
            }

            // 3. 构建JSON数据
            JSONObject result = new JSONObject();
            result.put("success", true);
            // getPackageInfo can throw NameNotFoundException; it falls into the final generic
            // catch, which only logs.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            result.put("version", versionName);
            // The JSON goes inside single quotes in the JS call, so only ' is escaped, and the
            // page receives a string, e.g. cb('{"success":true,"version":"1.0"}').
            String resultStr = result.toString();

            // 4. 转义处理
            String escapedResult = resultStr.replace("'", "\\'");

            // 5. 构建JS代码
            String jsCode = "javascript:" + callBack + "('" + escapedResult + "')";

            // 6. 执行回调
            runOnUiThread(() -> webView.evaluateJavascript(jsCode, null));

        } catch (JSONException e) {
            AppLogger.error("PickupWebCallback", "JSON构建失败");
        } catch (ClassCastException e) {
            AppLogger.error("PickupWebCallback", "类型转换失败");
        } catch (Exception e) {
            AppLogger.error("PickupWebCallback", "版本获取失败");
        }
    }

    /**
     * Asks the server for the latest version and answers with hasUpdate, success and, when there
     * is no update, a message. Network or build failures answer through callUpdateFailed.
     */
    @JavascriptInterface
    public void pickupUpDate(String callBack) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupUpDate callBack=%s", callBack);

        if (!IdentifierValidator.isValidIdentifier(callBack)) {
            AppLogger.error("PickupWebCallback", "非法回调函数名称: " + callBack);
            return;
        }

        try {
            // 创建ArticleApi实例
            ArticleApi articleApi = new ArticleApi();
            // The request is asynchronous. doOnSuccess and doOnError build the answer, and
            // subscribe with ErrorObserver starts the request.
            articleApi.checkAppVersion()
                    .doOnSuccess(responseEntity -> {
                        try {
                            JSONObject result = new JSONObject();
                            // 检查responseEntity和data是否有效
                            if (responseEntity == null || responseEntity.data == null) {
                                result.put("hasUpdate", false);
                                result.put("success", false);
                                result.put("message", "检查更新失败");
                            } else {
                                // 获取升级类型
                                String updateType = responseEntity.data.updateType;
                                // Only an updateType of exactly "0" means up to date. Any other
                                // value, null included, shows UpdateDialog and reports hasUpdate
                                // true.
                                if (!TextUtils.equals(updateType, "0")) {
                                    new UpdateDialog(context, responseEntity.data).showDialog();
                                    result.put("hasUpdate", true);
                                    result.put("success", true);
                                } else {
                                    result.put("hasUpdate", false);
                                    result.put("success", true);
                                    result.put("message", "当前已是最新版本");
                                }
                            }
                            // 构建JavaScript回调代码
                            if (webView != null) {
                                // Unlike callJsCallback, this path calls evaluateJavascript
                                // directly rather than through runOnUiThread, and wraps the JSON
                                // in single quotes with ' escaped.
                                final String escapedResult = result.toString().replace("'", "\\'");
                                final String jsCode = "javascript:" + callBack + "('" + escapedResult + "')";
                                webView.evaluateJavascript(jsCode, null);
                            }
                        } catch (JSONException e) {
                            AppLogger.error("PickupWebCallback", "构建返回结果失败");
                            callUpdateFailed(callBack);
                        }
                    })
                    .doOnError(throwable -> {
                        // The throwable is not passed to the page; it gets the fixed failure JSON
                        // from callUpdateFailed.
                        AppLogger.error("PickupWebCallback", "获取版本信息失败");
                        callUpdateFailed(callBack);
                    })
                    .subscribe(ErrorObserver.getInstance());
        } catch (Exception e) {
            // Only synchronous failures, such as building ArticleApi or the request, reach here;
            // later errors go through doOnError.
            AppLogger.debug("PickupWebCallback", "检查更新失败");
            callUpdateFailed(callBack);
        }
    }

    /**
     * Starts a payment with the page's request string. payType "UNION_WX_APP" takes the WeChat
     * branch and any other value takes the Alipay branch. The result reaches the page through
     * callJsCallback.
     */
    @JavascriptInterface
    public void pickupPayParams(String appPayRequest, String payType, String callBack) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupPayParams appPayRequest=%s payChannel=%s callBack=%s", appPayRequest, payType, callBack);
        // An empty request, or a missing app below, shows a toast and returns without calling
        // callBack.
        if (TextUtils.isEmpty(appPayRequest)) {
            ToastUtils.getInstance().showToastResId(R.string.params_error);
            return;
        }
        if (TextUtils.equals(payType, "UNION_WX_APP")) {
            if (!AppInstallUtil.hasWechat(context)) {
                ToastUtils.getInstance().showToastResId(R.string.please_install_wechat);
                return;
            }
        } else {
            if (!AppInstallUtil.hasAlipay(context)) {
                ToastUtils.getInstance().showToastResId(R.string.alipay);
                return;
            }
        }
        // Field b gets "05" for UNION_WX_APP and "02" otherwise; field a carries appPayRequest
        // unchanged.
        com.chinaums.pppay.unify.c_2 request = new com.chinaums.pppay.unify.c_2();
        request.b = TextUtils.equals(payType, "UNION_WX_APP") ? "05" : "02";
        request.a = appPayRequest;
        com.chinaums.pppay.unify.b_2 pay = com.chinaums.pppay.unify.b_2.c(context);
        // Only result code "0000" counts as success. resultInfo is passed to the page as the
        // message.
        pay.setListener((resultCode, resultInfo) -> callJsCallback(callBack, TextUtils.equals(resultCode, "0000"), resultInfo));
        pay.j(request);
    }

    /**
     * Closes a WebViewActivity host and posts HomeTabChangeEvent with index 0 for listeners on the
     * home screen.
     */
    @JavascriptInterface
    public void pickupJumpActivityList() {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupJumpActivityList");

        if (context instanceof WebViewActivity) {
            ((WebViewActivity) context).finish();
        }
        EventBus.getDefault().post(new HomeTabChangeEvent(0));
    }

    /**
     * Navigates to /pick/main with NEW_TASK|CLEAR_TOP, closes a WebViewActivity host, then posts
     * HomeTabChangeEvent with index 3.
     */
    @JavascriptInterface
    public void pickupJumpMall() {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupJumpMall");
        ARouter.getInstance().build("/pick/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
        if (context instanceof WebViewActivity) {
            ((WebViewActivity) context).finish();
        }
        EventBus.getDefault().post(new HomeTabChangeEvent(3));
    }

    /**
     * Runs one-tap login through JVerificationInterface and sends the returned content to the page
     * as a quoted string.
     */
    @JavascriptInterface
    public void pickupJVerificationLoginAuth(String callBack) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupJVerificationLoginAuth callBack=%s", callBack);

        // 检查认证是否可用
        if (JVerificationInterface.checkVerifyEnable(context)) {
            // The custom UI must be set before loginAuth so the auth page opens with this layout.
            setupJVerifyUi();
            JVerificationInterface.loginAuth(false, context, true, (code, content, operator, operatorReturn) -> {
                // Code 6000 is the only code forwarded; any other code shows a toast and the page
                // gets no callback.
                if (code == 6000) {
                    // 登录成功，回调token
                    evaluateCallback(callBack, content);
                } else {
                    ToastUtils.getInstance().showToastText("一键登录异常，请稍后重试");
                }
            }, new AuthPageEventListener() {
                @Override
                public void onEvent(int code, String content) {
                }
            });
        } else {
            ToastUtils.getInstance().showToastText(context.getString(R.string.one_key_login));
        }
    }

    /**
     * Opens the mall order list in a new web view screen, with the mall_token saved at login
     * appended to the URL and "&from=app" after it.
     */
    @JavascriptInterface
    public void pickupJumpMallOrder() {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupJumpMallOrder");
        try {
            String access = "https://mall.vendor.example/#/pages/user/order_list/order_list?token=";
            String orderUrl = access + PreferencesHelper.getString("mall_token", null);
            String url = orderUrl + "&from=app";
            // 开启订单中心页面
            ARouter.getInstance().build("/pick/web_view").withString("loadUrl", url).navigation(context);
        } catch (Exception e) {
            AppLogger.debug("PickupWebCallback", e.getMessage());
        }
    }

    /**
     * Expects {"url":"..."}. getString throws when url is missing, which is caught and only
     * logged.
     */
    @JavascriptInterface
    public void pickupJumpToPDF(String json) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupJumpToPDF json=%s", json);
        try {
            JSONObject object = new JSONObject(json);
            ARouter.getInstance().build("/pick/web_pdf").withString("pdfUrl", object.getString("url")).navigation(context);
        } catch (Exception e) {
            AppLogger.debug("PickupWebCallback", e.getMessage());
        }
    }

    /**
     * Opens another /pick/web_view screen for the given url; nothing is reported back to the page.
     */
    @JavascriptInterface
    public void pickupWebViewURL(String json) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupWebViewURL json=%s", json);
        try {
            JSONObject object = new JSONObject(json);
            ARouter.getInstance().build("/pick/web_view").withString("loadUrl", object.getString("url")).navigation(context);
        } catch (Exception e) {
            AppLogger.debug("PickupWebCallback", e.getMessage());
        }
    }


    /**
     * Clears the same preference keys that pickupSaveUserLoginInfo writes, plus
     * control_default_vin, then releases TBoxManager and posts LoginReloadEvent before closing the
     * screen.
     */
    @JavascriptInterface
    public void pickupLogout() {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupLogout ");
        PreferencesHelper.putString("access_token", null);
        PreferencesHelper.putString("user_id", null);
        PreferencesHelper.putString("mall_token", null);
        PreferencesHelper.putString("phone_num", null);
        PreferencesHelper.putInt("is_owner", 0);
        PreferencesHelper.putString("control_default_vin", null);
        // TBoxManager is released before LoginReloadEvent is posted, so listeners reloading on
        // that event see no vehicle session.
        TBoxManager.getInstance().release();
        EventBus.getDefault().post(new LoginReloadEvent());
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Expects lat, lon and address as JSON strings. A numeric lat, for example, fails the String
     * cast and is only logged. The host must be a FragmentActivity to show the sheet.
     */
    @JavascriptInterface
    public void pickupMap(String msg) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupMap");
        try {
            JSONObject object = new JSONObject(msg);
            String lat = (String) object.get("lat");
            String lon = (String) object.get("lon");
            String address = (String) object.get("address");
            NavigationBottomSheet.newInstance(lat, lon, address).show(((FragmentActivity) context).getSupportFragmentManager(), "MapSelectionBottomSheet");
        } catch (Exception e) {
            AppLogger.debug("PickupWebCallback", e.getMessage());
        }
    }

    /**
     * Expects {"phone":["...", ...]}; every element is read with getString. An empty array still
     * opens the sheet with an empty list.
     */
    @JavascriptInterface
    public void pickupPhone(String json) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupPhone json=%s", json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray phoneArray = jsonObject.getJSONArray("phone");
            ArrayList<String> phones = new ArrayList<>();
            for (int i = 0; i < phoneArray.length(); i++) {
                phones.add(phoneArray.getString(i));
            }
            // The sheet is shown with an empty tag, so it cannot be found later by tag.
            PhoneSelectionSheet.newInstance(phones).show(((FragmentActivity) context).getSupportFragmentManager(), "");
        } catch (Exception e) {
            AppLogger.debug("PickupWebCallback", e.getMessage());
        }
    }

    /**
     * Reloads the vehicle list; postHasCarControlEvent turns the result into HasCarControlEvent.
     */
    @JavascriptInterface
    public void pickupReloadCarList() {
        Timber.tag(TimberTag.NTSP.name()).i("pickupReloadCarList");
        AppLogger.debug("pickupReloadCarList", "ntsp开始登录");
        TBoxManager.getInstance().loadUserVehicleList(PickupWebBridge::postHasCarControlEvent);
    }

    /**
     * The result is cast to String: null or "" posts false, any other text posts true. A
     * non-String result would throw ClassCastException.
     */
    private static void postHasCarControlEvent(Object result) {
        EventBus.getDefault().post(new HasCarControlEvent(!TextUtils.isEmpty((String) result)));
    }

    /**
     * The page's JSON is passed to TBoxManager as is, and its result string goes back through
     * evaluateCallback.
     */
    @JavascriptInterface
    public void pickupAddVehicleAuthorization(String json, String callBack) {
        Timber.tag(TimberTag.NTSP.name()).i("pickupAddVehicleAuthorization json=%s callBack=%s", json, callBack);
        TBoxManager.getInstance().addAuthorization(json, new ResultCallback<String>() {
            @Override
            public void callBack(String result) {
                evaluateCallback(callBack, result);
            }
        });
    }

    /**
     * Fetches the authorization list and passes the result string back quoted through
     * evaluateCallback.
     */
    @JavascriptInterface
    public void pickupGetVehicleAuthorizationList(String callBack) {
        Timber.tag(TimberTag.NTSP.name()).i("pickupGetVehicleAuthorizationList callBack=%s", callBack);
        TBoxManager.getInstance().queryAuthorizationList(new ResultCallback<String>() {
            @Override
            public void callBack(String result) {
                evaluateCallback(callBack, result);
            }
        });
    }

    /**
     * Expects {"id":"..."}. Only a non-empty string id is sent to TBoxManager.
     */
    @JavascriptInterface
    public void pickupRemoveVehicleAuthorization(String json, String callBack) {
        Timber.tag(TimberTag.NTSP.name()).i("pickupRemoveVehicleAuthorization json=%s callBack=%s", json, callBack);
        try {
            JSONObject object = new JSONObject(json);
            // A non-string id throws and is only logged. An empty id shows a toast. In both cases
            // the page gets no callback.
            String id = (String) object.get("id");
            if (!TextUtils.isEmpty(id)) {
                TBoxManager.getInstance().removeAuthorization(id, new ResultCallback<String>() {
                    @Override
                    public void callBack(String result) {
                        evaluateCallback(callBack, result);
                    }
                });
            } else {
                ToastUtils.getInstance().showToastText("车辆异常");
            }
        } catch (Exception e) {
            AppLogger.debug("PickupWebCallback", e.getMessage());
        }
    }

    /**
     * Passes the JSON through unchanged, like add, and answers through evaluateCallback.
     */
    @JavascriptInterface
    public void pickupUpdateVehicleAuthorization(String json, String callBack) {
        Timber.tag(TimberTag.NTSP.name()).i("pickupUpdateVehicleAuthorization json=%s callBack=%s", json, callBack);
        TBoxManager.getInstance().updateAuthorization(json, new ResultCallback<String>() {
            @Override
            public void callBack(String result) {
                evaluateCallback(callBack, result);
            }
        });
    }

    /**
     * Sends a WeChat auth request. The callback name is handed to a WebViewActivity host after the
     * request is sent; this method never calls callBack itself.
     */
    @JavascriptInterface
    public void pickupWeChatLogin(String callBack) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupWeChatLogin callBack=%s", callBack);
        // Without WeChat installed, the call stops at a toast and callBack is never stored.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "您的手机未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_微信登录";
        wxApi.sendReq(req);
        if (context instanceof WebViewActivity) {
            ((WebViewActivity) context).setWeChatLoginCallback(callBack);
        }
    }

    /**
     * Parses a ShareEntity and shows a bottom sheet offering a WeChat chat share (mini program) or
     * a timeline share (web page).
     */
    @JavascriptInterface
    public void pickupWeChatShare(String json) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupWeChatShare %s", json);
        // Returns while a sheet is showing. A dismissed sheet no longer blocks, even if the field
        // was not cleared.
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }
        ShareEntity data = new Gson().fromJson(json, ShareEntity.class);

        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "您的手机未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        shareDialog = new Dialog(context);
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_item_dialog_share_method, null, false);
        TextView shareWeChat = contentView.findViewById(R.id.share_we_chat);
        TextView shareWeChatTimeLine = contentView.findViewById(R.id.share_we_chat_time_line);
        // The timeline option is hidden when the url contains shareType=4 or shareType=2, e.g.
        // "detail?id=7&shareType=2". Otherwise it is shown.
        shareWeChatTimeLine.setVisibility(data.getUrl().contains("shareType=4") || data.getUrl().contains("shareType=2") ? View.GONE : View.VISIBLE);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        // Cancel both dismisses and clears the field, so the next call builds a fresh dialog.
        tvCancel.setOnClickListener(v -> {
            if (shareDialog != null) {
                shareDialog.dismiss();
                shareDialog = null;
            }
        });

        // false sends to a chat as a mini program and true sends to the timeline as a web page;
        // both load the thumbnail first.
        shareWeChat.setOnClickListener(view -> loadThumbAndShare(false, data));
        shareWeChatTimeLine.setOnClickListener(view -> loadThumbAndShare(true, data));

        shareDialog.setContentView(contentView);
        // The window may be null before the dialog is attached, so the layout is set only when it
        // exists: full width, at the bottom, with a transparent background.
        Window window = shareDialog.getWindow();
        if (window != null) {
            // 设置窗口动画
            window.setWindowAnimations(0);
            // 设置窗口位置和宽高
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置窗口背景颜色透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        shareDialog.show();
    }

    /**
     * Stores the page's login payload and, when both NTSP values are present, starts a vehicle
     * session. The screen always closes and /pick/main always opens.
     */
    @JavascriptInterface
    public void pickupSaveUserLoginInfo(String json) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupSaveUserLoginInfo");
        try {
            Gson gson = new Gson();
            UserEntity userEntity = gson.fromJson(json, UserEntity.class);
            // Gson returns null for an empty payload, in which case nothing is stored and no
            // events post.
            if (userEntity != null) {
                PreferencesHelper.putString("access_token", userEntity.getAccess_token());
                PreferencesHelper.putString("user_id", userEntity.getUser_id());
                PreferencesHelper.putString("mall_token", userEntity.getMall_token());
                PreferencesHelper.putString("phone_num", userEntity.getPhone());
                PreferencesHelper.putInt("is_owner", userEntity.getIsOwner());
                // Both NTSP user id and token are needed. With either missing, TBoxManager is not
                // configured and HasCarControlEvent is not posted.
                if (userEntity.getNtspAccessToken() != null && userEntity.getNtspUserId() != null) {
                    TBoxManager.getInstance().setVehicleParams(userEntity.getNtspUserId(), userEntity.getNtspAccessToken());
                    TBoxManager.getInstance().loadUserVehicleList(PickupWebBridge::postHasCarControlEvent);
                }
                // RegIdUploadEvent and LoginReloadEvent are posted after the preferences are
                // written, so their listeners can read the new token.
                EventBus.getDefault().post(new RegIdUploadEvent());
                EventBus.getDefault().post(new LoginReloadEvent());
            }
        } catch (Exception e) {
            AppLogger.debug("PickupWebCallback", e.getMessage());
        } finally {
            ((Activity) context).finish();
            // This runs in the finally block, so the screen finishes and main opens even when
            // parsing failed or userEntity was null.
            ARouter.getInstance().build("/pick/main").navigation(context);
        }
    }

    /**
     * Expects {"vin":"..."} and hands the vin with callBack to a WebViewActivity host. Other hosts
     * and a bad payload get no answer.
     */
    @JavascriptInterface()
    public void pickupGetVehicleDetailFromVin(String vinStr, String callBack) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupGetVehicleDetailFromVin callBack=%s", callBack);
        try {
            JSONObject object = new JSONObject(vinStr);
            String vin = (String) object.get("vin");
            if (context instanceof WebViewActivity) {
                ((WebViewActivity) context).getVehicleDetailFromVin(callBack, vin);
            }
        } catch (Exception e) {
            AppLogger.debug("PickupWebCallback", e.getMessage());
        }
    }

    /**
     * Saves a base64 data-URL image to the gallery. Each outcome is reported by toast only; the
     * page gets no callback.
     */
    @JavascriptInterface()
    public void pickupSavePoster(String json) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupSavePoster json=%s", json);
        try {
            SavePicEntity savePicEntity = new Gson().fromJson(json, SavePicEntity.class);
            if (savePicEntity == null) {
                ToastUtils.getInstance().showToastText("数据解析失败");
                return;
            }
            // The string is split at "base64,", so "data:image/png;base64,AAAA" gives arr[1] =
            // "AAAA". A url without that marker yields one element and stops here.
            String[] arr = savePicEntity.url.split("base64,");
            if (arr.length < 2) {
                ToastUtils.getInstance().showToastText("图片数据格式错误");
                return;
            }
            // Invalid base64 throws IllegalArgumentException, which the outer catch turns into the
            // "保存失败" toast.
            byte[] decodedBytes = Base64.decode(arr[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapUtils.decodeBytesToBitmap(decodedBytes);
            if (bitmap == null) {
                ToastUtils.getInstance().showToastText("图片解码失败");
                return;
            }


            // From Android 13 the image is saved without asking for storage permission; below it,
            // WRITE_EXTERNAL_STORAGE is requested first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13+ - 直接保存到相册
                saveBitmapToAlbum(bitmap);
            } else {
                // Android 13 以下 - 先请求存储权限再保存
                requestStorageAndSave(bitmap);
            }

        } catch (Exception e) {
            AppLogger.error("PickupWebCallback", "保存海报失败: " + e.getMessage());
            ToastUtils.getInstance().showToastText("保存失败");
        }

    }


    /**
     * 请求权限并保存图片
     */
    private void requestStorageAndSave(Bitmap bitmap) {
        // Context must be an Activity for the PermissionRequest. Failures building or sending it
        // are caught and shown as a save failure.
        try {
            PermissionRequest permissionRequest = new PermissionRequest((Activity) context, new PermissionCallback() {
                @Override
                public void onGranted(int requestCode) {
                    // 权限被允许，保存图片到相册
                    String fileName = "poster_" + System.currentTimeMillis() + ".jpg";
                    // The file name is "poster_" plus the current millis with ".jpg", e.g.
                    // poster_1700000000000.jpg, so repeated saves get distinct names.
                    boolean success = BitmapUtils.saveImageToGallery(
                            context, bitmap, fileName);
                    // 显示结果
                    ToastUtils.getInstance().showToastText(success ? "保存成功" : "保存失败");
                }

                @Override
                public void onDenied(int requestCode) {
                    // 权限被拒绝
                    ToastUtils.getInstance().showToastText("权限被拒绝，无法保存图片");
                }
            }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            DevicePermissionCenter.getInstance().requestPermission(permissionRequest);
        } catch (Exception e) {
            AppLogger.error("PickupWebCallback", "请求存储权限失败: " + e.getMessage());
            ToastUtils.getInstance().showToastText("保存失败");
        }
    }

    /**
     * Same save and toast as the granted branch above, used when no permission step is needed.
     */
    private void saveBitmapToAlbum(Bitmap bitmap) {
        String fileName = "poster_" + System.currentTimeMillis() + ".jpg";
        boolean success = BitmapUtils.saveImageToGallery(context, bitmap, fileName);

        // 显示结果
        ToastUtils.getInstance().showToastText(success ? "保存成功" : "保存失败");
    }

    /**
     * Shows the page's text as a long toast, with no callback.
     */
    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
    }

    /**
     * 设置极光一键登录的UI样式
     */
    private void setupJVerifyUi() {
        // Applies the one-tap login layout globally through setCustomUIWithConfig; it is called
        // before each loginAuth.
        JVerifyUIConfig uiConfig = buildJVerifyConfig();
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
    }

    /**
     * 构建极光认证的UI配置
     */
    private JVerifyUIConfig buildJVerifyConfig() {
        // Positions the number, button, other-login view and privacy bar as fractions of the
        // screen height.
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        // 背景、Logo、导航栏配置
        builder.setAuthBGImgPath("jverification_logo_login_land");
        builder.setSloganHidden(true);
        builder.setLogoHidden(false);
        builder.setStatusBarTransparent(true);
        builder.setVirtualButtonTransparent(true);
        builder.setNavReturnBtnRightOffsetX(30);
        builder.setNavReturnImgPath("icon_black_close_new");
        builder.setNavText("");
        builder.setNavTransparent(true);

        // 手机号样式
        builder.setNumberColor(0xFF333333);
        builder.setNumberSize(22);
        builder.setNumberTextBold(true);
        // With a 2000 px screen, 2000 * 0.51 = 1020 px, which px2dp converts before it is used as
        // the number field's Y offset.
        int numberY = DensityUtils.px2dp(context, BigDecimal.valueOf(DensityUtils.getScreenHeight(context) * 0.51).floatValue());
        builder.setNumFieldOffsetY(numberY);

        // 按钮样式
        builder.setLogBtnText("本机号码一键注册/登录");
        builder.setLogBtnImgPath("bg_black_with_2dp");
        builder.setLogBtnTextSize(16);
        builder.setLogBtnHeight(46);
        // Same method at 0.6: a 2000 px screen gives 1200 px before conversion, below the number
        // field.
        int btnY = DensityUtils.px2dp(context, BigDecimal.valueOf(DensityUtils.getScreenHeight(context) * 0.6).floatValue());
        builder.setLogBtnOffsetY(btnY);

        // 隐私协议样式
        builder.setUncheckedImgPath("ic_agreement_normal");
        builder.setCheckedImgPath("ic_agreement_selected");

        // setPrivacyTopOffsetY is called again near the end with a computed value.
        builder.setPrivacyTopOffsetY(52);
        // The first color is for plain privacy text and the second for the agreement names.
        builder.setAppPrivacyColor(0xFF999999, 0xFFE94C1F);
        builder.setPrivacyCheckboxSize(14);
        builder.setPrivacyTextSize(11);
        builder.setPrivacyMarginL(30);
        builder.setPrivacyMarginR(30);
        builder.setPrivacyMarginB(DensityUtils.dpToPx(context, 20));
        builder.setPrivacyWithBookTitleMark(true);
        builder.enableHintToast(true, Toast.makeText(context, "同意并勾选隐私政策", Toast.LENGTH_LONG));

        // 自定义其他登录方式按钮
        View otherLoginView = LayoutInflater.from(context).inflate(R.layout.view_other_login, null, false);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The top margin is in pixels: 0.68 of a 2000 px screen is 1360 px, below the login
        // button.
        params.setMargins(0, (int) (DensityUtils.getScreenHeight(context) * 0.68), 0, 0);
        otherLoginView.setLayoutParams(params);
        // Tapping the other-login view closes the auth page; loginAuth's callback then decides
        // whether the page is told anything.
        builder.addCustomView(otherLoginView, false, (jVerifyUIClickCallback, v) -> {
            // 点击其他登录方式时关闭授权页
            JVerificationInterface.dismissLoginAuthActivity();
        });

        // Two agreement entries, each with "、" as its separator, shown with book-title marks as
        // set above.
        ArrayList<PrivacyBean> privacyBeanList = new ArrayList<>();
        privacyBeanList.add(new PrivacyBean("示例汽车用户协议", "https://cms-h5.vendor.example/#/sub_pages/mine/protocol/index?type=2", "、"));
        privacyBeanList.add(new PrivacyBean("用户隐私政策", "https://cms-h5.vendor.example/#/sub_pages/mine/protocol/index?type=1", "、"));
        builder.setPrivacyNameAndUrlBeanList(privacyBeanList);

        WindowInsetsCompat windowInsets = ViewCompat.getRootWindowInsets(((Activity) context).getWindow().getDecorView());
        int topSafeBottomBar = windowInsets != null ? windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top : 0;
        int bottomSafeBottomBar = windowInsets != null ? windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom : 0;
        // Uses the height left after the system bars. With 2400 px, a 96 px top and a 48 px
        // bottom: 2256 px, times 0.84 gives 1895.04 px for the privacy bar, then px2dp.
        int displayableAreaHeight = DensityUtils.getScreenHeight(context) - topSafeBottomBar - bottomSafeBottomBar;
        int privacyBarY = DensityUtils.px2dp(context, displayableAreaHeight * 0.84F);
        builder.setPrivacyTopOffsetY(privacyBarY);
        builder.setPrivacyCheckboxHidden(false);
        // The agreement checkbox starts unchecked, so the hint toast above shows if login is
        // tapped first.
        builder.setPrivacyState(false);

        return builder.build();
    }

    /**
     * Downloads to a temporary path, copies the file into the system Downloads collection, and
     * reports the outcome by toast and callJsCallback.
     */
    private void downloadFile(String url, String name, String callBack) {
        try {
            // 获取临时下载路径
            String tempFilePath = DownloadHelper.getInstance().getDownloadPath(name);
            // 开始下载
            runOnUiThread(() -> {
                ToastUtils.getInstance().showToastText("正在下载");
            });

            // ignoreElements drops progress items, so only completion or error reaches subscribe.
            DownloadHelper.getInstance().download(url, tempFilePath)
                    .ignoreElements()
                    .subscribe(() -> {
                        // 复制到系统下载目录
                        Uri savedUri = DownloadStoreUtils.saveFileToDownloads(context, new File(tempFilePath), name);
                        Timber.tag(TimberTag.PICK_UP_H5.name()).i("pickupDownloadFile saved uri=%s name=%s", savedUri, name);
                        runOnUiThread(() -> {
                            // A null Uri means the download finished but the copy failed; this is
                            // reported to the page as success false.
                            if (savedUri != null) {
                                ToastUtils.getInstance().showToastText("已保存到下载");
                                callJsCallback(callBack, true, "已保存到下载");
                            } else {
                                ToastUtils.getInstance().showToastText("下载成功，保存到下载目录失败");
                                callJsCallback(callBack, false, "保存到下载目录失败");
                            }
                        });
                    }, error -> {
                        // The error message is both shown and sent, so the page sees the same text
                        // as the toast.
                        AppLogger.error("PickupWebCallback", "下载失败: " + error.getMessage());
                        runOnUiThread(() -> {
                            ToastUtils.getInstance().showToastText("下载失败: " + error.getMessage());
                            callJsCallback(callBack, false, "下载失败: " + error.getMessage());
                        });
                    });
        } catch (Exception e) {
            // Catches synchronous failures, such as resolving the temp path or starting the
            // request, before any async work begins.
            AppLogger.error("PickupWebCallback", "开始下载失败: " + e.getMessage());
            ToastUtils.getInstance().showToastText("开始下载失败");
            callJsCallback(callBack, false, "开始下载失败: " + e.getMessage());
        }
    }

    /**
     * Null or "" returns "", which the caller treats as a missing name. Backslashes and slashes
     * become underscores, then surrounding spaces are trimmed.
     */
    private String sanitizeFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.replace("\\", "_").replace("/", "_").trim();
    }

    /**
     * optString gives "" when a key is absent, so a payload with neither key returns "".
     */
    private String getFileName(JSONObject jsonObject) {
        String name = jsonObject.optString("fileName");
        if (TextUtils.isEmpty(name)) {
            return jsonObject.optString("name");
        }
        return name;
    }

    /**
     * 在UI线程执行
     */
    private void runOnUiThread(Runnable runnable) {
        // evaluateJavascript and toasts are called here on the UI thread, while bridge methods run
        // on a WebView worker thread. An Activity host posts the work.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            // Without an Activity, the runnable runs only if already on the main thread; otherwise
            // it is not run.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            }
        }
    }

    /**
     * 回调JS方法
     */
    private void callJsCallback(String callBack, boolean success, String message) {
        // Sends {"success":..,"message":..} as a quoted JSON string. An invalid name or null
        // webView sends nothing.
        if (!IdentifierValidator.isValidIdentifier(callBack)) {
            AppLogger.error("PickupWebCallback", "非法回调函数名称: " + callBack);
            return;
        }
        if (webView != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("success", success);
                result.put("message", message);
                // JSONObject.quote makes a JS string literal with inner quotes escaped, e.g.
                // cb("{\"success\":true,\"message\":\"ok\"}"), so the page must parse it.
                String jsCode = "javascript:" + callBack + "(" + JSONObject.quote(result.toString()) + ")";
                runOnUiThread(() -> webView.evaluateJavascript(jsCode, null));
            } catch (JSONException e) {
                AppLogger.error("PickupWebCallback", "构建回调结果失败: " + e.getMessage());
            }
        }
    }

    /**
     * Passes a raw result string to the page as one quoted argument after validating the callback
     * name.
     */
    private void evaluateCallback(String callBack, String value) {
        if (!IdentifierValidator.isValidIdentifier(callBack)) {
            AppLogger.error("PickupWebCallback", "非法回调函数名称: " + callBack);
            return;
        }
        // String.valueOf turns a null value into the text "null", so the page still receives a
        // string.
        runOnUiThread(() -> webView.evaluateJavascript("javascript:" + callBack + "(" + JSONObject.quote(String.valueOf(value)) + ")", null));
    }

    /**
     * Static forwarder used from the anonymous PermissionCallback in pickupDownloadFile.
     */
    private static void callJsWithResult(PickupWebBridge bridge, String callBack, boolean success, String message) {
        bridge.callJsCallback(callBack, success, message);
    }

    /**
     * Static forwarder so the permission-granted branch can start downloadFile on the bridge
     * instance.
     */
    private static void downloadFileForCallback(PickupWebBridge bridge, String url, String name, String callBack) {
        bridge.downloadFile(url, name, callBack);
    }

    /**
     * Sends the fixed failure JSON in single quotes. It is only reached from pickupUpDate after
     * the callback name was validated there.
     */
    private void callUpdateFailed(String callBack) {
        try {
            JSONObject result = new JSONObject();
            result.put("hasUpdate", false);
            result.put("success", false);
            result.put("message", "检查更新失败");
            webView.evaluateJavascript("javascript:" + callBack + "('" + result + "')", null);
        } catch (JSONException e) {
            AppLogger.error("PickupWebCallback", "构建错误结果JSON失败: " + e.getMessage());
        }
    }

    /**
     * Creates the WeChat API with signature checking on and registers the app id, so later sendReq
     * calls are accepted.
     */
    private void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Loads the share thumbnail as a Bitmap with Glide, stores it on data, then sends a timeline
     * web page or a mini program and dismisses the sheet.
     */
    private void loadThumbAndShare(boolean isTimeline, ShareEntity data) {
        Glide.with(context)
                .asBitmap()
                .load(data.getThumbUrl())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        setBitmapAndShare(resource, transition);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On load failure the app's icon_share image stands in, so the share still
                        // goes out with a thumbnail.
                        data.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_share));
                        if (isTimeline) {
                            shareWebPage(SendMessageToWX.Req.WXSceneTimeline, data);
                        } else {
                            shareMiniProgram(data);
                        }
                        // The sheet is dismissed but the field stays set; pickupWeChatShare's
                        // isShowing check still lets a new sheet open.
                        if (shareDialog != null) {
                            shareDialog.dismiss();
                        }
                    }

                    // Same send-and-dismiss path as the failure case, using the loaded bitmap.
                    private void setBitmapAndShare(Bitmap resource, Transition<? super Bitmap> transition) {
                        data.setBitmap(resource);
                        if (isTimeline) {
                            shareWebPage(SendMessageToWX.Req.WXSceneTimeline, data);
                        } else {
                            shareMiniProgram(data);
                        }
                        if (shareDialog != null) {
                            shareDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Shares data.getUrl() as a mini program page path. Nothing is sent unless data carries a
     * bitmap.
     */
    private void shareMiniProgram(ShareEntity data) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("shareMsgToMini data:%s", data);
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // The env value "pro" selects the release mini program; any other env selects the preview
        // build.
        miniProgram.miniprogramType = TextUtils.equals(DebugConfig.getInstance().getEnv(), "pro") ? WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE : WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgram.webpageUrl = "https://cms-h5.vendor.example";
        miniProgram.path = data.getUrl();
        WXMediaMessage mediaMessage = new WXMediaMessage(miniProgram);
        mediaMessage.title = data.getTitle();
        mediaMessage.description = data.getTitle();
        Bitmap bitmap = data.getBitmap();
        if (bitmap != null) {
            Bitmap compressBitmap = ImageUtils.compressBitmap(context, bitmap);
            mediaMessage.setThumbImage(compressBitmap);

            SendMessageToWX.Req request = new SendMessageToWX.Req();
            // The current millis serves as the request's transaction id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = mediaMessage;
            wxApi.sendReq(request);
        }
    }

    /**
     * Shares a web page built from the share url and sends it to the given WeChat scene.
     */
    private void shareWebPage(int type, ShareEntity data) {
        Timber.tag(TimberTag.PICK_UP_H5.name()).i("shareMsgToWeChat scene:%s data:%s", type, data);
        WXWebpageObject webpage = new WXWebpageObject();
        // data.getUrl() is appended after "#/", so a url of "detail?id=7" becomes the hash route
        // "#/detail?id=7" on the base site.
        webpage.webpageUrl = "https://cms-h5.vendor.example/#/" + data.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = data.getTitle();
        msg.description = data.getTitle();
        Bitmap bitmap = data.getBitmap();
        // With no bitmap on data, the launcher icon is used, so a thumbnail is always attached.
        if (bitmap != null) {
            msg.setThumbImage(ImageUtils.compressBitmap(context, bitmap));
        } else {
            Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_new);
            msg.setThumbImage(thumbBmp);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The scene chooses the destination; loadThumbAndShare passes WXSceneTimeline.
        req.scene = type;
        wxApi.sendReq(req);
    }

}

/*
 * Receives the reply to a permissions request and hands it to a ResultCallback. On success, the
 * "data" member of the response string is parsed into a list of PermissionsBean and passed on. On
 * an SDK failure or any parse error, the callback gets null instead. A failure code is also passed
 * to the login-expiry handler.
 */
package com.evberex.car_control.tbox;

import com.evberex.car_control.tbox.model.PermissionsBean;
import com.evberex.car_control.tbox.utils.LoginExpiryUtils;
import com.evberex.lion.digital.core.callback.OnResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.List;

import com.evberex.common.views.ResultCallback;
import log.AppLogger;

class PickupPermissionCallback implements OnResultCallback {
    final TBoxManager manager;

    final ResultCallback callBack;

    PickupPermissionCallback(TBoxManager manager, ResultCallback callBack) {
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onFailure(String code, String msg, Throwable throwable) {
        AppLogger.debug("requestPickupPermissions error ", code);
        // Null is how the caller learns that the request failed, since no error text is passed on.
        callBack.callBack(null);
        LoginExpiryUtils.handleExpiredLogin(code);
    }

    /**
     * 将返回的 JSON 解析为权限列表并回调
     */
    private void handleResponse(String response) {
        boolean delivered = false;
        try {
            PermissionListToken token = new PermissionListToken(this);
            // The SDK hands a list on as {"data": [...]}.
            List<PermissionsBean> list = new Gson().fromJson(JsonParser.parseString(response).getAsJsonObject().get("data"), token.getType());
            // The flag is set before the callback runs, so an exception thrown by the callback or
            // by the log line below is only logged and does not cause a second callback with null.
            delivered = true;
            callBack.callBack(list);
            AppLogger.debug("", "" + list.size());

        } catch (Exception e) {
            AppLogger.debug(TBoxManager.getTag(), e.getMessage());
            // Reached before delivery when the response is not an object, has no "data" member, or
            // its "data" is not an array of permissions.
            if (!delivered) {
                callBack.callBack(null);
            }
        }
    }

}

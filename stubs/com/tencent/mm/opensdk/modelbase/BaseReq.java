package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat open SDK (sign-in and share service, not served by any registry): a request
 * handed to the WeChat app. Each request puts its fields into the bundle that goes to WeChat.
 */
public abstract class BaseReq {
    public String transaction;

    public void toBundle(Bundle bundle) {
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }
}

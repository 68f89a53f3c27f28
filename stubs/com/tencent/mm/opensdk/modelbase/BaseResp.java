package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat open SDK (sign-in and share service, not served by any registry): an answer from the
 * WeChat app. Each answer reads its fields from the extras of the intent WeChat sends back.
 */
public abstract class BaseResp {
    public abstract void fromBundle(Bundle bundle);
}

package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

/** Stand-in for the WeChat open SDK's shared web page. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxwebpageobject_webpageUrl", webpageUrl);
    }
}

package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for the WeChat open SDK's share request (see BaseReq): a message to a chat or the timeline. */
public final class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene = WXSceneSession;

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("_wxapi_sendmessagetowx_req_scene", scene);
            // A null message is left out of the bundle and the request still goes out here, while
            // the real SDK's request check refuses a share request that has no message.
            if (message != null) {
                bundle.putString("_wxobject_title", message.title);
                bundle.putString("_wxobject_description", message.description);
                bundle.putByteArray("_wxobject_thumbdata", message.thumbData);
                if (message.mediaObject != null) {
                    message.mediaObject.serialize(bundle);
                }
            }
        }
    }

    private SendMessageToWX() {
    }
}

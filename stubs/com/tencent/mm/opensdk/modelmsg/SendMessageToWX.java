// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a vendor sign-in/share SDK: only the
// members the app calls. Requests go to the WeChat app (package com.tencent.mm) as an intent.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /** 0: a chat session, 1: the timeline. */
        public int scene;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("wx_scene", scene);
            if (message != null) {
                message.toBundle(bundle);
            }
        }
    }
}

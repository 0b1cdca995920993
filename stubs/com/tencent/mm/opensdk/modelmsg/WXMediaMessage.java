// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a vendor sign-in/share SDK: only the
// members the app calls. Requests go to the WeChat app (package com.tencent.mm) as an intent.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
    public String messageExt;

    public final void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("wx_title", title);
        bundle.putString("wx_description", description);
        bundle.putByteArray("wx_thumb_data", thumbData);
        bundle.putString("wx_message_ext", messageExt);
        if (mediaObject != null) {
            mediaObject.serialize(bundle);
        }
    }

    public static WXMediaMessage fromBundle(Bundle bundle) {
        WXMediaMessage message = new WXMediaMessage();
        message.title = bundle.getString("wx_title");
        message.description = bundle.getString("wx_description");
        message.thumbData = bundle.getByteArray("wx_thumb_data");
        message.messageExt = bundle.getString("wx_message_ext");
        return message;
    }
}

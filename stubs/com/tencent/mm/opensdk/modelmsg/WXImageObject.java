// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), a vendor sign-in/share SDK: only the
// members the app calls. Requests go to the WeChat app (package com.tencent.mm) as an intent.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        this.imageData = out.toByteArray();
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putByteArray("wx_image_data", imageData);
    }
}

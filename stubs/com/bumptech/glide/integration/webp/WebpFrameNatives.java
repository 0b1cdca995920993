package com.bumptech.glide.integration.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the WebP decoder's native library (see WebpImageNatives): the bodies of WebpFrame's
 * native functions. A frame renders by decoding its still WebP with the platform's BitmapFactory
 * into the bitmap it is given.
 */
@Implements(value = WebpFrame.class, isInAndroidSdk = false)
public class WebpFrameNatives {
    @RealObject private WebpFrame frame;

    @Implementation
    protected void nativeRenderFrame(int width, int height, Bitmap bitmap) {
        byte[] still = WebpImageNatives.FRAMES.get(WebpImageNatives.pointer(frame));
        Bitmap picture = BitmapFactory.decodeByteArray(still, 0, still.length);
        if (picture != null) {
            new Canvas(bitmap).drawBitmap(picture, null, new Rect(0, 0, width, height), null);
        }
    }

    @Implementation
    protected void nativeDispose() {
        WebpImageNatives.FRAMES.remove(WebpImageNatives.pointer(frame));
    }
}

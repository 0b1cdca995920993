/*
 * Shares content to WeChat through its open SDK. getApi lazily creates one IWXAPI and registers
 * it, holding it in a static field. sendWebpage builds a webpage message, adds an optional base64
 * thumbnail and hands it to sendMediaMessage, which checks the supported API level and sends the
 * request. toThumbBytes separately scales a bitmap to at most 88 px on its longer side and encodes
 * it as PNG bytes. Both send paths throw IllegalArgumentException when the client reports too low
 * a level, so callers must catch it.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.StringUtils;

import app.log.AppLogger;

import java.io.ByteArrayOutputStream;

import kotlin.text.StringsKt;

public final class WeChatShare {
    /**
     * Public and static, so one instance is shared process-wide. It stays null until the first
     * getApi call.
     */
    public static IWXAPI api;

    public static IWXAPI getApi() {
        // Creation runs only while the field is null. If createWXAPI returned null, a later call
        // tries again.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(XYUtilsCenter.getApplication(), "YOUR_WECHAT_APP_ID", false);
            // The field is already set here, so this call returns it at once without recursing
            // again. Registration therefore happens once per created instance.
            IWXAPI api2 = getApi();
            if (api2 != null) {
                api2.registerApp("YOUR_WECHAT_APP_ID");
            }
        }
        return api;
    }

    public static void sendMediaMessage(WXMediaMessage wxMediaMessage, int scene) {
        IWXAPI it = getApi();
        // A missing or too old WeChat reports a lower supported API level
        if ((it != null ? it.getWXAppSupportAPI() : 0) < 553713665) {
            throw new IllegalArgumentException("微信未安装");
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as a string, becomes the request's transaction value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        req.scene = scene;
        // Returns the same cached instance whose level was checked above.
        getApi().sendReq(req);
    }

    public static void sendWebpage(int scene, String webpageUrl, String title, String description, String thumb) {
        IWXAPI it = getApi();
        boolean hasThumbBytes = false;
        // The same level check runs before the message is built, and sendMediaMessage repeats it
        // before sending.
        if ((it != null ? it.getWXAppSupportAPI() : 0) < 553713665) {
            throw new IllegalArgumentException("微信未安装");
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webpageUrl;
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = webPage;
        wxMediaMessage.title = title;
        wxMediaMessage.description = description;
        // A null or empty thumb leaves the message without a thumbnail.
        if (!StringUtils.isEmpty(thumb)) {
            // Strip a data URI prefix before decoding the thumbnail
            if (StringsKt.contains(thumb, "base64,", false)) {
                thumb = StringsKt.replace(thumb, "base64,", "", false);
            }
            byte[] thumbBytes = null;
            // Stripping can leave an empty string, for example a thumb of just "base64,". That
            // gives an empty array and skips decoding.
            if (thumb.length() == 0) {
                thumbBytes = new byte[0];
            } else {
                // Android's Base64.decode throws IllegalArgumentException on bad padding, and the
                // exception reaches the caller.
                thumbBytes = Base64.decode(thumb, 2);
            }
            if (!(thumbBytes == null || thumbBytes.length == 0)) {
                hasThumbBytes = true;
            }
            Bitmap thumbImage = null;
            if (hasThumbBytes) {
                // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable
                // image, and the thumbnail is then set to null.
                thumbImage = BitmapFactory.decodeByteArray(thumbBytes, 0, thumbBytes.length);
            }
            wxMediaMessage.setThumbImage(thumbImage);
        }
        sendMediaMessage(wxMediaMessage, scene);
    }

    public static byte[] toThumbBytes(Bitmap image) {
        AppLogger.debug("share", "scale ==> createScaledBitmap");
        // Returning early for a zero-size image avoids dividing by its width or height below.
        if (image.getWidth() == 0 || image.getHeight() == 0) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // Scale down so that the longer side is 88 px, keeping the aspect ratio
        if (width > 88 || height > 88) {
            if (image.getWidth() > image.getHeight()) {
                width = 88;
            } else {
                width = image.getWidth() * 88 / image.getHeight();
            }
            if (image.getHeight() > image.getWidth()) {
                height = 88;
            } else {
                // Integer division truncates, so 300x100 becomes 88x29, because 8800 / 300 =
                // 29.33.
                height = image.getHeight() * 88 / image.getWidth();
            }
        }
        AppLogger.debug("share", "start 转 bytearray");
        // Converts the target size to scale factors. For 200x100 both are 0.44, and for small
        // images both are 1.
        float scaleWidth = ((float) width) / ((float) image.getWidth());
        float scaleHeight = ((float) height) / ((float) image.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Passing true applies filtering when scaling, which smooths the downscaled thumbnail.
        Bitmap thumbBmp = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        AppLogger.debug("share", "start 转 bytearray");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // createBitmap can return the source itself when no scaling is needed. Skipping recycle
        // then keeps the caller's bitmap usable.
        if (thumbBmp != image) thumbBmp.recycle();
        byte[] byteArray = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }
}

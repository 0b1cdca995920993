/*
 * Reads share fields from page script, URL-encodes the deep link, drops blank images, and posts a
 * ShareToChatTask to the UI thread, answering success at once rather than after the share.
 */
package app.jsbridge.handlers;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.AppLogger;

import jsbridge.JsHandler;

import jsbridge.ResponseCallback;

/**
 * Handler for WebView sharing functionality
 */
public final class ShareHandler implements JsHandler {
    public final Activity activity;

    public ShareHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(JSONObject data, ResponseCallback callback) throws UnsupportedEncodingException {
        String title = data != null ? data.optString("title") : "";
        String subtitle = data != null ? data.optString("subtitle") : "";
        String desc = data != null ? data.optString("desc") : "";
        // The url key is kept as externalLink and passed last to the task, where it becomes the
        // task's url field.
        String externalLink = data != null ? data.optString("url") : "";
        // With null data deepLink starts as null, and the check below turns it into an empty
        // string, as with an empty link.
        String deepLink = data != null ? data.optString("link", "") : null;
        String token = data != null ? data.optString("token") : "";

        if (deepLink == null || deepLink.length() == 0) {
            deepLink = "";
        } else {
            deepLink = URLEncoder.encode(deepLink, "UTF-8");
        }

        ArrayList<String> images = new ArrayList<>();
        JSONArray imagesArray = data != null ? data.optJSONArray("images") : null;
        if (imagesArray != null) {
            for (int i = 0; i < imagesArray.length(); i++) {
                String img = imagesArray.optString(i);
                if (img != null && img.length() > 0) {
                    images.add(img);
                }
            }
        }

        Runnable task = new ShareToChatTask(this, title, subtitle, desc, images, deepLink, token, externalLink);

        activity.runOnUiThread(task);
        AppLogger.debug("ShareHandler", "Share: title=" + title + ", subtitle=" + subtitle
                + ", desc=" + desc + ", url=" + externalLink + ", images=" + images
                + ", deepLink=" + deepLink + "," + "externalLink=" + externalLink + ", token=" + token);
        callback.onSuccess(null);
    }
}

/*
 * Collects title, content, channels and images from page script and posts a ShareExternalImageTask
 * to the Activity's UI thread to do the share. Null data gives empty strings and empty lists.
 * Success is answered right after posting, so it does not reflect the outcome of the share.
 */
package app.jsbridge.handlers;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.AppLogger;

import jsbridge.JsHandler;

import jsbridge.ResponseCallback;

public final class ShareExternalImageHandler implements JsHandler {
    /**
     * Used to post work to the UI thread and, through the task's owner field, as the Activity
     * given to the share service.
     */
    public final Activity activity;

    public ShareExternalImageHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(JSONObject jsonObject, final ResponseCallback callback) {
        String content = "";
        // optString without a default returns an empty string for a missing key.
        String title = jsonObject != null ? jsonObject.optString("title") : "";
        if (jsonObject != null){
            String contentValue = jsonObject.optString("content");
            if (contentValue != null){
                content = contentValue;
            }
        }
        // Channel entries keep their order and empty strings are skipped, so ["a", "", "b"] yields
        // [a, b].
        final ArrayList channels = new ArrayList();
        if (jsonObject != null) {
            JSONArray channelsArray = jsonObject.optJSONArray("channels");
            if (channelsArray != null) {
                int length = channelsArray.length();
                for (int i = 0; i < length; i++) {
                    String channel = channelsArray.optString(i);
                    if (channel != null) {

                        if (channel.length() > 0) {
                            channels.add(channel);
                        }
                    }
                }
            }
        }

        // Images are filtered the same way as channels.
        final ArrayList images = new ArrayList();
        if (jsonObject != null) {
            JSONArray imagesArray = jsonObject.optJSONArray("images");

            if (imagesArray != null) {
                int imagesLength = imagesArray.length();
                for (int i = 0; i < imagesLength; i++) {
                    String image = imagesArray.optString(i);
                    if (image != null) {
                        {

                            if (image.length() > 0) {
                                images.add(image);
                            }
                        }
                    }
                }
            }
        }

        // The lists go to the task as is; fresh ones are built on every call, so calls share no
        // state.
        activity.runOnUiThread(new ShareExternalImageTask(this, title, content, images, channels));
        AppLogger.debug("ShareExternalImageHandler", "Share: title=" + title + ", channels=" + channels + ", content=" + content + ", images=" + images);
        callback.onSuccess(null);
    }
}

/*
 * Turns share settings sent by page script into a ShareInfo and hands it to the stored callback,
 * or hands it null so the share button is hidden. Null data clears the settings but still answers
 * success. An empty title or url, or any exception, clears them and answers error code -1.
 */
package app.jsbridge.handlers;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import unnamed.CallbackDispatcher2;

import app.log.AppLogger;

import jsbridge.JsHandler;

import jsbridge.ResponseCallback;

/**
 * Handler for sharing configuration from WebView
 */
public final class SetShareInfoHandler implements JsHandler {
    /**
     * Receives the parsed ShareInfo, or null whenever sharing should be hidden.
     */
    public final Function1<ShareInfo, Unit> callback;

    public SetShareInfoHandler(CallbackDispatcher2 callback) {
        this.callback = (Function1) callback;
    }

    @Override
    public void handle(JSONObject data, ResponseCallback callback) {
        Function1<ShareInfo, Unit> onShareInfoChanged = this.callback;
        if (data == null) {
            AppLogger.warn("SetShareInfoHandler", "shareInfo params is null, hide share button");
            onShareInfoChanged.invoke(null);
            callback.onSuccess(null);
            return;
        }

        try {
            // 解析参数
            String title = data.optString("title", "");
            // Every field defaults to an empty string when absent, so none of these values is
            // null.
            String subtitle = data.optString("subtitle", "");
            String desc = data.optString("desc", "");
            String url = data.optString("url", "");
            String link = data.optString("link", "");
            // Only link is URL-encoded below, e.g. "a b/c" becomes "a+b%2Fc"; the other fields
            // pass through as read.
            String token = data.optString("token", "");

            // 对 link 进行 URL 编码
            String encodedLink = link.length() > 0 ? URLEncoder.encode(link, "UTF-8") : "";

            // 解析图片数组
            JSONArray imagesArray = data.optJSONArray("images");
            // Blank image entries are dropped and order kept: ["", "a.png"] yields ["a.png"]; a
            // missing images key gives an empty list.
            ArrayList<String> images = new ArrayList<>();
            if (imagesArray != null) {
                for (int i = 0; i < imagesArray.length(); i++) {
                    String img = imagesArray.optString(i, "");
                    if (img.length() > 0) {
                        images.add(img);
                    }
                }
            }

            // 验证必要字段，title 和 url 不能为空
            boolean titleEmpty = title.length() == 0;
            boolean urlEmpty = url.length() == 0;
            // Only title and url are required; empty subtitle, desc, link, token or images still
            // give a valid ShareInfo.
            if (titleEmpty || urlEmpty) {
                AppLogger.warn("SetShareInfoHandler",
                        "shareInfo invalid: title or url is empty, hide share button");
                onShareInfoChanged.invoke(null);

                callback.onError(-1, "title 和 url 不能为空");
                return;
            }

            // 创建分享配置
            ShareInfo shareInfo = new ShareInfo(
                    title,
                    subtitle,
                    desc,
                    url,
                    images,
                    encodedLink,
                    token
            );

            // 设置分享配置
            AppLogger.debug("SetShareInfoHandler", "shareInfo set: " + shareInfo);
            // The listener call and onSuccess sit inside the try, so if either throws, the catch
            // below also runs and clears the settings with null.
            onShareInfoChanged.invoke(shareInfo);
            callback.onSuccess(null);

        } catch (Exception e) {
            // Covers URL-encoding failures as well as throws from the callback; the page gets -1
            // with the exception message appended.
            AppLogger.error("SetShareInfoHandler", "Failed to parse shareInfo: " + e.getMessage(), e);
            onShareInfoChanged.invoke(null);
            callback.onError(-1, "解析分享信息失败: " + e.getMessage());
        }
    }
}

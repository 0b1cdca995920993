package tencent;

import android.app.Activity;
import android.os.Bundle;

import com.lorvodex.utils.XYUtilsCenter;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.log.AppLogger;

/**
 * Shares to QQ through QQ Connect: the one Tencent entry and the listener the shares report to.
 */
public final class ShareHelper {
    /** The tree holds no QQ Connect app id. */
    private static final String APP_ID = "";

    public static final Tencent tencent = Tencent.createInstance(APP_ID, XYUtilsCenter.getApplication());

    public static final IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            AppLogger.debug("ShareHelper", "qq share complete");
        }

        @Override
        public void onError(UiError error) {
            AppLogger.debug("ShareHelper", "qq share failed: " + error);
        }

        @Override
        public void onCancel() {
            AppLogger.debug("ShareHelper", "qq share cancelled");
        }
    };

    private ShareHelper() {
    }

    /**
     * Shares a web page (title, summary, link and picture) to a QQ chat. Throws
     * IllegalArgumentException("QQ未安装") when QQ is not installed.
     */
    public static void shareToTencent(Activity activity, String title, String summary, String targetUrl, String imageUrl) {
        if (!Tencent.isSupportShareToQQ(activity)) {
            throw new IllegalArgumentException("QQ未安装");
        }
        Bundle params = new Bundle();
        // 1: the default share of a picture and text that opens a link.
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);
        tencent.shareToQQ(activity, params, listener);
    }
}

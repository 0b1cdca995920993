// Stand-in for the note-sharing SDK's entry (com.lorvodex.xhssharesdk; not served): the app's
// registration is kept; a note is handed to the note app, which is not installed on this machine,
// so the share callback hears that the share failed.
package com.lorvodex.xhssharesdk.core;

import android.content.Context;

import com.lorvodex.xhssharesdk.callback.XhsShareCallback;
import com.lorvodex.xhssharesdk.callback.XhsShareRegisterCallback;
import com.lorvodex.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.lorvodex.xhssharesdk.model.sharedata.XhsNote;

public final class XhsShareSdk {
    /** The code the callback gets when the note app is missing. */
    public static final int ERROR_NOT_INSTALLED = -10001;

    public static String appKey;
    public static XhsShareGlobalConfig config;
    private static XhsShareCallback shareCallback;

    private XhsShareSdk() {
    }

    public static void registerApp(Context context, String key, XhsShareGlobalConfig globalConfig, XhsShareRegisterCallback callback) {
        appKey = key;
        config = globalConfig;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    public static String shareNote(Context context, XhsNote note) {
        String sessionId = String.valueOf(System.nanoTime());
        if (shareCallback != null) {
            shareCallback.onError(sessionId, ERROR_NOT_INSTALLED, "the note app is not installed", null);
        }
        return sessionId;
    }
}

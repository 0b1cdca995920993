// Stand-in for the note-sharing SDK's share result callback (not served).
package com.lorvodex.xhssharesdk.callback;

public interface XhsShareCallback {
    void onSuccess(String shareType);

    void onError(String shareType, int errorCode, String errorMsg, Throwable exception);

    void onError2(String shareType, int errorCode, int subCode, String errorMsg, Throwable exception);
}

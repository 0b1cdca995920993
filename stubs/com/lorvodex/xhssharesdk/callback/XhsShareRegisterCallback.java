// Stand-in for the note-sharing SDK's registration callback (not served).
package com.lorvodex.xhssharesdk.callback;

public interface XhsShareRegisterCallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg, Exception exception);
}

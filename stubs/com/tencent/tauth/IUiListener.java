// Stand-in for the QQ Connect SDK's result listener (com.tencent.tauth; not served): told how a
// share handed to QQ ended.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

package com.lorvodex.longlink.callback;

import com.lorvodex.longlink.message.Result;

/**
 * The outcome of one message sent over the long link: the server's reply, or a failure code and
 * message.
 */
public interface Callback {
    void onSuccess(Result result);

    void onFailed(int code, String msg);
}

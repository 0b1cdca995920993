// Stand-in for the in-house network library's server error (com.lorvodex.skynet.utils.ServerError;
// a private library, not served): the failure a call reports when the server's envelope says
// success false, with its code, message and the request context.
package com.lorvodex.skynet.utils;

import java.io.IOException;

import app.net.error.ServerErrorInfo;

public class ServerError extends IOException {
    public ServerError(int code, String msg, ServerErrorInfo info) {
        super(code + ": " + msg);
    }
}

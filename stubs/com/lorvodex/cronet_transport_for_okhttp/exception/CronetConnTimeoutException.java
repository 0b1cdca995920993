// Stand-in for the in-house Cronet-for-OkHttp transport's error types (a private library): the
// IOException that a Cronet error code is reported as.
package com.lorvodex.cronet_transport_for_okhttp.exception;

import java.io.IOException;

public class CronetConnTimeoutException extends IOException {
    public CronetConnTimeoutException(String message) {
        super(message);
    }
}

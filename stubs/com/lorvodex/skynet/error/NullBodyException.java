// Stand-in for the in-house network library's empty-body error (com.lorvodex.skynet.error.NullBodyException;
// a private library, not served): the failure a call reports when a successful response has no body.
package com.lorvodex.skynet.error;

import java.io.IOException;

public class NullBodyException extends IOException {
    public NullBodyException(String message) {
        super(message);
    }
}

// Stand-in for the in-house folder patcher's failure (com.lorvodex.prefetch.bspatch; a private
// library, not served): the message says why a patch was not applied.
package com.lorvodex.prefetch.bspatch;

public class XyBsPatchException extends Exception {
    public XyBsPatchException(String message) {
        super(message);
    }
}

// Stand-in for Cronet's API (org.chromium.net:cronet-api is not served; its engine is native): the
// base of the errors a Cronet request fails with.
package org.chromium.net;

import java.io.IOException;

public abstract class CronetException extends IOException {
    protected CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}

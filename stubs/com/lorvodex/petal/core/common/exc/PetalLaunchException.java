// Stand-in for the in-house Petal plugin manager's launch error (a private library, not served):
// why a plugin could not be started.
package com.lorvodex.petal.core.common.exc;

public class PetalLaunchException extends Exception {
    public PetalLaunchException(String message) {
        super(message);
    }
}

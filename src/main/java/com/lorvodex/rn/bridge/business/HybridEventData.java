package com.lorvodex.rn.bridge.business;

/**
 * The envelope a cross-platform event reaches the listening pages in, as JSON: the event as
 * value, with result 0 and message "success", the form the bridge's results take.
 */
public final class HybridEventData {
    private final CrossPlatformEvent value;
    private final int result;
    private final String message;

    public HybridEventData(CrossPlatformEvent value) {
        this.value = value;
        this.result = 0;
        this.message = "success";
    }
}

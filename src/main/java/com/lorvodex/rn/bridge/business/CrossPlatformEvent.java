package com.lorvodex.rn.bridge.business;

/**
 * An event one page (RN or H5) broadcasts to the others through the cross-platform bridge: its
 * key, such as "schoolChangeEvent", and its data as the page sent it (JSON text, or null).
 */
public final class CrossPlatformEvent {
    private final String eventKey;
    private final String data;

    public CrossPlatformEvent(String eventKey, String data) {
        this.eventKey = eventKey;
        this.data = data;
    }

    public String getEventKey() {
        return eventKey;
    }

    public String getData() {
        return data;
    }
}

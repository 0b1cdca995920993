/*
 * One stored tracker event: its row id, name, event id string and raw payload bytes. The id and
 * data fields are transient, so serializers honouring that modifier skip them, and toString shows
 * only the name and event id.
 */
package com.lorvodex.android.apm_core.store;

import androidx.annotation.Keep;

@Keep
public class TrackerData {
    public transient long id;
    public String eventName;
    public String eventId;
    public transient byte[] data;

    public TrackerData(long id, String eventName, String eventId, byte[] data) {
        this.id = id;
        this.eventName = eventName;
        this.eventId = eventId;
        this.data = data;
    }

    @Override
    public String toString() {
        return "TrackerData{eventName='" + this.eventName + "', eventId='" + this.eventId + "'}";
    }
}

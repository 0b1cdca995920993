/*
 * Adds the event id, type, time and content fields to the JSON that RefreshState produces.
 */
package app.metrics;

import app.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRecord extends RefreshState {
    public String eventId;
    public int eventType;
    public String eventContent;
    public long eventTime;

    @Override
    public final String getType() {
        return super.getType();
    }

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject m = super.toJson();
            // A null base object is returned as null, with no event fields added.
            if (m == null) return null;
            m.put("eventId", eventId);
            m.put("eventType", eventType);
            m.put("eventTime", eventTime);
            // A null eventContent is written as an empty string, so the key is always present.
            m.put("eventContent", eventContent != null ? eventContent : "");
            return m;
        } catch (JSONException e) {
            Logger.logError(e);
            return null;
        }
    }
}

/*
 * Serializes a performance record as RefreshState's JSON plus a code and two long metrics.
 */
package app.metrics;

import app.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PerfRecord extends RefreshState {
    public int code;
    /**
     * -1 is the value written when perfCounts or perfLatencies are never assigned.
     */
    public long perfCounts = -1;
    public long perfLatencies = -1;

    @Override
    public final JSONObject toJson() {
        JSONObject m;
        try {
            m = super.toJson();
            if (m == null) return null;
            m.put("code", code);
            m.put("perfCounts", perfCounts);
            m.put("perfLatencies", perfLatencies);
        } catch (JSONException e) {
            Logger.logError(e);
            return null;
        }
        return m;
    }

    @Override
    public final String getType() {
        return super.getType();
    }
}

/*
 * Stand-in for the OPPO/HeyTap push SDK's message statistic (not served): one event about a
 * message, written as a JSON object for the push service app.
 */
package com.heytap.msp.push.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns its fields into a JSON string: putOpt leaves out null fields, but messageType is always
 * written, and it is 0 after the two-argument constructor.
 */
public class MessageStat {
    private int messageType;
    private final String appPackage;
    private String globalId;
    private String taskID;
    private final String eventId;
    private String property;
    private String statisticsExtra;
    private String dataExtra;

    public MessageStat(String appPackage, String eventId) {
        this.appPackage = appPackage;
        this.eventId = eventId;
    }

    public MessageStat(int messageType, String appPackage, String globalId, String taskID, String eventId,
                       String property, String statisticsExtra, String dataExtra) {
        this(appPackage, eventId);
        this.messageType = messageType;
        this.globalId = globalId;
        this.taskID = taskID;
        this.property = property;
        this.statisticsExtra = statisticsExtra;
        this.dataExtra = dataExtra;
    }

    public String toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("messageType", messageType);
            json.putOpt("appPackage", appPackage);
            json.putOpt("globalId", globalId);
            json.putOpt("taskID", taskID);
            json.putOpt("eventId", eventId);
            json.putOpt("property", property);
            json.putOpt("statisticsExtra", statisticsExtra);
            json.putOpt("dataExtra", dataExtra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}

/*
 * Stand-in for the OPPO/HeyTap push SDK's pass-through message (not served): the fields the app's
 * statistics report reads.
 */
package com.heytap.msp.push.mode;

/**
 * Holds message fields fixed by the constructor; getType and getMessageType both return the same
 * messageType.
 */
public class DataMessage extends BaseMode {
    private int messageType;
    private String globalId;
    private String taskID;
    private String statisticsExtra;
    private String dataExtra;

    public DataMessage(int messageType, String globalId, String taskID, String statisticsExtra, String dataExtra) {
        this.messageType = messageType;
        this.globalId = globalId;
        this.taskID = taskID;
        this.statisticsExtra = statisticsExtra;
        this.dataExtra = dataExtra;
    }

    @Override
    public int getType() {
        return messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getGlobalId() {
        return globalId;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getStatisticsExtra() {
        return statisticsExtra;
    }

    public String getDataExtra() {
        return dataExtra;
    }
}

/*
 * Stand-in for the Xiaomi push SDK's message (not served): what a notification or pass-through
 * message carries to PushMessageReceiver.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String content;
    private String topic;
    private String alias;
    private HashMap<String, String> extra = new HashMap<>();

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public Map<String, String> getExtra() { return extra; }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", topic=" + topic + ", alias=" + alias + ", extra=" + extra + "}";
    }
}

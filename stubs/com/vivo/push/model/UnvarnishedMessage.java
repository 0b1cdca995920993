/*
 * Stand-in for the vivo push SDK's pass-through message (not served): its text.
 */
package com.vivo.push.model;

public class UnvarnishedMessage {
    private final String content;

    public UnvarnishedMessage(String content) { this.content = content; }

    public String getContent() { return content; }
}

package com.lorvodex.uploader.api;

/**
 * Which upload executor runs a task: HIGH, NORMAL or LOW; DEFAULT leaves the choice to the
 * uploader and queues as NORMAL. The upload queue takes the smallest value first.
 */
public enum UploaderPriority {
    DEFAULT(2),
    HIGH(1),
    NORMAL(2),
    LOW(3);

    private final int value;

    UploaderPriority(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}

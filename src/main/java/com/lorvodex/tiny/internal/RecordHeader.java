package com.lorvodex.tiny.internal;

public class RecordHeader extends CallbackHolder {
    public long timestamp;
    public int total;
    public int index;
}
